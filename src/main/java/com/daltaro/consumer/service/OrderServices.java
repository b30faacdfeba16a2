/*
 * Fetches order data from the shop's REST API and turns the JSON replies into model objects kept
 * on this instance. Those objects are order history grouped by status, one order's details, return
 * and exchange (RPU) items, cross-sell products and wash-care content. Each public request method
 * builds a URL or JSON body and sends it through the inherited mConnection with getAuthHeader().
 * Its callback hands the raw string to a matching private parser, which stops if validateResponse
 * returns false, then fills the shared fields and reports through
 * OperationCompleteListener.operationComplete(flag, code, message). Screens read the results
 * through the getters after that callback, so each field holds only the latest reply of its kind.
 */
package com.daltaro.consumer.service;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.util.StringBundleHelpers;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.user.calender.CalendarUtils;
import com.daltaro.consumer.app.user.order.OrderItem;
import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.GiftCardDetail;
import com.daltaro.consumer.service.model.Order;
import com.daltaro.consumer.service.model.OrderHistory;
import com.daltaro.consumer.service.model.OrderLineItem;
import com.daltaro.consumer.service.model.RPUReason;
import com.daltaro.consumer.service.model.ShippingAddress;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.service.model.product.ReviewProduct;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.StringUtils;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All results live in public fields of one instance. The object that sent a request must therefore
 * be the one a screen reads afterwards. A second request of the same kind clears or replaces what
 * the first one left, and the lazy getters below let the parsers clear collections without null
 * checks.
 */
public class OrderServices extends BaseServices {

    /**
     * Used to resolve the status strings and date format patterns the history parser compares
     * against, and passed to AnalyticsManager when order details are parsed.
     */
    public Context context;
    /**
     * Orders whose status matched the cancel resource. parseOrderHistoryResponse clears and
     * refills this same list object, then sorts it newest first.
     */
    public ArrayList<OrderHistory> historyCancelledOrders;
    /**
     * Orders whose status matched the delivered, closed, return-completed or return-cancelled
     * resources. Filled and sorted the same way as the cancelled list.
     */
    public ArrayList<OrderHistory> historyCompletedOrders;
    /**
     * Orders whose status matched one of the six in-progress resources. Only these entries get
     * view-details enabled.
     */
    public ArrayList<OrderHistory> historyInProgressOrders;
    /**
     * Items that the return-availability reply lists. parseRPUItemsResponse empties the list
     * before it validates the reply, so a rejected reply leaves the list empty.
     */
    public ArrayList<OrderItem> rpuOrderItems;
    /**
     * Content widgets from the wash-care request, cleared and refilled in place by
     * parseWashCareDetails.
     */
    public ArrayList<CategoryWidget> washCareDetails;

    /**
     * This class never adds to this list. getRPUShippingAddresses only creates it empty on first
     * access.
     */
    public ArrayList<ShippingAddress> allShippingAddresses;
    /**
     * Replaced as a whole by parseCrossSellItems, never mutated in place here.
     */
    public ArrayList<ZProduct> crossSellProductsList;

    /**
     * Copied into analyticsCheckoutCompleted.isDefaultAddress while order details are parsed. To
     * be reflected there, it must be set before that reply arrives.
     */
    public boolean isDefaultAddress() {
        return isDefaultAddress;
    }

    /**
     * Callers set this ahead of an order-details request, because the value is read only while
     * that reply is parsed.
     */
    public void setDefaultAddress(boolean defaultAddress) {
        isDefaultAddress = defaultAddress;
    }

    /**
     * Backing flag for the accessors above. It is public and starts false.
     */
    public boolean isDefaultAddress;
    /**
     * Keys are "IN PROCESS", "COMPLETED" and "CANCELLED", inserted in that order. A group with no
     * orders is left out, so the map can be empty.
     */
    public LinkedHashMap<String, ArrayList<OrderHistory>> historyOrdersContent;
    /**
     * Newest order of the first non-empty group, checked in the order in-progress, completed,
     * cancelled. It is null when no parsed order fell into any group.
     */
    public OrderHistory orderDetailsObjForSupport;
    /**
     * Comma-separated order IDs, each in single quotes. For IDs 101 and 102 it reads '101','102'.
     * The two builders below use the same format for their groups.
     */
    public StringBuilder mInCancledNotification;
    public StringBuilder mCompletedNotification;
    public StringBuilder mInProgressNotification;
    /**
     * Starts empty. In this class it is only returned by getLastDateToReturn.
     */
    public String lastDateToReturn = "";
    /**
     * Built only in the item branch of parseOrderDetailsResponse and null until then. It is handed
     * to AnalyticsManager.checkoutCompleted only when from is 2.
     */
    public AnalyticsModel.AnalyticsCheckoutCompleted analyticsCheckoutCompleted;
    public ArrayList<RPUReason> mReasonsList;

    /**
     * Begins as an empty Order. The tracking and detail parsers swap in a new Order once
     * validation passes, so a reference taken earlier keeps pointing at the old one.
     */
    public Order orderDetails = new Order();

