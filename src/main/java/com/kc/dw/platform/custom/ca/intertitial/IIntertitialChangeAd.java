package com.kc.dw.platform.custom.ca.intertitial;

import android.app.Activity;
import android.content.Context;

import com.kc.dw.core.ad.SsdAdSlot;
import com.kc.dw.platform.custom.CustomInfo;
import com.kc.dw.platform.custom.recycler.MsCustomRecyclerFeedAd;
import com.qihoo.SdkProtected.OSETSDK.a_2;

/**
 * 把其它类型的广告层修改成插屏广告
 */
@a_2
public interface IIntertitialChangeAd<T> {

    /**
     * 创建其它类型的插屏广告
     */
    void createIntertitialAd(Context context, MsCustomRecyclerFeedAd ad, SsdAdSlot adSlot, CustomInfo customInfo);

    /**
     * 显示广告
     * @param activity
     */
    void showAd(Activity activity);

}
