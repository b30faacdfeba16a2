package io.evdezo.stability.patch;

import android.content.Context;

import io.evdezo.core.base.utils.HSLInternalUtils;
import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;
import io.evdezo.reflect.ReflectUtils;
import io.evdezo.stability.module.HSLCodeModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps the patch definitions (primary and secondary sets) and the patches parsed from them. A
 * definition: {"patch_id", "patch_name", "class", "method", "params": [type, ...], "method_id",
 * "stmts": {"statements": [...], "symbol_table": [...]}}. A definition whose class or method the
 * app lacks, or whose statements do not parse, is skipped.
 */
public class PatchDataHandler {

    public static final String KEY_PATCHES_SECONDARY = "evdezo_patch_list_secondary";

    public Context context;
    public PatchStateListener listener;
    /** The parsed patches by class name and method id ("com.x.Y#3"). */
    public HashMap<String, Patch> patches = new HashMap<>();

    public PatchDataHandler(Context context, PatchStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static void clearSavedData(Context context) {
        HSLInternalUtils.clearKey(context, KEY_PATCHES_SECONDARY);
    }

    /** Saves the set (a null one removes it) and parses the saved sets again. */
    public synchronized void updatePatches(CoreJSONArray patchDefinitions, boolean secondary) {
        HSLInternalUtils.setStringInSharedPreferences(context, secondary ? KEY_PATCHES_SECONDARY : HSLCodeModule.KEY_PATCHES_PRIMARY,
                patchDefinitions == null ? null : patchDefinitions.toString());
        loadPatches();
    }

    /** Parses the saved sets, primary first, so a secondary patch wraps a primary one. */
    public synchronized void loadPatches() {
        patches.clear();
        HashSet<String> patchedClasses = new HashSet<>();
        for (String key : new String[]{HSLCodeModule.KEY_PATCHES_PRIMARY, KEY_PATCHES_SECONDARY}) {
            String stored = HSLInternalUtils.getStringFromSharedPreferences(context, key, null);
            if (stored == null) {
                continue;
            }
            try {
                CoreJSONArray definitions = new CoreJSONArray(stored);
                for (int i = 0; i < definitions.length(); i++) {
                    CoreJSONObject definition = definitions.optJSONObject(i);
                    if (definition != null && parse(definition)) {
                        patchedClasses.add(definition.optString("class"));
                    }
                }
            } catch (CoreJSONException e) {
                HSLLogger.printStackTrace(e);
            }
        }
        listener.onPatchesParsed(patchedClasses);
    }

    private boolean parse(CoreJSONObject definition) {
        try {
            Class patchedClass = Class.forName(definition.getString("class"));
            CoreJSONArray params = definition.optJSONArray("params");
            Class[] parameterTypes = new Class[params == null ? 0 : params.length()];
            for (int i = 0; i < parameterTypes.length; i++) {
                parameterTypes[i] = ReflectUtils.classForName(params.optString(i));
            }
            Method method = patchedClass.getDeclaredMethod(definition.getString("method"), parameterTypes);
            int methodId = definition.optInt("method_id");
            ScriptPatch patch = new ScriptPatch(context, definition.optString("patch_id"), definition.optString("patch_name"),
                    patchedClass, method, methodId, definition.getJSONObject("stmts"), listener);
            String key = patchedClass.getName() + "#" + methodId;
            patch.innerPatch = patches.get(key);
            patches.put(key, patch);
            return true;
        } catch (Exception | Error e) {
            HSLLogger.e("Patch " + definition.optString("patch_id") + " skipped: " + e);
            return false;
        }
    }
}
