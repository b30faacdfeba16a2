/*
 * Writes a debug log line, tagged "Dortarix" when no tag is given.
 */
package in.dortarix.godel.util;

import android.util.Log;

/**
 * The payment SDK's log.
 */
public class DortarixLogger {

    public static void b(String tag, String message) {
        Log.d(tag == null ? "Dortarix" : tag, String.valueOf(message));
    }
}
