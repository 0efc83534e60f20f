/*
 * Adapts a Hailiang feed ad to the host's native bridge. toLoadAd keeps a non-null result in
 * mAdModel and reports failures with a code from HLInItAdapter. toShowAd binds that object into a
 * new FrameLayout and hands the layout to the bridge, which also receives it with each impression
 * and click. Pricing, bid reports and destroy read the same field.
 */
package com.kc.openset.advertisers.hl;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;
import com.kc.openset.ad.base.bridge.BaseNativeBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseConfig;

/**
 * 海量信息流：the SDK draws the ad into a container that is handed to the host.
 */
public class HLNativeAdapter extends BaseNativeBridge {
    private static final String TAG = "HLNativeAdapter";
    /**
     * Holds the loaded ad from load through show, pricing and bid reports; null before a load and
     * after destroyAd.
     */
    private IMultiAdObject mAdModel;

    @Override
    public String getAdvertisers() {
        return HLConfig.ADVERTISERS;
    }

    @Override
    public String getAdFront() {
        return HLConfig.FRONT;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getParentAdId() {
        // Before a load or after destroyAd the fixed fallback id is returned.
        return mAdModel != null ? mAdModel.getRequestId() : "hl_native";
    }

    @Override
    public void toLoadAd() {
        AiClkAdManager.getInstance().createAdRequest()
                .invokeADV(new AdRequestParam.Builder()
                        .adslotID(getPosId())
                        .adType(3)
                        .adLoadListener(new AdRequestParam.ADLoadListener() {
                            @Override
                            public void onADLoaded(IMultiAdObject adModel) {
                                if (adModel == null) {
                                    doAdLoadFailed(String.valueOf(70020), "海量信息流广告加载成功，但是返回对象为空");
                                    return;
                                }
                                mAdModel = adModel;
                                doAdLoadSuccess();
                            }

                            @Override
                            public void onAdFailed(String error) {
                                // The error text is mapped to a code by HLInItAdapter.getErrorCode
                                // and also kept as the message.
                                doAdLoadFailed(HLInItAdapter.getErrorCode(error), error);
                            }
                        })
                        .build());
    }

    @Override
    public void toShowAd(Activity activity) {
        // A fresh container for each show; mAdModel must be non-null here, since it is read
        // unchecked.
        FrameLayout container = new FrameLayout(activity);
        mAdModel.bindView(container, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                doAdImp(container);
            }

            @Override
            public void onAdClick() {
                doAdClick(container);
            }

            @Override
            public void onAdFailed(String error) {
                doAdShowFail(error, "海量信息流广告展示失败");
            }
        });
        // Handed over after bindView, so the bridge receives a container the SDK is already bound
        // to.
        viewLoadToShow(container);
    }

    @Override
    public void destroyAd() {
        // Binding and listener are cleared before destroy; the null afterwards makes isUsable
        // false and getParentAdId fall back.
        if (mAdModel != null) {
            mAdModel.bindView(null, null);
            mAdModel.setADStateListener(null);
            mAdModel.destroy();
            mAdModel = null;
        }
    }

    @Override
    public boolean isUsable() {
        // Example: cache start 1000 ms and default 1800000 ms give true up to elapsed 1800999 and
        // false from 1801000.
        return (mAdModel != null) && (SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime());
    }

    @Override
    public int getEcpm() {
        if (mAdModel != null) {
            return mAdModel.getECPM();
        }
        requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        // No ad object: the error is logged and the bridge's default price is returned.
        return getAdObjIsNullBidDefaultPrice();
    }

    @Override
    public void bidSuccess(LossAdData lossData) {
        if (mAdModel != null) {
            // Computed once so the win notice and the bridge's extra info agree.
            int secondPrice = BaseConfig.getSecondPrice(getPrice());
            mAdModel.winNotice(secondPrice);
            doBidSuccess(HLInItAdapter.getBidSuccessExtraInfo(secondPrice));
        } else {
            LogUtilsBridge.writeD(TAG, "竞胜上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70016), " mAdModel=" + mAdModel, getErrorTypeOther());
        }
    }

    @Override
    public void bidFail(WinAdData data, boolean isLoadFail) {
        // 失败请求不进行竞败上报
        if (isLoadFail) {
            return;
        }
        if (mAdModel != null) {
            int winPrice = data.getPrice();
            // The object exists here, so "1001" means the cache window has passed and "101" that
            // the ad is still live.
            String reason = isUsable() ? "101" : "1001";
            String winBidder = HLADNID.getWinBidder(data.getAdvertisers());
            mAdModel.lossNotice(winPrice, reason, winBidder);
            doBidFail(HLInItAdapter.getBidFailExtraInfo(winPrice, reason, winBidder));
        } else {
            LogUtilsBridge.writeD(TAG, "竞败上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70017), " mAdModel=" + mAdModel, getErrorTypeOther());
        }
    }
}
