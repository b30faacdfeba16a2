package com.daltaro.consumer.service.model.product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One feature tab of a product: its attributes in rows of three (keyed by row) and the row and
 * column of the attribute picked in it (-1 when none).
 */
public class ProductFeature implements Serializable {

    public String displayName;
    public HashMap<Integer, ArrayList<ProductAttributes>> productAttributesMap = new HashMap<>();
    public int parentgroupPostion = -1;
    public int parentchildPosition = -1;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public HashMap<Integer, ArrayList<ProductAttributes>> getProductAttributesMap() {
        return productAttributesMap;
    }

    public void setProductAttributesMap(HashMap<Integer, ArrayList<ProductAttributes>> productAttributesMap) {
        this.productAttributesMap = productAttributesMap;
    }

    public int getParentgroupPostion() {
        return parentgroupPostion;
    }

    public void setParentgroupPostion(int parentgroupPostion) {
        this.parentgroupPostion = parentgroupPostion;
    }

    public int getParentchildPosition() {
        return parentchildPosition;
    }

    public void setParentchildPosition(int parentchildPosition) {
        this.parentchildPosition = parentchildPosition;
    }
}
