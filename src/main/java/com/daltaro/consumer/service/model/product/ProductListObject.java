/*
 * Mutable state for one product listing, kept as public fields with accessors. Construction
 * creates a fresh Filter, and createFilterObject can later swap in another. setSortBy copies the
 * sort into the analytics model so the two stay in step, and getCategoryName picks the most
 * specific category name that is set.
 */
package com.daltaro.consumer.service.model.product;

import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.Filter;
import com.daltaro.consumer.service.model.category.CategoryInfusionData;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;

/**
 * The state of one product listing: the products loaded so far (with inserted widgets), the
 * filters and their selections, the sort, the category names and counts of the last response, the
 * content infusion (buckets, cues, widgets) and the analytics model of the listing.
 */
public class ProductListObject {

    public ArrayList<Object> productsList = new ArrayList<>();
    public ArrayList<String> mainCategoryList = new ArrayList<>();
    public Filter filterData;
    public AnalyticsModel.AnalyticsCategoryListModel categoryListModel = new AnalyticsModel.AnalyticsCategoryListModel();
    public CategoryInfusionData categoryInfusionData = new CategoryInfusionData();
    /**
     * These strings start empty, not null, so they can be compared or shown without a null check;
     * categoryId and totalProductsCount start at 0.
     */
    public String sortBy = "";
    public int categoryId;
    public String categoryNameLevelOne = "";
    public String categoryNameLevelTwo = "";
    public String categoryNameLevelThree = "";
    public int totalProductsCount;
    public boolean containsOffersTab;
    public String styleDescription = "";

    public ProductListObject() {
        // Calling createFilterObject here means filterData is never null right after construction,
        // so filter code can use it without a check.
        createFilterObject();
    }

    /**
     * Replaces the Filter with a new object instead of clearing the old one, so this listing drops
     * the old selections while any code still holding the old Filter keeps them.
     */
    public void createFilterObject() {
        filterData = new Filter();
    }

    public ArrayList<Object> getProductsList() {
        return productsList;
    }

    public ArrayList<String> getMainCategoryList() {
        return mainCategoryList;
    }

    public Filter getFilterData() {
        return filterData;
    }

    public AnalyticsModel.AnalyticsCategoryListModel getCategoryListModel() {
        return categoryListModel;
    }

    public CategoryInfusionData getCategoryInfusionData() {
        return categoryInfusionData;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
        // Mirrors the sort into the analytics model so both hold the same value; writing the
        // public sortBy field directly skips this step and leaves the two out of step.
        categoryListModel.sortBy = sortBy;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * The most specific name the last response gave: level three, else level two, else level one.
     */
    public String getCategoryName() {
        // With level three "Padded" the method returns "Padded" at once; if level three fails the
        // check and level two is "Bras", it returns "Bras".
        if (!AppUtils.isNullOrEmpty(categoryNameLevelThree)) return categoryNameLevelThree;
        if (!AppUtils.isNullOrEmpty(categoryNameLevelTwo)) return categoryNameLevelTwo;
        // Level one is the last fallback and is returned as it is, even when empty; a null level
        // one becomes "".
        return categoryNameLevelOne == null ? "" : categoryNameLevelOne;
    }

    public void setCategoryNameLevelOne(String categoryNameLevelOne) {
        this.categoryNameLevelOne = categoryNameLevelOne;
    }

    public String getCategoryNameLevelTwo() {
        return categoryNameLevelTwo;
    }

    public void setCategoryNameLevelTwo(String categoryNameLevelTwo) {
        this.categoryNameLevelTwo = categoryNameLevelTwo;
    }

    public String getCategoryNameLevelThree() {
        return categoryNameLevelThree;
    }

    public void setCategoryNameLevelThree(String categoryNameLevelThree) {
        this.categoryNameLevelThree = categoryNameLevelThree;
    }

    public int getTotalProductsCount() {
        return totalProductsCount;
    }

    public void setTotalProductsCount(int totalProductsCount) {
        this.totalProductsCount = totalProductsCount;
    }

    public boolean isContainsOffersTab() {
        return containsOffersTab;
    }

    public void setContainsOffersTab(boolean containsOffersTab) {
        this.containsOffersTab = containsOffersTab;
    }

    public String getStyleDescription() {
        return styleDescription;
    }

    public void setStyleDescription(String styleDescription) {
        this.styleDescription = styleDescription;
    }
}
