/*
 * Robolectric tests that drive the state cache and obstruction validator through the call order
 * the tree walk relies on, and check the rules the state helpers keep.
 */
package com.aldevio.avid.library.verve.utils;

import static org.junit.Assert.*;

import android.view.View;

import com.aldevio.avid.library.verve.session.internal.InternalAvidAdSession;

import java.util.*;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AvidViewTreeTest {

    private final List<View> children = new ArrayList<>(Arrays.asList(newView(), newView()));

    private static View newView() {
        return new View(RuntimeEnvironment.getApplication());
    }

    /**
     * Mirrors one pass: prepare, compare the root, compare the child list, compare each child
     * against its saved entry, then save the new tree and read the flag.
     */
    private boolean walk(AvidStateCache cache) throws Exception {
        JSONObject root = new JSONObject().put("id", 1);
        JSONArray childViews = new JSONArray();
        cache.prepare();
        cache.compareState(root, cache.getSavedState());
        JSONArray old = cache.getStateChildren(cache.getSavedState());
        cache.compareChildren(children, old);
        for (int i = 0; i < children.size(); i++) {
            childViews.put(new JSONObject().put("visibility", children.get(i).getVisibility()));
            cache.compareState(childViews.getJSONObject(i), cache.getChildPrevState(old, i));
        }
        cache.saveState(root.put("childViews", childViews));
        return cache.isChanged();
    }

    @Test
    public void walkTellsChangedTrees() throws Exception {
        AvidStateCache cache = new AvidStateCache();
        // Nothing is saved at first, so the first pass reports a change and an identical second
        // pass does not.
        assertTrue(walk(cache));
        assertFalse(walk(cache));
        children.get(1).setVisibility(View.GONE);
        assertTrue(walk(cache));
        // A third child changes the tree's child count.
        children.add(newView());
        assertTrue(walk(cache));
    }

    @Test
    public void validatorMarksWhitelistedView() {
        View view = newView();
        List<InternalAvidAdSession> sessions = new ArrayList<>();
        for (String id : new String[] {"a", "b", "off"}) {
            InternalAvidAdSession session = new InternalAvidAdSession(id);
            // Only the session named off is inactive.
            session.setActive(!id.equals("off"));
            session.getObstructionsWhiteList().add(view);
            sessions.add(session);
        }
        AvidViewObstructionValidator validator = new AvidViewObstructionValidator();
        JSONObject json = new JSONObject();
        validator.prepare();
        validator.checkFriendlyObstruction(view, json, sessions);
        // Before adViewDetected the validator writes nothing.
        assertFalse(json.has("friendlyObstructions"));
        validator.adViewDetected();
        validator.checkFriendlyObstruction(view, json, sessions);
        // Only the active sessions a and b are listed, in list order.
        assertEquals("[\"a\",\"b\"]", json.opt("friendlyObstructions").toString());
    }

    @Test
    public void rulesTheJobsRestOn() throws Exception {
        JSONObject state = new JSONObject().put("a", 1).put("b", 2);
        AvidStateCache cache = new AvidStateCache();
        cache.prepare();
        assertTrue(cache.isChanged());
        cache.saveState(new JSONObject());
        cache.prepare();
        // A null child list against an empty saved array counts as unchanged.
        cache.compareChildren(null, new JSONArray());
        assertFalse(cache.isChanged());
        // An index past the saved children yields null.
        assertNull(cache.getChildPrevState(new JSONArray(), 0));
        cache.compareState(state, new JSONObject());
        cache.compareState(state, state);
        // A later equal comparison does not clear an earlier difference.
        assertTrue(cache.isChanged());
        cache.prepare();
        // prepare clears the flag once a state has been saved.
        assertFalse(cache.isChanged());
        // childViews is ignored and key order does not matter.
        assertTrue(AvidViewStateUtil.equalStates(state, new JSONObject().put("childViews", 0).put("b", 2).put("a", 1)));
        assertFalse(AvidViewStateUtil.equalStates(state, new JSONObject(state.toString()).put("c", 3)));
    }
}
