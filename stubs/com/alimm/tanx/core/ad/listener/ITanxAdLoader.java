package com.alimm.tanx.core.ad.listener;

import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.List;

/** Stand-in for the Tanx SDK's loader of the ads it renders itself. */
public interface ITanxAdLoader extends ITanxRequestLoader {
    void loadSplashAd(TanxAdSlot adSlot, OnAdLoadListener<ITanxSplashExpressAd> listener);

    void loadRewardAd(TanxAdSlot adSlot, OnRewardAdLoadListener<ITanxRewardExpressAd> listener);

    void destroy();

    interface OnAdLoadListener<T> {
        void onError(TanxError error);

        void onLoaded(List<T> list);

        void onTimeOut();
    }

    interface OnRewardAdLoadListener<T> extends OnAdLoadListener<T> {
        void onRewardVideoCached(T ad);
    }
}
