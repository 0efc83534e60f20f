package com.kc.dw.platform.ad_adapter.interstitial;

import com.kc.dw.core.ad.IAdEventListener;
import com.kc.dw.core.ad.interstitial.InterstitialAd;

/**
 * <p>自渲染插屏事件监听接口          </p>
 */
@com.qihoo.SdkProtected.OSETSDK.a_2
public interface SsdInterstitialOwnListener extends IAdEventListener<InterstitialAd> {

}
