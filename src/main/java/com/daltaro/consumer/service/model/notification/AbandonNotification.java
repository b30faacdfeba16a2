package com.daltaro.consumer.service.model.notification;

import java.io.Serializable;

/**
 * One local notification: a cart or checkout reminder from the app configuration (category 101 or
 * 102, stored in LOCALNOTIFICATION), a promotion notification with its title, image and time
 * stamp, or a polling alarm (notificationSyncTime, the hour it fires). Serializable, so it travels
 * in intent extras.
 */
public class AbandonNotification implements Serializable {

    public int type;
    public int notificationCategory;
    public String notificationTypeForAnalytics;
    public String message;
    public String couponCode;
    public String utm_source;
    public String utm_campaign;
    public String utm_content;
    public String utm_medium;
    public String utm_term;
    /** Delay after the trigger, in milliseconds. */
    public long duration;
    public long snoozeTime;
    public long thershold;
    public long triggeredTime;
    /** 1 when the reminder may fire before 9 am, else 0. */
    public int triggerBeforeNineAm;
    /** 1 once the reminder has been shown, else 0. */
    public int isThisNotificationShownBefore;

    public String title;
    public String subTitle;
    public String image;
    public String branch;
    public String timeStamp;
    public long timeStampInMilliSeconds;
    public long randomTimeStampInMilliSeconds;

    public int notificationSyncTime;

    @Override
    public String toString() {
        return "AbandonNotification{" +
                "type=" + type +
                ", notificationCategory=" + notificationCategory +
                ", notificationTypeForAnalytics='" + notificationTypeForAnalytics + '\'' +
                ", message='" + message + '\'' +
                ", couponCode='" + couponCode + '\'' +
                ", duration=" + duration +
                ", snoozeTime=" + snoozeTime +
                ", thershold=" + thershold +
                ", triggeredTime=" + triggeredTime +
                ", triggerBeforeNineAm=" + triggerBeforeNineAm +
                ", title='" + title + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", notificationSyncTime=" + notificationSyncTime +
                '}';
    }
}
