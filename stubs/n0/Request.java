package n0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.Map;

import inventory.Inventory;

/**
 * Stand-in support for the Beizi SDK stand-in: one ad request, answered later from the inventory
 * network "beizi". An unlisted slot fails with {@link #NO_FILL}, a slot with an "error" with that code;
 * showing an ad that is not loaded, or shown already, fails with {@link #NOT_READY}.
 */
abstract class Request {
    static final int NO_FILL = 204;
    static final int NOT_READY = 205;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final Context context;
    final String posId;
    JSONObject slot;
    boolean destroyed;

    Request(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    abstract void loaded();

    abstract void failed(int code);

    void request() {
        Inventory.later(() -> {
            if (destroyed) {
                return;
            }
            JSONObject found = Inventory.slot("beizi", posId);
            if (found == null || found.has("error")) {
                failed(found == null ? NO_FILL : found.optInt("error", NO_FILL));
            } else {
                slot = found;
                loaded();
            }
        });
    }

    boolean ready() {
        return slot != null && !destroyed;
    }

    int price() {
        return slot == null ? 0 : slot.optInt("price");
    }

    void destroy() {
        destroyed = true;
        MAIN.removeCallbacksAndMessages(this);
    }

    /** A win or loss notice the SDK would send to its server. */
    void notice(String kind, Map<String, ?> params) {
        Log.d("Beizi", kind + " " + posId + " " + params);
    }

    /** Reports the view's first showing on screen, and each click on it. */
    static void watch(View view, Runnable shown, Runnable click) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (click != null) {
            view.setOnClickListener(v -> click.run());
        }
    }

    /** Adds a close control to the ad view; it takes the view off the screen, then reports. */
    static void closeButton(ViewGroup adView, Runnable closed) {
        TextView close = new TextView(adView.getContext());
        close.setText("X");
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            closed.run();
        });
        adView.addView(close);
    }
}
