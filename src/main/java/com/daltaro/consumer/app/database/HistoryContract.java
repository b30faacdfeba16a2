package com.daltaro.consumer.app.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract of the search history: the SEARCH_HISTORY table of HistoryDbHelper (columns query,
 * insert_date, is_history), served by SearchHistoryProvider under CONTENT_AUTHORITY.
 */
public class HistoryContract {

    public static final String CONTENT_AUTHORITY = "com.daltaro.consumer.searchhistory";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    public static final String PATH_HISTORY = "history";

    public static final class HistoryEntry implements BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_HISTORY).build();
        public static final String TABLE_NAME = "SEARCH_HISTORY";
    }
}
