/*
 * Holds one order line's product data together with the user's in-progress return, exchange and
 * RPU choices in a Serializable bean, so the whole object can pass through Java serialization,
 * including nested reasons, size maps and set titles. Most members are plain accessors over public
 * fields. The collection getters are different: when the field is null they create an empty list
 * or map, store it and return it, so callers can always add to what they get back. Several
 * accessor names differ from the field they touch, so code that uses the public fields directly
 * and code that uses the accessors must agree on those pairs.
 */
package com.daltaro.consumer.app.user.order;

import com.daltaro.consumer.service.model.RPUReason;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * No field is transient, so serializing an instance also writes every RPUReason, RPUSize,
 * SetProductTitles and collection it holds. Each of those values must itself be serializable, or
 * writing fails with a NotSerializableException.
 */
public class OrderItem implements Serializable {

    public String sku;
    /**
     * Starts as an empty string rather than null, so getName returns a non-null value unless
     * setName(null) has been called.
     */
    public String name = "";
    public String title;
    public String color;
    public String size;
    public int itemPrice;
    public int itemMrpPrice;
    public int itemRowTotal;
    public String imgPath;
    /**
     * Starts at 1 rather than the int default 0, so an item built without an explicit quantity
     * counts as a single unit.
     */
    public int itemQuantity = 1;
    public int daysToReturn;
    public boolean showDivider = false;
    public boolean onSale;
    public boolean returnAvailability;
    public boolean isRpuAvailability;
    public boolean isIncompleteRpuRequest = false;
    public String mode;
    public int productId;
    public String returnAvailabilityMessage;
    public String exchangeIncrementId;
    public String noReturnMsg;
    public String productType;
    public int refundUponReturn;

    public String categoryName;
    public boolean isSetProduct;
    public String sizeWithColor;
    public String brandName;
    public int returnableQuantity;
    public String configsku;

    /**
     * Read and written through getRpuReasonsList and setRpuReasonsList, whose names do not match
     * this field.
     */
    public ArrayList<RPUReason> returnReasonsList;
    /**
     * levelOneReason and levelTwoReason are reached through getLevelOneSelectedReason,
     * getLevelTwoSelectedReason and their setters. The String fields below are stored separately,
     * so setting one kind does not update the other.
     */
    public RPUReason levelOneReason;
    public RPUReason levelTwoReason;
    public String selectedLevelOneReason;
    public String selectedLevelTwoReason;
    public int selectedQuantityToReturnOrExchage;
    public String otherReason;
    /**
     * A LinkedHashMap keeps keys in the order they were first put. Iterating therefore yields
     * sizes in the order they were chosen, and putting an existing key again replaces its value
     * without moving it.
     */
    public LinkedHashMap<String, RPUSize> selectedSizeMap;
    /**
     * Reached through getRpuSizesMap and setRpuSizesMap. As a HashMap, its iteration order is
     * unspecified.
     */
    public HashMap<String, ArrayList<RPUSize>> productSizesMap;
    public ArrayList<SetProductTitles> mCategoryTitlesList;
    public ArrayList<RPUReason> exchangeReasonsList;
    /**
     * These choice flags are reached through isReturnSelected, isExchangeSelected and
     * isProductSelected. Nothing here keeps them consistent with each other, so return and
     * exchange can both be true at once.
     */
    public boolean isReturnChoosen;
    public boolean isExchangeChoosen;
    public boolean isProductReturnableFlagForNetcore;
    public boolean isProductChoosen;
    /**
     * Holds the string RETURN until setPreviousState replaces it.
     */
    public String previousState = "RETURN";

    /**
     * These accessors sit above the rpuChecked declaration, which Java allows because field order
     * within a class does not limit where methods use it.
     */
    public boolean isRpuChecked() {
        return rpuChecked;
    }

    public void setRpuChecked(boolean rpuChecked) {
        this.rpuChecked = rpuChecked;
    }

