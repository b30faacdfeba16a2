package io.evdezo.stability.patch;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * A replacement of one method of the app, delivered as code config. When a second patch comes for
 * a method that already has one, it wraps the first (innerPatch).
 */
public abstract class Patch {

    public enum PatchState {
        /** The patch matched a call of its method. */
        found,
        /** The patch ran to its end for a call. */
        applied
    }

    public Class classForPatch;
    public Method methodForPatch;
    public int methodId;
    public String methodName;
    public Class[] methodParameterTypes;
    public Patch innerPatch;
    /** Whether the original method still runs after the patch. */
    public boolean callSuper;

    public Patch() {
    }

    public Patch(Class classForPatch, Method methodForPatch, int methodId) {
        this.classForPatch = classForPatch;
        this.methodForPatch = methodForPatch;
        this.methodId = methodId;
        this.methodName = methodForPatch.getName();
        this.methodParameterTypes = methodForPatch.getParameterTypes();
    }

    public void setCallSuper(boolean callSuper) {
        this.callSuper = callSuper;
    }

    public Class getClassForPatch() {
        return classForPatch;
    }

    public Method getMethodForPatch() {
        return methodForPatch;
    }

    public abstract boolean isApplicableForMethod(String methodName, Class[] methodParameterTypes);

    public abstract Object apply(PatchJoinPoint joinPoint) throws Exception;

    public abstract Object apply(PatchJoinPoint joinPoint, Context context, Object[] args) throws Exception;

    public abstract void onStateChanged(PatchState patchState);
}
