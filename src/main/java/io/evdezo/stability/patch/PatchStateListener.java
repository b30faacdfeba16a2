/*
 * Receives patch state changes per method, and the ids of locally parsed patches.
 */
package io.evdezo.stability.patch;

import java.util.HashSet;

public interface PatchStateListener {
    public void onPatchStateChanged(Patch.PatchState patchState, String patchId, String methodName);

    public void onPatchesParsed(HashSet<String> localPatchIds);
}
