/*
 * Static helpers over view-state JSON objects: one tells whether two states hold the same
 * top-level values, the other records session ids as friendly obstructions in a state.
 */
package com.aldevio.avid.library.verve.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvidViewStateUtil {

    public static boolean equalStates(JSONObject state, JSONObject oldState) {
        // Values are compared as strings in maps, so key order is ignored and 1 equals "1".
        return values(state).equals(values(oldState));
    }

    public static void addFriendlyObstruction(JSONObject state, List<String> sessionIds) {
        // An empty list writes nothing.
        if (!sessionIds.isEmpty()) {
            try {
                state.put("friendlyObstructions", new JSONArray(sessionIds));
            } catch (JSONException ignored) {
            }
        }
    }

    // Children are left out: the walk compares them itself.
    private static Map<String, String> values(JSONObject state) {
        Map<String, String> values = new HashMap<String, String>();
        for (Iterator<String> keys = state.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, String.valueOf(state.opt(key)));
        }
        values.remove("childViews");
        return values;
    }
}
