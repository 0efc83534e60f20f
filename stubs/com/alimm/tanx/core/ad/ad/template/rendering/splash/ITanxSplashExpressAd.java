package com.alimm.tanx.core.ad.ad.template.rendering.splash;

import android.app.Activity;
import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.request.TanxError;

/** Stand-in for the Tanx SDK's splash ad that it renders itself. */
public interface ITanxSplashExpressAd extends ITanxAd {
    View getAdView(Activity activity);

    void setOnSplashAdListener(OnSplashAdListener listener);

    interface OnSplashAdListener {
        void onAdShow();

        void onAdClosed();

        void onAdFinish();

        void onAdClicked();

        void onAdRender(ITanxSplashExpressAd ad);

        void onAdShake();

        void onClickCommitSuccess(ITanxAd ad);

        void onExposureCommitSuccess(ITanxAd ad);

        void onShowError(TanxError error);
    }
}
