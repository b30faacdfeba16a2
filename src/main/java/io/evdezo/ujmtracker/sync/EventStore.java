/*
 * Keeps tracked events that are not yet sent in one SQLite table, each row tagged with its sender
 * and holding its data as a JSON string. insertEvent adds a row, deleteEvent removes one by id,
 * and loadEvents rebuilds a sender's rows into TrackedEvent objects marked as cached.
 * SQLiteOpenHelper opens the database on the first read or write and runs onCreate when the file
 * is new.
 */
package io.evdezo.ujmtracker.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The tracked events not yet sent (SQLite), per sender, with their data serialized.
 */
public class EventStore extends SQLiteOpenHelper {

    public static final String TABLE = "tracked_events";

    public EventStore(Context context) {
        super(context, "evdezo_tracker.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so a second insert with the same id fails; ts orders the rows in
        // loadEvents.
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, sender TEXT NOT NULL, data TEXT, name TEXT, ts INTEGER, attributes TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertEvent(String id, String sender, String data, String name, long timestamp, String attributes) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("sender", sender);
        values.put("data", data);
        values.put("name", name);
        values.put("ts", timestamp);
        values.put("attributes", attributes);
        // insertOrThrow raises an SQLException instead of returning -1, so a duplicate id or a
        // null sender reaches the caller.
        getWritableDatabase().insertOrThrow(TABLE, null, values);
    }

    public void deleteEvent(String id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }

    /** The sender's stored events, oldest first, as cached events. */
    public ArrayList<TrackedEvent> loadEvents(String sender) {
        ArrayList<TrackedEvent> events = new ArrayList<>();
        // Columns are read by position below (0 id, 1 data, 2 name, 3 ts, 4 attributes), and rows
        // come oldest ts first.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "data", "name", "ts", "attributes"}, "sender = ?", new String[]{sender}, null, null, "ts");
        try {
            while (cursor.moveToNext()) {
                HashMap<String, Object> data = new HashMap<>();
                try {
                    CoreJSONObject json = new CoreJSONObject(cursor.getString(1));
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // Values are kept as json.opt returns them, with no further conversion.
                        data.put(key, json.opt(key));
                    }
                } catch (CoreJSONException e) {
                    // the data is lost, the event still counts
                }
                events.add(new TrackedEvent(cursor.getString(0), cursor.getString(2), cursor.getLong(3), data, cursor.getString(4), TrackedEvent.CacheState.CSTATE_CACHED));
            }
        } finally {
            cursor.close();
        }
        return events;
    }
}
