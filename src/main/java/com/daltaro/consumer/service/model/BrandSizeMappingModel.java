/*
 * Wraps a serializable string-to-string map whose getter creates an empty map when the field is
 * null, so callers never read null, even after setBrandSizeMapping(null).
 */
package com.daltaro.consumer.service.model;

import java.io.Serializable;
import java.util.HashMap;

public class BrandSizeMappingModel implements Serializable {
    public HashMap<String, String> brandSizeMapping = new HashMap<>();

    public HashMap<String, String> getBrandSizeMapping() {
        if (brandSizeMapping == null) brandSizeMapping = new HashMap<>();
        return brandSizeMapping;
    }

    public void setBrandSizeMapping(HashMap<String, String> brandSizeMapping) {
        this.brandSizeMapping = brandSizeMapping;
    }
}