    public boolean rpuChecked;
    public int cartItemId;
    public int rpuAmountPaid;
    public int returnUpdatableQuantity;
    public String rpuItemStatus;
    public int returnShortReceivedQuantity;
    public String itemStatusMessage;
    /**
     * The setter below writes this capitalized field without this, because its parameter name
     * differs in case.
     */
    public String RpuValidateMsg;

    public String getRpuValidateMsg() {
        return RpuValidateMsg;
    }

    public void setRpuValidateMsg(String rpuValidateMsg) {
        RpuValidateMsg = rpuValidateMsg;
    }

    public String getItemStatusMessage() {
        return itemStatusMessage;
    }

    public void setItemStatusMessage(String itemStatusMessage) {
        this.itemStatusMessage = itemStatusMessage;
    }

    public int getReturnShortReceivedQuantity() {
        return returnShortReceivedQuantity;
    }

    public void setReturnShortReceivedQuantity(int returnShortReceivedQuantity) {
        this.returnShortReceivedQuantity = returnShortReceivedQuantity;
    }

    public int getReturnUpdatableQuantity() {
        return returnUpdatableQuantity;
    }

    public void setReturnUpdatableQuantity(int returnUpdatableQuantity) {
        this.returnUpdatableQuantity = returnUpdatableQuantity;
    }

    public int getRpuAmountPaid() {
        return rpuAmountPaid;
    }

    public void setRpuAmountPaid(int rpuAmountPaid) {
        this.rpuAmountPaid = rpuAmountPaid;
    }

    public int getCartItemId() {
        return cartItemId;
    }

    public void setCartItemId(int cartItemId) {
        this.cartItemId = cartItemId;
    }

    public String getRpuItemStatus() {
        return rpuItemStatus;
    }

    public void setRpuItemStatus(String rpuItemStatus) {
        this.rpuItemStatus = rpuItemStatus;
    }

    public int getReturnableQuantity() {
        return returnableQuantity;
    }

    public void setReturnableQuantity(int returnableQuantity) {
        this.returnableQuantity = returnableQuantity;
    }


    public boolean isProductReturnableFlagForNetcore() {
        return isProductReturnableFlagForNetcore;
    }

    /**
     * The setter drops the is prefix while writing the field that keeps it.
     */
    public void setProductReturnableFlagForNetcore(boolean productReturnableFlagForNetcore) {
        isProductReturnableFlagForNetcore = productReturnableFlagForNetcore;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }

    public void setSizeWithColor(String sizeWithColor) {
        this.sizeWithColor = sizeWithColor;
    }

