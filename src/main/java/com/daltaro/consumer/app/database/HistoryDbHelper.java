/*
 * Stores an app's search history, server notifications, locally scheduled abandon notifications
 * and a queue of event JSON in one SQLite file, through one helper per application that
 * getInstance hands out. Each public method opens the database through the helper, builds a where
 * clause, and runs a single insert, update, delete, query or count. Queries on user-specific
 * notifications are scoped to the customer id, which is read from shared preferences on every
 * call. Comma-separated id lists from callers pass through parseIdList, placeholders and
 * selectionArgs, which must stay in step so each ? gets one bound value. The insert-or-update
 * methods first count matching rows and then choose insert or update.
 */
package com.daltaro.consumer.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltaro.consumer.service.model.netcore.DaltaroEventModel;
import com.daltaro.consumer.service.model.notification.AbandonNotification;
import com.daltaro.consumer.service.model.notification.NotificationDetails;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * As a SQLiteOpenHelper, the file is opened lazily on the first getReadableDatabase or
 * getWritableDatabase call, and that is when onCreate, onUpgrade or onDowngrade runs, as the
 * stored version requires.
 */
public class HistoryDbHelper extends SQLiteOpenHelper {


    /**
     * Database name
     */
    public static final String DB_NAME = "SearchHistory.db";

    // List of column type or string
    public static final String TEXT_TYPE = " TEXT";
    public static final String COMMA_SEP = ",";
    public static final String TEXT_INTEGER = " INTEGER";
    public static final String TEXT_LONG = " LONG";
    /**
     * Helper returned by getInstance. It is replaced whenever a caller's application context
     * differs from the one this helper holds.
     */
    public static HistoryDbHelper instance;
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A higher value runs
     * onUpgrade and a lower one runs onDowngrade, and both drop and rebuild the tables.
     */
    public static final int DB_VERSION = 10;
    /**
     * Read by getCustomerId and isCustomerLoggedIn for shared preferences, and by getInstance to
     * compare application contexts.
     */
    public Context mContext;

    public HistoryDbHelper(Context context) {
        // Nothing is opened yet. The null factory selects the default cursor factory.
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * The first context passed is kept for the life of its application. Later calls return the
     * same helper and ignore their argument (a new application, as each test's host makes, gets a
     * helper of its own).
     */
    public static synchronized HistoryDbHelper getInstance(Context context) {
        // Both sides are reduced to their application contexts and compared by identity, so an
        // activity and a service of the same application reach the cached helper. The method is
        // synchronized so that two threads cannot each build a helper for one application.
        if (instance == null || instance.mContext.getApplicationContext() != context.getApplicationContext())
            instance = new HistoryDbHelper(context);

        return instance;
    }

    // Method to be execute while database creation
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs on a file with no tables, and again after every drop in onUpgrade or onDowngrade.
        // Only SEARCH_HISTORY is created without IF NOT EXISTS, so it depends on having been
        // dropped first.
        addHistoryTable(db);
        createNotificationsTable(db);
        createLocalNotificationTable(db);
        createDaltaroEventsTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldDbVersion,
                            int newDbVersion) {

        // dropAllTables has to come first, because the plain CREATE TABLE in addHistoryTable fails
        // if SEARCH_HISTORY already exists. As in onUpgrade, DALTARO_EVENTS keeps its rows when
        // the version goes down.
        this.dropAllTables(db);
        onCreate(db);

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldDbVersion,
                          int newDbVersion) {

        // Any change to DB_VERSION reaches this path. SEARCH_HISTORY, NOTIFICATIONS and
        // LOCALNOTIFICATION are emptied. DALTARO_EVENTS is not dropped, so its rows survive and its
        // CREATE IF NOT EXISTS leaves it unchanged.
        this.dropAllTables(db);
        onCreate(db);

    }

    /**
     * Dropping all tables in the database
     *
     * @param db
     */
    private void dropAllTables(SQLiteDatabase db) {
        // IF EXISTS lets these drops succeed on a file where one of the tables was never created.
        db.execSQL("DROP TABLE IF EXISTS SEARCH_HISTORY");
        db.execSQL("DROP TABLE IF EXISTS NOTIFICATIONS");
        db.execSQL("DROP TABLE IF EXISTS LOCALNOTIFICATION");
    }


    /****************************************
     * Table creation methods below this     *
     * **************************************/

    /**
     * Table to store the history of searches
     *
     * @param db
     */
    private void addHistoryTable(SQLiteDatabase db) {

        // UNIQUE (query) ON CONFLICT REPLACE turns an insert of an existing query into a delete of
        // the old row plus a new row with a new _id, so repeating a search replaces its row
        // instead of duplicating it. insert_date and is_history fall back to 0 when they are not
        // given.
        String sql = "CREATE TABLE SEARCH_HISTORY (_id INTEGER PRIMARY KEY,query TEXT NOT NULL,insert_date INTEGER DEFAULT 0,is_history INTEGER NOT NULL DEFAULT 0,UNIQUE (query) ON CONFLICT REPLACE);";
        db.execSQL(sql);
    }

