// Stand-in for the JD ads SDK: the native ad's click, close and exposure listener.
package com.jd.ad.sdk.nativead;

import android.view.View;

public interface JADNativeInteractionListener {
    void onClick(View view);

    void onClose(View view);

    void onExposure();
}
