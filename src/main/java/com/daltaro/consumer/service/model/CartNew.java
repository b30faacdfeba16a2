/*
 * Holds the state of a shopping cart as a serializable model: line items as nested CartProduct
 * objects, integer money totals, and coupon, gift card, gift-wrap, freebie, stock and pincode
 * data, plus display strings. Nested static classes describe coupons, cart products and their
 * bundle variant, freebie sizes and cart-level offer messages, and the cart's lists hold these.
 * Several list and map getters create an empty collection on first call when the field is null, so
 * callers can read and add through them without null checks; direct field access skips that.
 * Transient fields are left out of Java serialization and come back null, because field
 * initializers do not run on deserializing.
 */
package com.daltaro.consumer.service.model;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.daltaro.consumer.app.cartAndCheckout.checkout.model.GiftCardModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeMap;

public class CartNew implements Serializable {

    public ArrayList<CartProduct> cartProducts = new ArrayList<>();
    /**
     * Skipped by Java serialization, since android.os.Bundle is not Serializable. After
     * deserializing, this is null rather than an empty list, so code handling a restored cart must
     * allocate it again.
     */
    public transient ArrayList<Bundle> gaProducts = new ArrayList<>();
    public int id;
    public int itemsQuantity;
    public int itemsCount;
    public String itemsCountString;
    public int grandTotal;
    public int subTotal;
    public int subTotalWithDiscount;
    public int discountAmount;
    public int shippingAmount;
    public int totalNetPayableAmtOnCheckout;
    public boolean giftWrapStatus;
    public int giftwrapAmount;
    public int cashOnDeliveryAmount;
    public int zCoins;
    public int customVatAmount;
    public boolean isValid;
    public GiftCardModel giftCardModel;
    public boolean isCartMerged;
    public ShippingAddress shippingAddress;

    public String idList;
    public String nameList;
    public String priceList;
    public String qtyList;
    public String skuList;
    public String sizesList;

    public String configSkuCsvString;
    public String nameCsvString;
    /**
     * Transient, so the coupon set here is dropped when the cart is serialized and reads back as
     * null. toString still prints it on the live object.
     */
    public transient Coupon appliedCoupon;
    public String categoryList;

    /**
     * Stays null until assigned; unlike the coupon and cross-sell lists, it has no getter that
     * creates an empty list.
     */
    public ArrayList<OrderLineItem> mTotalLineItems = null;


    public String oosIdList;
    public String oosSizesList;
    public String oosSkuList;
    public String oosCategoryList;

    public String inStockIdList;
    public String inStocksSizesList;
    public String inStockSkuList;
    public String inStocksCategoryList;
    public String freebieProductList;
    public boolean isCartEligibleForFreeBie;
    public boolean isUserAddedTheFreebieProduct;
    public PromotionalProductSize selectedFreebeeSize;

    public PincodeDetails pincodeDetails;
    public String pinCodeError;

    public int totalPrice;
    public int shippingDiscount;
    public boolean moveUserToCheckout;

    /**
     * These start at zero and empty strings rather than null, so display code can read them before
     * any values are filled in.
     */
    public int countOfOffersAppliedItems = 0;
    public String giftWrapString = "";
    public String giftWrapSenderName = "";
    public String giftWrapRecipientName = "";
    public String giftWrapMessage = "";
    public int netPayable;
    public int netPayableAfterGiftCard;
    public int netPayableBeforeGiftCard;
    public String orderTotalString;
    public String shippingAmountString;
    public String savingAmountString;
    public int specialPriceItemCount;
    public int lowStockItemCount;
    public int outOfStockItemCount;
    public boolean isGiftCardRedeemed;
    public String mGiftCardValue;

    public int totalSavings;
    public int totalMrpPrice;
    public int savingPercent;

    public String offerCommunicationMessage;
    public String offerCommunicationTooltip;

    public boolean isUserSelectedQuantityIsMoreThenAvailableQuantity;

    /**
     * Sorted by the string key in natural order, so iteration follows key order, not insertion
     * order. A second put with the same key replaces the earlier coupon.
     */
    public TreeMap<String, CartNew.Coupon> shoppingCartCoupon;
    public String orderId = null;
    public String orderIncId = null;

    public ArrayList<CartProduct> crossSellProducts;

    public ArrayList<Coupon> couponArrayList;

    public boolean isZcoinsApplied;
    public String appliedZcoins = null;
    public User user;
    public String couponCode = "";
    public int couponCashbackAmount;
    public boolean isSavedCardSavedToLocker = false;

    public ArrayList<CartItemTocAndOfferMessage> cartLevelTocList = new ArrayList<>();
    public ArrayList<CartItemTocAndOfferMessage> cartLevelOfferList = new ArrayList<>();
    public boolean showOfferSurface = false;
    /**
     * Starts true, unlike the other boolean flags in this class, which default to false.
     */
    public boolean isCODAvailable = true;
    public boolean isUserLoggedIn;
    /**
     * Starts at -1, which is not a valid list index, until a position is assigned.
     */
    public int ossProductPosition = -1;


