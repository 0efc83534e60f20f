/*
 * SplashAdapter event listener adding time-over and skip callbacks that receive the adapter, plus
 * a tick callback that receives a long millisecond count.
 */
package com.kc.dw.platform.ad_adapter.splash;

import com.kc.dw.core.ad.IAdEventListener;

@com.qihoo.SdkProtected.OSETSDK.a_2
public interface SsdSplashOwnListener extends IAdEventListener<SplashAdapter> {

    void onAdTimeOver(SplashAdapter reportAdAdpater);

    void onAdTick(long millisUntilFinished);

    void onAdSkip(SplashAdapter reportAdAdpater);
}
