/*
 * Loads and shows HwAds splash ads for the bridge layer and reports their events and bidding
 * results through BaseSplashBridge. toLoadAd builds a SplashAd with a bidding request and attaches
 * the splash and load listeners; getEcpm reads its price; bidSuccess and bidFail send maps built
 * by HWInitAdapter; toShowAd places the ad's SplashView in the container. mSplashAd lives from
 * load to destroyAd, and mSplashViewWeak lets pause, resume and destroyAd reach the shown view.
 */
package com.kc.openset.advertisers.hw;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.splash.SplashAd;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.hms.ads.splash.listener.SplashListener;
import com.huawei.hms.ads.splash.listener.SplashLoadListener;
import com.kc.openset.ad.base.bridge.BaseSplashBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseConfig;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

public class HWSplashAdapter extends BaseSplashBridge {

    private static final String TAG = "HWSplashAdapter";
    private static final String FRONT = HWConfig.FRONT;
    private static final String ADVERTISERS = HWConfig.ADVERTISERS;

    /**
     * Replaced by each toLoadAd and cleared by destroyAd; the methods that call into it check it
     * for null first.
     */
    private SplashAd mSplashAd;
    /**
     * Set in toShowAd, even when the container turns out null, and cleared by destroyAd only while
     * the view is still reachable.
     */
    private WeakReference<SplashView> mSplashViewWeak;

    @Override
    public String getAdFront() { return FRONT; }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getParentAdId() {
        return "hw_splash";
    }

    @Override
    public boolean isBindActivityLifeCycle() {
        return true;
    }

    @Override
    public boolean isLoadByActivity() {
        return false;
    }

    @Override
    public Object getAdObj() {
        return mSplashAd;
    }

    @Override
    public boolean isUsable() {
        return mSplashAd != null && mSplashAd.isLoaded();
    }

    @Override
    public void onShowActivityResumed() {
        super.onShowActivityResumed();
        // The view exists only after toShowAd, so before a show, or once the view is collected,
        // pausing and resuming do nothing.
        if (null != mSplashViewWeak && null != mSplashViewWeak.get()) {
            mSplashViewWeak.get().resumeView();
        }
    }

    @Override
    public void onShowActivityPaused() {
        super.onShowActivityPaused();
        if (null != mSplashViewWeak && null != mSplashViewWeak.get()) {
            mSplashViewWeak.get().pauseView();
        }
    }

    @Override
    public void toLoadAd() {
        String posId = getPosId();
        mSplashAd = new SplashAd(getActivity());
        BiddingParam biddingParam = new BiddingParam.Builder().build();
        // The bidding param is keyed by the same posId given to setAdParam, the time limit is the
        // base default load timeout, and CNY is the only currency offered.
        AdParam adParam = new AdParam.Builder()
                .addBiddingParamMap(posId, biddingParam)
                .setTMax(getDefaultLoadTimeout())
                .setCur(Collections.singletonList("CNY"))
                .build();
        mSplashAd.setAdParam(posId, getScreenOrientation(), adParam);

        mSplashAd.setAudioFocusType(1);
        // Load results reach only the listener passed to loadAd; close, show-failure and
        // impression events come through the splash listener.
        mSplashAd.setSplashListener(getSplashListener());
        mSplashAd.loadAd(getHwAdLoadListener());
    }

    @Override
    public void destroyAd() {
        if (null != mSplashAd) {
            mSplashAd = null;
        }
        if (null != mSplashViewWeak && null != mSplashViewWeak.get()) {
            mSplashViewWeak.get().destroyView();
            mSplashViewWeak = null;
        }
    }

    @Override
    public int getEcpm() {
        // Example: a price of 2.5 becomes Math.round(2500.0f) = 2500, and 0.0125 becomes 13.
        // Without a loaded ad, bidding info or price, an error is logged and the base default
        // price is returned.
        if (isUsable()) {
            BiddingInfo biddingInfo = mSplashAd.getBiddingInfo();
            if (biddingInfo != null) {
                Float price = biddingInfo.getPrice();
                if (price != null) {
                    int ecpm = Math.round(price * 1000);
                    LogUtilsBridge.writeD(TAG, "getEcpm: price=" + price + ", ecpm=" + ecpm);
                    return ecpm;
                }
            }
        }
        requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        return getAdObjIsNullBidDefaultPrice();
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mSplashAd == null) {
            LogUtilsBridge.writeD(TAG, "竞胜上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70017), " mSplashAd=" + mSplashAd, getErrorTypeOther());
        } else {
            // The eCPM goes through BaseConfig.getSecondPrice and is divided by 1000 for the yuan
            // unit; a second price of 2000 becomes 2.0f.
            float secondPriceF = BaseConfig.getSecondPrice(getEcpm()) / 1000f;
            Map<String, Object> extraInfo = HWInitAdapter.getBidSuccessExtraInfo(secondPriceF);
            mSplashAd.sendBiddingSuccess(extraInfo, null);
            doBidSuccess(extraInfo.toString());
            LogUtilsBridge.writeD(TAG, "竞胜上报成功 价格:" + getEcpm() + " 上报二价:" + secondPriceF + ", map: " + extraInfo);
        }
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isLoadFail) {
        // Nothing is sent when isLoadFail is true. When it is false, the loss reason passed on depends
        // on isUsable().
        if (!isLoadFail) {
            if (mSplashAd == null) {
                LogUtilsBridge.writeD(TAG, "竞败上报失败，广告对象为空");
                requestErrorLogUpLoad(String.valueOf(70017), " mSplashAd=" + mSplashAd, getErrorTypeOther());
            } else {
                // getBidFailExtraInfo reads winAdData directly, so a null winner throws here
                // instead of being logged.
                Map<String, Object> extraInfo = HWInitAdapter.getBidFailExtraInfo(isUsable(), winAdData);
                mSplashAd.sendBiddingFailed(extraInfo, null);
                doBidFail(extraInfo.toString());
                LogUtilsBridge.writeD(TAG, "竞败上报成功 价格:" + getEcpm() + "  竞胜信息:" + winAdData + ", map: " + extraInfo.toString());
            }
        }
    }

