package n0;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import inventory.Inventory;

/**
 * Stand-in for the Beizi SDK's splash ad: c loads, g shows it in a container with a 5 s countdown
 * (a tick each second, then close), b is the price, e and f the loss and win notices.
 */
public class n_2 extends Request {
    static final long SHOW_MS = 5000;
    private final a_2 listener;
    private FrameLayout view;

    public n_2(Context context, View skipView, String posId, a_2 listener, long timeout) {
        super(context, posId);
        this.listener = listener;
    }

    @Override
    void loaded() {
        listener.onAdLoaded();
    }

    @Override
    void failed(int code) {
        listener.onAdFailedToLoad(code);
    }

    public void c(int widthDp, int heightDp) {
        request();
    }

    public int b() {
        return price();
    }

    public void g(ViewGroup container) {
        view = Inventory.view(container.getContext(), slot);
        watch(view, () -> {
            listener.onAdShown();
            tick(SHOW_MS);
        }, listener::onAdClicked);
        container.addView(view);
    }

    private void tick(long left) {
        if (left <= 0) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            listener.onAdClosed();
            return;
        }
        listener.onAdTick(left);
        MAIN.postAtTime(() -> tick(left - 1000), this, SystemClock.uptimeMillis() + 1000);
    }

    /** Drops an ad that was neither shown nor reported as lost. */
    public void d() {
        destroy();
    }

    public void a(Context context) {
        destroy();
    }

    public void e(Map<String, ?> params) {
        notice("loss", params);
    }

    public void f(Map<String, ?> params) {
        notice("win", params);
    }
}
