package n0;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Beizi SDK's self-render ad: b loads and hands over a {@link k_2} response,
 * c and d are the loss and win notices.
 */
public class i_2 extends Request {
    private final j_2 listener;

    public i_2(Context context, String posId, j_2 listener, long timeout, int count) {
        super(context, posId);
        this.listener = listener;
    }

    @Override
    void loaded() {
        listener.onAdLoaded(new k_2(context, slot, listener));
    }

    @Override
    void failed(int code) {
        listener.onAdFailed(code);
    }

    public void b() {
        request();
    }

    public void a() {
        destroy();
    }

    public void c(Map<String, ?> params) {
        notice("loss", params);
    }

    public void d(Map<String, ?> params) {
        notice("win", params);
    }
}
