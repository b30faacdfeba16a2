/*
 * Callback a prompt invokes with its result map, or null.
 */
package io.evdezo.segments;

import java.util.HashMap;

public interface ResultCallback {

     void onResult(HashMap<String, Object> eventData);

}
