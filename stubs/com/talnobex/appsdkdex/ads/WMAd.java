package com.talnobex.appsdkdex.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.talnobex.common.Ilistener.XAdListener;

import org.json.JSONObject;

import java.util.Map;

import inventory.Inventory;

/**
 * Stand-in for the WM SDK: what its ads share. A request asks the ad inventory's "wm" slots and
 * answers later; a shown ad reports its exposure when attached, its clicks, and its close when removed.
 */
abstract class WMAd {
    final Context context;
    final String slotId;
    private final XAdListener listener;
    JSONObject slot;
    private boolean destroyed;

    WMAd(Context context, String slotId, XAdListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    /** Fills the request from the inventory: a missing slot is no fill, a slot's error fails it. */
    void request(Runnable filled) {
        JSONObject found = Inventory.slot("wm", slotId);
        Inventory.later(() -> {
            if (found == null) {
                listener.onNoAd("no fill: " + slotId);
            } else if (found.has("error")) {
                listener.onNoAd(found.optString("error"));
            } else {
                slot = found;
                listener.onAdRequest();
                if (filled != null) {
                    filled.run();
                }
            }
        });
    }

    /** The shown ad's view; shown runs after the exposure, closed when the view is removed. */
    View view(Runnable shown, Runnable closed) {
        FrameLayout view = Inventory.view(context, slot);
        view.setOnClickListener(v -> listener.onClick());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onExposure();
                if (shown != null) {
                    shown.run();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                closed.run();
            }
        });
        return view;
    }

    public double getECPM() {
        return slot == null ? 0 : slot.optDouble("price", 0);
    }

    public boolean isReady() {
        return slot != null && !destroyed;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        Log.i("WMAdSdk", "win notice " + slotId + " price " + getECPM());
    }

    public void destroy() {
        destroyed = true;
    }
}
