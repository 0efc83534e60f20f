package cn.zalretro.adsuyi.ad.adapter;

import cn.zalretro.adsuyi.ad.ADSuyiAd;

/** Stand-in for the ADSuyi host: an adapter's loader for one ad type. */
public interface ADSuyiAdapterLoader<T extends ADSuyiAd, L> {
    void loadAd(T suyiAd, ADSuyiAdapterParams adapterParams, L listener);

    void onResumed();

    void onPaused();

    void release();
}
