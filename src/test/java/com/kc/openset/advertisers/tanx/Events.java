/*
 * Test helper for the tanx adapter tests. Its static load installs the slot table through
 * Inventory.use, builds a Robolectric activity and calls the adapter's load with a fresh Events as
 * listener, then idles the main looper. From then on, onEvent turns each callback into one string
 * in list and keeps the view sent with "render". last lets tests compare the newest entry by
 * prefix.
 */
package com.kc.openset.advertisers.tanx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.kc.openset.ad.base.bridge.BaseAdBridge;
import com.kc.openset.ad.base.bridge.BridgeAdListener;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import inventory.Inventory;

/** Loads an adapter as the host does and records each event it reports ("event data"). */
class Events implements BridgeAdListener {
    /**
     * One entry per callback, in arrival order; the tests compare it whole or read it through
     * last.
     */
    final List<String> list = new ArrayList<>();
    /**
     * A real, set-up activity, so adapters can add views to it and tests can read its content
     * view.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View rendered;

    /**
     * Each call builds a new Events, so one test can load several adapters without their events
     * mixing.
     */
    static Events load(BaseAdBridge ad, String slots, String slot) {
        // The caller passes only the inner slot entries, e.g. "\"s\":{...}", and this wraps them
        // as {"tanx":{"s":{...}}} before the load.
        Inventory.use("{\"tanx\":{" + slots + "}}");
        Events events = new Events();
        ad.load(events.activity, slot, events);
        // Idling for zero time runs the tasks already due, so load results posted to the main
        // thread are in list when this returns.
        idle(Duration.ZERO);
        return events;
    }

    /**
     * Moves the main looper's clock forward by the duration and runs every task that falls due,
     * which is how tests reach timed events such as close.
     */
    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Override
    public void onEvent(BaseAdBridge ad, String event, Object data) {
        // Only a View sent with "render" is kept, and tests look up child views through it.
        if (data instanceof View && "render".equals(event)) {
            rendered = (View) data;
        }
        // Null or View data records the bare event name; any other data follows after a space
        // through its toString, giving entries such as "load ecpm=120".
        list.add(data == null || data instanceof View ? event : event + " " + data);
    }

    /** The event recorded last, cut to the given length (error messages vary). */
    String last(int length) {
        // Fails with an exception when nothing has been recorded yet.
        String last = list.get(list.size() - 1);
        // Math.min keeps the cut in range for short entries; last(14) on "errorLog 70017 …" gives
        // "errorLog 70017".
        return last.substring(0, Math.min(length, last.length()));
    }
}
