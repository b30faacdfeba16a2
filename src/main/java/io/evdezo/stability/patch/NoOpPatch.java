/*
 * A patch that never matches any method, returns null from both apply variants and ignores state
 * changes.
 */
package io.evdezo.stability.patch;

import android.content.Context;

public class NoOpPatch extends Patch {

    public NoOpPatch() {
        // Sets the base class's call-super flag to true.
        setCallSuper(true);
    }

    @Override
    public boolean isApplicableForMethod(String methodName, Class[] methodParameterTypes) {
        return false;
    }

    @Override
    public Object apply(PatchJoinPoint jp) {
        return null;
    }

    @Override
    public Object apply(PatchJoinPoint joinPoint, Context context, Object[] args) {
        return null;
    }

    @Override
    public void onStateChanged(PatchState patchState) {

    }
}
