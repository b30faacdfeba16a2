/*
 * Turns one incoming push's extras into a single system notification. The work runs on the
 * IntentService's background thread, so the picture download may block. onHandleIntent checks the
 * message, records pushes that are not direct through saveToNotificationCentre, and builds a tap
 * intent to HomeActivity carrying every extra. It then asks downloadPicture for the image to pick
 * the big-picture or big-text style. The channel is created, on platforms that have channels, just
 * before the notification is posted under the fixed id, so each rich push replaces the one before
 * it.
 */
package com.daltaro.consumer.firebase;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.service.cloud.XHttpUrlConnectionWorker;
import com.daltaro.consumer.service.model.notification.NotificationDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a push that carries a picture (the push's attributes arrive as string extras: "message",
 * "image_url", optional "title" and "branch", the link to open). The picture is downloaded and
 * shown large; without it the text is shown. A push that is not a direct push ("directPush") is
 * saved to the notification centre as an offer. A tap opens HomeActivity with the push's
 * attributes, "branch" being the link it routes to.
 */
public class RichPushService extends IntentService {

    /**
     * Used both as the notification id and as the PendingIntent request code, so a new push
     * overwrites the shown notification and its tap target.
     */
    public static final int RICH_PUSH_NOTIFICATION_ID = 1001;

    public RichPushService() {
        super("RichPushService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent workIntent) {
        if (workIntent == null || workIntent.getExtras() == null)
            return;
        Bundle extras = workIntent.getExtras();
        String message = extras.getString("message");
        // A push without a message shows nothing and is not saved.
        if (AppUtils.isNullOrEmpty(message))
            return;
        Context context = getApplicationContext();
        String title = extras.getString("title");
        if (AppUtils.isNullOrEmpty(title))
            title = getString(R.string.app_name);

        // Only the key's presence counts: "directPush" with any value, even "false", skips the
        // save. The save happens before and regardless of the picture download.
        if (!extras.containsKey("directPush")) {
            saveToNotificationCentre(context, extras, message);
        }

        Intent homePageIntent = new Intent(context, HomeActivity.class);
        // Every push extra is copied, so HomeActivity reads "branch" and the rest from its own
        // intent.
        homePageIntent.putExtras(extras);
        homePageIntent.putExtra("branch_force_new_session", true);
        // NEW_TASK is required to start an activity from a service context; CLEAR_TOP reuses a
        // running HomeActivity and closes what sits above it.
        homePageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With the same request code and FLAG_UPDATE_CURRENT, an existing PendingIntent keeps its
        // identity but takes this push's extras, so a tap always carries the latest push.
        PendingIntent contentIntent = PendingIntent.getActivity(context, RICH_PUSH_NOTIFICATION_ID, homePageIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "remote")
                .setSmallIcon(AppUtils.getNotificationIcon())
                .setColor(ContextCompat.getColor(context, R.color.color_brand))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_SOUND)
                .setContentIntent(contentIntent);
        // Blocks this worker thread while the image loads, bounded by the 15-second connect and
        // read timeouts set in downloadPicture.
        Bitmap picture = downloadPicture(extras.getString("image_url"));
        if (picture != null) {
            builder.setLargeIcon(picture);
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(message));
        } else {
            // A failed or absent picture falls back to expandable text, so a long message can
            // still be read in full.
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }

        NotificationManager notificationManager = AppUtils.getNotificationMangerInstance(context);
        // From Android O a notification on a channel that does not exist is not shown, so the
        // channel is ensured before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AppUtils.getChannelInfo() != null) {
            notificationManager.createNotificationChannel(AppUtils.getChannelInfo());
        }
        notificationManager.notify(RICH_PUSH_NOTIFICATION_ID, builder.build());
    }

    /**
     * Any failure is caught and printed, so a storage error never stops the notification from
     * being shown.
     */
    private void saveToNotificationCentre(Context context, Bundle extras, String message) {
        try {
            NotificationDetails details = new NotificationDetails();
            details.message = message;
            details.image = extras.getString("image_url");
            details.isPushNotification = true;
            details.type = "OFFER";
            details.read = true;
            details.universal = false;
            details.createdAt = System.currentTimeMillis();
            // Without an "id" extra, the creation time in milliseconds becomes the id, e.g.
            // 1234567 gives "1234567".
            details.id = extras.getString("id", String.valueOf(details.createdAt));
            details.appDestinations = extras.getString("branch");
            HistoryDbHelper.getInstance(context).insertUserSpecificNotificationIfNotExistsInDB(details);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picture at this URL (the app's image hosts go where the backend setting points), or null
     * when there is none or it can't be had.
     */
    private Bitmap downloadPicture(String imageUrl) {
        if (AppUtils.isNullOrEmpty(imageUrl))
            return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(XHttpUrlConnectionWorker.backendUrl(imageUrl)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream inputStream = connection.getInputStream();
            // decodeStream returns null when the bytes are not an image, which the caller treats
            // like a missing picture.
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            LogUtils.d("rich push picture not loaded " + e.getMessage());
            return null;
        } finally {
            // Runs on every path, including the successful return, so the connection is released
            // once the bitmap is decoded.
            if (connection != null)
                connection.disconnect();
        }
    }
}
