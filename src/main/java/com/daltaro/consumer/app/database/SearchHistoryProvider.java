/*
 * Exposes the search-history table through a content provider that accepts a single URI, the
 * history directory, for query, insert, update and delete. Every operation first passes the URI
 * through checkUri. It then forwards the call to the readable or writable database of the
 * HistoryDbHelper that onCreate builds. Writes that change rows notify observers of that same URI,
 * and query registers its cursors on it, so open cursors learn of changes.
 */
package com.daltaro.consumer.app.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves the search history (HistoryContract.HistoryEntry.CONTENT_URI) from the SEARCH_HISTORY
 * table of HistoryDbHelper. Selections and their arguments are passed on to SQLite as given.
 */
public class SearchHistoryProvider extends ContentProvider {

    public static final int HISTORY = 100;
    public static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only the exact history path matches: a URI with a row id appended, like the one insert
        // returns, maps to NO_MATCH and checkUri rejects it.
        sUriMatcher.addURI(HistoryContract.CONTENT_AUTHORITY, HistoryContract.PATH_HISTORY, HISTORY);
    }

    public HistoryDbHelper mDbHelper;

    @Override
    public boolean onCreate() {
        mDbHelper = new HistoryDbHelper(getContext());
        return true;
    }

    private void checkUri(Uri uri) {
        if (sUriMatcher.match(uri) != HISTORY) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        Cursor cursor = mDbHelper.getReadableDatabase().query(HistoryContract.HistoryEntry.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
        // Tying the cursor to the requested URI lets the notifyChange calls in insert, update and
        // delete mark it as changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        checkUri(uri);
        return "vnd.android.cursor.dir/" + HistoryContract.CONTENT_AUTHORITY + "." + HistoryContract.PATH_HISTORY;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkUri(uri);
        long id = mDbHelper.getWritableDatabase().insert(HistoryContract.HistoryEntry.TABLE_NAME, null, values);
        // SQLiteDatabase.insert returns -1 on failure, so the caller gets null and no change is
        // announced.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        int count = mDbHelper.getWritableDatabase().delete(HistoryContract.HistoryEntry.TABLE_NAME, selection, selectionArgs);
        // Observers are notified only when at least one row changed, so a delete that matches
        // nothing stays silent.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkUri(uri);
        int count = mDbHelper.getWritableDatabase().update(HistoryContract.HistoryEntry.TABLE_NAME, values, selection, selectionArgs);
        // As in delete, an update that touches no rows sends no notification.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