    public String getSizeWithColor() {
        return sizeWithColor;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getExchangeIncrementId() {
        return exchangeIncrementId;
    }

    public void setExchangeIncrementId(String exchangeIncrementId) {
        this.exchangeIncrementId = exchangeIncrementId;
    }

    /**
     * Reads the all-lowercase configsku field, even though the accessor name is camel-cased.
     */
    public String getConfigSku() {
        return configsku;
    }

    public void setConfigSku(String configsku) {
        this.configsku = configsku;
    }

    public boolean isSetProduct() {
        return isSetProduct;
    }

    /**
     * Named setIsSetProduct, while the matching getter is isSetProduct.
     */
    public void setIsSetProduct(boolean setProduct) {
        isSetProduct = setProduct;
    }

    public int getDaysToReturn() {
        return daysToReturn;
    }

    public void setDaysToReturn(int daysToReturn) {
        this.daysToReturn = daysToReturn;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(int itemPrice) {
        this.itemPrice = itemPrice;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public String getNoReturnMsg() {
        return noReturnMsg;
    }

    public void setNoReturnMsg(String noReturnMsg) {
        this.noReturnMsg = noReturnMsg;
    }

    public String getReturnAvailabilityMessage() {
        return returnAvailabilityMessage;
    }

    public void setReturnAvailabilityMessage(String returnAvailabilityMessage) {
        this.returnAvailabilityMessage = returnAvailabilityMessage;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public boolean isOnSale() {
        return onSale;
    }

    public boolean isReturnAvailability() {
        return returnAvailability;
    }

    public void setReturnAvailability(boolean returnAvailability) {
        this.returnAvailability = returnAvailability;
    }

    public boolean isRpuAvailability() {
        return isRpuAvailability;
    }

    public void setRpuAvailability(boolean rpuAvailability) {
        isRpuAvailability = rpuAvailability;
    }

    public boolean isIncompleteRpuRequest() {
        return isIncompleteRpuRequest;
    }

    public void setIncompleteRpuRequest(boolean incompleteRpuRequest) {
        isIncompleteRpuRequest = incompleteRpuRequest;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public int getRefundUponReturn() {
        return refundUponReturn;
    }

    public void setRefundUponReturn(int refundUponReturn) {
        this.refundUponReturn = refundUponReturn;
    }

    /**
     * On the first call with a null field, creates an empty list and keeps it. Later calls return
     * that same instance, so entries added through the returned list stay on the item.
     */
    public ArrayList<SetProductTitles> getCategoryTitlesList() {
        if (mCategoryTitlesList == null)
            mCategoryTitlesList = new ArrayList<>();
        return mCategoryTitlesList;
    }

    /**
     * Creates and stores an empty HashMap the first time the field is null, then keeps returning
     * that instance. After setRpuSizesMap(null), the next call creates a fresh empty map.
     */
    public HashMap<String, ArrayList<RPUSize>> getRpuSizesMap() {
        if (productSizesMap == null) {
            productSizesMap = new HashMap<>();
        }
        return productSizesMap;
    }

    public ArrayList<RPUReason> getExchangeReasonsList() {
        if (exchangeReasonsList == null) {
            exchangeReasonsList = new ArrayList<>();
        }
        return exchangeReasonsList;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show up
     * here. Passing null makes the next getter call create an empty list.
     */
    public void setExchangeReasonsList(ArrayList<RPUReason> exchangeReasonsList) {
        this.exchangeReasonsList = exchangeReasonsList;
    }

    /**
     * Works the same way as the other collection getters: creates and stores an empty list when
     * returnReasonsList is null, so callers never receive null.
     */
    public ArrayList<RPUReason> getRpuReasonsList() {
        if (returnReasonsList == null) {
            returnReasonsList = new ArrayList<>();
        }
        return returnReasonsList;
    }

    public String getOtherReason() {
        return otherReason;
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    public String getSelectedLevelOneReason() {
        return selectedLevelOneReason;
    }

    public void setSelectedLevelOneReason(String selectedLevelOneReason) {
        this.selectedLevelOneReason = selectedLevelOneReason;
    }

    public String getSelectedLevelTwoReason() {
        return selectedLevelTwoReason;
    }

    public void setSelectedLevelTwoReason(String selectedLevelTwoReason) {
        this.selectedLevelTwoReason = selectedLevelTwoReason;
    }

    public RPUReason getLevelOneSelectedReason() {
        return levelOneReason;
    }

    public void setLevelOneSelectedReason(RPUReason levelOneSelectedReason) {
        this.levelOneReason = levelOneSelectedReason;
    }

    public RPUReason getLevelTwoSelectedReason() {
        return levelTwoReason;
    }

    public void setLevelTwoSelectedReason(RPUReason levelTwoSelectedReason) {
        this.levelTwoReason = levelTwoSelectedReason;
    }

    /**
     * Writes productSizesMap, the field behind getRpuSizesMap.
     */
    public void setRpuSizesMap(HashMap<String, ArrayList<RPUSize>> rpuSizesMap) {
        productSizesMap = rpuSizesMap;
    }

    /**
     * Creates and stores an empty LinkedHashMap on the first call with a null field, which keeps
     * insertion order for selections added afterwards.
     */
    public LinkedHashMap<String, RPUSize> getSelectedSizeMap() {
        if (selectedSizeMap == null) {
            selectedSizeMap = new LinkedHashMap<>();
        }
        return selectedSizeMap;
    }

    public void setSelectedSizeMap(LinkedHashMap<String, RPUSize> selectedSizeMap) {
        this.selectedSizeMap = selectedSizeMap;
    }

    /**
     * Replaces returnReasonsList with the given reference. Passing null makes the next
     * getRpuReasonsList call create an empty list.
     */
    public void setRpuReasonsList(ArrayList<RPUReason> rpuReasonsList) {
        returnReasonsList = rpuReasonsList;
    }

    public int getSelectedQuantityToReturnOrExchage() {
        return selectedQuantityToReturnOrExchage;
    }


    public void setSelectedQuantityToReturnOrExchage(int selectedQuantityToReturnOrExchage) {
        this.selectedQuantityToReturnOrExchage = selectedQuantityToReturnOrExchage;
    }

    public boolean isReturnSelected() {
        return isReturnChoosen;
    }

    public void setReturnSelected(boolean returnSelected) {
        this.isReturnChoosen = returnSelected;
    }

    public boolean isExchangeSelected() {
        return isExchangeChoosen;
    }

    public void setExchangeSelected(boolean exchangeSelected) {
        this.isExchangeChoosen = exchangeSelected;
    }

    public boolean isProductSelected() {
        return isProductChoosen;
    }

    public void setProductSelected(boolean productSelected) {
        this.isProductChoosen = productSelected;
    }

    public String getPreviousState() {
        return previousState;
    }

    public void setPreviousState(String previousState) {
        this.previousState = previousState;
    }

    /**
     * Pairs a category name with a config SKU. The only constructor requires both values, and both
     * stay settable afterwards.
     */
    public static class SetProductTitles implements Serializable {
        public String categoryName;
        public String categoryConfigSku;

        public SetProductTitles(String categoryName, String categoryConfigSku) {
            this.categoryName = categoryName;
            this.categoryConfigSku = categoryConfigSku;
        }

        public String getCategoryConfigSku() {
            return categoryConfigSku;
        }

        public void setCategoryConfigSku(String categoryConfigSku) {
            this.categoryConfigSku = categoryConfigSku;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }

    /**
     * Describes one selectable size with its quantity and simple id. The no-arg constructor leaves
     * the ints at 0 and size null. The three-argument constructor also leaves selectedPostion at 0
     * until setSelectedPostion is called.
     */
    public static class RPUSize implements Serializable {
        public int qty;
        public int simpleId;
        public String size;
        public int selectedPostion;

        public RPUSize() {
        }

        public int getQty() {
            return qty;
        }

        public int getSelectedPostion() {
            return selectedPostion;
        }

        public int getSimpleId() {
            return simpleId;
        }

        public String getSize() {
            return size;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public void setSelectedPostion(int selectedPostion) {
            this.selectedPostion = selectedPostion;
        }

        public void setSimpleId(int simpleId) {
            this.simpleId = simpleId;
        }

        public void setSize(String size) {
            this.size = size;
        }


        public RPUSize(int simpleId, String size, int qty) {
            this.simpleId = simpleId;
            this.size = size;
            this.qty = qty;
        }
    }

    /**
     * itemPrice, itemMrpPrice, itemQuantity and itemRowTotal are stored independently. For
     * example, setting itemQuantity from 1 to 3 does not change itemRowTotal.
     */
    public int getItemMrpPrice() {
        return itemMrpPrice;
    }

    public void setItemMrpPrice(int itemMrpPrice) {
        this.itemMrpPrice = itemMrpPrice;
    }

    public int getItemRowTotal() {
        return itemRowTotal;
    }

    public void setItemRowTotal(int itemRowTotal) {
        this.itemRowTotal = itemRowTotal;
    }
}
