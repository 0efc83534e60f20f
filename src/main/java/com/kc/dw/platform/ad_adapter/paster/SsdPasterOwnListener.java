/*
 * PasterAd event listener, extended with callbacks for video loaded and video completed.
 */
package com.kc.dw.platform.ad_adapter.paster;

import com.kc.dw.core.ad.IAdEventListener;
import com.kc.dw.core.ad.paster.PasterAd;

@com.qihoo.SdkProtected.OSETSDK.a_2
public interface SsdPasterOwnListener extends IAdEventListener<PasterAd> {
    void onVideoLoaded();

    void onVideoComplete();
}
