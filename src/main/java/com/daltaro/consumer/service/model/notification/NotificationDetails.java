package com.daltaro.consumer.service.model.notification;

import java.io.Serializable;

/**
 * One entry of the notification centre (table NOTIFICATIONS): a notification from the server's
 * list (universal, or for one customer) or a push saved on arrival. type is the tab (OFFER,
 * UPDATE, ALERT), category the screen it is about (ORDER, REVIEW, WISHLIST, PROFILE), primaryKey
 * the id of that thing (an order id...), appDestinations where a tap leads.
 */
public class NotificationDetails implements Serializable {

    public String id;
    public int customerId;
    public String message;
    public String text;
    public String image;
    public String url;
    public String type;
    public String category;
    public String primaryKey;
    public String appDestinations;
    public long createdAt;
    public boolean read;
    public boolean seen;
    public boolean universal;
    public boolean isPushNotification;
}
