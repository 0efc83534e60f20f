package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Huawei ads SDK: the view a native ad is shown in. */
public class NativeView extends FrameLayout {
    public NativeView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        addView(nativeAd.view(getContext()));
    }
}
