/*
 * Describes one section of a product detail page: an integer widget type, a section title, a
 * refresh flag and a list of arbitrary item objects, with plain getters and setters. The type
 * codes are public constants that callers store in widgetType. The class is Serializable, so
 * serialization succeeds only if every object in itemObjects and the nested productDetailWidget
 * can be serialized too.
 */
package com.daltaro.consumer.app.product.product_detail;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetailWidget implements Serializable {

    /**
     * Section type codes run from 0 to 22 and are all distinct; TYPE_FOOTER sits apart at 1000.
     */
    public static final int BANNER = 0;
    public static final int SETS_SECTION_TAB_TITLES = 1;
    public static final int PRODUCT_ATTRIBUTES = 2;
    public static final int MORE_AVAILABLE_COLORS = 3;
    public static final int PRODUCT_SIZES = 4;
    public static final int SELETE_SIZE_SHIPPING_ADDRESS = 5;
    public static final int COUNTRY_OF_MANUFACTURE = 6;
    public static final int BASIC_FABRIC_REVIEWS_TAB = 7;
    public static final int VALUE_PACK_OFFERS = 8;
    public static final int ADVANCED_DETAILS = 9;
    public static final int ADD_TO_CART = 10;
    public static final int PRODUCT_BUNDLE_DETAIL = 11;
    public static final int PRODUCT_RECOMMENDATION_TITLES = 12;
    public static final int PRODUCT_RECOMMENDATION_PRODUCTS = 13;
    public static final int PRODUCT_INFLUENCER_PRODUCTS = 14;
    public static final int COD_RETURN_INFO = 15;
    public static final int FEATURES = 16;
    public static final int SETS_PRODUCT_RECOMMENDATION_TITLES = 17;
    public static final int DESCRIPTION = 18;
    public static final int REVIEWS = 19;
    public static final int CHECK_DELIVERY_TIME = 20;
    public static final int PDP_FITCODE = 21;
    public static final int NETCORE_RECOMMENDATION = 22;

    public static final int TYPE_FOOTER = 1000;


    /**
     * A widget of the same class; when set, it is serialized along with this one.
     */
    public ProductDetailWidget productDetailWidget;
    public int widgetPosition;

    public boolean mRefreshItem = false;
    /**
     * -1 matches none of the type constants, so an unset widget can be told apart from BANNER (0).
     */
    public int widgetType = -1;
    public String sectionTitle = "";

    public ArrayList<Object> itemObjects = new ArrayList<>();

    public ArrayList<Object> getItemObjects() {
        return itemObjects;
    }

    public boolean getRefreshItem() { return mRefreshItem; }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public int getWidgetType() {
        return widgetType;
    }

    /**
     * Stores the given list itself; passing null makes getItemObjects return null.
     */
    public void setItemObjects(ArrayList<Object> itemObjects) {
        this.itemObjects = itemObjects;
    }

    public void setRefreshItem(boolean mRefreshItem) {
        this.mRefreshItem = mRefreshItem;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }
}
