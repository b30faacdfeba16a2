package com.daltaro.consumer.service.model.product;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The bundles of a product and the "productIds=..&productIds=.." query of all their product ids
 * (used to fetch the bundle's sizes).
 */
public class BundleProduct implements Serializable {

    public StringBuilder bundleProductIdsStringBuilder = new StringBuilder();
    public ArrayList<ProductBundleDetail> productBundleDetailArrayList = new ArrayList<>();

    public StringBuilder getBundleProductIdsStringBuilder() {
        return bundleProductIdsStringBuilder;
    }

    public void setBundleProductIdsStringBuilder(StringBuilder bundleProductIdsStringBuilder) {
        this.bundleProductIdsStringBuilder = bundleProductIdsStringBuilder;
    }

    public ArrayList<ProductBundleDetail> getProductBundleDetailArrayList() {
        return productBundleDetailArrayList;
    }

    public void setProductBundleDetailArrayList(ArrayList<ProductBundleDetail> productBundleDetailArrayList) {
        this.productBundleDetailArrayList = productBundleDetailArrayList;
    }
}
