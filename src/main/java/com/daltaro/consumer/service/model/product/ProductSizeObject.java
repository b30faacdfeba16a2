/*
 * Serializable bean for one size, with its stock, seller and fit details and two list positions.
 * The constructor sets the four identifying fields, which then have getters but no setters, while
 * the others have setters.
 */
package com.daltaro.consumer.service.model.product;

import java.io.Serializable;

/**
 * One size of a config or set product: the child id and SKU that go to the cart, its stock and
 * the positions it holds in the size selection lists. Two objects are equal when their size names
 * are equal, so a list can be searched with a probe built from a size name alone.
 */
public class ProductSizeObject implements Serializable {

    /**
     * The only constructor overwrites the initial values of size, inStock and childSku, so a null
     * size or childSku argument leaves that field null.
     */
    public String size = "";
    public int sizeId;
    public boolean inStock = true;
    public String childSku = "";
    public boolean isCore;
    public String lowStockMessage;
    public String soldBy;
    public String measurementInfo;
    public String recommendedSizeInfo;
    public boolean isFitSize = false;
    /**
     * Both positions start at -1 for a size not yet placed in the selection lists; valid positions
     * are 0 or more.
     */
    public int childExpandablePosition = -1;
    public int parentExpandablePosition = -1;

    public ProductSizeObject(String size, int sizeId, Boolean inStock, String childSku) {
        this.size = size;
        this.sizeId = sizeId;
        // A null Boolean counts as out of stock: inStock becomes true only when the argument is
        // Boolean.TRUE, so null gives false.
        this.inStock = inStock != null && inStock;
        this.childSku = childSku;
    }

    public String getSize() {
        return size;
    }

    public int getSizeId() {
        return sizeId;
    }

    public boolean getInStock() {
        return inStock;
    }

    public String getChildSku() {
        return childSku;
    }

    /**
     * isCore has this setter and no getter, so it is read through the public field.
     */
    public void setIsCore(boolean isCore) {
        this.isCore = isCore;
    }

    public String getLowStockMessage() {
        return lowStockMessage;
    }

    public void setLowStockMessage(String lowStockMessage) {
        this.lowStockMessage = lowStockMessage;
    }

    public String getSoldBy() {
        return soldBy;
    }

    public void setSoldBy(String soldBy) {
        this.soldBy = soldBy;
    }

    public String getMeasurementInfo() {
        return measurementInfo;
    }

    public void setMeasurementInfo(String measurementInfo) {
        this.measurementInfo = measurementInfo;
    }

    public String getRecommendedSizeInfo() {
        return recommendedSizeInfo;
    }

    public void setRecommendedSizeInfo(String recommendedSizeInfo) {
        this.recommendedSizeInfo = recommendedSizeInfo;
    }

    public boolean isFitSize() {
        return isFitSize;
    }

    public void setFitSize(boolean fitSize) {
        isFitSize = fitSize;
    }

    public int getChildExpandablePosition() {
        return childExpandablePosition;
    }

    public void setChildExpandablePosition(int childExpandablePosition) {
        this.childExpandablePosition = childExpandablePosition;
    }

    public int getParentExpandablePosition() {
        return parentExpandablePosition;
    }

    public void setParentExpandablePosition(int parentExpandablePosition) {
        this.parentExpandablePosition = parentExpandablePosition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductSizeObject)) return false;
        ProductSizeObject other = (ProductSizeObject) o;
        // Compares sizes ignoring case, so "M" equals "m", and two objects with null size are
        // equal; sizeId, childSku and stock are ignored, so two children with the same size name
        // but different SKUs count as equal.
        return size != null ? size.equalsIgnoreCase(other.size) : other.size == null;
    }

    @Override
    public int hashCode() {
        // Lowercases before hashing so that objects equal under equalsIgnoreCase hash alike, e.g.
        // "M" and "m" both hash as "m"; a null size hashes to 0, matching the null case in equals.
        return size != null ? size.toLowerCase().hashCode() : 0;
    }
}
