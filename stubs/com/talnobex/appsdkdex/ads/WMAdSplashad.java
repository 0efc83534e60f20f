package com.talnobex.appsdkdex.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnobex.common.Ilistener.XAdSplashListener;
import com.talnobex.common.bean.SplashBean;

/** Stand-in for the WM SDK's splash ad: it requests when built; removing its view dismisses it. */
public class WMAdSplashad extends WMAd {
    private final SplashBean bean;
    private final XAdSplashListener listener;

    public WMAdSplashad(Activity activity, String slotId, XAdSplashListener listener) {
        this(activity, slotId, null, listener);
    }

    public WMAdSplashad(Activity activity, String slotId, SplashBean bean, XAdSplashListener listener) {
        super(activity, slotId, listener);
        this.bean = bean;
        this.listener = listener;
        request(null);
    }

    /** Shows the splash, with the app's title and description under it when given. */
    public void show(ViewGroup container) {
        View view = view(null, listener::onAdDismissed);
        if (bean != null) {
            TextView app = new TextView(context);
            app.setText(bean.title + " " + bean.desc);
            ((FrameLayout) view).addView(app);
        }
        container.addView(view);
    }
}
