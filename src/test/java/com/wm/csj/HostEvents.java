package com.wm.csj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The host's side in the tests: records each event and runs the main thread until one arrives. */
public class HostEvents implements MediationCustomBridge.Host {
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void on(String event) {
        events.add(event);
    }

    /** The first event starting with prefix, waiting for it 5 s at most; null when none came. */
    public String await(String prefix) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (events) {
                for (String event : events) {
                    if (event.startsWith(prefix)) {
                        return event;
                    }
                }
            }
            Thread.sleep(10);
        }
        return null;
    }
}
