package com.daltaro.consumer.service.model.product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The recommendation tabs of a product (one attribute each) and the products loaded for each tab,
 * keyed by the tab's recommendations title. The lists hold ZProduct or ZProductDetails.
 */
public class ProductRecommendation implements Serializable {

    public ArrayList<ProductAttributes> productAttributesArrayList = new ArrayList<>();
    public HashMap<String, ArrayList> productsHashMap = new HashMap<>();

    public ArrayList<ProductAttributes> getProductAttributesArrayList() {
        return productAttributesArrayList;
    }

    public HashMap<String, ArrayList> getProductsHashMap() {
        return productsHashMap;
    }
}