    private void createNotificationsTable(SQLiteDatabase db) {
        // No key or unique constraint exists here. One row per notificationId depends on the
        // existence checks in the insert...IfNotExistsInDB methods. read, seen, universal and
        // pushNotification hold booleans as 1 or 0, and the seen=0 and universal filters below
        // rely on that.
        String sql = "CREATE TABLE IF NOT EXISTS NOTIFICATIONS (notificationId TEXT,customerId INTEGER,message TEXT,image TEXT,read INTEGER,seen INTEGER,type TEXT,category TEXT,createdAt INTEGER,notificationText TEXT,notificationUrl TEXT,primaryKey TEXT,universal INTEGER,appDestination TEXT,pushNotification INTEGER )";

        db.execSQL(sql);
    }

    private void createLocalNotificationTable(SQLiteDatabase db) {
        // LONG is not a SQLite keyword. By SQLite's affinity rules, a declared type containing
        // none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB gets NUMERIC affinity, so whole
        // numbers in these columns are still stored as integers. Rows are treated as keyed by
        // notification_category plus notification_type, although the schema does not enforce it.
        String sql = "CREATE TABLE IF NOT EXISTS LOCALNOTIFICATION (notification_category TEXT,notification_type INTEGER,utm_source TEXT,utm_campaign TEXT,utm_content TEXT,utm_medium TEXT,utm_term TEXT,coupon_code TEXT,snooze LONG,thershold LONG,duration LONG,trigger_time LONG,trigger_before_nine_am INTEGER,is_this_notification_shown_before INTEGER,notification_type_for_analytics TEXT,message TEXT )";
        db.execSQL(sql);
    }

    private void createDaltaroEventsTable(SQLiteDatabase db) {
        // A queue of event JSON strings with their insert time. getAllTheDaltaroEvents reads it
        // and deleteDaltaroEvents trims it by created_at.
        String sql = "CREATE TABLE IF NOT EXISTS DALTARO_EVENTS (event TEXT,created_at LONG)";
        db.execSQL(sql);
    }


    /**
     * Appends a row without looking for an existing notificationId. Calls that must keep one row
     * per id go through insertUserSpecificNotificationIfNotExistsInDB or
     * insertUniversalNotificationIfNotExistsInDB. The return value is true on every path.
     */
    public boolean insertNotification(NotificationDetails notificationDetails) {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        db.insert("NOTIFICATIONS", null, getContentValues(notificationDetails));

        return true;
    }

    public boolean insertLocalNotification(AbandonNotification abandonNotification) {
        SQLiteDatabase db;
        ContentValues contentValues = getContentValues(abandonNotification);
        // trigger_time starts at the insert time and the shown flag at 0.
        // getContentValues(AbandonNotification) does not carry these two keys, so
        // updateLocalNotification leaves them as they are, and
        // updateNotificationTriggerdTimeAndShownStatus changes them afterwards.
        contentValues.put("trigger_time", System.currentTimeMillis());
        contentValues.put("is_this_notification_shown_before", 0);
        db = this.getWritableDatabase();
        db.insert("LOCALNOTIFICATION", null, contentValues);

        return true;
    }

    /**
     * Stores the whole JSON text with the insert time. getAllTheDaltaroEvents later filters on that
     * time.
     */
    public boolean insertDaltaroEvents(JSONObject json) {
        LogUtils.d("daltaro events ----> json inserted into db : " + json.toString());
        ContentValues contentValues = getContentValues(json);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("DALTARO_EVENTS", null, contentValues);


        return true;
    }

    /**
     * Each model field maps to a column name, and these pairs must match the reads in
     * getAllNotificationsData and getNotificationsDataBySorting: id goes to notificationId, text
     * to notificationText, url to notificationUrl and appDestinations to appDestination. Boolean
     * fields are stored as 1 or 0.
     */
    private ContentValues getContentValues(NotificationDetails notificationDetails) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("notificationId", notificationDetails.id);
        contentValues.put("customerId", notificationDetails.customerId);
        contentValues.put("message", notificationDetails.message);
        contentValues.put("image", notificationDetails.image);
        contentValues.put("read", notificationDetails.read);
        contentValues.put("seen", notificationDetails.seen);
        contentValues.put("type", notificationDetails.type);
        contentValues.put("category", notificationDetails.category);
        contentValues.put("createdAt", notificationDetails.createdAt);
        contentValues.put("notificationText", notificationDetails.text);
        contentValues.put("notificationUrl", notificationDetails.url);
        contentValues.put("primaryKey", notificationDetails.primaryKey);
        contentValues.put("universal", notificationDetails.universal);
        contentValues.put("pushNotification", notificationDetails.isPushNotification);
        contentValues.put("appDestination", notificationDetails.appDestinations);

