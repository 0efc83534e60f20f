package cn.zalretro.adsuyi.ad.data;

import android.view.ViewGroup;

/** Stand-in for the ADSuyi host: a loaded native ("flow") ad the host lays out in its container. */
public abstract class ADSuyiNativeAdInfo extends ADSuyiAdInfo {
    public ADSuyiNativeAdInfo(String platformPosId) {
        super(platformPosId);
    }

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getImageUrl();

    public abstract void registerViewForInteraction(ViewGroup container);
}
