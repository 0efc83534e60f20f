package n0;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import inventory.Inventory;

/**
 * Stand-in for the Beizi SDK's reward video: d loads (a slot with a "video" is cached), c tells it
 * is loaded and not shown, g plays it over the Activity (3 s, then reward and complete; a slot
 * without a video fails to play), b is the price, e and f the loss and win notices.
 */
public class l_2 extends Request {
    static final long PLAY_MS = 3000;
    private final m_2 listener;
    private boolean shown;

    public l_2(Context context, String posId, m_2 listener, long timeout, int orientation) {
        super(context, posId);
        this.listener = listener;
    }

    @Override
    void loaded() {
        listener.onRewardedVideoAdLoaded();
        if (slot.has("video")) {
            listener.onRewardedVideoCacheSuccess();
        }
    }

    @Override
    void failed(int code) {
        listener.onRewardedVideoAdFailedToLoad(code);
    }

    public void d() {
        request();
    }

    public boolean c() {
        return ready() && !shown;
    }

    public void g(Activity activity) {
        if (!c() || !slot.has("video")) {
            listener.onRewardedVideoPlayError();
            return;
        }
        shown = true;
        FrameLayout view = Inventory.view(activity, slot);
        watch(view, () -> {
            listener.onRewardedVideoAdShown();
            MAIN.postAtTime(() -> {
                listener.onRewarded();
                listener.onRewardedVideoComplete();
            }, this, SystemClock.uptimeMillis() + PLAY_MS);
        }, listener::onRewardedVideoClick);
        closeButton(view, () -> {
            MAIN.removeCallbacksAndMessages(this);
            listener.onRewardedVideoAdClosed();
        });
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
