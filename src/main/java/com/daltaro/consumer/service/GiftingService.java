/*
 * Sends gift-card requests to the shop API and parses the replies for the gifting screens.
 * createBulkOrder and validateGiftCard build their bodies from their arguments, while
 * createGiftCardOder reads the stored giftingSenderInfo and occasion fields, so
 * setGiftingSenderInfo must run first. Each request's callback passes the response string to a
 * private parser, which reports through the caller's listener. The occasion parser also refills
 * giftingOccasionsArrayList, and the order parser replaces giftCardModel. A request still goes out
 * when building its JSON body failed, carrying the fields added before the error.
 */
package com.daltaro.consumer.service;

import android.content.Context;

import com.daltaro.consumer.app.cartAndCheckout.checkout.model.LoginInfo;
import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.service.model.TransactionDetails;
import com.daltaro.consumer.service.model.gifting.CreateGiftCardOrderModel;
import com.daltaro.consumer.service.model.gifting.GiftSenderInfo;
import com.daltaro.consumer.service.model.gifting.GiftingOccasions;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftingService extends BaseServices {
	
	/**
	 * Must be set through setGiftingSenderInfo before createGiftCardOder, which reads it without a
	 * null check.
	 */
	public GiftSenderInfo giftingSenderInfo;
	public ArrayList<GiftingOccasions> giftingOccasionsArrayList;
	
	/**
	 * Replaced with a new model by parseCreateGiftCard whenever the response has a "data" object.
	 */
	public CreateGiftCardOrderModel giftCardModel;
	/**
	 * Occasion id, sent as the "ocassion" field in both the validate and create requests.
	 */
	public int occasion;
	public boolean isGiftCardOrder;
	
	public Context context;
	public GiftingService(Context context) {
		super(context);
		this.context = context;
	}
	
	//region Bulk Order
	
	public void createBulkOrder(String name, String mobNo, String email, String orgName, final OperationCompleteListener listener) {
		JSONObject params = new JSONObject();
		try {
			params.put("name", name);
			params.put("mobileNo", mobNo);
			params.put("emailId", email);
			// Only the organisation name goes through AppUtils.convertToUTF8; the other fields are
			// sent as given.
			params.put("organisationName", AppUtils.convertToUTF8(orgName));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Bulk orders are sent with PUT, while gift-card validation below uses POST.
		mConnection.putData("https://newapi.shop.example/api/v1/giftcard/bulk/", getAuthHeader(), params.toString(), new XHttpStringResponse() {
			@Override
			public void onResponse(int result, Object response) {
				parseBulkOrder(result, (String) response, listener);
			}
		});
	}
	
	private void parseBulkOrder(int result, String response, OperationCompleteListener listener) {
		if (!validateResponse(result, response, listener)) {
			return;
		}
		
		String message = "";
		String status = "";
		
		try {
			JSONObject json = new JSONObject(response);
			message = json.optString("message");
			status = json.optString("status");
			// Any parsable JSON counts as success, and the listener gets the server's "message",
			// or "" if it is absent. The listener must be non-null once validation passes, because
			// it is called without a check.
			listener.operationComplete(true, result, message);
			
		} catch (JSONException e) {
			e.printStackTrace();
			// When the body is not valid JSON, the raw response text is passed back as the
			// message.
			listener.operationComplete(false, result, response);
		}
	}
	//endregion
	
	//region SenderDetails
	
	public GiftSenderInfo getGiftingSenderInfo() {
		return giftingSenderInfo;
	}
	
	public void setGiftingSenderInfo(GiftSenderInfo giftingSenderInfo) {
		this.giftingSenderInfo = giftingSenderInfo;
	}
	
	
	//endregion
	
	//region Validate Gift Card Order
	
	public void validateGiftCard(final GiftSenderInfo info, final OperationCompleteListener listener) {
		// Reads the info argument rather than the stored giftingSenderInfo; only the occasion
		// comes from a field.
		JSONObject params = new JSONObject();
		try {
			params.put("recipientName", info.getTo());
			params.put("recipientEmail", info.getRecipientEmail());
			params.put("recipientPhone", info.getRecipientPhone());
			params.put("senderName", info.getFrom());
			params.put("senderEmail", info.getSenderEmail());
			params.put("senderPhone", info.getSenderNumber());
			// Concatenating with "" sends the amount as a JSON string rather than a number.
			params.put("price", "" + info.getGiftAmount());
			params.put("giftCardType", info.getGiftCardType());
			params.put("ocassion", occasion);
			params.put("message", AppUtils.convertToUTF8(info.getMessage()));
			params.put("paymentMode", "PREPAID");
			params.put("returnUrl", "");
			
			// scheduleTimestamp is sent only when a schedule time is set; otherwise the key is
			// absent.
			if (info.getScheduleTime() != null) {
				params.put("scheduleTimestamp", info.getScheduleTime());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mConnection.postData("https://newapi.shop.example/api/v1/order/giftcard/validate/", getAuthHeader(), params.toString(), new XHttpStringResponse() {
			@Override
			public void onResponse(int result, Object response) {
				parseValidateGiftCard(result, (String) response, listener);
			}
		});
	}
	
	private void parseValidateGiftCard(int result, String response, final OperationCompleteListener listener) {
		if (!validateResponse(result, response, listener)) {
			return;
		}
		String message = "";
		String status = "";
		LogUtils.v("Validate Gift Card :- " + response);
		try {
			JSONObject json = new JSONObject(response);
			message = json.optString("message");
			status = json.optString("status");

			// As with bulk orders, a parsable body means success and carries the server message.
			listener.operationComplete(true, result, message);
		} catch (JSONException e) {
			e.printStackTrace();
			listener.operationComplete(false, result, response);
		}
	}
	//endregion
	
	//region Create GiftCard Order here
	
	public void createGiftCardOder(final boolean isContinue, int paymentid, String paymentName, @Nullable LoginInfo mLoginInfo, @Nullable final OperationCompleteObjectCallbackListener listener) {
		LogUtils.d("payment mode : " + paymentid);
		
		JSONObject params = new JSONObject();
		try {
			params.put("recipientName", giftingSenderInfo.getTo());
			params.put("recipientEmail", giftingSenderInfo.getRecipientEmail());
			params.put("recipientPhone", giftingSenderInfo.getRecipientPhone());
			params.put("senderName", giftingSenderInfo.getFrom());
			params.put("senderEmail", giftingSenderInfo.getSenderEmail());
			params.put("senderPhone", giftingSenderInfo.getSenderNumber());
			params.put("price", "" + giftingSenderInfo.getGiftAmount());
			params.put("giftCardType", giftingSenderInfo.getGiftCardType());
			params.put("ocassion", occasion);
			params.put("isContinue", isContinue);
			params.put("message", AppUtils.convertToUTF8(giftingSenderInfo.getMessage()));
			params.put("paymentMode", "PREPAID");
			
			// Payment name and return url depend on the selected payment mode
			switch (paymentid) {
				// Ids 1 to 3 always send DORTARIX. Ids 6, 8, 10 and 15 send the caller's
				// paymentName. Ids 12 and 13 send fixed UPI names. Any other id sends neither
				// paymentName nor returnUrl.
				case 1:
				case 2:
				case 3:
					params.put("paymentName", "DORTARIX");
					params.put("returnUrl", "https://shop.example/app/dortarix-status");
					break;
				
				case 6:
				case 8:
					params.put("paymentName", paymentName);
					params.put("returnUrl", "https://shop.example/app/dortarix-status");
					break;
				
				case 10:
					params.put("paymentName", paymentName);
					params.put("returnUrl", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=");
					break;
				case 12:
					params.put("paymentName", "UPI");
					params.put("returnUrl", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=");
					break;
				case 13:
					params.put("paymentName", "UPI_INTENT");
					params.put("returnUrl", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=");
					break;
				
				case 15:
					params.put("paymentName", paymentName);
					params.put("returnUrl", "https://shop.example/app/amazonpay-status");
					break;
			}
			// Same rule as validation: a scheduled send adds scheduleTimestamp, and an immediate
			// one omits it.
			if (giftingSenderInfo.getScheduleTime() != null) {
				params.put("scheduleTimestamp", giftingSenderInfo.getScheduleTime());
			}
			
			// customerId is added only when the stored id is non-empty and parses to a positive
			// integer: "42" adds 42, while "0" adds nothing.
			if (!AppUtils.isNullOrEmpty(getCustomerId())) {
				int custId = Integer.parseInt(getCustomerId());
				if (custId > 0) {
					params.put("customerId", custId);
				}
			}
			LogUtils.v("Create Gift Card posting:- " + params.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mConnection.putData("https://newapi.shop.example/api/v1/order/giftcard/", getAuthHeader(), params.toString(), new XHttpStringResponse() {
			@Override
			public void onResponse(int result, Object response) {
				parseCreateGiftCard(result, (String) response, listener);
			}
		});
	}
	
	/**
	 * This parser skips validateResponse and reads the body directly. A missing "data" object
	 * throws, and the listener gets false, the raw response and null details. Every other field
	 * uses an opt read, so a missing key becomes "".
	 */
	private void parseCreateGiftCard(int result, String response, final OperationCompleteObjectCallbackListener listener) {
		LogUtils.v("Create Gift Card :- " + response);
		try {
			JSONObject json = new JSONObject(response);
			JSONObject jsonData = json.getJSONObject("data");
			JSONObject amazonObj = jsonData.optJSONObject("amazonpayObj");
			giftCardModel = new CreateGiftCardOrderModel();
			giftCardModel.setOrderId(jsonData.optString("orderId"));
			giftCardModel.setOrderIncrementId(jsonData.optString("orderIncrementId"));
			giftCardModel.setPaymentMode(jsonData.optString("paymentMode"));

			TransactionDetails details = new TransactionDetails();

			details.setIncrementId(jsonData.optString("orderIncrementId"));
			details.setOrderId(jsonData.optString("orderId"));
			details.setPaytmTransactionId(jsonData.optString("paytmUpiTxnToken"));
			details.setDeepLink(jsonData.optString("deepLink"));
			// transaction_note is read from the top-level object, not from data.
			details.setTransactionNote(json.optString("transaction_note"));

			// The iv, key and payload fields are filled only when data holds an "amazonpayObj"
			// object.
			if (amazonObj != null) {
				details.setAmazonIv(amazonObj.optString("iv"));
				details.setAmazonKey(amazonObj.optString("key"));
				details.setAmazonPayload(amazonObj.optString("payload"));
			}
			if (listener != null) {
				// On success the message slot carries the order increment id; the listener is
				// optional here and is checked for null.
				listener.operationComplete(true, result, giftCardModel.getOrderIncrementId(),details);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.operationComplete(false, result, response,null);
			}
		}
	}
	//endregion
	
	//region Occasions
	
	public void getOccasionsList(final OperationCompleteListener listener) {
		mConnection.getData("https://newapi.shop.example/api/v1/occasion/list", getAuthHeader(), new XHttpStringResponse() {
			@Override
			public void onResponse(int result, Object response) {
				parseOccasions(result, response, listener);
			}
		});
	}
	
	private void parseOccasions(int statusCode, Object result, final OperationCompleteListener callback) {
		if (!validateResponse(statusCode, (String) result, callback)) {
			return;
		}
		try {
			JSONObject json = new JSONObject((String) result);
			JSONArray jsonArray = json.optJSONArray("data");
			// A missing or non-array "data" leaves the current list untouched and still reports
			// success.
			if (jsonArray != null) {
				int totalLength = jsonArray.length();
				// The list is cleared only after a data array is found. itemPosition records each
				// entry's index in the response, so the third occasion gets 2. A parse error
				// mid-loop keeps the entries added before it.
				getGiftingOccasionsArrayList().clear();
				for (int i = 0; i < totalLength; i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					GiftingOccasions giftingOccasion = new GiftingOccasions();
					giftingOccasion.setId(jsonObj.optInt("id"));
					giftingOccasion.setItemPosition(i);
					giftingOccasion.setOccasionTitle(jsonObj.optString("occasionTitle"));
					// Banner and note background images are URL-encoded, while orderDetailImage is
					// stored as received.
					giftingOccasion.setBannerImage(encodeUrl(jsonObj.optString("bannerImageMobile")));
					giftingOccasion.setCtaText(jsonObj.optString("ctaText"));
					
					giftingOccasion.setNoteBgImage(encodeUrl(jsonObj.optString("noteBgImageMobile")));
					giftingOccasion.setNoteDefault(jsonObj.optString("noteDefault"));
					giftingOccasion.setCheckBalanceMsg(jsonObj.optString("checkBalanceMsg"));
					giftingOccasion.setDefaultActive(jsonObj.optBoolean("defaultActive"));
					giftingOccasion.setOrderDetailImage(jsonObj.optString("orderDetailImageMobile"));
					
					getGiftingOccasionsArrayList().add(giftingOccasion);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// After handleJSONException runs, the success callback below is skipped.
			handleJSONException(e, callback);
			return;
		}
		if (callback != null) {
			callback.operationComplete(true, 0, "");
		}
	}
	
	public ArrayList<GiftingOccasions> getGiftingOccasionsArrayList() {
		// Created lazily, so callers never get null, even after the setter stored null.
		if (giftingOccasionsArrayList == null) {
			giftingOccasionsArrayList = new ArrayList<>();
		}
		return giftingOccasionsArrayList;
	}
	
	public void setGiftingOccasionsArrayList(ArrayList<GiftingOccasions> giftingOccasionsArrayList) {
		this.giftingOccasionsArrayList = giftingOccasionsArrayList;
	}
//endregion
}