    private SplashLoadListener getHwAdLoadListener() {
        return new SplashLoadListener() {
            /**
             * Callback for update event of ad load failed.
             *
             * @param errorCode If ad load failed, a failed response code representing the ad load status will be returned.
             */
            @Override
            public void onAdFailed(int errorCode) {
                doAdLoadFailed(String.valueOf(errorCode), "广告加载失败，没有错误信息！");
            }

            /**
             * Callback for update event of ad load success.
             */
            @Override
            public void onAdLoaded() {
                doAdLoadSuccess();
            }
        };

    }

    private SplashListener getSplashListener() {
        // Clicks do not arrive here; they come from getAdDisplayListener, which toShowAd attaches
        // to the view.
        return new SplashListener() {

            /**
             * Callback for update event of splash screen ad dismissed.
             */
            @Override
            public void onAdDismissed() {
                doAdClose();
            }

            /**
             * Callback called when the splash screen ad fails to be displayed.
             *
             * @param errorCode The error code of the display failure.
             */
            @Override
            public void onAdError(int errorCode) {
                doAdShowFail(errorCode, "广告显示失败，没有错误信息！");
            }

            @Override
            public void onAdShowStart() {
                LogUtilsBridge.writeD(TAG, "onAdShowStart");
                doAdImp();
            }

        };
    }

    private SplashAdDisplayListener getAdDisplayListener() {
        return new SplashAdDisplayListener() {
            @Override
            public void onAdClick() {
                doAdClick();
            }
        };
    }

    private int getScreenOrientation() {
        Configuration configuration = getContext().getResources().getConfiguration();
        // Only a landscape configuration maps to landscape; portrait, square and undefined ones
        // all request portrait.
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void toShowAd(Activity activity, ViewGroup container) {
        // An absent or unloaded ad fails at once with code 70026 and leaves the container
        // untouched.
        if (mSplashAd == null || !mSplashAd.isLoaded()) {
            doAdShowFail(String.valueOf(70026), "mHwSplashAd=" + mSplashAd);
            return;
        }
        SplashView splashView = mSplashAd.getSplashView();
        // The SplashAd was built from getActivity() in toLoadAd, which need not be the activity
        // passed here, so the view's context is switched before attaching it.
        replaceViewContext(splashView, activity);
        splashView.setAdDisplayListener(getAdDisplayListener());
        mSplashViewWeak = new WeakReference<>(splashView);
        if (container == null) {
            doAdShowFail(String.valueOf(70026), "splashView=" + splashView + ", container=" + container);
            return;
        }
        LogUtilsBridge.writeD(TAG, "toShowAd: ");
        ViewGroup.LayoutParams adSize = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Old children are removed so the splash view alone fills the container.
        container.removeAllViews();
        container.addView(splashView, adSize);
        //在广告商展示广告
        if (mSplashAd.isLoaded()) {
            // The repeated isLoaded check reports a failure with the same code if the ad is no
            // longer loaded after attaching.
            mSplashAd.showAd(true);
        } else {
            doAdShowFail(String.valueOf(70026), "splashAd.isLoaded=" + mSplashAd.isLoaded());
        }
    }

    /**
     * 通过反射将View的mContext替换为展示用的Activity
     */
    private void replaceViewContext(View view, Activity activity) {
        // The search climbs from the runtime class through superclasses until one declares
        // mContext; past Object, getSuperclass returns null and the loop ends with no change. Any
        // other exception also stops it, leaving the context as it was.
        Class vc = view.getClass();
        while (vc != null) {
            try {
                Field f = vc.getDeclaredField("mContext");
                f.setAccessible(true);
                f.set(view, activity);
                break;
            } catch (NoSuchFieldException nsfe) {
                vc = vc.getSuperclass();
            } catch (Exception ignore) {
                break;
            }
        }
    }

}
