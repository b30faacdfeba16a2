/*
 * Wraps a serializable string-to-string map that starts empty. The getter returns the field as is,
 * so after setFontsMap(null) callers get null.
 */
package com.daltaro.consumer.service.model;

import java.io.Serializable;
import java.util.HashMap;

public class FontMappingModel implements Serializable {
    public HashMap<String, String> fontsMap = new HashMap<>();

    public HashMap<String, String> getFontsMap() {
        return fontsMap;
    }

    public void setFontsMap(HashMap<String, String> fontsMap) {
        this.fontsMap = fontsMap;
    }
}
