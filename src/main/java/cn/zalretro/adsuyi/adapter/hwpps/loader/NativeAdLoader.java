/*
 * Requests a batch of HMS native ads and hands them to the host as ADSuyiNativeAdInfo objects in
 * one list. loadFlowAd builds the library's loader. Each ad it delivers is kept in nativeAds and
 * wrapped by toAdInfo into adInfos, and when the library reports the load done, the list goes to
 * the host listener. Each wrapper forwards its ad's impressions and clicks to the listener held in
 * the field. release destroys every kept ad and clears that listener.
 */
package cn.zalretro.adsuyi.adapter.hwpps.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiError;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 华为
 **/
public class NativeAdLoader implements ADSuyiAdapterLoader<ADSuyiNativeAd, ADSuyiNativeAdListener> {

    /**
     * The loaded Huawei ads, destroyed on release, and the host listener, dropped on release.
     */
    private final List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Read through getListener when each callback runs, so clearing it in release silences every
     * callback still to come.
     */
    private ADSuyiNativeAdListener listener;

    @Override
    public void loadAd(ADSuyiNativeAd suyiAd, ADSuyiAdapterParams adapterParams, ADSuyiNativeAdListener listener) {
        if (ADSuyiAdUtil.isReleased(suyiAd)) return;
        // A released host ad, a missing position id or a missing listener ends the call with no
        // callback; the count passes through to the request unchanged.
        if (adapterParams == null || adapterParams.getPlatformPosId() == null || listener == null) return;
        loadFlowAd(suyiAd, adapterParams.getPlatformPosId(), adapterParams.getCount(), listener);
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void release() {
        // Destroys every ad received since this loader was made, across all loads, then empties
        // the list, so a second release destroys nothing.
        for (NativeAd nativeAd : nativeAds) {
            nativeAd.destroy();
        }
        nativeAds.clear();
        listener = null;
    }

    /**
     * Requests count native ads for the position id; the host gets them all at once when the load
     * is done, or the failure with its code.
     */
    public final void loadFlowAd(ADSuyiNativeAd suyiAd, ADSuyiPlatformPosId posId, int count, final ADSuyiNativeAdListener listener) {
        // Overwrites any listener from an earlier load, so the impressions and clicks of ads from
        // that load then go to this one.
        this.listener = listener;
        final String platformPosId = posId.getPlatformPosId();
        // A new list for each call, so separate loads do not mix results; the host receives this
        // same list object in onAdReceive.
        final List<ADSuyiNativeAdInfo> adInfos = new ArrayList<>();
        new com.huawei.hms.ads.nativead.NativeAdLoader.Builder(suyiAd.getActivity(), platformPosId)
                .setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Kept for destroy in release, and wrapped in the order the library
                        // delivers.
                        nativeAds.add(nativeAd);
                        adInfos.add(toAdInfo(platformPosId, nativeAd));
                    }
                })
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The host gets adInfos as onNativeAdLoaded has filled it up to this
                        // point.
                        if (getListener() != null) getListener().onAdReceive(adInfos);
                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                        // The library's error code is kept and paired with a fixed message.
                        if (getListener() != null) getListener().onAdFailed(new ADSuyiError(errorCode, "华为广告加载失败"));
                    }
                })
                .build()
                .loadAds(new AdParam.Builder().build(), count);
    }

    /**
     * The host's view of one Huawei native ad: its title, description and first image; laid out
     * in a NativeView, which reports its impression and clicks.
     */
    private ADSuyiNativeAdInfo toAdInfo(String platformPosId, final NativeAd nativeAd) {
        final ADSuyiNativeAdInfo adInfo = new ADSuyiNativeAdInfo(platformPosId) {
            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public String getDesc() {
                return nativeAd.getDescription();
            }

            @Override
            public String getImageUrl() {
                List<Image> images = nativeAd.getImages();
                // Returns null when the ad has no images, otherwise the URI of the first image as
                // a string.
                return images.isEmpty() ? null : images.get(0).getUri().toString();
            }

            @Override
            public void registerViewForInteraction(ViewGroup container) {
                // A new NativeView is created and added on each call, so calling it twice adds two
                // views to the container.
                NativeView nativeView = new NativeView(container.getContext());
                nativeView.setNativeAd(nativeAd);
                container.addView(nativeView);
            }
        };
        // The listener passes the wrapper, not the library ad, to the host, so the host can tell
        // which info was shown or clicked.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
                if (getListener() != null) getListener().onAdExpose(adInfo);
            }

            @Override
            public void onAdClicked() {
                if (getListener() != null) getListener().onAdClick(adInfo);
            }
        });
        return adInfo;
    }

    private ADSuyiNativeAdListener getListener() {
        return listener;
    }
}
