/*
 * Tags views with the ids of the active ad sessions that whitelist them as obstructions. Tagging
 * happens only after adViewDetected in the current pass. prepare clears the flag at the start of
 * each pass. checkFriendlyObstruction then gathers the matching session ids and writes them into
 * the view's JSON through AvidViewStateUtil.
 */
package com.aldevio.avid.library.verve.utils;

import android.view.View;

import com.aldevio.avid.library.verve.session.internal.InternalAvidAdSession;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

public class AvidViewObstructionValidator {

    private boolean isAdViewDetected;

    public void prepare() {
        isAdViewDetected = false;
    }

    public void adViewDetected() {
        isAdViewDetected = true;
    }

    public void checkFriendlyObstruction(View view, JSONObject currentJSONObject, Collection<InternalAvidAdSession> internalAvidAdSessions) {
        // Views checked before the ad view is found get no obstruction tags.
        if (!isAdViewDetected) {
            return;
        }

        ArrayList<String> friendlyObstructions = new ArrayList<String>();

        for (InternalAvidAdSession session : internalAvidAdSessions) {
            if (session.isActive() && session.getObstructionsWhiteList().contains(view)) {
                friendlyObstructions.add(session.getAvidAdSessionId());
            }
        }

        // Called even when no session matched, with an empty list.
        AvidViewStateUtil.addFriendlyObstruction(currentJSONObject, friendlyObstructions);
    }

    boolean isAdViewDetected() {
        return isAdViewDetected;
    }
}
