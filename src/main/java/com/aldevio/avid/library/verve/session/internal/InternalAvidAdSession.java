/*
 * Holds one ad session's id, its active flag and a set of views; the getter hands out the live
 * set, so callers add views to it directly.
 */
package com.aldevio.avid.library.verve.session.internal;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class InternalAvidAdSession {

    private final String avidAdSessionId;

    private final Set<View> obstructionsWhiteList = new HashSet<View>();

    /**
     * False until setActive is called.
     */
    private boolean isActive;

    public InternalAvidAdSession(String avidAdSessionId) {
        this.avidAdSessionId = avidAdSessionId;
    }

    public String getAvidAdSessionId() {
        return avidAdSessionId;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public Set<View> getObstructionsWhiteList() {
        return obstructionsWhiteList;
    }
}
