/*
 * Gathers the data for one order into a serializable object: identifiers and email, money totals
 * held as ints, courier and tracking data, gift card details, item and line-item lists, the
 * shipping address, status history, return, exchange and RPU flags with their messages and dates,
 * and review data. All fields are public, and each accessor reads or assigns a field without
 * checking it against any other field. The lists, maps and nested objects start as empty
 * instances, so their getters return non-null values until a setter replaces them with whatever it
 * is given.
 */
package com.daltaro.consumer.service.model;

import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.service.model.product.ReviewProduct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Order implements Serializable
{

  public boolean                  isUserRegistered;

  /**
   * mOrderId and mEmail have no initializer and stay null until set, unlike mAwbNumber,
   * mTrackingUrl and several other strings here that start empty.
   */
  public String                   mOrderId;

  public String                   mEmail;

  public boolean                  showCancelButton = false;

  public String                   cancelType       = "";

  /**
   * grandTotal, mFinalPayment and the other amounts are plain ints with no currency field. The
   * class never computes them, so grandTotal is not derived from the items or line items.
   */
  public int                      grandTotal       = 0;

  public String                   mAwbNumber       = "";

  public String                   mCourierPartner  = "";

  /**
   * mFlagForUrl is a String, not a boolean. It is read and written through getIsTrackingUrlPresent
   * and setIsTrackingUrlPresent, which pass it through unchanged, so callers must interpret its
   * content.
   */
  public String                   mFlagForUrl      = "";

  public String                   mTrackingUrl     = "";

  public int                      mFinalPayment    = 0;

  /**
   * zCoinApplyed defaults to the string "0", while cashBackZcions has no initializer and starts
   * null.
   */
  public String                   zCoinApplyed     = "0";

  /**
   * orderHistory is a single entry kept apart from mOrderLevels, and nothing here keeps the two in
   * step.
   */
  public OrderHistory             orderHistory;

  public boolean                  isReturnRefundComplete;

  /**
   * Equality of OrderLineItem depends only on the item name ignoring case, so contains, indexOf
   * and remove on this list match rows by name alone.
   */
  public ArrayList<OrderLineItem> orderLineItems   = new ArrayList<>();

  /**
   * giftCardDetail starts as an empty GiftCardDetail even when isGiftCardOrder is false. Its being
   * non-null therefore says nothing about whether a gift card was used.
   */
  public GiftCardDetail           giftCardDetail   = new GiftCardDetail();

  public ArrayList<OrderItem>     mOrderItems      = new ArrayList<>();

  public ShippingAddress          mShippingAddress = new ShippingAddress();

  /**
   * Maps a string key to an OrderHistory. HashMap has no iteration order, so callers that show
   * levels in sequence must sort them by some other value.
   */
  public Map<String, OrderHistory> mOrderLevels     = new HashMap<>();

  public String                   mCouponCode      = "";
  
  public String									cashBackZcions;

  public String                   mCurrentStatus   = "";

  public String                   mCurrrentReturnStatus   = "";

  public String                   mPaymentMode;

  public boolean                  isGiftCardOrder;

  public boolean                  isEGiftCardOrder;
  
  public String rpuDisabledReason = "";
  
  public String cancelDisabledReason = "";
  
  public boolean selfShipment = false;

  // RPU specific cases
  public boolean                  isRPUAvailable;

  public boolean                  isEligibleForExchange;

  public String                   statusMessage;

  public String                   expectedShippingDate;

  public String                   expectedDelivery;

  public String                   deliveryMessage;

  public String                   returnExchangeCreatedAt;

  public String                   returnExchangeCompletedAt;

  public String                   expiryMessage;

  public String                   returnExchangeDeliveryDate;

  public boolean                  isRPUCancelable;

  public String                   returnAvailableMsg;

  public int                      daysToReturn;

  public int                      refundOnCancel;
  
  /**
   * isRPUAvail and isRPUCancelAvail are separate fields from isRPUAvailable and isRPUCancelable,
   * each with its own getter and setter. Setting one pair leaves the other unchanged.
   */
  public boolean isRPUCancelAvail;
  
  public boolean isRPUAvail;
  
  /**
   * toatalMrp keeps this spelling in setToatalMrp and getToatalMrp. totalSavings and
   * giftCardDiscount are stored as given, not derived from it.
   */
  public int toatalMrp;	
  
  public int totalSavings;
  
  public int giftCardDiscount;
  
  public int wishListCount;
  
  public int totalItemsQty;
  
  public int countOfRecommendedProducts;
  
	public int reviewsCount;
  
  /**
   * reviewItems and reviewsCount are set independently, so reviewsCount need not equal
   * reviewItems.size().
   */
  public ArrayList<ReviewProduct> reviewItems=new ArrayList<>();  

  /**
   * Groups OrderItem lists under string keys. Nothing checks that a bucketed item also appears in
   * mOrderItems.
   */
  public Map<String, ArrayList<OrderItem>> rpuItemBuckets = new HashMap<>();
  
  public boolean isSelfShipment() {
	return selfShipment;
}

public void setSelfShipment(boolean selfShipment) {
	this.selfShipment = selfShipment;
}

/**
 * getCouponCode and getCashbackCouponCode both return mCouponCode, and setCouponCode and
 * setCashbackCouponCode both write it. Each pair therefore sees what the other stored.
 */
public String getCouponCode()
  {
    return mCouponCode;
  }

  /**
   * @return the mAwbNumber
   */
  public String getAwbNumber()
  {
    return mAwbNumber;
  }
  
  public String getCancelDisabledReason() {
	return cancelDisabledReason;
}

public void setCancelDisabledReason(String cancelDisabledReason) {
	this.cancelDisabledReason = cancelDisabledReason;
}

  public String getCancelType()
  {
    return cancelType;
  }
  
  /**
	 * @return the cashBackZcions
	 */
	public String getCashBackZcions() {
		return cashBackZcions;
	}

	/**
   * @return the coupon code
   */
  public String getCashbackCouponCode() {
	return mCouponCode;
}

public int getCountOfRecommendedProducts() {
		return countOfRecommendedProducts;
	}

  public String getCourierPartner()
  {
    return mCourierPartner;
  }

  public String getEmail()
  {
    return mEmail;
  }
  
  public int getFinalPayment()
  {
    return mFinalPayment;
  }
  
  public GiftCardDetail getGiftCardDetail()
  {
    return giftCardDetail;
  }

  public int getGiftCardDiscount()
  {
    return giftCardDiscount;
  }

  public int getGrandTotal()
  {
    return grandTotal;
  }

  public String getIsTrackingUrlPresent()
  {
    return mFlagForUrl;
  }

  public OrderHistory getOrderHistory()
  {
    return orderHistory;
  }

  public String getOrderId()
  {
    return mOrderId;
  }

  /**
   * Returns the list itself, not a copy, so adding or removing items through it changes this
   * order.
   */
  public ArrayList<OrderItem> getOrderItems()
  {
    return mOrderItems;
  }

  public Map<String, OrderHistory> getOrderLevels()
  {
    return mOrderLevels;
  }

  public ArrayList<OrderLineItem> getOrderLineItems()
  {
    return orderLineItems;
  }

  public String getPaymentMode()
  {
    return mPaymentMode;
  }

  public String getRpuDisabledReason() {
	return rpuDisabledReason;
  }

  public ShippingAddress getShippingAddress()
  {
    return mShippingAddress;
  }

  public String getTrackingUrl()
  {
    return mTrackingUrl;
  }
  
  public String getZCoinApplyed()
  {
    return zCoinApplyed;
  }

  public boolean isEGiftCardOrder()
  {
    return isEGiftCardOrder;
  }

  public boolean isEligibleForExchange()
  {
    return isEligibleForExchange;
  }

  public boolean isGiftCardOrder()
  {
    return isGiftCardOrder;
  }

  public boolean isRPUAvail()
  {
    return isRPUAvail;
  }

  public boolean isRPUAvailable()
  {
    return isRPUAvailable;
  }

  public boolean isRPUCancelAvail()
  {
    return isRPUCancelAvail;
  }

  public boolean isRPUCancelable()
  {
    return isRPUCancelable;
  }

  public boolean isReturnRefundComplete()
  {
    return isReturnRefundComplete;
  }

  /**
   * @return the showCancelButton
   */
  public boolean isShowCancelButton()
  {
    return showCancelButton;
  }

  public boolean isUserRegistered()
  {
    return isUserRegistered;
  }

  /**
   * @param mAwbNumber the mAwbNumber to set
   */
  public void setAwbNumber(String mAwbNumber)
  {
    this.mAwbNumber = mAwbNumber;
  }
  
  public void setCancelType(String cancelType)
  {
    this.cancelType = cancelType;
  }

  /**
	 * @param cashBackZcions the cashBackZcions to set
	 */
	public void setCashBackZcions(String cashBackZcions) {
		this.cashBackZcions = cashBackZcions;
	}
  
  /**
   * @param mCashbackCouponCode the coupon code to set
   */
  public void setCashbackCouponCode(String mCashbackCouponCode) {
	this.mCouponCode = mCashbackCouponCode;
}
  
  public void setCouponCode(String mCouponCode) {
	this.mCouponCode = mCouponCode;
}

  /**
   * @param mCourierPartner the mCourierPartner to set
   */
  public void setCourierPartner(String mCourierPartner)
  {
    this.mCourierPartner = mCourierPartner;
  }

  /**
   * @param mEmail the mEmail to set
   */
  public void setEmail(String mEmail)
  {
    this.mEmail = mEmail;
  }
  
  /**
   * @param isEGiftCardOrder the isEGiftCardOrder to set
   */
  public void setEGiftCardOrder(boolean isEGiftCardOrder)
  {
    this.isEGiftCardOrder = isEGiftCardOrder;
  }
  
  public void setEligibleForExchange(boolean isEligibleForExchange)
  {
    this.isEligibleForExchange = isEligibleForExchange;
  }
  
  /**
   * @param mFinalPayment the mFinalPayment to set
   */
  public void setFinalPayment(int mFinalPayment)
  {
    this.mFinalPayment = mFinalPayment;
  }

  /**
   * @param giftCardDetail the giftCardDetail to set
   */
  public void setGiftCardDetail(GiftCardDetail giftCardDetail)
  {
    this.giftCardDetail = giftCardDetail;
  }

  /**
   * @param giftCardDiscount the giftCardDiscount to set
   */
  public void setGiftCardDiscount(int giftCardDiscount)
  {
    this.giftCardDiscount = giftCardDiscount;
  }

  /**
   * @param isGiftCardOrder the isGiftCardOrder to set
   */
  public void setGiftCardOrder(boolean isGiftCardOrder)
  {
    this.isGiftCardOrder = isGiftCardOrder;
  }

  /**
   * @param grandTotal the grandTotal to set
   */
  public void setGrandTotal(int grandTotal)
  {
    this.grandTotal = grandTotal;
  }

  /**
   * @param flagForUrl the flagForUrl to set
   */
  public void setIsTrackingUrlPresent(String flagForUrl)
  {
    mFlagForUrl = flagForUrl;
  }

  public void setOrderHistory(OrderHistory orderHistory)
  {
    this.orderHistory = orderHistory;
  }
  /**
   * @param orderId the orderId to set
   */
  public void setOrderId(String orderId)
  {
    mOrderId = orderId;
  }
  /**
   * Stores the given reference as is. Passing null makes getOrderItems return null afterwards
   * instead of the empty default.
   */
  public void setOrderItems(ArrayList<OrderItem> orderItems)
  {
    mOrderItems = orderItems;
  }
  public void setOrderLevels(Map<String, OrderHistory> orderLevels)
  {
    mOrderLevels = orderLevels;
  }
  public void setPaymentMode(String paymentMode)
  {
    mPaymentMode = paymentMode;
  }

  /**
   * @param isRPUAvailable the isRPUAvailable to set
   */
  public void setRPUAvailable(boolean isRPUAvailable)
  {
    this.isRPUAvailable = isRPUAvailable;
  }

  /**
   * @param isRPUCancelable the isRPUCancelable to set
   */
  public void setRPUCancelable(boolean isRPUCancelable)
  {
    this.isRPUCancelable = isRPUCancelable;
  }

  public void setRPUCancelAvail(boolean isRPUCancelAvail)
  {
    this.isRPUCancelAvail = isRPUCancelAvail;
  }
  public void setRPUAvail(boolean isRPUAvail){
	  this.isRPUAvail=isRPUAvail;
  }
  /**
   * @param isReturnRefundComplete the isReturnRefundComplete to set
   */
  public void setReturnRefundComplete(boolean isReturnRefundComplete)
  {
    this.isReturnRefundComplete = isReturnRefundComplete;
  }

  /**
   * @param showCancelButton the showCancelButton to set
   */
  public void setShowCancelButton(boolean showCancelButton)
  {
    this.showCancelButton = showCancelButton;
  }

  public void setShippingAddress(ShippingAddress shippingAddress)
  {
    mShippingAddress = shippingAddress;
  }

  /**
   * Writes mCurrrentReturnStatus, which getCurrentReturnStatus reads back. It is separate from
   * mCurrentStatus, which setCurrentStatus writes.
   */
  public void setCurrentReturnStatus(String status)
  {
    mCurrrentReturnStatus=status;
  }

  public void setCurrentStatus(String status)
  {
    mCurrentStatus=status;
  }

  /**
   * @param trackingUrl the trackingUrl to set
   */
  public void setTrackingUrl(String trackingUrl)
  {
    mTrackingUrl = trackingUrl;
  }
  
  /**
   * @param isUserRegistered the isUserRegistered to set
   */
  public void setUserRegistered(boolean isUserRegistered)
  {
    this.isUserRegistered = isUserRegistered;
  }

  
  public void setZCoinApplyed(String zCoinApplyed)
  {
    this.zCoinApplyed = zCoinApplyed;
  }
  /**
   * Declared among the methods, but it behaves like the other public fields: false until set, and
   * readable directly or through isShowCashbackDialog.
   */
  public boolean showCashbackDialog;
  
  
  public boolean isShowCashbackDialog() {
	return showCashbackDialog;
}

public void setShowCashbackDialog(boolean showCashbackDialog) {
	this.showCashbackDialog = showCashbackDialog;
}

public String getReturnExchangeDeliveryDate(){
    return returnExchangeDeliveryDate;
  }

  public void setReturnExchangeDeliveryDate(String returnExchangeDeliveryDate){
    this.returnExchangeDeliveryDate=returnExchangeDeliveryDate;
  }

  public String getDeliveryMessage(){
    return deliveryMessage;
  }

  public void setDeliveryMessage(String message){
    this.deliveryMessage=message;
  }
  
  public String getExpiryMessage(){
    return expiryMessage;
  }

  public void setExpiryMessage(String message){
    this.expiryMessage=message;
  }
  public String getCurrentReturnStatus()
  {
    return mCurrrentReturnStatus;
  }

  public String getCurrentStatus()
  {
    return mCurrentStatus;
  }

  public String getStatusMessage()
  {
    return statusMessage;
  }
  public void setStatusMessage(String statusMessage)
  {
    this.statusMessage=statusMessage;
  }
  public String getExpectedDelivery(){
    return expectedDelivery;
  }
  public void setExpectedDelivery(String date){
    this.expectedDelivery=date;
  }
  
  public String getExpectedShippingDate(){
    return expectedShippingDate;
  }
  public void setExpectedShippingDate(String date){
    this.expectedShippingDate=date;
  }
  
  public String getReturnAvailableMsg(){
    return returnAvailableMsg;
  }
  public void setReturnAvailableMsg(String message){
    this.returnAvailableMsg=message;
  }
  
  /**
   * No bound is applied, so zero or negative day counts are stored unchanged.
   */
  public void setDaysToReturn(int days){
    this.daysToReturn=days;
  }
  public int getDaysToReturn(){
    return daysToReturn;
  }
  
  /**
   * refundOnCancel is stored separately from grandTotal and mFinalPayment, and setting it changes
   * neither.
   */
  public void setRefundOnCancel(int refund){
    this.refundOnCancel=refund;
  }
  public int getRefundOnCancel(){
    return refundOnCancel;
  }

  public void setRpuDisabledReason(String rpuDisabledReason) {
	this.rpuDisabledReason = rpuDisabledReason;
  }

  public void setReturnExchangeCreatedAt(String createdAt)
  {
    this.returnExchangeCreatedAt=createdAt;
  }
  public String getReturnExchangeCreatedAt()
  {
    return returnExchangeCreatedAt;
  }

  public void setReturnExchangeCompletedAt(String compltedAt)
  {
    this.returnExchangeCompletedAt=compltedAt;
  }
  public String getReturnExchangeCompletedAt()
  {
    return returnExchangeCompletedAt;
  }
  public void setToatalMrp(int totalMRP){
	  this.toatalMrp=totalMRP;
  }
  public int getToatalMrp(){
	  return toatalMrp;
  }
  public void setTotalSavings(int totalSavings){
	  this.totalSavings=totalSavings;
  }
  public int getTotalSavings(){
	  return totalSavings;
  }
  public void setWishListCount(int wishListCount){
	  this.wishListCount=wishListCount;
  }
  public int getWishListCount(){
	  return wishListCount;
  }
  public void setTotalItemsQty(int totalQty){
	  this.totalItemsQty=totalQty;
  }
  public int getTotalItemsQty(){
	  return totalItemsQty;
  }

	public void setCountOfRecommendedProducts(int count) {
		this.countOfRecommendedProducts=count;
	}
	public void setReviewsCount(int count){
	  this.reviewsCount=count;
	}
	public int getReviewsCount(){
	  return reviewsCount;
	}
	
  public void setReviewItems(ArrayList<ReviewProduct> reviewProductArrayList) {
	  this.reviewItems=reviewProductArrayList;
  }
  public ArrayList<ReviewProduct> getReviewItems(){
	  return reviewItems;
  }

	/**
	 * Returns the live map, so changes a caller makes to it or its lists show up in this order.
	 */
	public Map<String, ArrayList<OrderItem>> getRpuItemBuckets() {
		return rpuItemBuckets;
	}

	public void setRpuItemBuckets(Map<String, ArrayList<OrderItem>> rpuItemBuckets) {
		this.rpuItemBuckets = rpuItemBuckets;
	}
}
