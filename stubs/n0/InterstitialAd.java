package n0;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import inventory.Inventory;

/**
 * Stand-in for the Beizi SDK's interstitial: d loads, c tells it is loaded and not shown, h shows
 * it over the Activity with a close control, b is the price, e and f the loss and win notices.
 */
public class InterstitialAd extends Request {
    private final InterstitialAdListener listener;
    private boolean shown;

    public InterstitialAd(Context context, String posId, InterstitialAdListener listener, long timeout) {
        super(context, posId);
        this.listener = listener;
    }

    @Override
    void loaded() {
        listener.onAdLoaded();
    }

    @Override
    void failed(int code) {
        listener.onAdFailed(code);
    }

    /** The display style; the stand-in has one. */
    public void g(int style) {
    }

    public void d() {
        request();
    }

    public boolean c() {
        return ready() && !shown;
    }

    public void h(Activity activity) {
        if (!c()) {
            listener.onAdFailed(NOT_READY);
            return;
        }
        shown = true;
        FrameLayout view = Inventory.view(activity, slot);
        watch(view, listener::onAdShown, listener::onAdClick);
        closeButton(view, listener::onAdClosed);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }

    public int b() {
        return price();
    }

    public void a() {
        destroy();
    }

    public void e(Map<String, ?> params) {
        notice("loss", params);
    }

    public void f(Map<String, ?> params) {
        notice("win", params);
    }
}
