package com.daltaro.consumer.service;

import android.content.Context;

import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.service.model.notification.NotificationDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Services of the notification centre: the server's notification list (kept in the NOTIFICATIONS
 * table) and its read and seen status of the logged-in customer's notifications. Universal
 * notifications (the same for everybody) are read and seen locally only.
 */
public class NotificationServices extends BaseServices implements AppConstants {

    public Context mContext;

    public NotificationServices(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Loads the notification list (the universal ones, and the customer's own for a logged-in
     * customer) into the local table: a universal notification is added once, a customer's one is
     * added or refreshed with the server's read and seen status. Universal notifications that the
     * server no longer lists and notifications past their age are removed. The listener (if any)
     * gets the number of notifications listed.
     */
    public void getNotifications(final OperationCompleteListener listener) {
        mConnection.getData("https://newapi.shop.example/api/v1/notification/list", getAuthHeaderForNotification(),
                new XHttpStringResponse() {
                    @Override
                    public void onResponse(int statusCode, Object response) {
                        parseNotificationsResponse(statusCode, response, listener);
                    }
                });
    }

    private void parseNotificationsResponse(int statusCode, Object response, OperationCompleteListener listener) {
        if (!validateResponse(statusCode, (String) response, listener)) {
            return;
        }
        int count = 0;
        HistoryDbHelper historyDbHelper = HistoryDbHelper.getInstance(mContext);
        // One transaction, so that a screen reading the table meanwhile sees the list whole.
        historyDbHelper.getWritableDatabase().beginTransaction();
        try {
            JSONObject jsonObject = new JSONObject((String) response);
            JSONArray data = jsonObject.getJSONArray("data");
            StringBuilder universalIds = new StringBuilder();
            count = data.length();
            for (int i = 0; i < count; i++) {
                NotificationDetails notification = parseNotification(data.getJSONObject(i));
                if (notification.universal) {
                    if (universalIds.length() > 0)
                        universalIds.append(",");
                    universalIds.append(notification.id);
                    historyDbHelper.insertUniversalNotificationIfNotExistsInDB(notification);
                } else {
                    historyDbHelper.insertUserSpecificNotificationIfNotExistsInDB(notification);
                }
            }
            historyDbHelper.deleteUniversalNotificationsFromDBWhichDoesNotExistsInServer(universalIds.toString());
            historyDbHelper.deleteOldNotifications();
            historyDbHelper.getWritableDatabase().setTransactionSuccessful();
        } catch (JSONException e) {
            handleJSONException(e, listener);
            return;
        } finally {
            historyDbHelper.getWritableDatabase().endTransaction();
        }
        LogUtils.d("notifications loaded " + count);
        if (listener != null) {
            listener.operationComplete(true, count, "");
        }
    }

    private NotificationDetails parseNotification(JSONObject object) {
        NotificationDetails notification = new NotificationDetails();
        notification.id = object.optString("id");
        notification.customerId = object.optInt("customerId");
        notification.message = object.optString("message");
        notification.text = object.optString("text");
        notification.image = object.optString("image");
        notification.url = object.optString("url");
        notification.type = object.optString("type");
        notification.category = object.optString("category");
        notification.primaryKey = object.optString("primaryKey");
        notification.appDestinations = object.optString("appDestination");
        notification.createdAt = object.optLong("createdAt");
        notification.read = object.optBoolean("read");
        notification.seen = object.optBoolean("seen");
        notification.universal = object.optBoolean("universal");
        return notification;
    }

    /**
     * Marks the customer's notifications read on the server. ids is one id, or several as the
     * local table lists them ("1&id=2&id=3"); notificationIds adds more. The listener (if any) is
     * told the result.
     */
    public void readNotificationsApi(String ids, ArrayList<String> notificationIds, final OperationCompleteListener listener) {
        StringBuilder query = new StringBuilder();
        if (!AppUtils.isNullOrEmpty(ids)) {
            query.append("id=").append(ids);
        }
        if (notificationIds != null) {
            for (String id : notificationIds) {
                if (AppUtils.isNullOrEmpty(id))
                    continue;
                if (query.length() > 0)
                    query.append("&");
                query.append("id=").append(encodeUrl(id));
            }
        }
        if (query.length() == 0) {
            if (listener != null)
                listener.operationComplete(true, 0, "");
            return;
        }
        mConnection.putData("https://newapi.shop.example/api/v1/notification/read?" + query, getAuthHeaderForNotification(), "{}",
                new XHttpStringResponse() {
                    @Override
                    public void onResponse(int statusCode, Object response) {
                        parseStatusResponse(statusCode, response, listener);
                    }
                });
    }

    /**
     * Marks all the customer's notifications seen on the server.
     */
    public void updateNotificationSeenStatusToServer(final OperationCompleteListener listener) {
        updateNotificationSeenStatusToServer("", listener);
    }

    /**
     * Marks the customer's notifications of ids (one id, or several as the local table lists them,
     * "1&id=2") seen on the server; all of them when ids is empty.
     */
    public void updateNotificationSeenStatusToServer(String ids, final OperationCompleteListener listener) {
        String query = AppUtils.isNullOrEmpty(ids) ? "" : "?id=" + ids;
        mConnection.putData("https://newapi.shop.example/api/v1/notification/seen" + query, getAuthHeaderForNotification(), "{}",
                new XHttpStringResponse() {
                    @Override
                    public void onResponse(int statusCode, Object response) {
                        parseStatusResponse(statusCode, response, listener);
                    }
                });
    }

    private void parseStatusResponse(int statusCode, Object response, OperationCompleteListener listener) {
        if (!validateResponse(statusCode, (String) response, listener)) {
            return;
        }
        String message = "";
        try {
            message = new JSONObject((String) response).optString("message");
        } catch (JSONException e) {
            handleJSONException(e, listener);
            return;
        }
        if (listener != null) {
            listener.operationComplete(true, statusCode, message);
        }
    }
}
