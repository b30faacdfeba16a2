package com.daltaro.consumer.service.model.wishlist;

import com.daltaro.consumer.service.model.product.ZProduct;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A wish-list collection of the user: its id, name, owner, product count, creation time, whether
 * it is the default collection, a short category summary and the products shown as its preview.
 * Passed between screens as a Serializable under "ZCollection".
 */
public class ZCollection implements Serializable {

    public int id;
    public String name;
    public int userId;
    public int productsCount;
    public long timestamp;
    public boolean isDefault;
    public String categoryCount;
    public ArrayList<ZProduct> wishListProducts = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getProductsCount() {
        return productsCount;
    }

    public void setProductsCount(int productsCount) {
        this.productsCount = productsCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public ArrayList<ZProduct> getWishListProducts() {
        return wishListProducts;
    }

    public void setWishListProducts(ArrayList<ZProduct> wishListProducts) {
        this.wishListProducts = wishListProducts;
    }
}
