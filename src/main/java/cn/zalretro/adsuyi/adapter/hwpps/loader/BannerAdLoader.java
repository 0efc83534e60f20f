/*
 * Loads one HMS Ads banner into the host ad's container and relays its events to the host through
 * a BannerListenerProxy. loadAd checks its inputs and creates the proxy and a BannerView. It adds
 * the view to the container, wires the listener, sets the slot id, a fixed size and an optional
 * refresh, and starts the request. The listener reads the proxy through getListenerProxy when each
 * callback runs, so once release nulls the field, late callbacks are dropped. release detaches the
 * view from its parent and releases the proxy.
 */
package cn.zalretro.adsuyi.adapter.hwpps.loader;

import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.adapter.hwpps.listener.BannerListenerProxy;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

/**
 * 华为
 */
public class BannerAdLoader implements ADSuyiAdapterLoader<ADSuyiBannerAd, ADSuyiBannerAdListener> {

    /**
     * Both fields are null before loadAd and after release, and each loadAd replaces them.
     */
    public BannerView bannerView;

    public BannerListenerProxy listenerProxy;

    @Override
    public void loadAd(ADSuyiBannerAd suyiAd, ADSuyiAdapterParams adapterParams, final ADSuyiBannerAdListener listener) {
        // Returns with no callback when ADSuyiAdUtil.isReleased reports the host ad or any needed
        // argument is missing, so the host listener hears nothing in those cases.
        if (ADSuyiAdUtil.isReleased(suyiAd)) return;
        if (suyiAd.getContainer() == null || adapterParams == null || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null || listener == null) return;
        final ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        listenerProxy = new BannerListenerProxy(platformPosId.getPlatformPosId(), listener);
        bannerView = new BannerView(suyiAd.getActivity());
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Added before loading, so the banner sits in the container while the request runs; the
        // layout params fill the width and wrap the height.
        suyiAd.getContainer().addView(bannerView);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Each callback calls super first, then forwards only while the proxy is still
                // present, that is, until release runs.
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdClosed();
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                super.onAdFailed(errorCode);
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdFailed(errorCode);
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdImpression();
                }
            }

            @Override
            public void onAdLeave() {
                super.onAdLeave();
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdLeave();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdLoaded();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdOpened();
                }
            }
        });
        // A fixed 640 by 100 size, set whatever the container's dimensions are.
        BannerAdSize adSize = new BannerAdSize(640, 100);
        bannerView.setAdId(platformPosId.getPlatformPosId());
        bannerView.setBannerAdSize(adSize);
        // An interval of 0 leaves refresh unset. Any other value below 60, negatives included, is
        // raised to 60 and written back to the host ad: 30 becomes 60, while 90 stays 90.
        if (suyiAd.getAutoRefreshInterval() != 0) {
            if (suyiAd.getAutoRefreshInterval() < 60) {
                suyiAd.setAutoRefreshInterval(60);
            }
            bannerView.setBannerRefresh(suyiAd.getAutoRefreshInterval());
        }
        // Default request parameters; the result arrives only through the listener set above.
        bannerView.loadAd(new AdParam.Builder().build());
    }

    @Override
    public void release() {
        // Removing the view from its parent before dropping the reference takes the banner out of
        // the host's container; the proxy is released after.
        if (bannerView != null) {
            ADSuyiViewUtil.removeSelfFromParent(bannerView);
            bannerView = null;
        }
        if (listenerProxy != null) {
            listenerProxy.release();
            listenerProxy = null;
        }
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    private BannerListenerProxy getListenerProxy() {
        return listenerProxy;
    }

}
