package io.evdezo.stability.patch;

import java.lang.reflect.Method;

/**
 * A call of a patched method: the object it was called on (null for a static method), the class
 * that declares the method, the method and the arguments.
 */
public class PatchJoinPoint {

    public Object target;
    public Class classOfMethod;
    public Method method;
    public Object[] args;

    public PatchJoinPoint(Object target, Class classOfMethod, Method method, Object[] args) {
        this.target = target;
        this.classOfMethod = classOfMethod;
        this.method = method;
        this.args = args;
    }

    public Object getTarget() {
        return target;
    }

    public Class getClassOfMethod() {
        return classOfMethod;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