        return contentValues;
    }


    /**
     * The three durations go to the LONG columns as longs. They are read back with getInt.
     */
    private ContentValues getContentValues(AbandonNotification abandonNotification) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("notification_category", abandonNotification.notificationCategory);
        contentValues.put("notification_type", abandonNotification.type);
        contentValues.put("utm_source", abandonNotification.utm_source);
        contentValues.put("utm_campaign", abandonNotification.utm_campaign);
        contentValues.put("utm_content", abandonNotification.utm_content);
        contentValues.put("utm_medium", abandonNotification.utm_medium);
        contentValues.put("utm_term", abandonNotification.utm_term);
        contentValues.put("coupon_code", abandonNotification.couponCode);
        contentValues.put("duration", abandonNotification.duration);
        contentValues.put("snooze", abandonNotification.snoozeTime);
        contentValues.put("thershold", abandonNotification.thershold);
        contentValues.put("message", abandonNotification.message);
        // getIndiviualNotificationDetail reads notification_type_for_analytics back, but
        // getAllLocalNotificationList does not.
        contentValues.put("notification_type_for_analytics", abandonNotification.notificationTypeForAnalytics);
        contentValues.put("trigger_before_nine_am", abandonNotification.triggerBeforeNineAm);

        return contentValues;
    }

    /**
     * created_at is the insert time in milliseconds since the epoch. It is compared in
     * getAllTheDaltaroEvents and deleteDaltaroEvents.
     */
    private ContentValues getContentValues(JSONObject json) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("event", json.toString());
        contentValues.put("created_at", System.currentTimeMillis());
        return contentValues;
    }

    /**
     * Marks as seen the current customer's notifications in one category whose primaryKey is in
     * the given list. For example, notificationIds "'a', 'b'" becomes IN(?,?) bound to [category,
     * a, b]. A null list gives IN(NULL), which matches no row, so nothing is updated.
     */
    public void UpdateUserSpecificUnSeenNotificationForSpecificTab(String notificationIds, String category) {

        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues cv = new ContentValues();
        // A Boolean put into ContentValues is stored as 1.
        cv.put("seen", true);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("customerId");
        stringBuilder.append("=");
        // The customer id is an int written into the SQL text. The category and the ids are bound
        // to ?, in the order selectionArgs returns them: category first, then each id.
        stringBuilder.append(getCustomerId());
        stringBuilder.append(" AND ");
        stringBuilder.append("category");
        stringBuilder.append("=? AND ");
        stringBuilder.append("primaryKey");
        stringBuilder.append(" IN(");
        List<String> idValues = parseIdList(notificationIds);
        stringBuilder.append(placeholders(idValues));
        stringBuilder.append(")");
        String whereString = stringBuilder.toString();

        try {
            // Any exception is printed and not rethrown, and the method returns nothing, so the
            // caller cannot tell how many rows changed.
            db.update("NOTIFICATIONS", cv, whereString, selectionArgs(String.valueOf(category), idValues));
        } catch (Exception e) {
            e.printStackTrace();


        }

    }

    /**
     * Marks every notification of the current customer in one category as seen, whatever its
     * primaryKey.
     */
    public void UpdateSpecificCategoryUnSeenNotification(String category) {

        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("seen", true);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("customerId");
        stringBuilder.append("=");
        stringBuilder.append(getCustomerId());
        stringBuilder.append(" AND ");
        stringBuilder.append("category");
        stringBuilder.append("=?");
        String whereString = stringBuilder.toString();

        try {
            db.update("NOTIFICATIONS", cv, whereString, new String[]{String.valueOf(category)});
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Matches on type alone, so rows of every customer with that type are marked seen.
     */
    public void UpdateSpecificTypeUnSeenNotification(String type) {

        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("seen", true);


        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("type");
        stringBuilder.append("=?");
        String whereString = stringBuilder.toString();

        try {
            db.update("NOTIFICATIONS", cv, whereString, new String[]{String.valueOf(type)});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Despite the parameter name, this deletes rows whose notificationId matches the argument
     * under LIKE. % and _ in the argument act as wildcards, and without them the match is an
     * equality that ignores ASCII letter case.
     */
    public void deleteNotificationOlderThanNDays(String notificationOlderNDays) {
        SQLiteDatabase db = this.getReadableDatabase();
        String where = "notificationId LIKE ?";
        db.delete("NOTIFICATIONS", where, new String[]{notificationOlderNDays});
    }

    public void deleteOldNotifications() {

        // 15 * 24 * 60 * 60 * 1000 is 1,296,000,000 ms, computed in int arithmetic. That fits
        // below Integer.MAX_VALUE (2,147,483,647), but a span of 25 days or more would overflow
        // unless a long literal is used.
        long fifteenDays = System.currentTimeMillis() - (15 * 24 * 60 * 60 * 1000);
        // 3 days is 259,200,000 ms.
        long threeDays = System.currentTimeMillis() - (3 * 24 * 60 * 60 * 1000);

        SQLiteDatabase db = this.getReadableDatabase();

        StringBuilder builder = new StringBuilder();
        builder.append("createdAt");
        builder.append(" < ");
        builder.append(fifteenDays);
        builder.append(" OR (");
        builder.append("pushNotification");
        builder.append("=1 AND ");
        builder.append("createdAt");
        builder.append(" < ");
        builder.append(threeDays);
        builder.append(")");

        // Removes every notification older than 15 days, and push notifications once they are
        // older than 3 days. For example, a push row from 5 days ago is deleted, while a non-push
        // row of the same age stays until day 15. Both cutoffs are written into the SQL text, so
        // no arguments are bound.
        int rowCount = db.delete("NOTIFICATIONS", builder.toString(), null);
        LogUtils.i("deleted " + rowCount + " rows!");

    }

    public void deleteUserSpecificNotifications() {
        SQLiteDatabase db = this.getReadableDatabase();
        String where = "universal LIKE ?";
        // SQLite converts the stored integer 0 to the text "0" for LIKE, so this deletes every row
        // whose universal is 0, for all customers.
        int rowCount = db.delete("NOTIFICATIONS", where, new String[]{"0"});
        LogUtils.i("Deleted " + rowCount + " user specific  rows");
    }

    public void deleteAbandonNotification() {
        SQLiteDatabase db;
        try {
            db = this.getReadableDatabase();
            // Empties LOCALNOTIFICATION entirely. SQLException is the only exception caught here.
            db.execSQL("delete from LOCALNOTIFICATION");
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void deleteDaltaroEvents(long timestamp) {
        SQLiteDatabase db = getReadableDatabase();
        // Deletes events with created_at at or before timestamp. Because <= includes the boundary,
        // passing the largest created_at returned by getAllTheDaltaroEvents also removes that last
        // event.
        int rowCount = db.delete("DALTARO_EVENTS", "created_at<=" + timestamp, null);
        LogUtils.d("daltaro events ----> deleted count" + rowCount);
    }


    /**
     * Returns the local notifications of one category, each built field by field from its column.
     * On an empty result, moveToFirst leaves the cursor after the last row and the list is empty.
     * If an exception is thrown, the rows read before it are returned.
     */
    public ArrayList<AbandonNotification> getAllLocalNotificationList(int category) {
        ArrayList<AbandonNotification> abandonNotificationArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            // The int category is written into the SQL text rather than bound.
            cursor = db.rawQuery("SELECT * FROM LOCALNOTIFICATION where notification_category = " + category, null);
            cursor.moveToFirst();
            LogUtils.d("Notification Count " + category + "::::" + cursor.getCount());
            while (!cursor.isAfterLast()) {
                AbandonNotification abandonNotification = new AbandonNotification();

                abandonNotification.notificationCategory = cursor.getInt(cursor.getColumnIndex("notification_category"));
                abandonNotification.snoozeTime = cursor.getInt(cursor.getColumnIndex("snooze"));
                abandonNotification.thershold = cursor.getInt(cursor.getColumnIndex("thershold"));
                abandonNotification.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                abandonNotification.message = cursor.getString(cursor.getColumnIndex("message"));
                abandonNotification.type = cursor.getInt(cursor.getColumnIndex("notification_type"));
                abandonNotification.utm_source = cursor.getString(cursor.getColumnIndex("utm_source"));
                abandonNotification.utm_campaign = cursor.getString(cursor.getColumnIndex("utm_campaign"));
                abandonNotification.utm_content = cursor.getString(cursor.getColumnIndex("utm_content"));
                abandonNotification.utm_medium = cursor.getString(cursor.getColumnIndex("utm_medium"));
                abandonNotification.utm_term = cursor.getString(cursor.getColumnIndex("utm_term"));
                abandonNotification.couponCode = cursor.getString(cursor.getColumnIndex("coupon_code"));
                abandonNotification.triggeredTime = cursor.getLong(cursor.getColumnIndex("trigger_time"));
                abandonNotification.triggerBeforeNineAm = cursor.getInt(cursor.getColumnIndex("trigger_before_nine_am"));
                abandonNotification.isThisNotificationShownBefore = cursor.getInt(cursor.getColumnIndex("is_this_notification_shown_before"));
                abandonNotificationArrayList.add(abandonNotification);

                cursor.moveToNext();
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return abandonNotificationArrayList;
    }

    /* getListOfNotification Ids In speicific type*/
    public String getListOfNotificationIdsBasedOnType(String type) {
        // Joins matching ids with "&id=" between them, so ids 11, 12 and 13 give "11&id=12&id=13".
        // The first id has no prefix, and no match gives "". The filter takes unseen,
        // non-universal rows of one type, and customerId is not filtered.
        StringBuilder notificationIdBuilder = new StringBuilder();
        Cursor cursor = null;

        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {"notificationId"};


        StringBuilder builder = new StringBuilder();
        builder.append("notificationId");
        builder.append(" IS NOT NULL AND ");
        builder.append("type");
        builder.append("=? AND ");
        builder.append("seen");
        builder.append("=0 AND ");
        builder.append("universal");
        builder.append("=0");

        String selection = builder.toString();

        try {
            cursor = db.query("NOTIFICATIONS", columns, selection, new String[]{String.valueOf(type)}, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                String notificationId = cursor.getString(cursor.getColumnIndex("notificationId"));
                // The builder length tells whether this is the first id, so the separator is only
                // placed between ids.
                if (notificationIdBuilder.length() == 0)
                    notificationIdBuilder.append(notificationId);
                else {
                    notificationIdBuilder.append("&");
                    notificationIdBuilder.append("id=");
                    notificationIdBuilder.append(notificationId);
                }

                cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return notificationIdBuilder.toString();
    }


    /**
     * Uses the same "a&id=b" format as getListOfNotificationIdsBasedOnType, but selects the
     * current customer's unseen rows in one category whose primaryKey is in filterBy. Values are
     * bound in the order category, then each primaryKey.
     */
    public String getListOfNotificationIdsBasedOnCategory(String filterBy, String category) {
        StringBuilder notificationIdBuilder = new StringBuilder();
        Cursor cursor = null;

        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {"notificationId"};


        StringBuilder builder = new StringBuilder();
        builder.append("notificationId");
        builder.append(" IS NOT NULL AND ");
        builder.append("customerId");
        builder.append("=");
        builder.append(getCustomerId());
        builder.append(" AND ");
        builder.append("category");
        builder.append("=? AND ");
        builder.append("primaryKey");
        builder.append(" IN(");
        List<String> filterValues = parseIdList(filterBy);
        builder.append(placeholders(filterValues));
        builder.append(") AND ");
        builder.append("seen");
        builder.append("=0");

        String selection = builder.toString();


        try {
            cursor = db.query("NOTIFICATIONS", columns, selection, selectionArgs(String.valueOf(category), filterValues), null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String notificationId = cursor.getString(cursor.getColumnIndex("notificationId"));
                if (notificationIdBuilder.length() == 0)
                    notificationIdBuilder.append(notificationId);
                else {
                    notificationIdBuilder.append("&");
                    notificationIdBuilder.append("id=");
                    notificationIdBuilder.append(notificationId);
                }

                cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return notificationIdBuilder.toString();
    }


    /**
     * Returns how many rows carry this notificationId. It stays 0 when none match or when the
     * query throws. The insert-or-update methods treat any count above 0 as existing.
     */
    private int isNotificationExistsInLocalDB(String id) {
        Cursor cursor = null;
        int count = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        String[] columns = {"notificationId"};
        String selection = "notificationId = ? AND notificationId IS NOT NULL";
        String[] selectionArgs = {id};


        try {
            cursor = db.query("NOTIFICATIONS", columns, selection, selectionArgs, null, null, null);
            cursor.moveToFirst();
            count = cursor.getCount();


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return count;
    }


    /**
     * Counts rows for one category and type pair. Both ints are written into the SQL text.
     * insertLocalNotificationIfNotExistsInDB uses the result to choose between update and insert.
     */
    private int isLocalNotificationExistsInLocalDB(int notificationCategory, int notificationType) {
        Cursor cursor = null;
        int count = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "select * from LOCALNOTIFICATION where notification_type = " + notificationType + " and notification_category  = " + notificationCategory;


        try {
            cursor = db.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            count = cursor.getCount();


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        LogUtils.d("Notification Count " + count);
        return count;
    }


    /**
     * Deletes universal notifications whose notificationId is not in ids, leaving rows with
     * universal 0 untouched. For example, "1,2" gives NOT IN (?,?) bound to [1, 2]. A null ids
     * gives NOT IN (NULL), which is never true, so nothing is deleted.
     */
    public void deleteUniversalNotificationsFromDBWhichDoesNotExistsInServer(String ids) {

        SQLiteDatabase db = this.getReadableDatabase();

        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM ");
        builder.append("NOTIFICATIONS");
        builder.append(" WHERE ");
        builder.append("notificationId");
        builder.append(" NOT IN (");
        List<String> idValues = parseIdList(ids);
        builder.append(placeholders(idValues));
        builder.append(") AND ");
        builder.append("universal");
        builder.append("=1");

        // Passing null as first to selectionArgs skips the category slot, so the bound values are
        // only the ids.
        db.execSQL(builder.toString(), selectionArgs(null, idValues));

    }


    /**
     * Reads every notification row for every customer and returns the list sorted newest first by
     * createdAt.
     */
    public ArrayList<NotificationDetails> getAllNotificationsData() {

        Cursor cursor = null;
        ArrayList<NotificationDetails> notifications = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            cursor = db.rawQuery("select * from NOTIFICATIONS", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NotificationDetails notification = new NotificationDetails();
                notification.id = cursor.getString(cursor.getColumnIndex("notificationId"));
                notification.customerId = cursor.getInt(cursor.getColumnIndex("customerId"));
                notification.message = cursor.getString(cursor.getColumnIndex("message"));
                notification.image = cursor.getString(cursor.getColumnIndex("image"));
                notification.read = cursor.getInt(cursor.getColumnIndex("read")) != 0;
                notification.seen = cursor.getInt(cursor.getColumnIndex("seen")) != 0;
                notification.type = cursor.getString(cursor.getColumnIndex("type"));
                notification.category = cursor.getString(cursor.getColumnIndex("category"));
                notification.createdAt = cursor.getLong(cursor.getColumnIndex("createdAt"));
                notification.primaryKey = cursor.getString(cursor.getColumnIndex("primaryKey"));
                notification.text = cursor.getString(cursor.getColumnIndex("notificationText"));
                notification.url = cursor.getString(cursor.getColumnIndex("notificationUrl"));
                notification.universal = cursor.getInt(cursor.getColumnIndex("universal")) != 0;
                notification.isPushNotification = cursor.getInt(cursor.getColumnIndex("pushNotification")) != 0;
                notification.appDestinations = cursor.getString(cursor.getColumnIndex("appDestination"));

                notifications.add(notification);

                cursor.moveToNext();
            }

            // Sorting happens after the loop. If an exception is thrown midway, the rows read so
            // far are returned unsorted.
            sortListByDate(notifications);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return notifications;
    }

    public ArrayList<DaltaroEventModel> getAllTheDaltaroEvents() {
        LogUtils.d("daltaro events ----> started reading");
        Cursor cursor = null;
        long now = System.currentTimeMillis();
        // Only events older than 15 seconds are returned. For example, with now = 100,000, the
        // cutoff is 85,000: a row at 84,999 is returned, but a row at 85,000 is not, since the
        // comparison is strict. Rows are not removed here, and the query has no ORDER BY.
        long beforeFifteenSeconds = now - 15000;
        ArrayList<DaltaroEventModel> daltaroEventModelArrayList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                "event",
                "created_at"
        };

        String selection = projection[1] + "  <  " + beforeFifteenSeconds;
        String[] selectionArgs = null;
        try {

            cursor = db.query("DALTARO_EVENTS", projection, selection, selectionArgs, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DaltaroEventModel daltaroEventModel = new DaltaroEventModel();
                daltaroEventModel.setEvent(cursor.getString(cursor.getColumnIndex("event")));
                daltaroEventModel.setCreatedAt(cursor.getLong(cursor.getColumnIndex("created_at")));
                daltaroEventModelArrayList.add(daltaroEventModel);
                LogUtils.d("daltaro events ----> adding to list");
                cursor.moveToNext();
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return daltaroEventModelArrayList;
    }

    public void markAllAsSeen() {


        SQLiteDatabase db = this.getReadableDatabase();

        // New value for one column
        ContentValues cv = new ContentValues();
        cv.put("seen", true);

        // LIKE against "0" matches every unseen row, across all customers and types.
        String where = "seen LIKE ?";

        try {
            db.update("NOTIFICATIONS", cv, where, new String[]{"0"});


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Despite the method name, the filter is an equality on type. The only ordering is the
     * newest-first sort applied afterwards.
     */
    public ArrayList<NotificationDetails> getNotificationsDataBySorting(String filter) {

        Cursor cursor = null;
        ArrayList<NotificationDetails> notifications = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                "notificationId",
                "customerId",
                "message",
                "image",
                "read",
                "seen",
                "type",
                "category",
                "createdAt",
                "notificationText",
                "notificationUrl",
                "primaryKey",
                "universal",
                "appDestination",
                "pushNotification"
        };
        String selection = "type = ?";
        String[] selectionArgs = {filter};

        try {
            cursor = db.query("NOTIFICATIONS", projection, selection, selectionArgs, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NotificationDetails notification = new NotificationDetails();
                notification.id = cursor.getString(cursor.getColumnIndex("notificationId"));
                notification.customerId = cursor.getInt(cursor.getColumnIndex("customerId"));
                notification.message = cursor.getString(cursor.getColumnIndex("message"));
                notification.image = cursor.getString(cursor.getColumnIndex("image"));
                notification.read = cursor.getInt(cursor.getColumnIndex("read")) != 0;
                notification.seen = cursor.getInt(cursor.getColumnIndex("seen")) != 0;
                notification.type = cursor.getString(cursor.getColumnIndex("type"));
                notification.category = cursor.getString(cursor.getColumnIndex("category"));
                notification.createdAt = cursor.getLong(cursor.getColumnIndex("createdAt"));
                notification.primaryKey = cursor.getString(cursor.getColumnIndex("primaryKey"));
                notification.text = cursor.getString(cursor.getColumnIndex("notificationText"));
                notification.url = cursor.getString(cursor.getColumnIndex("notificationUrl"));
                notification.appDestinations = cursor.getString(cursor.getColumnIndex("appDestination"));
                notification.universal = cursor.getInt(cursor.getColumnIndex("universal")) != 0;
                notification.isPushNotification = cursor.getInt(cursor.getColumnIndex("pushNotification")) != 0;

                notifications.add(notification);

                cursor.moveToNext();
            }

            sortListByDate(notifications);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return notifications;
    }

    private void sortListByDate(ArrayList<NotificationDetails> notifications) {
        // The comparator places a later createdAt first, which gives the same order as
        // Long.compare(rhs.createdAt, lhs.createdAt). The Date wrappers compare the same
        // millisecond values.
        if (notifications.size() > 0)
            Collections.sort(notifications, new Comparator<NotificationDetails>() {
                @Override
                public int compare(NotificationDetails lhs, NotificationDetails rhs) {
                    Date lhsDate = new Date(lhs.createdAt);
                    Date rhsDate = new Date(rhs.createdAt);
                    if (lhsDate.after(rhsDate))
                        return -1;
                    else if (lhsDate.before(rhsDate))
                        return 1;
                    else if (lhsDate.equals(rhsDate))
                        return 0;
                    return 0;
                }
            });
    }

    /**
     * Overwrites every mapped column of rows whose notificationId matches under LIKE, so % or _ in
     * an id would match other ids as well.
     */
    public void updateNotification(NotificationDetails notificationDetails) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues contentValues = getContentValues(notificationDetails);
        String where = "notificationId LIKE ?";
        try {
            db.update("NOTIFICATIONS", contentValues, where, new String[]{notificationDetails.id});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rewrites the fields from getContentValues for rows with this category and type. trigger_time
     * and is_this_notification_shown_before are not in that set, so they keep their values.
     */
    public void updateLocalNotification(AbandonNotification abandonNotification) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = getContentValues(abandonNotification);
        String where = "notification_category= ? and notification_type = ? ";
        try {
            db.update("LOCALNOTIFICATION", contentValues, where, new String[]{String.valueOf(abandonNotification.notificationCategory), String.valueOf(abandonNotification.type)});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records that the notification for this category and type was shown, and resets trigger_time
     * to the current time.
     */
    public void updateNotificationTriggerdTimeAndShownStatus(int notificationCategory, int type) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("is_this_notification_shown_before", 1);
        values.put("trigger_time", System.currentTimeMillis());
        String where = "notification_category=" + notificationCategory + " AND notification_type=" + type;
        try {
            db.update("LOCALNOTIFICATION", values, where, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertLocalNotificationIfNotExistsInDB(AbandonNotification abandonNotification) {
        LogUtils.d("Abandon Notification" + abandonNotification.toString());
        // Uses category plus type as the key. An existing row is updated and keeps its trigger
        // time and shown flag, and a missing one is inserted with both set fresh.
        if (isLocalNotificationExistsInLocalDB(abandonNotification.notificationCategory, abandonNotification.type) > 0) {
            LogUtils.d("updating into local notification db");
            updateLocalNotification(abandonNotification);
        } else {
            LogUtils.d("inserting into local notification db");
            insertLocalNotification(abandonNotification);
        }

    }

    public void insertUserSpecificNotificationIfNotExistsInDB(NotificationDetails notificationDetails) {

        // If the id exists, the whole row is overwritten with the server copy, including read and
        // seen. Otherwise a new row is inserted.
        if (isNotificationExistsInLocalDB(notificationDetails.id) > 0)
            updateNotification(notificationDetails);
        else
            insertNotification(notificationDetails);

    }

    public void insertUniversalNotificationIfNotExistsInDB(NotificationDetails notificationDetails) {

        // An existing universal row is never rewritten here, so its local read and seen state
        // survives repeated syncs.
        if (isNotificationExistsInLocalDB(notificationDetails.id) == 0)
            insertNotification(notificationDetails);

    }

    /**
     * Returns a new AbandonNotification even when no row matches, with its fields at their
     * defaults. The same object is refilled for each row, so if several rows match, the values of
     * the last one read remain.
     */
    public AbandonNotification getIndiviualNotificationDetail(int notficationCategory, int type) {
        AbandonNotification abandonNotification = new AbandonNotification();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM LOCALNOTIFICATION where notification_category = " + notficationCategory + " and notification_type = " + type, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                abandonNotification.notificationCategory = cursor.getInt(cursor.getColumnIndex("notification_category"));
                abandonNotification.snoozeTime = cursor.getInt(cursor.getColumnIndex("snooze"));
                abandonNotification.thershold = cursor.getInt(cursor.getColumnIndex("thershold"));
                abandonNotification.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                abandonNotification.message = cursor.getString(cursor.getColumnIndex("message"));
                abandonNotification.type = cursor.getInt(cursor.getColumnIndex("notification_type"));
                abandonNotification.utm_source = cursor.getString(cursor.getColumnIndex("utm_source"));
                abandonNotification.utm_campaign = cursor.getString(cursor.getColumnIndex("utm_campaign"));
                abandonNotification.utm_content = cursor.getString(cursor.getColumnIndex("utm_content"));
                abandonNotification.utm_medium = cursor.getString(cursor.getColumnIndex("utm_medium"));
                abandonNotification.utm_term = cursor.getString(cursor.getColumnIndex("utm_term"));
                abandonNotification.couponCode = cursor.getString(cursor.getColumnIndex("coupon_code"));
                abandonNotification.triggeredTime = cursor.getLong(cursor.getColumnIndex("trigger_time"));
                abandonNotification.triggerBeforeNineAm = cursor.getInt(cursor.getColumnIndex("trigger_before_nine_am"));
                abandonNotification.notificationTypeForAnalytics = cursor.getString(cursor.getColumnIndex("notification_type_for_analytics"));
                abandonNotification.isThisNotificationShownBefore = cursor.getInt(cursor.getColumnIndex("is_this_notification_shown_before"));
                cursor.moveToNext();
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return abandonNotification;
    }

    /**
     * The count counterpart of getListOfNotificationIdsBasedOnCategory, with the same customer,
     * category, primaryKey list and seen=0 filter.
     */
    public int getUserSpecificUnSeenNotificationCountForSpecificTab(String filterBy, String category) {
        Cursor cursor = null;
        int count = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        StringBuilder builder = new StringBuilder();
        builder.append("SELECT COUNT(*) FROM ");
        builder.append("NOTIFICATIONS");
        builder.append(" WHERE ");
        builder.append("customerId");
        builder.append(" = ");
        builder.append(getCustomerId());
        builder.append(" AND ");
        builder.append("category");
        builder.append("=? AND ");
        builder.append("primaryKey");
        builder.append(" IN (");
        List<String> filterValues = parseIdList(filterBy);
        builder.append(placeholders(filterValues));
        builder.append(") AND ");
        builder.append("seen");
        builder.append("=0");


        try {
            cursor = db.rawQuery(builder.toString(), selectionArgs(String.valueOf(category), filterValues));
            cursor.moveToFirst();
            // COUNT(*) returns exactly one row, so getInt(0) after moveToFirst always has a value
            // to read.
            count = cursor.getInt(0);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return count;
    }

    public int getUserSpecificNotificationsCount() {
        Cursor cursor = null;
        int count = 0;
        String[] mSelectionArgs = new String[1];
        mSelectionArgs[0] = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Counts rows whose universal is 0, for every customer, by taking the cursor's row
            // count.
            cursor = db.rawQuery("select * from NOTIFICATIONS where universal LIKE ?", mSelectionArgs);
            if (cursor != null)
                count = cursor.getCount();


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return count;
    }

    public int getAllUnSeenNotificationsCount() {
        Cursor cursor = null;
        int count = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Counts unseen rows across all customers, types and categories.
            cursor = db.rawQuery("SELECT COUNT(*) FROM NOTIFICATIONS WHERE seen=0", null);
            cursor.moveToFirst();
            count = cursor.getInt(0);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    public int getSpecificUnSeenCountOfSpecificCategory(String category) {
        Cursor cursor = null;
        int count = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // The customer id is written into the SQL text and the category is bound to ?.
            cursor = db.rawQuery("SELECT COUNT(*) FROM NOTIFICATIONS WHERE customerId = " + getCustomerId() + " AND seen=0 AND category=?", new String[]{String.valueOf(category)});
            cursor.moveToFirst();
            count = cursor.getInt(0);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    public int getUnSeenCountOfSpecificTab(String type) {
        Cursor cursor = null;
        int count = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Counts unseen rows of one type with no customer filter, matching the scope of
            // UpdateSpecificTypeUnSeenNotification.
            cursor = db.rawQuery("SELECT COUNT(*) FROM NOTIFICATIONS WHERE seen=0 AND type=?", new String[]{String.valueOf(type)});
            cursor.moveToFirst();
            count = cursor.getInt(0);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }


    public void updateNotificationReadStatus(String notificationId, boolean read) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues cv = new ContentValues();
        // read and seen get the same value, so marking a notification unread also makes it unseen
        // again, and it returns to every seen=0 count.
        cv.put("read", read);
        cv.put("seen", read);

        // WHERE clause
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("notificationId");
        stringBuilder.append("=?");

        String whereString = stringBuilder.toString();

        try {
            db.update("NOTIFICATIONS", cv, whereString, new String[]{String.valueOf(notificationId)});

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int updateNotificationReadStatusBasedOnType(String type, String id, boolean read) {
        int updatedRowCount = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("read", read);
        cv.put("seen", read);

        // WHERE clause
        StringBuilder stringBuilder = new StringBuilder();
        // The parameter named type is matched against the category column, and id is matched
        // against primaryKey with LIKE. Returns the number of rows changed, or 0 if the update
        // throws.
        stringBuilder.append("category");
        stringBuilder.append("=? AND ");
        stringBuilder.append("primaryKey");
        stringBuilder.append(" LIKE ?");

        String whereString = stringBuilder.toString();
        String[] whereArgs = new String[2];
        whereArgs[0] = String.valueOf(type);
        whereArgs[1] = id;

        try {
            updatedRowCount = db.update("NOTIFICATIONS", cv, whereString, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return updatedRowCount;
    }

    private int getCustomerId() {
        int customerId = 0;
        if (mContext != null) {
            // The id is stored as a string and defaults to "0". A stored value that is not a
            // decimal int makes Integer.parseInt throw NumberFormatException. With no context, the
            // result is 0.
            String mCustomerId = SharedPreferenceUtils.readString(mContext, "customerId", "0");
            customerId = Integer.parseInt(mCustomerId);
        }
        return customerId;
    }

    private static List<String> parseIdList(String ids) {
        if (ids == null)
            return null;
        List<String> values = new ArrayList<>();
        // Example: the input " 'a''b', \"c\" ,d,, " splits at every comma, including commas inside
        // quotes, and each part is trimmed. Empty parts are skipped, and 'a''b' becomes a'b, "c"
        // becomes c and d stays d, giving [a'b, c, d]. A null input gives null, which placeholders
        // and selectionArgs both accept.
        for (String part : ids.split(",")) {
            String value = part.trim();
            if (value.isEmpty())
                continue;
            int last = value.length() - 1;
            // The length check means a lone quote character is kept as it is rather than unwrapped
            // to nothing.
            if (value.length() >= 2 && value.charAt(0) == '\'' && value.charAt(last) == '\'') {
                value = value.substring(1, last).replace("''", "'");
            } else if (value.length() >= 2 && value.charAt(0) == '"' && value.charAt(last) == '"') {
                value = value.substring(1, last).replace("\"\"", "\"");
            }
            values.add(value);
        }
        return values;
    }

    private static String placeholders(List<String> values) {
        // The output must contain exactly one ? per value that selectionArgs binds. For example, 3
        // values give "?,?,?", null gives the SQL literal NULL, and an empty list gives "".
        if (values == null)
            return "NULL";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0)
                builder.append(",");
            builder.append("?");
        }
        return builder.toString();
    }

    private static String[] selectionArgs(String first, List<String> values) {
        List<String> args = new ArrayList<>();
        // The first value fills the "category=?" that comes before the IN list in the where
        // clauses, so it goes ahead of the ids. For example, ("news", [a, b]) gives ["news", "a",
        // "b"].
        if (first != null)
            args.add(first);
        if (values != null)
            args.addAll(values);
        return args.toArray(new String[0]);
    }

    private boolean isCustomerLoggedIn() {
        // Reads the logged_status flag from shared preferences. It is false when the flag is
        // absent or there is no context.
        if (mContext != null)
            return SharedPreferenceUtils.readBoolean(mContext, "logged_status", false);
        return false;
    }
}
