/*
 * Turns the "it" array of an action entry into a list of PropertiesAction and EventTrackAction
 * items, in array order.
 */
package io.evdezo.userjourney.node;

import android.content.Context;

import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry of a node's "e_s": {"it": [{"prop": {...}} or {"track": {...}}, ...]}. Items of another
 * kind are skipped.
 */
public class NodeAction {

    public String journeyId;
    public List<NodeActionItem> items = new ArrayList<>();

    public NodeAction(String journeyId, CoreJSONObject json, Context context) {
        this.journeyId = journeyId;
        CoreJSONArray itemsJson = json.optJSONArray("it");
        // A missing "it" leaves the list empty.
        for (int i = 0; itemsJson != null && i < itemsJson.length(); i++) {
            CoreJSONObject item = itemsJson.optJSONObject(i);
            // Entries that are not JSON objects come back null from optJSONObject and are skipped.
            if (item == null) {
                continue;
            }
            // An item holding both "prop" and "track" becomes only a PropertiesAction.
            if (item.optJSONObject("prop") != null) {
                items.add(new PropertiesAction(item.optJSONObject("prop")));
            } else if (item.optJSONObject("track") != null) {
                items.add(new EventTrackAction(item.optJSONObject("track")));
            }
        }
    }

    public List<NodeActionItem> getItems() {
        return items;
    }
}
