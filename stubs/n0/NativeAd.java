package n0;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

import inventory.Inventory;

/**
 * Stand-in for the Beizi SDK's express native ad: c loads and hands over a ready view (shown,
 * clicked and closed through its close control), b is the price, d and e the loss and win notices.
 */
public class NativeAd extends Request {
    private final NativeAdListener listener;

    public NativeAd(Context context, String posId, NativeAdListener listener, long timeout, int count) {
        super(context, posId);
        this.listener = listener;
    }

    @Override
    void loaded() {
        FrameLayout view = Inventory.view(context, slot);
        watch(view, listener::onAdShown, listener::onAdClick);
        closeButton(view, () -> listener.onAdClosed(view));
        listener.onAdLoaded(view);
    }

    @Override
    void failed(int code) {
        listener.onAdFailed(code);
    }

    public void c(int widthDp, int heightDp) {
        request();
    }

    public int b() {
        return price();
    }

    public void a() {
        destroy();
    }

    public void d(Map<String, ?> params) {
        notice("loss", params);
    }

    public void e(Map<String, ?> params) {
        notice("win", params);
    }
}
