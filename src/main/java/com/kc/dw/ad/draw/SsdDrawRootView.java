/*
 * Container for a draw ad that reacts to every visibility change. It resumes or pauses the media
 * view of the adapter registered as the visibility listener. Each time it becomes visible and
 * shown, it reports exposure to the ad listener. Unlike a one-time flag, this can report exposure
 * many times.
 */
package com.kc.dw.ad.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kc.dw.ad.nativ.NormalMediaView;
import com.kc.dw.core.ad.draw.DrawAdListener;
import com.kc.dw.platform.ad_adapter.draw.DrawAdapter;

@com.qihoo.SdkProtected.OSETSDK.a_2
public class SsdDrawRootView extends RelativeLayout {

    public DrawAdListener adListener;
    public OnVisibilityChangeListener visibilityListener;

    public SsdDrawRootView(Context context) {
        super(context);
    }

    public SsdDrawRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SsdDrawRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibilityListener != null) {
            // The registered listener must be a DrawAdapter, or this cast throws
            // ClassCastException.
            View adView = ((DrawAdapter)visibilityListener).adView;
            if(adView instanceof NormalMediaView) {
                NormalMediaView view = (NormalMediaView)adView;
                // Both INVISIBLE and GONE take the pause branch.
                if(visibility == VISIBLE) {
                    view.resume();
                } else {
                    view.pause();
                }
            }
        }
        // No flag guards this, so exposure fires on each change to visible while shown.
        if(visibility == VISIBLE && isShown()) {
            if (null != adListener) {
                adListener.onAdExposure();
            }
        }
    }

    public void setAdListener(DrawAdListener listener) {
        this.adListener = listener;
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * Has no methods and serves only as the type handed to setOnVisibilityChangeListener.
     */
    @com.qihoo.SdkProtected.OSETSDK.a_2
    public interface OnVisibilityChangeListener{}
}
