package com.daltaro.consumer.service.model.product;

import com.daltaro.consumer.service.model.productv2.ZProductDetails;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One bundle offered with a product: its products (the product shown first), their prices and
 * SKUs in the same order, the bundle price and discount.
 */
public class ProductBundleDetail implements Serializable {

    public int preDiscountPrice;
    public int bundlePrice;
    public int bCurrency;
    public int bProductCount;
    public boolean bInStoke;
    public int bDiscountPercentageAnalytics;
    public int bundleDiscountPercent;
    public ArrayList<Integer> productPrice = new ArrayList<>();
    public ArrayList<String> skuList = new ArrayList<>();
    /**
     * Every entry is a ZProductDetails: the parser adds the product shown and bundle items it
     * creates as ZProductDetails.
     */
    public ArrayList bundleProducts = new ArrayList<>();

    public ArrayList<Integer> getProductPrice() {
        return productPrice;
    }

    public ArrayList<String> getSkuList() {
        return skuList;
    }

    public int getBundleDiscountPercent() {
        return bundleDiscountPercent;
    }

    public void setBundleDiscountPercent(int bundleDiscountPercent) {
        this.bundleDiscountPercent = bundleDiscountPercent;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<ZProductDetails> getBundleProducts() {
        return bundleProducts;
    }

    public void setBundleProductse(ArrayList<ZProduct> bundleProducts) {
        this.bundleProducts = bundleProducts;
    }
}
