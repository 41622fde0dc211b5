/*
 * Keeps the JSON tree of view states from the previous capture and tracks whether the current
 * capture differs from it. Call prepare first, then compareState and compareChildren while walking
 * the new tree. Those two calls can only set the changed flag to true, never back to false. The
 * getters return nodes of the old tree only while nothing has differed, so once a difference is
 * found, walking stops. saveState stores the new tree for the next pass, and clear resets both
 * fields.
 */
package com.aldevio.avid.library.verve.utils;

import android.view.View;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvidStateCache {

    private boolean stateIsChanged;

    private JSONObject oldViewsJSONObject;

    public boolean isChanged() {
        return stateIsChanged;
    }

    public JSONObject getSavedState() {
        return oldViewsJSONObject;
    }

    public void saveState(JSONObject currentState) {
        oldViewsJSONObject = currentState;
    }

    public void prepare() {
        // With no saved tree, every capture counts as changed from the start.
        stateIsChanged = (null == oldViewsJSONObject);
    }

    public void clear() {
        oldViewsJSONObject = null;
        stateIsChanged = false;
    }

    public JSONArray getStateChildren(JSONObject oldViewJsonObject) {
        // Returns null once a change is found, so callers stop descending into the old tree.
        return !stateIsChanged && (null != oldViewJsonObject) ? oldViewJsonObject.optJSONArray("childViews") : null;
    }

    public JSONObject getChildPrevState(JSONArray oldChildJSONArray, int childIndex) {
        // An index past the end of the old array yields null rather than reaching optJSONObject.
        if (!stateIsChanged && (null != oldChildJSONArray) && (childIndex < oldChildJSONArray.length())) {
            return oldChildJSONArray.optJSONObject(childIndex);
        }
        return null;
    }

    public void compareChildren(List<View> childList, JSONArray oldChildJSONArray) {
        if (!stateIsChanged) {
            int childsInList = (null != childList) ? childList.size() : 0;
            int childsInArray = (null != oldChildJSONArray) ? oldChildJSONArray.length() : 0;
            // A null list or array counts as zero children, so three views against two old entries
            // marks the state changed.
            stateIsChanged = (childsInList != childsInArray);
        }
    }

    public void compareState(JSONObject viewJsonObject, JSONObject oldViewJsonObject) {
        if (!stateIsChanged) {
            // A missing old node counts as a change.
            stateIsChanged = (null != oldViewJsonObject)
                    ? ! AvidViewStateUtil.equalStates(viewJsonObject, oldViewJsonObject)
                    : true;
        }
    }

    void setStateIsChanged(boolean stateIsChanged) {
        this.stateIsChanged = stateIsChanged;
    }
}
