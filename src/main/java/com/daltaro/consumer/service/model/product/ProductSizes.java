/*
 * Serializable bean for one config product's size data, made of five strings, two counts and a
 * list of size objects, each with a getter and setter and no logic.
 */
package com.daltaro.consumer.service.model.product;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The sizes of one config product (or of one part of a set): its config SKU, size chart, the
 * in-stock sizes and how many sizes are out of stock.
 */
public class ProductSizes implements Serializable {

    public String configSku;
    public String displayName;
    public String sizeChartTitle;
    public String sizeChartValue;
    public String vmShot;
    /**
     * Both counts are stored as set and are not computed from productSizeArrayList, so changing
     * the list does not update them and callers must keep them in step.
     */
    public int outOfStockCount;
    public int mTotalSizes;
    /**
     * Starts empty; since ProductSizeObject equality goes by size name ignoring case, contains or
     * indexOf with a probe holding just a size name finds the matching entry.
     */
    public ArrayList<ProductSizeObject> productSizeArrayList = new ArrayList<>();

    public String getConfigSku() {
        return configSku;
    }

    public void setConfigSku(String configSku) {
        this.configSku = configSku;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSizeChartTitle() {
        return sizeChartTitle;
    }

    public void setSizeChartTitle(String sizeChartTitle) {
        this.sizeChartTitle = sizeChartTitle;
    }

    public String getSizeChartValue() {
        return sizeChartValue;
    }

    /**
     * Writes sizeChartValue despite the m in its name, and is the only setter for that field.
     */
    public void setmSizeChartValue(String sizeChartValue) {
        this.sizeChartValue = sizeChartValue;
    }

    public String getVmShot() {
        return vmShot;
    }

    public void setVmShot(String vmShot) {
        this.vmShot = vmShot;
    }

    public int getOutOfStockCount() {
        return outOfStockCount;
    }

    public void setOutOfStockCount(int outOfStockCount) {
        this.outOfStockCount = outOfStockCount;
    }

    public int getmTotalSizes() {
        return mTotalSizes;
    }

    public void setmTotalSizes(int mTotalSizes) {
        this.mTotalSizes = mTotalSizes;
    }

    public ArrayList<ProductSizeObject> getProductSizeArrayList() {
        return productSizeArrayList;
    }

    public void setProductSizeArrayList(ArrayList<ProductSizeObject> productSizeArrayList) {
        this.productSizeArrayList = productSizeArrayList;
    }
}
