/*
 * Describes one search suggestion row, carrying product, token, category and header data in public
 * fields that also have getters and setters. Identity is the pair of product name and token.
 * Equals and hashCode read only those two, so fields such as viewType or productId never affect
 * set or map lookups.
 */
package com.daltaro.consumer.service.model;

import java.util.Objects;

public class SearchSuggestion {


    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String productName;

    public boolean isHeader;

    public int viewType;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String token;

    public String getTokenImage() {
        return tokenImage;
    }

    public void setTokenImage(String tokenImage) {
        this.tokenImage = tokenImage;
    }

    public String tokenImage;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }


    public String headerText;

    public String getInsertedDate() {
        return insertedDate;
    }

    public void setInsertedDate(String insertedDate) {
        this.insertedDate = insertedDate;
    }

    public String insertedDate;
    public String categoryImage;

    public String category;

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getProductURL() {
        return productURL;
    }

    public void setProductURL(String productURL) {
        this.productURL = productURL;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String productURL;
    public int productId;

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * The category URL accessors read and write the field named url. A call to setCategoryUrl and
     * a direct write to url change the same value.
     */
    public String getCategoryUrl() {
        return url;
    }

    public void setCategoryUrl(String categoryUrl) {
        this.url = categoryUrl;
    }

    public String url;

    @Override
    public boolean equals(Object o) {

        if(this == o) return true;
        // Because this uses instanceof, a subclass instance can equal a SearchSuggestion that has
        // the same name and token. A null argument fails this check.
        if(!(o instanceof SearchSuggestion)) return false;
        SearchSuggestion input = (SearchSuggestion) o;
        // Objects.equals treats two nulls as equal. So two suggestions with null product names and
        // equal tokens match.
        return Objects.equals(getProductName(), input.getProductName()) &&
                (Objects.equals(getToken(), input.getToken()));
    }


    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hash codes.
        // For example, two suggestions whose name and token are both null hash alike.
        return Objects.hash(getProductName(), getToken());
    }
}
