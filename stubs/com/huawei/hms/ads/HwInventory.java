package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

import inventory.Inventory;

/**
 * Stand-in support (no part of the Huawei ads SDK): the Huawei stand-in's loads answer from the
 * inventory network "huawei", and its shown ads are the inventory's plain views.
 */
public final class HwInventory {
    /** The code a load fails with when the slot is not listed (no ad), or its error is no number. */
    private static final int NO_AD = 3;

    private HwInventory() {
    }

    public static JSONObject slot(String adId) {
        return Inventory.slot("huawei", adId);
    }

    /** Answers later: the slot, or the code the load fails with. */
    public static void load(String adId, Consumer<JSONObject> loaded, IntConsumer failed) {
        Inventory.later(() -> {
            JSONObject slot = slot(adId);
            if (slot == null || slot.has("error")) {
                failed.accept(slot == null ? NO_AD : slot.optInt("error", NO_AD));
            } else {
                loaded.accept(slot);
            }
        });
    }

    /**
     * The shown ad: reports {@code shown} once it is first in a window, {@code clicked} on a click
     * and, when {@code closed} is given, has a "close" control that takes it away and reports it.
     */
    public static FrameLayout view(Context context, JSONObject slot, Runnable shown, Runnable clicked, Runnable closed) {
        FrameLayout ad = Inventory.view(context, slot);
        ad.setOnClickListener(v -> clicked.run());
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                Inventory.later(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (closed != null) {
            TextView close = new TextView(context);
            close.setText("close");
            close.setContentDescription("close");
            close.setOnClickListener(v -> {
                if (ad.getParent() instanceof ViewGroup) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                }
                closed.run();
            });
            ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return ad;
    }

    /** Shows a full-screen ad over the activity. */
    public static void showFullScreen(Activity activity, View ad) {
        activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
