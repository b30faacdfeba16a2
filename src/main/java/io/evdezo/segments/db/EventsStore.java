/*
 * Keeps segment events in one SQLite table and answers counting queries over them. insertEvent
 * writes one row per event with its properties as JSON text. deleteEvents, clearEvents and
 * deleteExpiredEvents remove rows by store key, all at once, or by age. getEvents reads back the
 * rows of one store key, filters them and counts property values. The shared instance comes from
 * getInstance.
 */
package io.evdezo.segments.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import io.evdezo.core.criteria.datatype.DataType;
import io.evdezo.core.criteria.node.ConditionNode;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The segment events of the device (SQLite): per event its store key, name, time and properties
 * as JSON.
 */
public class EventsStore extends SQLiteOpenHelper {

    public static final String TABLE = "events";
    public static EventsStore instance;

    public EventsStore(Context context) {
        super(context, "evdezo_segments.db", null, 1);
    }

    /**
     * The method is synchronized so that two threads calling it for the first time cannot each
     * create a helper. The application context is kept so that the shared instance does not hold
     * on to a short-lived context.
     */
    public static synchronized EventsStore getInstance(Context context) {
        if (instance == null) {
            instance = new EventsStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, store_key TEXT NOT NULL, name TEXT, ts INTEGER NOT NULL, props TEXT)");
        // The index covers the queries of getEvents, which always filter by store_key and may
        // bound and sort by ts.
        db.execSQL("CREATE INDEX events_key_ts ON " + TABLE + " (store_key, ts)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static class Attribute {
        public String key;
        public Object value;
        public DataType dataType;

        public Attribute(String key, Object value, DataType dataType) {
            this.key = key;
            this.value = value;
            this.dataType = dataType;
        }

        public String getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }

        public DataType getDataType() {
            return dataType;
        }
    }

    /** A property as stored: strings, numbers and booleans keep their type, anything else is other. */
    public Attribute toAttribute(String name, Object value) {
        return new Attribute(name, value, DataType.of(value));
    }

    /**
     * Properties are written as one JSON object. With null properties the row still gets an empty
     * object.
     */
    public void insertEvent(long timestamp, String storeKey, String eventName, HashMap<String, Object> properties) {
        CoreJSONObject props = new CoreJSONObject();
        if (properties != null) {
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                Attribute attribute = toAttribute(entry.getKey(), entry.getValue());
                try {
                    // Properties classified as other are left out, so they never reach filters or
                    // counts in getEvents. A put that fails is logged, and the remaining
                    // properties are still stored.
                    if (attribute.getDataType() != DataType.other) {
                        props.put(attribute.getKey(), attribute.getValue());
                    }
                } catch (CoreJSONException e) {
                    HSLLogger.printStackTrace(e);
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put("store_key", storeKey);
        values.put("name", eventName);
        values.put("ts", timestamp);
        values.put("props", props.toString());
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Each key is deleted with its own statement, passed as a bound argument. An empty set deletes
     * nothing.
     */
    public void deleteEvents(Set<String> storeKeys) {
        SQLiteDatabase db = getWritableDatabase();
        for (String key : storeKeys) {
            db.delete(TABLE, "store_key = ?", new String[]{key});
        }
    }

    public void clearEvents() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /** Deletes the events older than the given number of days; 0 keeps them all. */
    public void deleteExpiredEvents(int days) {
        if (days > 0) {
            // The 24L makes the product a long. For 30 days it is 2,592,000,000 ms, which is above
            // the int maximum of 2,147,483,647. An event whose ts equals the cutoff is kept.
            long oldest = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
            getWritableDatabase().delete(TABLE, "ts < ?", new String[]{String.valueOf(oldest)});
        }
    }

    /**
     * The events under storeKey (of the name eventName, or any with null) from startTime to
     * endTime (a negative bound is open) whose properties pass filters (null: all): per property
     * the count of each value, and (number of events, time of the latest, 0 for none).
     */
    public Pair<HashMap<String, HashMap<Object, Integer>>, Pair<Integer, Long>> getEvents(String storeKey, String eventName, long endTime, long startTime, ConditionNode filters) {
        // A clause is added only for a bound that is given, and each value is passed as an
        // argument. For example, storeKey "k", a null eventName, startTime 1000 and endTime -1
        // give "store_key = ? AND ts >= ?" with the arguments ["k", "1000"]. Both bounds are
        // inclusive.
        StringBuilder where = new StringBuilder("store_key = ?");
        List<String> args = new ArrayList<>();
        args.add(storeKey);
        if (eventName != null) {
            where.append(" AND name = ?");
            args.add(eventName);
        }
        if (startTime >= 0) {
            where.append(" AND ts >= ?");
            args.add(String.valueOf(startTime));
        }
        if (endTime >= 0) {
            where.append(" AND ts <= ?");
            args.add(String.valueOf(endTime));
        }
        HashMap<String, HashMap<Object, Integer>> valueCounts = new HashMap<>();
        int count = 0;
        long latest = 0;
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"ts", "props"}, where.toString(), args.toArray(new String[0]), null, null, "ts");
        try {
            while (cursor.moveToNext()) {
                CoreJSONObject props;
                try {
                    props = new CoreJSONObject(cursor.getString(1));
                } catch (CoreJSONException e) {
                    // A row whose props are not valid JSON is skipped and is not counted.
                    continue;
                }
                if (filters != null && !filters.evaluate(props)) {
                    continue;
                }
                count++;
                // latest starts at 0, so it stays 0 when no row passes the filters.
                latest = Math.max(latest, cursor.getLong(0));
                for (Iterator<String> keys = props.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    HashMap<Object, Integer> counts = valueCounts.get(key);
                    if (counts == null) {
                        valueCounts.put(key, counts = new HashMap<>());
                    }
                    Object value = props.opt(key);
                    Integer seen = counts.get(value);
                    // For example, the rows {"plan":"gold"} and {"plan":"gold","n":2} give {plan:
                    // {gold: 2}, n: {2: 1}} and a count of 2.
                    counts.put(value, seen == null ? 1 : seen + 1);
                }
            }
        } finally {
            cursor.close();
        }
        return new Pair<>(valueCounts, new Pair<>(count, latest));
    }
}
