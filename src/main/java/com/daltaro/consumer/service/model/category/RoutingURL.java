/*
 * Carries a routing target: a type string, matched against the constants here, and a category id.
 */
package com.daltaro.consumer.service.model.category;

public class RoutingURL {

    public static final String TYPE_PRODUCT = "product";
    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_STATIC = "static";
    public static final String TYPE_LANDING_PAGE = "landingPage";
    public static final String ECARD = "ecard";
    public static final String PHYSICAL_CARD = "physical_card";
    public static final String CHECK_BALANCE = "check_balance";
    public static final String GIFTING = "gifting";

    /**
     * type starts as an empty string so equality checks against the constants work before it is
     * set; categoryId starts null.
     */
    public String type = "", categoryId;

    public String getCategoryId() {

        return categoryId;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
