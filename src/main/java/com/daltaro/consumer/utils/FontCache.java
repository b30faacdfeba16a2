/*
 * Static, synchronized cache from asset path to Typeface. A font is read from the assets only on
 * its first request, and later calls return the same instance.
 */
package com.daltaro.consumer.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces from the app's assets (e.g. "fonts/raleway_medium.ttf"), each loaded once. Null when
 * the asset can't be loaded.
 */
public class FontCache {

    private static final HashMap<String, Typeface> fontCache = new HashMap<>();

    public static synchronized Typeface getFont(Context context, String fontName) {
        if (context == null || fontName == null) {
            return null;
        }
        Typeface typeface = fontCache.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (Exception e) {
                LogUtils.e("font not loaded: " + fontName);
                return null;
            }
            fontCache.put(fontName, typeface);
        }
        return typeface;
    }
}