    /**
     * The context is kept both here and by BaseServices. This copy is used for resource strings
     * and analytics.
     */
    public OrderServices(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * One GET asks for two widget keys at once. The no-argument overload of the same name is the
     * lazy getter for the parsed list.
     */
    public void getWashCareDetails(OperationCompleteListener listener) {
        mConnection.getData("https://api.shop.example/api/v1/content?widget=lingerie_bag&widget=track", getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object obj) {
                parseWashCareDetails(status, obj, listener);
            }
        });
    }

    /**
     * The body comes from whatever orderDetails holds now, so an order-details parse must have run
     * first. Items priced above zero are sent as a productId/size pair. With prices 0 and 799 only
     * the second is sent, and with no qualifying items "products" is an empty array.
     */
    public void getCrossSellProducts(OperationCompleteListener listener) {

        JSONObject params = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        List<OrderItem> mCartItems = getOrderDetails().getOrderItems();
        try {
            // Reads getOrderItems() of the current orderDetails. A details parse that used the
            // gift-card branch does not refill this list.
            for (OrderItem item : mCartItems) {
                if (item.getItemPrice() > 0) {
                    JSONObject productParams = new JSONObject();
                    productParams.put("productId", item.getConfigSku());
                    productParams.put("size", item.getSize());
                    jsonArray.put(productParams);
                }
            }
            // If building the body throws, the error is only printed and the partly built body is
            // still posted.
            params.put("products", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply goes to parseCrossSellItems, which replaces crossSellProductsList and then
        // calls the listener.
        mConnection.postData("https://api.shop.example/cross-sell/api/recommend", getAuthHeader(), params.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object obj) {
                parseCrossSellItems(status, obj, listener);
            }
        });
    }

    /**
     * Reports success with code 0 and an empty message. A parse error in the outer structure is
     * handed to the inherited handleJSONException instead of a fixed -5 reply.
     */
    private void parseCrossSellItems(int status, Object obj, OperationCompleteListener listener) {
        if (!validateResponse(status, (String) obj, listener)) {
            return;
        }

        try {
            JSONObject mainObject = new JSONObject((String) obj);
            // optJSONArray gives null when "products" is missing or is not an array. The loop
            // below then runs zero times and the stored list becomes empty.
            JSONArray jArrayItems = mainObject.getJSONObject("data").optJSONArray("products");
            // The list is replaced only after "data" is read. A body without it keeps the previous
            // products, and the error goes through handleJSONException. The products go into a new
            // list, put in place at the end: a pager on the main thread may still read the old one.
            ArrayList<ZProduct> crossSellProducts = new ArrayList<>();

            // The null check sits in the loop condition, so a missing array skips the loop instead
            // of throwing.
            for (int i = 0; jArrayItems != null && i < jArrayItems.length(); i++) {
                // Each product has its own try, so one entry without "id", "name" or
                // "primaryModelShots" is dropped and the rest are kept.
                try {
                    JSONObject eachObj = jArrayItems.getJSONObject(i);
                    ZProduct mProduct = new ZProduct();
                    // id and name are required through getInt and getString. Prices and labels are
                    // optional and fall back to 0 or an empty string.
                    mProduct.setProductId(eachObj.getInt("id"));
                    mProduct.setName(eachObj.getString("name"));
                    mProduct.setMrp(eachObj.optInt("price"));
                    mProduct.setSpecialPrice(eachObj.optInt("specialPrice"));
                    mProduct.setDiscountTagImage(eachObj.optString("discountTagImage"));
                    mProduct.setProductType(eachObj.optString("productType"));
                    mProduct.setMainCategoryName(eachObj.optString("mainCategoryName"));

                    // Only the first model shot is used, and only when it has a "medium" entry.
                    // Its path is passed through encodeUrl before the image host prefix is added,
                    // which the wash-care image path is not.
                    JSONArray modelShots = eachObj.getJSONArray("primaryModelShots");
                    if (modelShots.length() > 0) {
                        JSONObject eachModelShotObj = modelShots.getJSONObject(0);
                        if (eachModelShotObj.has("medium")) {
                            mProduct.setImgPath("https://cdn.shop.example/" + encodeUrl(eachModelShotObj.getString("medium")));
                        }
                    }

                    crossSellProducts.add(mProduct);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The new list is swapped in only after every product was tried, so readers see either
            // the old list or the complete new one.
            setCrossSellProductsList(crossSellProducts);

            if (listener != null) {
                listener.operationComplete(true, 0, "");
            }

        } catch (JSONException e) {
            handleJSONException(e, listener);
        }
    }

    /**
     * The list is emptied before the body is parsed. A JSONException part way through leaves the
     * widgets parsed so far, and the listener still gets flag true with code -5.
     */
    private void parseWashCareDetails(int status, Object obj, OperationCompleteListener listener) {

        if (!validateResponse(status, (String) obj, listener)) {
            return;
        }

        try {
            // The lazy getter makes sure the field exists before clear(), in case no one read it
            // earlier.
            washCareDetails = getWashCareDetails();
            washCareDetails.clear();
            JSONObject jsonObject = new JSONObject((String) obj);
            // "data" must be an array of widget objects here. A missing or differently typed value
            // throws and goes to the catch below.
            JSONArray contentArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < contentArray.length(); i++) {

                JSONObject eachWashCareItem = contentArray.getJSONObject(i);
                CategoryWidget catListWidget = new CategoryWidget();
                catListWidget.setTitle(eachWashCareItem.optString("title"));
                catListWidget.setSubtext(eachWashCareItem.optString("subtext"));
                // The raw link is kept as query params, and the inherited parseCategoryParamLink
                // turns the same string into the stored link.
                catListWidget.setQueryParams(eachWashCareItem.optString("link"));
                catListWidget.setLink(parseCategoryParamLink(eachWashCareItem.optString("link")));
                catListWidget.setLinkText(eachWashCareItem.optString("linkText"));
                catListWidget.setType(eachWashCareItem.optString("type"));
                catListWidget.setAfter(eachWashCareItem.optString("after"));
                catListWidget.setVideo(eachWashCareItem.optString("video"));
                catListWidget.setBody(eachWashCareItem.optString("body"));

                // The image path is appended to the image host prefix as it stands, without
                // encoding.
                if (eachWashCareItem.has("image")) {
                    catListWidget.setImage("https://cdn.shop.example/" + eachWashCareItem.getString("image"));
                }

                // A widget without "template" keeps the template and widget type that a new
                // CategoryWidget starts with.
                if (eachWashCareItem.has("template")) {
                    String templateType = eachWashCareItem.getString("template");
                    catListWidget.setTemplate(templateType);

                    // Lower-casing with Locale.ENGLISH makes the match independent of the device
                    // language. Each layout accepts a spaced or plus form and a hyphen form, so
                    // "Text+Image" becomes "text+image" and maps to widget type 1.
                    switch (templateType.toLowerCase(Locale.ENGLISH)) {
                        case "text only":
                        case "text-only":
                            catListWidget.setWidgetType(0);
                            break;
                        case "text+image":
                        case "text-image":
                            catListWidget.setWidgetType(1);
                            break;
                        case "text+image+collection":
                        case "text-image-collection":
                            catListWidget.setWidgetType(2);
                            break;
                        case "text+video":
                        case "text-video":
                            catListWidget.setWidgetType(3);
                            break;
                        case "image only":
                        case "image-only":
                            catListWidget.setWidgetType(4);
                            break;
                        case "video only":
                        case "video-only":
                            catListWidget.setWidgetType(5);
                            break;
                        // An unknown template string is still stored through setTemplate, but its
                        // widget type is left unset.
                        default:
                            break;
                    }

                }

                washCareDetails.add(catListWidget);

            }


            if (listener != null) {
                listener.operationComplete(true, 0, "");
            }


        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.operationComplete(true, -5, "Something went wrong. Please try again after sometime.");
            }

        }
    }

    public void getOrderHistory(final OperationCompleteListener listener) {
        // getCustomerId() supplies the value for the ~ placeholder, so the history fetched is the
        // current customer's.
        String getUrl = StringUtils.getString("https://api.shop.example/api/v1/order/~/history", getCustomerId());
        StringBundleHelpers.logVerbose("getOrderHistory url : ", getUrl);
        // The reply goes to parseOrderHistoryResponse, which rebuilds all three groups and the
        // support order.
        mConnection.getData(getUrl, getAuthHeader(), new XHttpStringResponse() {
            public void onResponse(int responseStatus, Object obj) {
                parseOrderHistoryResponse(responseStatus, obj, listener);
            }
        });
    }

    /**
     * Sends the order id and comment text. The email in the body comes from
     * getOrderTrackingEmail(). The reply reaches the listener as the re-serialised JSON object
     * with code 0.
     */
    public void getCancelOrderApiCall(String orderIncrementID, String comments, String email, final OperationCompleteListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderIncrementID);
            params.put("message", comments);
            params.put("email", getOrderTrackingEmail());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.shop.example/api/v1/order/cancel";
        // Logs the whole body, including the comment text and email.
        LogUtils.v("params are : " + params.toString());
        mConnection.postData(url, getAuthHeader(), params.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object obj) {
                cancelOrderResponse(status, obj, listener);
            }
        });

    }

    public void getCancelOrderReasonsApiCall(final OperationCompleteListener listener) {
        // A fixed config query. Its JSON reply is passed to the listener untouched in meaning, so
        // the caller parses the reasons itself.
        String url = "https://api.shop.example/api/v1/config?src=cancel_reason";
        StringBundleHelpers.logVerbose("CancelOrderFragment Reasons url : ", url);
        mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
            public void onResponse(int responseStatus, Object obj) {
                cancelOrderReasonsResponse(responseStatus, obj, listener);
            }
        });
    }

    /**
     * Only checks that the body parses as a JSON object, then sends that object back as a string
     * in the message with code 0. A body that is not an object gives flag true with code -5.
     */
    private void cancelOrderReasonsResponse(int responseStatus, Object obj, OperationCompleteListener listener) {

        if (!validateResponse(responseStatus, (String) obj, listener)) {
            return;
        }
        try {
            JSONObject mainObj = new JSONObject((String) obj);
            if (listener != null)
                listener.operationComplete(true, 0, mainObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null)
                listener.operationComplete(true, -5, "Something went wrong. Please try again after sometime.");

        }

    }

    /**
     * Same handling as the reasons reply: a parsable object goes to the listener as its string
     * form with code 0, anything else gets flag true with code -5.
     */
    private void cancelOrderResponse(int responseStatus, Object obj, OperationCompleteListener listener) {
        if (!validateResponse(responseStatus, (String) obj, listener)) {
            return;
        }
        try {

            JSONObject mainObj = new JSONObject((String) obj);
            if (listener != null)
                listener.operationComplete(true, 0, mainObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null)
                listener.operationComplete(true, -5, "Something went wrong. Please try again after sometime.");

        }

    }


    /*
     * ORDER HISTORY PARSING STARTS
     * */
    private void parseOrderHistoryResponse(int responseStatus, Object obj, OperationCompleteListener mListener) {
        // The raw body is logged before validation, so even rejected replies show up in the log.
        StringBundleHelpers.logAppended(StringBundleHelpers.newBuilderFor("OrderHistory Cahnges"), (String) obj);
        if (!validateResponse(responseStatus, (String) obj, mListener)) {
            return;
        }
        try {
            // Each getter creates its collection if it is null, so the clear and setLength calls
            // below never meet a null field.
            historyOrdersContent = getHistoryOrdersContent();
            historyCancelledOrders = getHistoryCancelledOrders();
            historyCompletedOrders = getHistoryCompletedOrders();
            historyInProgressOrders = getHistoryInProgressOrders();
            mInProgressNotification = getInProgressNotification();
            mCompletedNotification = getCompletedNotification();
            mInCancledNotification = getInCancledNotification();
            // The collections are emptied in place instead of replaced. Any adapter holding these
            // objects sees the new content after the listener fires.
            historyOrdersContent.clear();
            historyCancelledOrders.clear();
            historyCompletedOrders.clear();
            historyInProgressOrders.clear();
            mInProgressNotification.setLength(0);
            mCompletedNotification.setLength(0);
            mInCancledNotification.setLength(0);

            JSONObject jsonObject = new JSONObject((String) obj);
            // "data" is required. If it is missing, the groups stay empty because they were
            // already cleared, and the listener gets flag false with code -5.
            JSONObject dataObject = jsonObject.getJSONObject("data");

            // A reply with "data" but no "orders" is still a success, leaving every group empty
            // and the support order null.
            if (dataObject.has("orders")) {
                JSONArray ordersArray = dataObject.getJSONArray("orders");

                for (int i = 0; i < ordersArray.length(); i++) {
                    JSONObject jsonObjectEach = ordersArray.getJSONObject(i);
                    OrderHistory mOrderHistory = new OrderHistory();
                    mOrderHistory.setOrderID(jsonObjectEach.optString("orderId"));
                    // created and statusDate are formatted for display. The raw statusDate is also
                    // kept, because sortListByDate parses it again with the
                    // format_yyyy_mm_dd_hh_mm_ss resource.
                    mOrderHistory.setOrderCreated(AppUtils.formatNewStackDateWithYear(jsonObjectEach.optString("created")));
                    mOrderHistory.setImage("https://cdn.shop.example/" + jsonObjectEach.optString("image"));
                    mOrderHistory.setRawStatusDate(jsonObjectEach.optString("statusDate"));
                    mOrderHistory.setOrderUpdated(AppUtils.dayYearFormatter(jsonObjectEach.optString("statusDate"), context.getString(R.string.format_yyyy_mm_dd_hh_mm_ss)));
                    mOrderHistory.setOrderExpectedDate(AppUtils.dayYearFormatter(jsonObjectEach.optString("expectedDelivery"), context.getString(R.string.format_yyyy_mm_dd)));
                    mOrderHistory.setTotalItemsCount(jsonObjectEach.optInt("itemsQty"));
                    mOrderHistory.setOrderStage(jsonObjectEach.optInt("orderStage"));
                    mOrderHistory.setReorderEnabled(jsonObjectEach.optBoolean("reOrder"));
                    // Disabled by default. Only the in-progress branch below turns it on.
                    mOrderHistory.setViewDetailsEnabled(false);

                    String orderStatus = jsonObjectEach.optString("currentStatus");

                    // An order with no currentStatus is skipped before it is placed in any group
                    // or notification string.
                    if (AppUtils.isNullOrEmpty(orderStatus)) {
                        continue;
                    }

                    mOrderHistory.setCurrentStatus(orderStatus);
                    // Statuses are compared case-insensitively with localised resources, in the
                    // order cancelled, completed, in-progress. A status that matches none of them
                    // creates an object that is then discarded.
                    if (orderStatus.equalsIgnoreCase(context.getString(R.string.order_current_status_cancel_value))) {
                        historyCancelledOrders.add(mOrderHistory);
                        // The first ID goes in without a comma and later ones are prefixed with
                        // one. IDs 7 and 9 in turn give '7' and then '7','9'. The two groups below
                        // follow the same pattern.
                        if (mInCancledNotification.length() == 0) {
                            mInCancledNotification.append("'").append(mOrderHistory.getOrderID()).append("'");
                        } else {
                            mInCancledNotification.append(",");
                            mInCancledNotification.append("'").append(mOrderHistory.getOrderID()).append("'");
                        }
                    } else if (orderStatus.equalsIgnoreCase(context.getString(R.string.order_current_status_deliver_value)) ||
                            orderStatus.equalsIgnoreCase(context.getString(R.string.order_current_status_closed_value)) ||
                            orderStatus.equalsIgnoreCase(context.getString(R.string.tracking_order_return_completed)) ||
                            orderStatus.equalsIgnoreCase(context.getString(R.string.tracking_order_return_cancelled))) {

                        historyCompletedOrders.add(mOrderHistory);
                        if (mCompletedNotification.length() == 0) {
                            mCompletedNotification.append("'").append(mOrderHistory.getOrderID()).append("'");
                        } else {
                            mCompletedNotification.append(",");
                            mCompletedNotification.append("'").append(mOrderHistory.getOrderID()).append("'");
                        }
                    } else if (orderStatus.equalsIgnoreCase(context.getString(R.string.tracking_order_confirmed_value)) ||
                            orderStatus.equalsIgnoreCase(context.getString(R.string.tracking_order_packed)) ||
                            orderStatus.equalsIgnoreCase(context.getString(R.string.tracking_order_placed_value)) ||
                            orderStatus.equalsIgnoreCase(context.getString(R.string.tracking_order_packed_value)) ||
                            orderStatus.equalsIgnoreCase(context.getString(R.string.tracking_order_return_requested)) ||
                            orderStatus.equalsIgnoreCase(context.getString(R.string.tracking_order_shipped))) {

                        // Only in-progress orders let the user open details from the history list.
                        mOrderHistory.setViewDetailsEnabled(true);
                        historyInProgressOrders.add(mOrderHistory);
                        if (mInProgressNotification.length() == 0) {
                            mInProgressNotification.append("'").append(mOrderHistory.getOrderID()).append("'");
                        } else {
                            mInProgressNotification.append(",");
                            mInProgressNotification.append("'").append(mOrderHistory.getOrderID()).append("'");
                        }

                    }
                }
            }

            // Reset first so that the checks below can use null to mean no group has supplied the
            // support order yet.
            orderDetailsObjForSupport = null;
            if (historyInProgressOrders.size() > 0) {
                orderDetailsObjForSupport = new OrderHistory();
                // Sorting works on the same list object and puts the newest status date first, so
                // index 0 is the most recent order in the group.
                historyInProgressOrders = sortListByDate(historyInProgressOrders);
                orderDetailsObjForSupport = historyInProgressOrders.get(0);

                // The label is set on the chosen order itself, which is also an element of the
                // list stored under the same key.
                orderDetailsObjForSupport.setOrderStatus("IN PROCESS");
                historyOrdersContent.put("IN PROCESS", historyInProgressOrders);
            }

            // Completed orders are always sorted. They supply the support order only when no
            // in-progress order did. With 0 in progress, 2 completed and 1 cancelled, the newest
            // completed order is chosen and labelled "COMPLETED".
            if (historyCompletedOrders.size() > 0) {
                if (orderDetailsObjForSupport == null) {
                    orderDetailsObjForSupport = new OrderHistory();
                    historyCompletedOrders = sortListByDate(historyCompletedOrders);
                    orderDetailsObjForSupport = historyCompletedOrders.get(0);
                    orderDetailsObjForSupport.setOrderStatus("COMPLETED");
                } else {
                    historyCompletedOrders = sortListByDate(historyCompletedOrders);
                }
                historyOrdersContent.put("COMPLETED", historyCompletedOrders);
            }

            // Cancelled orders supply the support order only when both earlier groups were empty.
            // They are sorted either way before being stored under "CANCELLED".
            if (historyCancelledOrders.size() > 0) {
                if (orderDetailsObjForSupport == null) {
                    orderDetailsObjForSupport = new OrderHistory();
                    historyCancelledOrders = sortListByDate(historyCancelledOrders);
                    orderDetailsObjForSupport = historyCancelledOrders.get(0);
                    orderDetailsObjForSupport.setOrderStatus("CANCELLED");
                } else {
                    historyCancelledOrders = sortListByDate(historyCancelledOrders);
                }
                historyOrdersContent.put("CANCELLED", historyCancelledOrders);
            }

            if (mListener != null) {
                // Success carries a null message. Results are read from the fields and getters,
                // not from the callback.
                mListener.operationComplete(true, 0, null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (mListener != null) {
                // Unlike most parsers here, history failures report flag false with code -5.
                mListener.operationComplete(false, -5, "Something went wrong. Please try again after sometime.");
            }
        }
    }

    /**
     * Sorts the given list in place and returns the same object. The comparator parses both raw
     * status dates and returns -1 when the left one is later, so later dates come first.
     */
    private ArrayList<OrderHistory> sortListByDate(ArrayList<OrderHistory> list) {
        // newest status date first
        Collections.sort(list, new Comparator<OrderHistory>() {
                    public int compare(OrderHistory lhs, OrderHistory rhs) {
                        try {
                            Date dateL = CalendarUtils.getDateFromString(lhs.getRawStatusDate(), context.getString(R.string.format_yyyy_mm_dd_hh_mm_ss));
                            Date dateR = CalendarUtils.getDateFromString(rhs.getRawStatusDate(), context.getString(R.string.format_yyyy_mm_dd_hh_mm_ss));
                            if (dateL.after(dateR))
                                return -1;
                            else if (dateL.before(dateR))
                                return 1;
                            else return 0;
                        } catch (ParseException e) {
                            e.printStackTrace();
                            // If either date fails to parse, the pair counts as equal, and its
                            // relative order is whatever the sort leaves.
                            return 0;
                        }
                    }
                }
        );

        return list;

    }

    /*
     * ORDER HISTORY PARSING ENDS
     * */

    public void getOrderPlacedStatus(final int from, final int paymentMode, String orderID, final OperationCompleteListener listener) {
        // from and paymentMode are only passed on to parseOrderDetailsResponse. from picks which
        // section is parsed (1 or 2) and paymentMode is mapped for checkout analytics.
        String getUrl = StringUtils.getString("https://api.shop.example/api/v1/order?incrementId=~", orderID);
        StringBundleHelpers.logVerbose("getOrderPlacedStatus url : ", getUrl);
        mConnection.getData(getUrl, getAuthHeader(), new XHttpStringResponse() {
            public void onResponse(int responseStatus, Object obj) {
                parseOrderDetailsResponse(from, paymentMode, responseStatus, obj, listener);
            }
        });
    }

    public void getTrackOrderDetails(String orderID, String emailID, final OperationCompleteListener mListener) {
        // The two ~ placeholders take the order id and the email in that order.
        String getUrl = StringUtils.getString("https://api.shop.example/api/v1/order?incrementId=~&email=~", new String[]{orderID, emailID});
        StringBundleHelpers.logVerbose("getTrackOrderDetails url : ", getUrl);
        mConnection.getData(getUrl, getAuthHeader(), new XHttpStringResponse() {
            public void onResponse(int responseStatus, Object obj) {
                parseOrderTrackingResponse(responseStatus, obj, mListener);
            }
        });
    }

    /**
     * Only a summary OrderHistory is built here. It is attached to a new Order, which replaces
     * orderDetails once validation passes.
     */
    private void parseOrderTrackingResponse(int responseStatus, Object obj, OperationCompleteListener mListener) {
        if (!validateResponse(responseStatus, (String) obj, mListener)) {
            return;
        }
        // Created before the try, so on a parse failure orderDetails is an empty Order rather than
        // the previous one.
        orderDetails = new Order();
        try {
            JSONObject jsonObject = new JSONObject((String) obj);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // getOrderHistoryByJson catches its own JSON errors, so a partly filled history is
            // still attached and reported as a success.
            OrderHistory orderHistory = getOrderHistoryByJson(dataObject);
            orderDetails.setOrderHistory(orderHistory);
            if (mListener != null) {
                mListener.operationComplete(true, 0, null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.operationComplete(false, -5, "Something went wrong. Please try again after sometime.");
            }
        }
    }

    /**
     * from 1 reads availability flags, price lines, status history and tracking. from 2 reads
     * reviews and cashback, sends per-item purchase analytics and then checkout analytics. Any
     * other value skips both sections. Shared fields follow, then either the gift-card branch or
     * the item branch. Any exception, including NumberFormatException from parseInt, is reported
     * as flag false with code -5.
     */
    public void parseOrderDetailsResponse(int from, int paymentMode, int responseStatus, Object obj, OperationCompleteListener mListener) {
        if (!validateResponse(responseStatus, (String) obj, mListener)) {
            return;
        }
        // Each call starts from an empty Order, so fields this reply does not set keep the
        // defaults of a new Order.
        orderDetails = new Order();
        try {
            JSONObject jsonObject = new JSONObject((String) obj);
            JSONObject dataObject = jsonObject.getJSONObject("data");

            if (from == 1) {
                orderDetails.setTotalItemsQty(dataObject.optInt("itemsQuantity"));
                // The key is spelled as the API sends it. Only its "available" flag is read.
                if (dataObject.has("returnUpdateAvaliability")) {
                    JSONObject rpuObj = dataObject.getJSONObject("returnUpdateAvaliability");
                    boolean isRPUAvailable = rpuObj.optBoolean("available");
                    orderDetails.setRPUAvail(isRPUAvailable);
                }
                if (dataObject.has("returnCancelAvailable")) {
                    orderDetails.setRPUCancelAvail(dataObject.optBoolean("returnCancelAvailable"));
                }

                // Each price row needs label, value and highlight, and tooltip is optional. Rows
                // are appended to the new Order's own line-item list.
                if (dataObject.has("aggregatedValues")) {
                    JSONArray aggregatedValues = dataObject.getJSONArray("aggregatedValues");
                    for (int k = 0; k < aggregatedValues.length(); k++) {
                        JSONObject lineObj = aggregatedValues.getJSONObject(k);
                        OrderLineItem lineItem = new OrderLineItem(lineObj.getString("label"),
                                lineObj.getString("value"),
                                lineObj.getBoolean("highlight"),
                                lineObj.optString("tooltip")
                        );
                        orderDetails.getOrderLineItems().add(lineItem);
                    }
                }

                if (dataObject.has("isGiftCardOrder")) {
                    orderDetails.setGiftCardOrder(dataObject.optBoolean("isGiftCardOrder"));
                }

                if (dataObject.has("egiftCardOrder")) {
                    orderDetails.setEGiftCardOrder(dataObject.optBoolean("egiftCardOrder"));
                }

                // Required when from is 1. Entries are keyed by status, so a status that appears
                // twice keeps only its last createdAt and label.
                JSONArray displayStatusArr = dataObject.getJSONArray("displayOrderStatusHistory");
                Map<String, OrderHistory> orderLevels = new HashMap<>();
                for (int k = 0; k < displayStatusArr.length(); k++) {
                    JSONObject jsonObj = displayStatusArr.getJSONObject(k);
                    orderLevels.put(jsonObj.getString("status"), new OrderHistory(jsonObj.getString("status"),
                            jsonObj.getString("createdAt"),
                            jsonObj.getString("label")));
                }
                orderDetails.setOrderLevels(orderLevels);

                // Without this object the cancel button flag and the disabled reason stay at the
                // new Order's defaults.
                if (dataObject.has("cancelAvailability")) {
                    JSONObject cancelObj = dataObject.getJSONObject("cancelAvailability");
                    boolean cancelAvail = cancelObj.optBoolean("cancelAvailable");
                    orderDetails.setShowCancelButton(cancelAvail);
                    orderDetails.setCancelDisabledReason(cancelObj.optString("disabledReason"));
                }


                // rpuStatus and returnAvailability both call setRPUAvailable. returnAvailability
                // is read second, so when both are present its "available" value wins.
                if (dataObject.has("rpuStatus")) {
                    JSONObject rpuObj = dataObject.getJSONObject("rpuStatus");
                    orderDetails.setRPUAvailable(rpuObj.optBoolean("rpuAvailability"));
                    orderDetails.setRPUCancelable(rpuObj.optBoolean("rpuCancel"));
                    orderDetails.setRpuDisabledReason(rpuObj.optString("disabledReason"));
                    orderDetails.setSelfShipment(rpuObj.optBoolean("selfShipment"));
                }

                if (dataObject.has("returnAvailability")) {
                    JSONObject objReturnAvail = dataObject.getJSONObject("returnAvailability");
                    orderDetails.setRPUAvailable(objReturnAvail.optBoolean("available"));
                    orderDetails.setReturnAvailableMsg(objReturnAvail.optString("message"));
                    // daysToReturn falls back to 0 when the key is missing.
                    orderDetails.setDaysToReturn(objReturnAvail.optInt("daysToReturn"));
                }

                orderDetails.setEligibleForExchange(dataObject.optBoolean("isEligibleForExchange"));
                orderDetails.setAwbNumber(dataObject.optString("awbNumber"));
                orderDetails.setCourierPartner(dataObject.optString("courierPartner"));
                orderDetails.setTrackingUrl(dataObject.optString("trackOrderUrl"));
                // The tracking flag is the string "true" and is set only when a non-empty URL
                // arrived. Otherwise it keeps the new Order's default.
                if (!AppUtils.isNullOrEmpty(orderDetails.getTrackingUrl())) {
                    orderDetails.setIsTrackingUrlPresent("true");
                }

            } else if (from == 2) {
                // The review list is the new Order's own list, cleared before the reviews are
                // appended.
                orderDetails.getReviewItems().clear();
                JSONArray reviewsArray = dataObject.getJSONArray("reviews");
                // The length is read once into l. Every review needs only an object entry, and
                // each field is optional.
                for (int k = 0, l = reviewsArray.length(); k < l; k++) {
                    JSONObject eachObj = reviewsArray.getJSONObject(k);
                    ReviewProduct mProduct = new ReviewProduct();
                    mProduct.setReviewText(eachObj.optString("reviewDetail"));
                    mProduct.setReviewPostedBy(eachObj.optString("reviewCustomerName"));
                    if (eachObj.has("reviewImage")) {
                        mProduct.setImage("https://cdn.shop.example/" + eachObj.getString("reviewImage"));
                    }
                    orderDetails.getReviewItems().add(mProduct);
                }
                orderDetails.setReviewsCount(dataObject.optInt("totalReviewCount"));
                orderDetails.setWishListCount(dataObject.optInt("totalWishlistCount"));
                // The same summary used by the tracking screen is attached, built from this
                // reply's top-level fields.
                OrderHistory orderHistory = getOrderHistoryByJson(dataObject);
                orderDetails.setOrderHistory(orderHistory);

                // The cashback dialog shows only when "cashbackDetails" is present. Its fields are
                // copied into the Order.
                orderDetails.setShowCashbackDialog(false);

                if (dataObject.has("cashbackDetails")) {
                    JSONObject cashObj = dataObject.optJSONObject("cashbackDetails");
                    LogUtils.d("Cash Back : " + cashObj.toString());
                    orderDetails.setCashBackZcions(cashObj.optString("zcoins"));
                    orderDetails.setCashbackCouponCode(cashObj.optString("couponCode"));
                    orderDetails.setStatusMessage(cashObj.optString("statusMessage"));
                    orderDetails.setExpiryMessage(cashObj.optString("expiryMessage"));
                    orderDetails.setShowCashbackDialog(true);

                }


            }


            // The fields from here to the gift-card check are set for any value of from, empty or
            // 0 when missing.
            orderDetails.setExpectedShippingDate(dataObject.optString("expectedShippingDate"));
            orderDetails.setExpectedDelivery(dataObject.optString("expectedDelivery"));
            orderDetails.setReturnExchangeCreatedAt(dataObject.optString("returnExchangeCreatedAt"));
            orderDetails.setReturnExchangeCompletedAt(dataObject.optString("returnExchangeCompletedAt"));
            orderDetails.setReturnExchangeDeliveryDate(dataObject.optString("returnExchangeDeliveryDate"));

            orderDetails.setCurrentStatus(dataObject.optString("displayStatus"));
            orderDetails.setCurrentReturnStatus(dataObject.optString("returnStatus"));
            orderDetails.setReturnRefundComplete(dataObject.optBoolean("returnRefundComplete"));
            orderDetails.setOrderId(dataObject.optString("incrementId"));
            // zcoins is stored as text, so a missing key is stored as "0".
            orderDetails.setZCoinApplyed("" + dataObject.optInt("zcoins"));
            orderDetails.setGiftCardDiscount(dataObject.optInt("giftCardDiscount"));

            // isGiftCardOrder is set only in the from 1 section. For other values it is whatever a
            // new Order holds. A gift-card order without "giftCardDetail" goes to the item branch.
            if (orderDetails.isGiftCardOrder() && dataObject.has("giftCardDetail")) {
                JSONObject giftCardDetailObj = dataObject.getJSONObject("giftCardDetail");
                GiftCardDetail giftCardDetail = orderDetails.getGiftCardDetail();
                giftCardDetail.setOccasionTitle(giftCardDetailObj.optString("occasionTitle"));
                giftCardDetail.setGiftCardImageMobile(giftCardDetailObj.optString("giftCardImageMobile"));
                giftCardDetail.setRecipientEmail(giftCardDetailObj.optString("recipientEmail"));
                // For gift cards the order's email is the recipient's email from the detail
                // object.
                orderDetails.setEmail(giftCardDetail.getRecipientEmail());
                orderDetails.setRefundOnCancel(dataObject.optInt("refundAmountOnCancellation"));

                orderDetails.setToatalMrp(dataObject.optInt("totalMrpPrice"));
                orderDetails.setPaymentMode(dataObject.optString("modeName"));
                orderDetails.setCancelType(dataObject.optString("cancelType"));
                orderDetails.setGrandTotal(dataObject.optInt("grandTotal"));
                orderDetails.setFinalPayment(dataObject.optInt("netPayable"));
                orderDetails.setTotalSavings(dataObject.optInt("totalSavings"));

            } else {

                // "items" is required in this branch. A missing array throws and the whole parse
                // reports failure.
                JSONArray itemsArray = dataObject.getJSONArray("items");
                // Parallel lists collected for analytics. Their toString form, such as "[SKU1,
                // SKU2]", is what the checkout model receives.
                List<String> mSkuList = new ArrayList<>();
                List<String> mConfigSkuList = new ArrayList<>();
                List<String> mQtyList = new ArrayList<>();
                List<Integer> mPriceList = new ArrayList<>();
                List<String> mCategoryList = new ArrayList<>();
                List<String> mSizeList = new ArrayList<>();
                List<String> mColorList = new ArrayList<>();

                ArrayList<OrderItem> orderItemList = orderDetails.getOrderItems();
                ArrayList<Bundle> productsArrayBundle = new ArrayList<>();
                // This is the Order's own item list. It is cleared so that only the items of this
                // reply remain.
                orderItemList.clear();

                // The three bucket lists are created once per reply and shared by all items, so
                // each bucket collects copies from every item that has that key.
                ArrayList<OrderItem> defaultRpuItems = new ArrayList<>();
                ArrayList<OrderItem> returnRpuItems = new ArrayList<>();
                ArrayList<OrderItem> exchangeItems = new ArrayList<>();
                Map<String, ArrayList<OrderItem>> rpuItems = orderDetails.getRpuItemBuckets();
                // The bucket map is cleared before filling. Keys are added only for groupings that
                // appear in the reply.
                rpuItems.clear();

                // Declared outside the loop, so an item without a sku or categoryName carries the
                // value from the item before it into analytics and the product bundle.
                String eachItemConfigSku = "";
                String eachItemCategoryName = "";

                for (int m = 0; m < itemsArray.length(); m++) {
                    JSONObject eachItemObj = itemsArray.getJSONObject(m);
                    OrderItem mOrderItem = new OrderItem();

                    StringBuilder eachItemSize = new StringBuilder();

                    JSONObject eachItemDetailObj;
                    String eachItemName;
                    String eachItemImage;
                    String eachItemBrandName = "";
                    // Bundle items list their parts in an "item" array. The size-and-colour lines
                    // are joined with newlines, so two parts give a text like "M in Red" newline
                    // "L in Blue".
                    if (eachItemObj.getString("type").equalsIgnoreCase("bundle")) {
                        JSONArray setProduct = eachItemObj.getJSONArray("item");
                        for (int p = 0; p < setProduct.length(); p++) {
                            eachItemSize.append(getSizeWithColor(setProduct.getJSONObject(p)));
                            if (p < setProduct.length() - 1) {
                                eachItemSize.append("\n");
                            }
                            if (setProduct.getJSONObject(p).has("sizeValue")) {
                                mSizeList.add(setProduct.getJSONObject(p).optString("sizeValue"));
                                // mSizeList and mColorList span every item in the order. setSize
                                // and setColor receive the list text collected so far, such as
                                // "[S, M]".
                                mOrderItem.setSize(mSizeList.toString());
                            }

                            if (setProduct.getJSONObject(p).has("colorValue")) {
                                mColorList.add(setProduct.getJSONObject(p).optString("colorValue"));
                                mOrderItem.setColor(mColorList.toString());
                            }

                        }
                        eachItemImage = eachItemObj.getString("image");
                        eachItemName = eachItemObj.getString("name");
                        if (eachItemObj.has("categoryName")) {
                            eachItemCategoryName = eachItemObj.getString("categoryName");
                            mCategoryList.add(eachItemCategoryName);
                            mOrderItem.setCategoryName(eachItemCategoryName);
                        }
                        if (eachItemObj.has("sku")) {
                            eachItemConfigSku = eachItemObj.getString("sku");
                            mConfigSkuList.add(eachItemConfigSku);
                        }

                        if (eachItemObj.has("productId")) {
                            mOrderItem.setProductId(eachItemObj.getInt("productId"));
                        }
                        if (eachItemObj.has("sku")) {
                            mOrderItem.setConfigSku(eachItemObj.getString("sku"));
                        }

                        mOrderItem.setProductType(eachItemObj.optString("type"));
                        // For bundles the return and grouping data is read from the top-level item
                        // object.
                        eachItemDetailObj = eachItemObj;
                    } else {
                        // Plain items keep size and colour at the top level and product data under
                        // "item". getJSONObject makes "item" required, so the has("item") check
                        // below always passes.
                        eachItemSize.append(getSizeWithColor(eachItemObj));
                        mOrderItem.setSize(eachItemObj.optString("sizeValue"));
                        mOrderItem.setColor(eachItemObj.optString("colorValue"));
                        eachItemDetailObj = eachItemObj.getJSONObject("item");
                        eachItemImage = eachItemDetailObj.getString("image");
                        if (eachItemDetailObj.has("configSku")) {
                            mOrderItem.setConfigSku(eachItemDetailObj.getString("configSku"));
                        }
                        eachItemName = eachItemDetailObj.getString("name");

                        if (eachItemObj.has("item")) {
                            JSONObject item = eachItemObj.getJSONObject("item");
                            if (item.has("categoryName")) {
                                eachItemCategoryName = item.getString("categoryName");
                                mCategoryList.add(eachItemCategoryName);
                                mOrderItem.setCategoryName(eachItemCategoryName);
                            }

                            if (item.has("productId")) {
                                mOrderItem.setProductId(item.getInt("productId"));
                            }
                            // configSku is required here through getString, although the check
                            // above treats it as optional for setConfigSku. Without it the whole
                            // parse fails.
                            eachItemConfigSku = item.getString("configSku");
                            mConfigSkuList.add(eachItemConfigSku);
                            mOrderItem.setProductType(item.optString("type"));
                        }
                    }

                    // Return eligibility and its message come from the detail object chosen above.
                    if (eachItemDetailObj.has("returnAvailability")) {
                        JSONObject objReturnAvail = eachItemDetailObj.getJSONObject("returnAvailability");
                        mOrderItem.setRpuAvailability(objReturnAvail.optBoolean("available"));
                        mOrderItem.setNoReturnMsg(objReturnAvail.optString("message"));
                    }

                    if (eachItemDetailObj.has("reversePickUpStatus")) {
                        JSONObject jsonRPUObj = eachItemDetailObj.optJSONObject("reversePickUpStatus");
                        // The flag is false when "reversePickUpStatus" is not an object or lacks
                        // "rpuAvailability".
                        mOrderItem.setProductReturnableFlagForNetcore(jsonRPUObj != null && jsonRPUObj.optBoolean("rpuAvailability"));
                    }


                    mOrderItem.setSizeWithColor(eachItemSize.toString());
                    mOrderItem.setName(eachItemName);
                    mPriceList.add(eachItemObj.optInt("price"));
                    mOrderItem.setItemPrice(eachItemObj.optInt("price"));
                    mOrderItem.setItemMrpPrice(eachItemObj.optInt("mrpPrice"));
                    mOrderItem.setItemRowTotal(eachItemObj.optInt("rowTotal"));
                    // Quantity is read as a string and parsed. A missing value gives an empty
                    // string, and the NumberFormatException fails the whole parse.
                    mOrderItem.setItemQuantity(Integer.parseInt(eachItemObj.optString("quantity")));
                    mOrderItem.setImgPath("https://cdn.shop.example/" + eachItemImage);
                    mOrderItem.setRpuItemStatus(eachItemObj.optString("rpuStatus"));


                    // Free items skip the sale check. For an MRP of 999 and a price of 799, the
                    // difference of 200 is passed to AppUtils.isValidSpecialPrice.
                    if (mOrderItem.getItemPrice() != 0) {
                        mOrderItem.setOnSale(AppUtils.isValidSpecialPrice(mOrderItem.getItemMrpPrice() - mOrderItem.getItemPrice()));
                    }

                    if (eachItemObj.has("brandName")) {
                        eachItemBrandName = eachItemObj.getString("brandName");
                        mOrderItem.setBrandName(eachItemBrandName);
                    }

                    if (eachItemDetailObj.has("returnStatusGrouping")) {
                        JSONObject jsonGroupBucketObj = eachItemDetailObj.getJSONObject("returnStatusGrouping");

                        // Each grouping key present yields a separate OrderItem copy. Its quantity
                        // and selected reasons come from that bucket, and its product fields come
                        // from eachItemDetailObj. One item can therefore appear in several buckets.
                        if (jsonGroupBucketObj.has("DEFAULT")) {
                            OrderItem defaultItem = new OrderItem();
                            parseItems(jsonGroupBucketObj.getJSONObject("DEFAULT"), defaultItem, eachItemDetailObj);
                            defaultItem.setSizeWithColor(eachItemSize.toString());
                            // "hybrid" is read from the order level, and when true each bucket
                            // copy also gets the item's status message.
                            if (dataObject.optBoolean("hybrid")) {
                                defaultItem.setItemStatusMessage(eachItemObj.optString("itemStatusMessage"));
                            }
                            defaultRpuItems.add(defaultItem);
                            // The same list is put under the key again for each item, which has no
                            // further effect once the key exists.
                            rpuItems.put("DEFAULT", defaultRpuItems);
                        }

                        if (jsonGroupBucketObj.has("TO_BE_RETURNED")) {
                            OrderItem returnItem = new OrderItem();
                            returnItem.setReturnSelected(true);
                            parseItems(jsonGroupBucketObj.getJSONObject("TO_BE_RETURNED"), returnItem, eachItemDetailObj);
                            returnItem.setSizeWithColor(eachItemSize.toString());
                            if (dataObject.optBoolean("hybrid")) {
                                returnItem.setItemStatusMessage(eachItemObj.optString("itemStatusMessage"));
                            }
                            returnRpuItems.add(returnItem);
                            // TO_BE_RETURNED and ALREADY_RETURNED point at the same list object,
                            // so both keys see every return copy from either bucket.
                            rpuItems.put("TO_BE_RETURNED", returnRpuItems);
                        }

                        if (jsonGroupBucketObj.has("TO_BE_EXCHANGED")) {
                            OrderItem exchangeItem = new OrderItem();
                            exchangeItem.setExchangeSelected(true);
                            exchangeItem.setExchangeIncrementId(dataObject.optString("exchangeIncrementId"));
                            parseItems(jsonGroupBucketObj.getJSONObject("TO_BE_EXCHANGED"), exchangeItem, eachItemDetailObj);
                            exchangeItem.setSizeWithColor(eachItemSize.toString());
                            if (dataObject.optBoolean("hybrid")) {
                                exchangeItem.setItemStatusMessage(eachItemObj.optString("itemStatusMessage"));
                            }
                            exchangeItems.add(exchangeItem);
                            // TO_BE_EXCHANGED and ALREADY_EXCHANGED share exchangeItems in the
                            // same way. Both exchange buckets also carry the order's
                            // exchangeIncrementId.
                            rpuItems.put("TO_BE_EXCHANGED", exchangeItems);
                        }

                        if (jsonGroupBucketObj.has("ALREADY_EXCHANGED")) {
                            OrderItem exchangeCompletedItem = new OrderItem();
                            JSONObject jsonExchangeObj = jsonGroupBucketObj.getJSONObject("ALREADY_EXCHANGED");
                            exchangeCompletedItem.setExchangeIncrementId(dataObject.optString("exchangeIncrementId"));
                            exchangeCompletedItem.setExchangeSelected(true);
                            parseItems(jsonExchangeObj, exchangeCompletedItem, eachItemDetailObj);

                            exchangeCompletedItem.setSizeWithColor(eachItemSize.toString());
                            if (dataObject.optBoolean("hybrid")) {
                                exchangeCompletedItem.setItemStatusMessage(eachItemObj.optString("itemStatusMessage"));
                            }
                            exchangeItems.add(exchangeCompletedItem);
                            rpuItems.put("ALREADY_EXCHANGED", exchangeItems);
                        }

                        if (jsonGroupBucketObj.has("ALREADY_RETURNED")) {
                            OrderItem returnCompletedItem = new OrderItem();
                            returnCompletedItem.setReturnSelected(true);
                            // The size text is set before parseItems here, unlike the other
                            // buckets. parseItems does not touch it, so the order makes no
                            // difference.
                            returnCompletedItem.setSizeWithColor(eachItemSize.toString());
                            parseItems(jsonGroupBucketObj.getJSONObject("ALREADY_RETURNED"), returnCompletedItem, eachItemDetailObj);
                            if (dataObject.optBoolean("hybrid")) {
                                returnCompletedItem.setItemStatusMessage(eachItemObj.optString("itemStatusMessage"));
                            }
                            returnRpuItems.add(returnCompletedItem);
                            rpuItems.put("ALREADY_RETURNED", returnRpuItems);
                        }

                        // The Order gets back the same map it handed out above.
                        orderDetails.setRpuItemBuckets(rpuItems);
                    }
                    mQtyList.add(String.valueOf(mOrderItem.getItemQuantity()));

                    String eachItemSku = eachItemObj.optString("sku");
                    mSkuList.add(eachItemSku);

                    // Purchase analytics for each item are sent only in the from 2 flow.
                    if (from == 2) {
                        String couponCode = "";
                        String sizeValue = "";
                        int mrpPrice = 0;

                        if (dataObject.has("couponCode")) {
                            couponCode = dataObject.getString("couponCode");
                        }

                        if (eachItemObj.has("sizeValue")) {
                            sizeValue = eachItemObj.getString("sizeValue");
                        }
                        if (eachItemObj.has("mrpPrice")) {
                            mrpPrice = eachItemObj.getInt("mrpPrice");
                        }

                        AnalyticsModel.AnalyticsCartProduct mCartProduct = new AnalyticsModel.AnalyticsCartProduct();
                        mCartProduct.itemName = eachItemName;
                        mCartProduct.itemSku = eachItemSku;
                        mCartProduct.itemConfigSku = eachItemConfigSku;
                        mCartProduct.category = eachItemCategoryName;
                        try {
                            mCartProduct.itemPrice = mOrderItem.getItemPrice();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        mCartProduct.size = sizeValue;
                        // onSale is true only when the price is below the item's MRP. A missing
                        // "mrpPrice" leaves 0, which makes it false.
                        mCartProduct.onSale = mCartProduct.itemPrice < mrpPrice;
                        try {
                            mCartProduct.quantity = mOrderItem.getItemQuantity();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // A coupon that arrives as the literal text "null" is sent as empty.
                        mCartProduct.couponCode = couponCode.equals("null") ? "" : couponCode;
                        // The order id must be numeric for this parseInt. An empty id becomes 0,
                        // and any other non-numeric id fails the whole parse.
                        AnalyticsManager.itemPurchased(context, mCartProduct, Integer.parseInt(AppUtils.isNullOrEmpty(orderDetails.getOrderId()) ? "0" : orderDetails.getOrderId()));
                    }

                    String eachItemSizeValue = "";

                    if (eachItemObj.has("sizeValue")) {
                        eachItemSizeValue = eachItemObj.getString("sizeValue");
                        mOrderItem.setSize(eachItemSizeValue);
                    }

                    // An item without sizeValue adds an empty string here, on top of any bundle
                    // sizes added earlier.
                    mSizeList.add(eachItemSizeValue);
                    // One product bundle per item for the checkout event. Price and quantity come
                    // from the parsed item and the currency is fixed to "INR".
                    Bundle prodBundle = new Bundle();
                    prodBundle.putString("item_id", eachItemConfigSku);
                    prodBundle.putString("item_name", eachItemName);
                    prodBundle.putString("item_category", eachItemCategoryName);
                    prodBundle.putString("item_brand", eachItemBrandName);
                    prodBundle.putString("item_variant", eachItemSizeValue);
                    prodBundle.putInt("price", mOrderItem.getItemPrice());
                    prodBundle.putInt("quantity", mOrderItem.getItemQuantity());
                    prodBundle.putString("Dimension_1", eachItemSku);
                    prodBundle.putString("currency", "INR");
                    productsArrayBundle.add(prodBundle);
                    orderItemList.add(mOrderItem);

                }
                // In the from 2 flow, a logged-in customer's items are sent for a recommendation
                // check. The reply to that check only updates a counter on orderDetails.
                if (from == 2) {
                    if (getCustomerLoggedStatus()) {
                        checkProductsRecommendStatus(orderItemList);
                    }
                } else {
                    // Gives the Order back the list obtained from getOrderItems above.
                    orderDetails.setOrderItems(orderItemList);
                }

                // "shippingAddress" is required in the item branch. It fills the address object
                // the new Order already holds.
                JSONObject shippingObj = dataObject.getJSONObject("shippingAddress");
                ShippingAddress shipAddr = orderDetails.getShippingAddress();
                shipAddr.setId(shippingObj.optString("id"));

                shipAddr.setRpuAvailable(shippingObj.optBoolean("rpuAvailable"));
                shipAddr.setExchangeAvailable(shippingObj.optBoolean("exchangeAvailable"));
                shipAddr.setPrefix(shippingObj.optString("prefix"));
                shipAddr.setFirstName(shippingObj.optString("firstName"));
                shipAddr.setLastName(shippingObj.optString("lastName"));
                shipAddr.setStreet(shippingObj.optString("street"));
                shipAddr.setRegion(shippingObj.optString("region"));
                shipAddr.setCity(shippingObj.optString("city"));
                shipAddr.setPostcode(shippingObj.optString("postCode"));
                shipAddr.setCountryId(shippingObj.optString("countryCode"));
                shipAddr.setTelephone(shippingObj.optString("telephone"));

                if (shippingObj.has("daysToDeliver")) {
                    // The day count is parsed from text and shown as a range. "3" becomes "3 to
                    // 4". A non-numeric value fails the parse.
                    int daysToDeliver = Integer.parseInt(shippingObj.getString("daysToDeliver"));
                    shipAddr.setDaysToDeliver(daysToDeliver + " to " + (daysToDeliver + 1));
                }

                // Getting Email ID
                if (shippingObj.has("email")) {
                    // The shipping email wins over the user's email. If neither is present, the
                    // email stays unset.
                    orderDetails.setEmail(shippingObj.getString("email"));
                } else if (dataObject.has("user") && dataObject.getJSONObject("user").has("email")) {
                    orderDetails.setEmail(dataObject.getJSONObject("user").getString("email"));
                }
                orderDetails.setRefundOnCancel(dataObject.optInt("refundAmountOnCancellation"));
                orderDetails.setToatalMrp(dataObject.optInt("totalMrpPrice"));
                orderDetails.setPaymentMode(dataObject.optString("modeName"));
                orderDetails.setCancelType(dataObject.optString("cancelType"));
                orderDetails.setGrandTotal(dataObject.optInt("grandTotal"));
                orderDetails.setFinalPayment(dataObject.optInt("netPayable"));
                orderDetails.setTotalSavings(dataObject.optInt("totalSavings"));
                // Starts as an empty array, so purchaseCategories becomes an empty array when
                // "categoryNames" is missing.
                JSONArray categoryNamesArray = new JSONArray();
                if (dataObject.has("categoryNames")) {
                    categoryNamesArray = dataObject.getJSONArray("categoryNames");
                }

                int giftwrapAmount = dataObject.optInt("giftwrapAmount");
                String mCouponCode = dataObject.optString("couponCode");

                // Tax and saving percent default to 0.0 when absent.
                Double taxAmount = dataObject.optDouble("customVatAmount", 0.0);
                Double savingPercentage = dataObject.optDouble("savingPercent", 0.0);

                analyticsCheckoutCompleted = new AnalyticsModel.AnalyticsCheckoutCompleted();
                analyticsCheckoutCompleted.finalPayment = String.valueOf(orderDetails.getFinalPayment());
                analyticsCheckoutCompleted.grandTotal = String.valueOf(orderDetails.getGrandTotal());
                // itemCount is the size of the item list filled above.
                analyticsCheckoutCompleted.itemCount = orderDetails.getOrderItems().size();
                analyticsCheckoutCompleted.isOrderGiftWrapped = giftwrapAmount > 0;
                analyticsCheckoutCompleted.couponCode = AppUtils.isNullOrEmpty(mCouponCode) ? "" : mCouponCode;
                // Z-coins count as applied only when the order's "zcoins" value is above zero.
                analyticsCheckoutCompleted.areZCoinsApplied = dataObject.optInt("zcoins", 0) > 0;
                analyticsCheckoutCompleted.totalSavings = String.valueOf(orderDetails.getTotalSavings());
                analyticsCheckoutCompleted.savingPercent = savingPercentage;
                analyticsCheckoutCompleted.orderIncID = orderDetails.getOrderId();
                analyticsCheckoutCompleted.taxAmount = taxAmount;
                analyticsCheckoutCompleted.shippingAmount = dataObject.optInt("shippingAmount");
                // The int passed to getOrderPlacedStatus is mapped to a payment method name by
                // AnalyticsManager.
                analyticsCheckoutCompleted.paymentMethod = AnalyticsManager.getPaymentMethod(paymentMode);
                analyticsCheckoutCompleted.postCode = shipAddr.getPostcode();
                analyticsCheckoutCompleted.city = shipAddr.getCity();
                analyticsCheckoutCompleted.isDefaultAddress = isDefaultAddress();

                if (categoryNamesArray != null) {
                    String[] categoryNames = new String[categoryNamesArray.length()];
                    for (int u = 0; u < categoryNames.length; u++) {
                        categoryNames[u] = categoryNamesArray.getString(u);
                    }
                    analyticsCheckoutCompleted.purchaseCategories = categoryNames;
                }

                analyticsCheckoutCompleted.skuList = mSkuList.toString();
                analyticsCheckoutCompleted.configSkuList = mConfigSkuList.toString();
                analyticsCheckoutCompleted.qtyList = mQtyList.toString();
                analyticsCheckoutCompleted.priceList = mPriceList.toString();
                analyticsCheckoutCompleted.categoryList = mCategoryList.toString();
                analyticsCheckoutCompleted.email = orderDetails.getEmail();
                analyticsCheckoutCompleted.gaProducts = productsArrayBundle;
                analyticsCheckoutCompleted.sizeList = mSizeList.toString();
                analyticsCheckoutCompleted.orderedItemList = orderItemList;
                // The model is stored here in both flows, but it is only sent when from is 2.
                setAnalyticsCheckoutCompleted(analyticsCheckoutCompleted);

            }

            // The delivery message is set in both the gift-card and item branches.
            orderDetails.setDeliveryMessage(dataObject.optString("deliveryMessage"));

            if (from == 2) {
                // In the gift-card branch analyticsCheckoutCompleted is not rebuilt, so this sends
                // the value left from an earlier parse, which may be null.
                AnalyticsManager.checkoutCompleted(context, analyticsCheckoutCompleted);
            }

            if (mListener != null) {
                mListener.operationComplete(true, 0, null);
            }


        } catch (Exception e) {
            // This catch covers every exception, not just JSON errors, because of the parseInt
            // calls above.
            e.printStackTrace();
            if (mListener != null) {
                mListener.operationComplete(false, -5, "Something went wrong. Please try again after sometime.");
            }
        }
    }

    /**
     * Only the order's incrementId is posted. The reply goes through parseRPUResponse like submit
     * and update.
     */
    public void getRPUCancelRequest(String incremetId, String comments, final OperationCompleteListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("incrementId", incremetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.shop.example/api/v2/return/cancelAll";
        mConnection.postData(url, getAuthHeader(), params.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int status, Object obj) {
                parseRPUResponse(status, obj, listener);
            }
        });
    }

    /*
     * Parsing RPULIST Response Starts
     * */

    private void parseRPUItemsResponse(int status, Object obj, Handler mHandler, OperationCompleteListener listener) {

        // Cleared before validation, so a rejected reply still leaves the list empty.
        rpuOrderItems = getRPUOrderItems();
        rpuOrderItems.clear();

        if (!validateResponse(status, (String) obj, listener)) {
            return;
        }

        try {

            JSONObject dataObj = new JSONObject((String) obj);
            // "data" and its "items" array are required. If either is missing the listener gets
            // code -5 and the handler is not sent a message.
            JSONObject finalObj = dataObj.getJSONObject("data");
            JSONArray itemsArray = finalObj.getJSONArray("items");
            // Stays null when the reply has no address, and the handler then receives null as the
            // message object.
            ShippingAddress shippingAddress = null;

            if (finalObj.has("shippingAddress")) {
                JSONObject shippingObj = finalObj.getJSONObject("shippingAddress");
                shippingAddress = new ShippingAddress();
                shippingAddress.setId(shippingObj.optString("id"));
                // A missing prefix falls back to "Ms.".
                shippingAddress.setPrefix(shippingObj.optString("prefix", "Ms."));
                shippingAddress.setFirstName(shippingObj.optString("firstName"));
                shippingAddress.setLastName(shippingObj.optString("lastName"));
                shippingAddress.setTelephone(shippingObj.optString("telephone"));
                shippingAddress.setPostcode(shippingObj.optString("postCode"));
                shippingAddress.setStreet(shippingObj.optString("street"));
                shippingAddress.setRegion(shippingObj.optString("region"));
                shippingAddress.setCity(shippingObj.optString("city"));
                shippingAddress.setCountryId(shippingObj.optString("countryCode"));
                shippingAddress.setRpuAvailable(shippingObj.optBoolean("rpuAvailable"));
                shippingAddress.setPostalType(shippingObj.optString("postalType"));
                shippingAddress.setExchangeAvailable(shippingObj.optBoolean("exchangeAvailable"));
                // Marked as the default address. getRPUSubmitRequest reads this flag to send
                // useShippingAddress instead of an address id.
                shippingAddress.setDefaultShippingAddress(true);
            }

            // hands the shipping address and return request id to the caller's handler
            Message message = mHandler.obtainMessage();
            Bundle mBundle = new Bundle();
            if (finalObj.has("returnUpdateAvaliability")) {
                JSONObject rpuUpdateObj = finalObj.getJSONObject("returnUpdateAvaliability");
                // Without "returnUpdateAvaliability" the bundle has no "requestCode". Reading an
                // int from a Bundle for a missing key gives 0, which getRPUSubmitRequest treats as
                // no request id.
                mBundle.putInt("requestCode", rpuUpdateObj.optInt("requestId"));
            }

            // The receiving handler tells this message apart by what = 102, and arg1 carries the
            // HTTP status.
            message.what = 102;
            message.obj = shippingAddress;
            message.arg1 = status;
            message.setData(mBundle);
            mHandler.sendMessage(message);

            for (int m = 0; m < itemsArray.length(); m++) {
                JSONObject eachItemObj = itemsArray.getJSONObject(m);
                OrderItem mOrderItem = new OrderItem();
                mOrderItem.setCartItemId(eachItemObj.optInt("id"));
                mOrderItem.setName(eachItemObj.optString("name"));
                mOrderItem.setProductId(eachItemObj.optInt("productId"));
                mOrderItem.setItemQuantity(eachItemObj.optInt("quantity"));
                mOrderItem.setImgPath("https://cdn.shop.example/" + eachItemObj.optString("image"));
                mOrderItem.setSku(eachItemObj.optString("sku"));
                // rowTotal and price are required through getInt. The other fields fall back to 0
                // or an empty string.
                mOrderItem.setItemRowTotal(eachItemObj.getInt("rowTotal"));
                mOrderItem.setItemMrpPrice(eachItemObj.optInt("mrpPrice"));
                mOrderItem.setItemPrice(eachItemObj.getInt("price"));
                mOrderItem.setMode(eachItemObj.optString("mode"));
                mOrderItem.setReturnUpdatableQuantity(eachItemObj.optInt("returnUpdatableQuantity"));
                mOrderItem.setReturnableQuantity(eachItemObj.optInt("returnableQuantity"));
                mOrderItem.setRefundUponReturn(eachItemObj.optInt("refundUponReturn"));
                mOrderItem.setSize(eachItemObj.optString("size"));
                // Marks bundle items so that their per-part sizes below can be handled separately.
                mOrderItem.setIsSetProduct(eachItemObj.optString("type").equalsIgnoreCase("bundle"));

                if (eachItemObj.has("returnAvailability")) {
                    JSONObject returnAvailObj = eachItemObj.getJSONObject("returnAvailability");
                    mOrderItem.setReturnAvailability(returnAvailObj.optBoolean("available"));
                    mOrderItem.setReturnAvailabilityMessage(returnAvailObj.optString("message"));
                    mOrderItem.setDaysToReturn(returnAvailObj.optInt("daysToReturn"));
                }

                // Each part becomes a line of the form displayName : size in color. The bare sizes
                // are joined with newlines as well, so two parts give sizes "M" newline "L".
                if (eachItemObj.has("bundleSizeInfo")) {
                    JSONArray bundleSizeInfo = eachItemObj.getJSONArray("bundleSizeInfo");
                    StringBuilder mStringBuilder = new StringBuilder();
                    StringBuilder mStringBuilderSize = new StringBuilder();

                    for (int j = 0; j < bundleSizeInfo.length(); j++) {
                        JSONObject eachBundleObj = bundleSizeInfo.getJSONObject(j);
                        mStringBuilder.append(eachBundleObj.optString("displayName"));
                        mStringBuilder.append(" : ");
                        mStringBuilder.append(eachBundleObj.optString("size"));
                        mStringBuilderSize.append(eachBundleObj.optString("size"));
                        mStringBuilder.append(" in ");
                        mStringBuilder.append(eachBundleObj.optString("color"));

                        if (j < (bundleSizeInfo.length() - 1)) {
                            mStringBuilder.append("\n");
                            mStringBuilderSize.append("\n");
                        }
                    }
                    mOrderItem.setSizeWithColor(mStringBuilder.toString());
                    mOrderItem.setSize(mStringBuilderSize.toString());
                } else {
                    // Without bundle info the text is size plus " in " plus colour. A missing
                    // colour leaves "M in ".
                    mOrderItem.setSizeWithColor(eachItemObj.optString("size") + " in " + eachItemObj.optString("color"));
                }

                mOrderItem.getRpuSizesMap().clear();
                mOrderItem.getCategoryTitlesList().clear();

                JSONArray availSizeArray = eachItemObj.optJSONArray("sizes");
                if (availSizeArray != null) {
                    for (int i = 0, l = availSizeArray.length(); i < l; i++) {
                        JSONObject eachAvailSizeObj = availSizeArray.getJSONObject(i);
                        JSONArray eachSizeArray = eachAvailSizeObj.optJSONArray("sizes");
                        // Each config SKU gets an entry, even when its "sizes" array is missing. A
                        // title is added only when that array exists, and a repeated SKU replaces
                        // its earlier list.
                        mOrderItem.getRpuSizesMap().put(eachAvailSizeObj.optString("configSku"), new ArrayList<OrderItem.RPUSize>());

                        if (eachSizeArray != null) {
                            for (int j = 0, p = eachSizeArray.length(); j < p; j++) {
                                JSONObject eachSize = eachSizeArray.getJSONObject(j);
                                OrderItem.RPUSize rpuSize = new OrderItem.RPUSize(eachSize.optInt("simpleId"), eachSize.optString("size"), eachSize.optInt("qty"));
                                mOrderItem.getRpuSizesMap().get(eachAvailSizeObj.optString("configSku")).add(rpuSize);
                            }
                            mOrderItem.getCategoryTitlesList().add(new OrderItem.SetProductTitles(eachAvailSizeObj.optString("displayName"), eachAvailSizeObj.optString("configSku")));
                        }
                    }
                }

                if (eachItemObj.has("returnStatusGrouping")) {
                    JSONObject statusObj = eachItemObj.getJSONObject("returnStatusGrouping");
                    // The exchange bucket is read first. If both buckets are present, the return
                    // bucket's quantity and reasons overwrite the exchange ones and previousState
                    // ends up "RETURN", while exchangeSelected stays true.
                    if (statusObj.has("TO_BE_EXCHANGED")) {
                        JSONObject exchangeObj = statusObj.getJSONObject("TO_BE_EXCHANGED");
                        parseStepTwoItems(exchangeObj, mOrderItem);
                        OrderItem.RPUSize rpuSize = new OrderItem.RPUSize();
                        rpuSize.setSize(mOrderItem.getSize());
                        // The current size is stored under key "1" as the preselected exchange
                        // size.
                        mOrderItem.getSelectedSizeMap().put("1", rpuSize);
                        mOrderItem.setExchangeSelected(true);
                        mOrderItem.setProductSelected(true);
                        mOrderItem.setPreviousState("EXCHANGE");
                    }
                    if (statusObj.has("TO_BE_RETURNED")) {
                        JSONObject returnObj = statusObj.getJSONObject("TO_BE_RETURNED");
                        parseStepTwoItems(returnObj, mOrderItem);
                        mOrderItem.setReturnSelected(true);
                        mOrderItem.setProductSelected(true);
                        mOrderItem.setPreviousState("RETURN");
                    }
                }

                // Reasons are nested two levels deep. Every reason goes to the RPU lists, and only
                // those marked applicableForExchange also go to the exchange lists.
                JSONArray jsonLevelOne = eachItemObj.optJSONArray("reasons");

                if (jsonLevelOne != null) {
                    for (int k = 0; k < jsonLevelOne.length(); k++) {
                        JSONObject jsonEachReason = jsonLevelOne.getJSONObject(k);
                        RPUReason reason = parseReasons(jsonEachReason);
                        JSONArray jsonLevelTwo = jsonEachReason.optJSONArray("level2");
                        if (jsonLevelTwo != null) {
                            for (int p = 0; p < jsonLevelTwo.length(); p++) {
                                JSONObject levelTwoResponse = jsonLevelTwo.getJSONObject(p);
                                RPUReason levelTwoReason = parseReasons(levelTwoResponse);

                                if (levelTwoReason.isApplicableForExchange()) {
                                    reason.getExchangeLevelTwoReasonArrayList().add(levelTwoReason);
                                }
                                reason.getRpuLevelTwoReasonArrayList().add(levelTwoReason);
                            }
                        }
                        if (reason.isApplicableForExchange()) {
                            mOrderItem.getExchangeReasonsList().add(reason);
                        }
                        mOrderItem.getRpuReasonsList().add(reason);
                        // When a reason was already preselected by parseStepTwoItems and its int
                        // code matches this reason, the selected reason gets this reason's
                        // level-two list. It takes the exchange list if exchange is selected and
                        // the RPU list otherwise.
                        if (mOrderItem.getLevelOneSelectedReason() != null && mOrderItem.getLevelOneSelectedReason().getCode() == reason.getCode()) {
                            if (mOrderItem.isExchangeSelected()) {
                                mOrderItem.getLevelOneSelectedReason().setExchangeLevelTwoReasonArrayList(reason.getExchangeLevelTwoReasonArrayList());
                            } else {
                                mOrderItem.getLevelOneSelectedReason().setRpuLevelTwoReasonArrayList(reason.getRpuLevelTwoReasonArrayList());
                            }
                        }
                    }
                }
                rpuOrderItems.add(mOrderItem);
            }

            if (listener != null) {
                listener.operationComplete(true, 0, null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                // A failure here reports flag true with code -5.
                listener.operationComplete(true, -5, "Something went wrong. Please try again after sometime.");

            }


        }
    }

    /*
     * Parsing RPULIST Response Ends
     * */

    public RPUReason parseReasons(JSONObject object) {
        // Missing keys give code 0, an empty name and false for exchange use.
        return new RPUReason(object.optInt("code"), object.optString("name"), object.optBoolean("applicableForExchange"));
    }

    /*
    * Parsing RPU updated
    * */
    private void parseRPUResponse(int status, Object obj, OperationCompleteListener listener) {
        // Shared by the cancel, submit and update calls. The message is data.status when present
        // and an empty string otherwise, always with code 0.
        if (!validateResponse(status, (String) obj, listener)) {
            return;
        }
        try {
            JSONObject mainObj = new JSONObject((String) obj);
            JSONObject dataObj = mainObj.getJSONObject("data");
            String rpuMessge = "";
            if (dataObj.has("status")) {
                rpuMessge = dataObj.getString("status");
            }

            if (listener != null) {
                listener.operationComplete(true, 0, rpuMessge);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.operationComplete(true, -5, "Something went wrong. Please try again after sometime.");
            }
        }
    }

    /**
     * Exact, case-sensitive match on API status keys. Any other key returns an empty string. The
     * key must not be null, because a switch on a null String throws.
     */
    public String getOrderStatus(Resources resources, String key) {
        String statusValue = "";
        switch (key) {
            // pre processing
            case "PG_ORDER":
            case "COD":
                statusValue = resources.getString(R.string.tracking_order_placed_value);
                break;
            case "PROCESSING":
                statusValue = resources.getString(R.string.tracking_order_confirmed_value);
                break;
            // post processing
            case "COMPLETE":
                statusValue = resources.getString(R.string.tracking_order_packed_value);
                break;
            case "MANIFEST_DONE":
                statusValue = resources.getString(R.string.tracking_order_shipped_value);
                break;
            case "DELIVERED":
                statusValue = resources.getString(R.string.order_current_status_deliver_value);
                break;
            case "UNDELIVERED":
                statusValue = resources.getString(R.string.tracking_order_undeliver_value);
                break;

            // cancelled
            case "CANCELED":
            // CANCELED and CLOSED map to the same cancelled text.
            case "CLOSED":
                statusValue = resources.getString(R.string.tracking_order_canceled_value);
                break;

            case "RETURN_COMPLETE":
                statusValue = resources.getString(R.string.tracking_order_return_completed_value);
                break;
            case "RETURN_REQUESTED":
                statusValue = resources.getString(R.string.tracking_order_return_requested_value);
                break;

            case "RETURN_CANCELLED":
                statusValue = resources.getString(R.string.tracking_order_return_canceled_value);
                break;

            case "RETURN_PICK_UP_INITIATED":
                statusValue = resources.getString(R.string.return_pick_up_initiated);
                break;


        }
        return statusValue;
    }

    /*
     *      HELPER METHODS ARE FROM HERE
    */

    private OrderHistory getOrderHistoryByJson(JSONObject dataObject) {
        // Every field is optional, but they share one try. A field of the wrong type stops the
        // rest and the partly filled object is still returned.
        OrderHistory orderHistory = new OrderHistory();
        try {

            if (dataObject.has("itemsQuantity")) {
                orderHistory.setTotalItemsCount(dataObject.getInt("itemsQuantity"));
            }
            if (dataObject.has("createdAt")) {
                orderHistory.setOrderCreated(AppUtils.getDayYearFromMillis(dataObject.getString("createdAt")));
            }
            if (dataObject.has("statusDate")) {
                orderHistory.setOrderUpdated(AppUtils.getDayYearFromMillis(dataObject.getString("statusDate")));
            }
            if (dataObject.has("displayStatus")) {
                String statusKey = dataObject.getString("displayStatus");
                // Mapped through getOrderStatus, so an unknown status key becomes an empty string.
                orderHistory.setCurrentStatus(getOrderStatus(context.getResources(), statusKey));
            }
            if (dataObject.has("stage")) {
                orderHistory.setOrderStage(dataObject.getInt("stage"));
            }
            if (dataObject.has("expectedDelivery")) {
                orderHistory.setOrderExpectedDate(AppUtils.getDayYearFromMillis(dataObject.getString("expectedDelivery")));
            }
            if (dataObject.has("image")) {
                orderHistory.setImage("https://cdn.shop.example/" + dataObject.getString("image"));
            }
            if (dataObject.has("incrementId")) {
                orderHistory.setOrderID(dataObject.getString("incrementId"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderHistory;
    }

    private void parseCheckProductsRecommendStatus(ArrayList<OrderItem> items, int status, Object obj) {
        // Uses the validateResponse overload without a listener, so nobody is notified of the
        // result. It only updates a counter on whatever orderDetails holds when the reply arrives.
        if (!validateResponse(status, (String) obj)) {
            return;
        }
        try {
            JSONObject mainObject = new JSONObject((String) obj);
            JSONArray productsArray = mainObject.getJSONArray("data");
            // The counter is reset, then raised by one for each product flagged isRecommended.
            // Three products with two flagged give 2.
            orderDetails.setCountOfRecommendedProducts(0);
            for (int i = 0, l = productsArray.length(); i < l; i++) {
                JSONObject productObj = productsArray.getJSONObject(i);
                OrderItem item = new OrderItem();
                item.setProductId(productObj.optInt("id"));

                items.indexOf(item);
                boolean isRecommended = productObj.optBoolean("isRecommended");
                if (isRecommended) {
                    orderDetails.setCountOfRecommendedProducts(orderDetails.getCountOfRecommendedProducts() + 1);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void checkProductsRecommendStatus(final ArrayList<OrderItem> productsList) {
        // The customer id fills the ~ placeholder, and the body lists the product id of each item
        // as "configIds".
        String url = StringUtils.getString("https://api.shop.example/api/v1/recommendation/~", new String[]{getCustomerId()});
        JSONObject params = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (OrderItem item : productsList) {
                jsonArray.put(item.getProductId());
            }
            params.put("configIds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.v("URL : " + url);
        LogUtils.v("PostParams" + params.toString());
        mConnection.postData(url, getAuthHeader(), params.toString(), new XHttpStringResponse() {
            public void onResponse(int responseStatus, Object obj) {
                parseCheckProductsRecommendStatus(productsList, responseStatus, obj);
            }
        });
    }

    /**
     * Returns "M in Blue" when there is a colour, "M" when there is none, and an empty string when
     * both are missing. Each key is read in its own try so that a problem with one keeps the
     * other.
     */
    public String getSizeWithColor(JSONObject eachItemObj) {
        String sizeValue = "";
        String colorValue = "";
        try {
            if (eachItemObj.has("sizeValue")) {
                sizeValue = eachItemObj.getString("sizeValue");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (eachItemObj.has("colorValue")) {
                colorValue = eachItemObj.getString("colorValue");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!AppUtils.isNullOrEmpty(colorValue)) {
            return StringBundleHelpers.concatThreeStrings(sizeValue, " in ", colorValue);
        } else {
            return sizeValue;
        }
    }

    public void getRPUItems(String mOrderNumber, String orderId, Handler mHandler, OperationCompleteListener listener) {

        // mOrderNumber fills the incrementId placeholder. The reply fills rpuOrderItems and sends
        // the address message to mHandler.
        String rpuItemsUrl = StringUtils.getString("https://api.shop.example/api/v2/return/availability?incrementId=~", new String[]{mOrderNumber});
        mConnection.getData(rpuItemsUrl, getAuthHeader(), new XHttpStringResponse() {
            public void onResponse(int status, Object obj) {
                parseRPUItemsResponse(status, obj, mHandler, listener);
            }
        });
    }

    public void reOrderItems(String mOrderNumber, final OperationCompleteListener listener) {
        // The reorder URL is built by joining the API base with "reorder".
        String reOrderUrl = StringBundleHelpers.newBuilderTwo("https://api.shop.example/api/v1/", "reorder").toString();
        try {
            JSONObject params = new JSONObject();
            params.put("incrementId", mOrderNumber);
            mConnection.postData(reOrderUrl, getAuthHeader(), params.toString(), new XHttpStringResponse() {
                public void onResponse(int status, Object obj) {
                    parseReorder(status, obj, listener);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // If the body cannot be built, nothing is sent and the error goes to
            // handleJSONException.
            super.handleJSONException(e, listener);
        }
    }

    private void parseReorder(int status, Object obj, OperationCompleteListener mListener) {
        if (!validateResponse(status, (String) obj, mListener)) {
            return;
        }

        try {
            JSONObject object = new JSONObject((String) obj);

            // Only HTTP 201 counts as success. Any other status that passes validation gives flag
            // false with code 0, both carrying the server's message.
            if (mListener != null && status == HttpURLConnection.HTTP_CREATED) {
                mListener.operationComplete(true, 0, object.optString("message"));
            } else if (mListener != null) {
                mListener.operationComplete(false, 0, object.optString("message"));

            }
        } catch (JSONException e) {
            super.handleJSONException(e, mListener);
        }
    }


    /**
     * isUpdate chooses both path and verb: an update is a POST to return/update, a new request is
     * a PUT to return/submit. shippingAddress must be non-null. When it is not the default, its id
     * must be numeric, because parseInt here is outside the JSONException catch.
     */
    public void getRPUSubmitRequest(String incrementID, int requestCode, boolean isUpdate, ShippingAddress shippingAddress, String orderId,
                                    JSONArray jsonArray, OperationCompleteListener listener) {
        StringBuilder urlBuilder = StringBundleHelpers.newBuilderFor("https://api.shop.example/api/v2/");
        boolean updateRequest = isUpdate;
        if (updateRequest) {
            urlBuilder.append("return/update");
        } else {
            urlBuilder.append("return/submit");
        }
        String reOrderUrl = urlBuilder.toString();
        JSONObject params = new JSONObject();
        try {
            params.put("incrementId", incrementID);
            // requestId is sent only when non-zero, which matches the 0 a Bundle gives when no
            // request id was stored.
            if (requestCode != 0) {
                params.put("requestId", requestCode);
            }

            // true means the order's own address is used. false adds the chosen address id as an
            // integer.
            params.put("useShippingAddress", shippingAddress.getDefaultShoippingAddress());
            if (!shippingAddress.getDefaultShoippingAddress()) {
                params.put("customerAddressId", Integer.parseInt(shippingAddress.getId()));
            }
            params.put("customerEmail", getOrderTrackingEmail());
            params.put("items", jsonArray);
            // The refund mode is always "ZCOINS" and the email always comes from
            // getOrderTrackingEmail().
            params.put("refundMode", "ZCOINS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.i("RPUSubmitRequest: " + params.toString());

        if (updateRequest) {
            mConnection.postData(reOrderUrl, getAuthHeader(), params.toString(), new XHttpStringResponse() {
                public void onResponse(int status, Object obj) {
                    parseRPUResponse(status, obj, listener);
                }
            });
        } else {
            mConnection.putData(reOrderUrl, getAuthHeader(), params.toString(), new XHttpStringResponse() {
                public void onResponse(int status, Object obj) {
                    parseRPUResponse(status, obj, listener);
                }
            });
        }
    }

    /**
     * The bucket gives quantity and reason texts, and itemObj gives the product fields. The row
     * total is refundUponReturn times the bucket quantity, so 499 × 2 gives 998. The same item
     * object is returned.
     */
    private OrderItem parseItems(JSONObject eachObj, OrderItem item, JSONObject itemObj) {
        item.setItemQuantity(eachObj.optInt("quantity"));
        item.setSelectedLevelOneReason(eachObj.optString("l1Reason"));
        item.setSelectedLevelTwoReason(eachObj.optString("l2Reason"));
        item.setName(itemObj.optString("name"));
        item.setImgPath("https://cdn.shop.example/" + itemObj.optString("image"));
        item.setItemMrpPrice(itemObj.optInt("mrpPrice"));
        item.setItemPrice(itemObj.optInt("price"));
        item.setProductId(itemObj.optInt("productId"));
        if (itemObj.has("returnAvailability")) {
            JSONObject returnAvailObj = itemObj.optJSONObject("returnAvailability");
            if (returnAvailObj != null) {
                item.setRpuAvailability(returnAvailObj.optBoolean("available"));
                item.setNoReturnMsg(returnAvailObj.optString("message"));
            }
        }
        int quantity = item.getItemQuantity();
        item.setItemRowTotal(itemObj.optInt("refundUponReturn") * quantity);
        return item;
    }

    /**
     * Fills the selected quantity and two reason objects from the bucket. Missing codes or texts
     * become 0 or an empty string. The level-one code is matched against the reason list later.
     */
    private OrderItem parseStepTwoItems(JSONObject eachObj, OrderItem item) {
        item.setSelectedQuantityToReturnOrExchage(eachObj.optInt("quantity"));
        RPUReason firstReason = new RPUReason();
        firstReason.setCode(eachObj.optInt("l1ReasonCode"));
        firstReason.setReason(eachObj.optString("l1Reason"));
        item.setLevelOneSelectedReason(firstReason);

        RPUReason secondReason = new RPUReason();
        secondReason.setCode(eachObj.optInt("l2ReasonCode"));
        secondReason.setReason(eachObj.optString("l2Reason"));
        item.setLevelTwoSelectedReason(secondReason);
        return item;
    }

    public String getLastDateToReturn() {
        return lastDateToReturn;
    }

    /**
     * Null until a history parse finds an order in some group, and reset to null at the start of
     * each parse.
     */
    public OrderHistory getOrderDetailsObjForSupport() {
        return orderDetailsObjForSupport;
    }

    /**
     * This getter and those below create their collection on first access. Callers always get a
     * non-null object, which the parsers clear and refill in place.
     */
    public ArrayList<OrderHistory> getHistoryCancelledOrders() {
        if (historyCancelledOrders == null) {
            historyCancelledOrders = new ArrayList<>();
        }
        return historyCancelledOrders;
    }

    public ArrayList<OrderHistory> getHistoryCompletedOrders() {
        if (historyCompletedOrders == null) {
            historyCompletedOrders = new ArrayList<>();
        }
        return historyCompletedOrders;
    }

    public ArrayList<OrderHistory> getHistoryInProgressOrders() {
        if (historyInProgressOrders == null) {
            historyInProgressOrders = new ArrayList<>();
        }
        return historyInProgressOrders;
    }

    public LinkedHashMap<String, ArrayList<OrderHistory>> getHistoryOrdersContent() {
        if (historyOrdersContent == null) {
            historyOrdersContent = new LinkedHashMap<>();
        }
        return historyOrdersContent;
    }

    public StringBuilder getInCancledNotification() {
        if (mInCancledNotification == null) {
            mInCancledNotification = new StringBuilder();
        }
        return mInCancledNotification;
    }

    public StringBuilder getCompletedNotification() {
        if (mCompletedNotification == null) {
            mCompletedNotification = new StringBuilder();
        }
        return mCompletedNotification;
    }

    public ArrayList<CategoryWidget> getWashCareDetails() {
        if (washCareDetails == null) {
            washCareDetails = new ArrayList<>();
        }
        return washCareDetails;
    }

    public StringBuilder getInProgressNotification() {
        if (mInProgressNotification == null) {
            mInProgressNotification = new StringBuilder();
        }
        return mInProgressNotification;
    }

    public ArrayList<OrderItem> getRPUOrderItems() {
        if (rpuOrderItems == null) {
            rpuOrderItems = new ArrayList<>();
        }
        return rpuOrderItems;
    }

    /**
     * Returns allShippingAddresses, creating it empty on first access.
     */
    public ArrayList<ShippingAddress> getRPUShippingAddresses() {
        if (allShippingAddresses == null) {
            allShippingAddresses = new ArrayList<>();
        }
        return allShippingAddresses;
    }

    /**
     * Not lazy. It returns whichever Order the latest tracking or details parse installed.
     */
    public Order getOrderDetails() {
        return orderDetails;
    }

    public AnalyticsModel.AnalyticsCheckoutCompleted getAnalyticsCheckoutCompleted() {
        return analyticsCheckoutCompleted;
    }

    public void setAnalyticsCheckoutCompleted(AnalyticsModel.AnalyticsCheckoutCompleted analyticsCheckoutCompleted) {
        this.analyticsCheckoutCompleted = analyticsCheckoutCompleted;
    }

    /**
     * Case-insensitive match on three spaced phrases. Any other key gives an empty string, and the
     * key must be non-null.
     */
    public String getRpuOrderHistoryStatus(Resources resources, String key) {
        String statusText = "";
        if (key.equalsIgnoreCase("RETURN INITIATED")) {
            statusText = resources.getString(R.string.rpu_order_history_status_intiated);
        } else if (key.equalsIgnoreCase("RETURN COMPLETED")) {
            statusText = resources.getString(R.string.rpu_order_history_status_completed);
        } else if (key.equalsIgnoreCase("RETURN CANCELLED")) {
            statusText = resources.getString(R.string.rpu_order_history_status_cancelled);

        }
        return statusText;

    }

    /**
     * A replaced Order is itself replaced again by the next tracking or details reply that passes
     * validation.
     */
    public void setOrderDetails(Order orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * The next history parse clears and refills whatever map is set here, because it reads the
     * field through the lazy getter.
     */
    public void setHistoryOrdersContent(LinkedHashMap<String, ArrayList<OrderHistory>> historyOrdersContent) {
        this.historyOrdersContent = historyOrdersContent;
    }

    public void setRpuOrderItems(ArrayList<OrderItem> rpuOrderItems) {
        this.rpuOrderItems = rpuOrderItems;
    }

    /**
     * The history lists and notification builders set below are also cleared and reused by the
     * next history parse.
     */
    public void setHistoryCancelledOrders(ArrayList<OrderHistory> historyCancelledOrders) {
        this.historyCancelledOrders = historyCancelledOrders;
    }

    public void setHistoryCompletedOrders(ArrayList<OrderHistory> historyCompletedOrders) {
        this.historyCompletedOrders = historyCompletedOrders;
    }

    public void setHistoryInProgressOrders(ArrayList<OrderHistory> historyInProgressOrders) {
        this.historyInProgressOrders = historyInProgressOrders;
    }

    public void setInCancledNotification(StringBuilder mInCancledNotification) {
        this.mInCancledNotification = mInCancledNotification;
    }

    public void setCompletedNotification(StringBuilder mCompletedNotification) {
        this.mCompletedNotification = mCompletedNotification;
    }

    public void setInProgressNotification(StringBuilder mInProgressNotification) {
        this.mInProgressNotification = mInProgressNotification;
    }

    /**
     * Empty until the first cross-sell reply, after which it returns the list that
     * parseCrossSellItems swapped in.
     */
    public ArrayList<ZProduct> getCrossSellProductsList() {
        if (crossSellProductsList == null) {
            crossSellProductsList = new ArrayList<>();
        }
        return crossSellProductsList;
    }

    /**
     * Called by parseCrossSellItems with a new list, so a reader holding the old list keeps its
     * old contents.
     */
    public void setCrossSellProductsList(ArrayList<ZProduct> crossSellProductsList) {
        this.crossSellProductsList = crossSellProductsList;
    }
}
