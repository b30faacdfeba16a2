package io.evdezo.stability.patch;

import java.lang.reflect.Method;

/**
 * Marks, for the current thread, the method a patch is about to call itself, so that the call runs
 * the method's own code instead of entering the patch again.
 */
public class MethodCallGuard {

    public static final ThreadLocal<Method> bypassed = new ThreadLocal<>();

    /** Before a patch calls the original code of the method it patches. */
    public static void prepareOriginalCall(Class classOfMethod, Method method) {
        bypassed.set(method);
    }

    /** Before a patch calls a method declared by the class it patches, which may be patched too. */
    public static void prepareDeclaredCall(Class classOfMethod, Method method) {
        bypassed.remove();
    }
}
