/*
 * Turns server JSON into journey objects. parseJourney reads the root journey id under "jh" and
 * builds a JourneySequence from the "dt" object, then wraps both with the "ev" array in a
 * JourneyAction. parseStatements maps each element of a statement array to a node type chosen by
 * its key: "dec" gives a DecisionStatement, "rol" a JourneySplit and "leaf" a JourneyEnd. Every
 * node created receives the root journey id and context.
 */
package io.evdezo.userjourney;

import android.content.Context;

import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;
import io.evdezo.userjourney.model.JourneyAction;
import io.evdezo.userjourney.node.DecisionStatement;
import io.evdezo.userjourney.node.JourneyEnd;
import io.evdezo.userjourney.node.JourneyNode;
import io.evdezo.userjourney.node.JourneySequence;
import io.evdezo.userjourney.node.JourneySplit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class JourneyParser {


    public static JourneyAction parseJourney(String journeyId, CoreJSONObject journeyObj, Context context) {

        // A missing "dt" object throws, is logged and yields null, while missing "jh" or "ev"
        // values go through the opt lookups instead of throwing.
        try {
            String rootJourneyId = journeyObj.optString("jh");
            JourneySequence journeySequence = new JourneySequence(rootJourneyId, journeyObj.getJSONObject("dt"), context);
            return new JourneyAction(journeyId, rootJourneyId, journeySequence, journeyObj.optJSONArray("ev"));
        } catch (CoreJSONException e) {
            HSLLogger.printStackTrace(e);
            return null;
        }
    }

    public static List<JourneyNode> parseStatements(String rootJourneyId, CoreJSONArray statments, Context context) {
        List<JourneyNode> journeyNodeList = new ArrayList<>();
        // A null array gives an empty list rather than null, so callers can iterate without a
        // check.
        if (statments == null) {
            return journeyNodeList;
        }

        for (int i=0;i<statments.length(); i++) {

            try {
                CoreJSONObject nodeObj = statments.getJSONObject(i);
                Set<String> keys = nodeObj.keySet();
                // Only logs; all keys are still processed below.
                if (keys.size() > 1) {
                    HSLLogger.e("Set<String> size cannot be greater than one for parseStatementArray. ");
                }
                List<String> keyList = new ArrayList<>(keys);
                JourneyNode journeyNode = null;

                // With several keys, the last recognised key in the set's iteration order decides
                // the node. An unknown key or an empty object leaves journeyNode null, and that
                // null is still added to the list.
                for (int j = 0, n = keyList.size(); j < n; j++) {
                    String key = keyList.get(j);
                    switch (key) {
                        case "dec":
                            journeyNode = new DecisionStatement(rootJourneyId, nodeObj.optJSONObject("dec"), context);
                            break;
                        case "rol":
                            journeyNode = new JourneySplit(rootJourneyId, nodeObj.optJSONObject("rol"), context);
                            break;
                        case "leaf":
                            journeyNode = new JourneyEnd(rootJourneyId, nodeObj.optJSONObject("leaf"), context);
                            break;
                    }
                }
                journeyNodeList.add(journeyNode);
            } catch (CoreJSONException e) {
                // An element that cannot be read as an object is logged and skipped, so later
                // elements still parse and the list can end up shorter than the array.
                HSLLogger.printStackTrace(e);
            }

        }

        return journeyNodeList;
    }
}
