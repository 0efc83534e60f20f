/*
 * Reports a banner ad's exposure once, the first time this container is really on screen. The
 * owner must pass the adapter through setBannerAd. When exposure is detected, the adapter's
 * interaction listener is notified from a Runnable posted to this view's message queue, not during
 * the visibility dispatch itself.
 */
package com.kc.dw.ad.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kc.dw.core.safe.SafeRunnable;
import com.kc.dw.core.utils.LogUtil;
import com.kc.dw.platform.ad_adapter.banner.BannerAdapter;

@com.qihoo.SdkProtected.OSETSDK.a_2
public class SsdBannerRootView extends RelativeLayout {
    public BannerAdapter bannerAd;
    /**
     * Stays true once set, so later visibility changes never report again, even if the view is
     * hidden and shown.
     */
    public boolean exposureReported;

    public SsdBannerRootView(Context context) {
        super(context);
    }

    public SsdBannerRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SsdBannerRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!exposureReported) {
            // The visibility argument may belong to an ancestor, so isShown also checks that this
            // view and every ancestor are visible and attached.
            if(visibility == VISIBLE && isShown()) {
                // exposure is reported only once, the first time the banner is actually shown
                exposureReported = true;
                LogUtil.d("SsdBannerRootView", "send onADExposure");
                SsdBannerRootView root = this;
                // The flag is already set here, so the exposure is not tried again if bannerAd or
                // its listener is still null when this runs.
                this.post(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        if (root.bannerAd != null && root.bannerAd.getInteractionListener() != null) {
                            root.bannerAd.getInteractionListener().onAdExposure();
                        }
                    }
                });
            }
        }
    }

    public void setBannerAd(BannerAdapter bannerAd) {
        this.bannerAd = bannerAd;
    }
}