    public Coupon getAppliedCoupon() {
        return appliedCoupon;
    }

    /**
     * Creates and stores an empty list when the field is null, so later calls return the same
     * instance and additions through it stay on the cart.
     */
    public ArrayList<Coupon> getCouponArrayList() {
        if (couponArrayList == null) {
            couponArrayList = new ArrayList<>();
        }
        return couponArrayList;
    }

    public int getCouponCashbackAmount() {
        return couponCashbackAmount;
    }

    /**
     * Same lazy creation as getCouponArrayList; after setCrossSellProducts(null), the next read
     * makes a fresh empty list.
     */
    public ArrayList<CartProduct> getCrossSellProducts() {
        if (crossSellProducts == null) {
            crossSellProducts = new ArrayList<>();
        }
        return crossSellProducts;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPinCodeError() {
        return pinCodeError;
    }

    public PincodeDetails getPincodeDetails() {
        return pincodeDetails;
    }

    /**
     * Lazily creates an empty TreeMap, so callers can put coupons without first calling the
     * setter.
     */
    public TreeMap<String, CartNew.Coupon> getShoppingCartCoupon() {
        if (shoppingCartCoupon == null)
            shoppingCartCoupon = new TreeMap<>();
        return shoppingCartCoupon;
    }

    public boolean isCartMerged() {
        return isCartMerged;
    }

    public boolean isZcoinsApplied() {
        return isZcoinsApplied;
    }

    public void setAppliedCoupon(Coupon appliedCoupon) {
        this.appliedCoupon = appliedCoupon;
    }

    public void setCartMerged(boolean cartMerged) {
        isCartMerged = cartMerged;
    }

    public void setCouponArrayList(ArrayList<Coupon> couponArrayList) {
        this.couponArrayList = couponArrayList;
    }

    public void setCouponCashbackAmount(int couponCashbackAmount) {
        this.couponCashbackAmount = couponCashbackAmount;
    }

    public void setCrossSellProducts(ArrayList<CartProduct> crossSellProducts) {
        this.crossSellProducts = crossSellProducts;
    }

    public void setPinCodeError(String pinCodeError) {
        this.pinCodeError = pinCodeError;
    }

    public void setPincodeDetails(PincodeDetails pincodeDetails) {
        this.pincodeDetails = pincodeDetails;
    }

    public void setShoppingCartCoupon(TreeMap<String, CartNew.Coupon> shoppingCartCoupon) {
        this.shoppingCartCoupon = shoppingCartCoupon;
    }

    public void setZcoinsApplied(boolean zcoinsApplied) {
        isZcoinsApplied = zcoinsApplied;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only a subset of fields. couponArrayList is read from the field, so it shows null
        // instead of triggering the lazy list. appliedCoupon and listed coupons print in Object's
        // default class@hash form, since Coupon has no toString of its own.
        return "CartNew{" +
                "id=" + id +
                ", itemsQuantity=" + itemsQuantity +
                ", itemsCount=" + itemsCount +
                ", grandTotal=" + grandTotal +
                ", subTotal=" + subTotal +
                ", zCoins=" + zCoins +
                ", appliedCoupon=" + appliedCoupon +
                ", isCartMerged=" + isCartMerged +
                ", couponArrayList=" + couponArrayList +
                ", isZcoinsApplied=" + isZcoinsApplied +
                ", orderId='" + orderId + '\'' +
                ", orderIncId='" + orderIncId + '\'' +
                ", appliedZcoins='" + appliedZcoins + '\'' +
                ", user=" + user +
                '}';
    }

    /**
     * Describes one coupon and its display flags; index starts at -1 until a position is assigned.
     */
    public static class Coupon implements Serializable {
        public String couponCode;
        public String description;
        public String appliedDescription;
        public String save;
        public String termsAndCondition;
        public long expire;
        public int remaining;
        public String cta;
        public boolean isTermAndConditionOpened;
        public boolean isActive;
        public boolean showInvalidLbl;

        public int index = -1;
    }

    /**
     * Adds nothing to CartProduct, so it behaves exactly like its parent, including equality by
     * productId.
     */
    @Deprecated
    public static class SimpleCartProduct extends CartProduct {
    }

    /**
     * Adds a second pair of size and colour values. Because equals is inherited, a bundle and a
     * plain product with the same productId still count as equal.
     */
    @Deprecated
    public static class BundleCartProduct extends CartProduct {
        public String sizeValueOne;
        public String sizevalueTwo;

        public String colorValueOne;
        public String colorValueTwo;
    }

    public static class PromotionalProductSize implements Serializable {
        public String size;
        public int childId;
        public int selctedPosition;
        public String childSku;
    }

    public static class OfferAvailedProducts implements Serializable {
        public String imageUrl;
        public int quantityForDiscount;
    }

    /**
     * Holds one offer or terms message. Every string and both product lists start empty, so a
     * fresh object needs no null checks; id starts at -1 and quantityUsed at 0.
     */
    public static class CartItemTocAndOfferMessage implements Serializable {
        public boolean applicableOnEntireCart;
        public int discountStep;
        public String name = "";
        public boolean isCartLevel = false;
        public String offerType = "";
        public String valuePackOfferParentCategoryId = "";
        public String valuePackOfferCategoryId = "";
        public String valuePackOfferCTAText = "";
        public String valuePackOfferCTALink = "";
        public String valuePackOfferDescription = "";
        public String valuePackOfferTac = "";
        public String valuePackOfferDisplayName = "";
        public String excludedCategories = "";
        public String toBeAddedQuantity = "";
        /**
         * isApplied and the later applied field are separate; setting one does not change the
         * other.
         */
        public boolean isApplied = false;
        public ArrayList<String> loyaltysGroup = new ArrayList<>();
        public ArrayList<OfferAvailedProducts> appliedProductsList = new ArrayList<>();
        public ArrayList<OfferAvailedProducts> applicableProductsList = new ArrayList<>();


        public int id = -1;
        public int quantityUsed = 0;
        public boolean applied = false;
        public int filledBarCount = 0;
    }

    /**
     * One cart line item with stock, price, size and offer data; equals and hashCode rest only on
     * productId.
     */
    public static class CartProduct implements Serializable {

        /**
         * Int codes 1, 2 and 3 sit beside the int type field, which starts at 0 and so matches
         * none of them until set.
         */
        public static final int SIMPLE = 1;
        public static final int BUNDLE = 2;
        public static final int FREEBEE = 3;

        public String soldBy;
        public String brand;
        public String mainCategoryName;
        public String tagImageUrl;

        /**
         * Fixed at two slots, both 0 at first; writing index 2 or above throws
         * ArrayIndexOutOfBoundsException.
         */
        public int[] bundleProductId = new int[2];


        public boolean inStock;
        public boolean lowStock;
        public int stockQuantity;
        public boolean rpuAvailability;
        public String stockStatusString;

        public int additionalPrice = 0;

        public String additionalPriceTooltip = null;

        public String crossSellOfferDisplayName;

        public String productSku;
        public String heading;
        public String subHeading;
        public String sizeValue;
        public String finalSizeValue;
        public String sizeValueTwo;
        public String colorValue;
        public int quantity;
        public String name;
        public int price;
        public int specialPrice;
        public int mrpPrice;
        public boolean isPlusSizeProduct = false;

        public String url;
        public String image;
        public int rowTotal;
        public int configProductId;
        public String configProductSku;
        public int productId;
        public int discountAmount;
        public int discountPercent;
        public int rowTotalWithDiscount;
        public int type;
        public ArrayList<PromotionalProductSize> promotionalProductSizes;

        public int maxSaleQuantity;
        public String selectedQuantityMoreThenAvailableStock;
        public int maxQuantityPossible;
        public String validationMessage;

        public String mrpPriceString;
        public String specialPriceString;
        public String amountValueString;
        public String expectedDeliveryDate;
        public ArrayList<CartItemTocAndOfferMessage> offerMessages = new ArrayList<>();

        public boolean showTopSeparator = false;
        public boolean showBottomSaparator = false;

        public CartItemTocAndOfferMessage cartItemTocAndOfferMessage;

        public String getExpectedDeliveryDate() {
            return expectedDeliveryDate;
        }

        /**
         * Creates an empty list when the field is null, so callers can add sizes without a prior
         * set.
         */
        public ArrayList<PromotionalProductSize> getPromotionalProductSizes() {
            if (promotionalProductSizes == null)
                promotionalProductSizes = new ArrayList<>();
            return promotionalProductSizes;
        }

        public String getSoldBy() {
            return soldBy;
        }

        public void setExpectedDeliveryDate(String expectedDeliveryDate) {
            this.expectedDeliveryDate = expectedDeliveryDate;
        }

        public void setSoldBy(String soldBy) {
            this.soldBy = soldBy;
        }

        /**
         * Two products are equal when their productId matches, whatever their size, quantity or
         * price, and a subclass instance can equal a base one. So List contains or remove and
         * HashSet treat two lines with productId 42 but sizes S and M as the same item.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof CartProduct && this.productId == ((CartProduct) obj).productId;
        }

        /**
         * Returns productId itself, so equal objects share a hash and HashMap and HashSet lookups
         * agree with equals.
         */
        @Override
        public int hashCode() {
            return productId;
        }
    }

}
