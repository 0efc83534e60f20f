package cn.zalretro.adsuyi.ad.adapter;

import java.util.List;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;

/** Stand-in for the ADSuyi host: what the host asks of a network's adapter initialiser. */
public interface ADSuyiAdapterIniter {
    List<String> getSupportADSuyiSdkVersions();

    String getAdapterVersion();

    ADSuyiAdapterLoader getSuyiAdapterLoader(String suyiAdType);

    void init(ADSuyiPlatform platform, ADSuyiAdapterIniterExtParams adapterIniterExtParams);

    boolean inited();
}
