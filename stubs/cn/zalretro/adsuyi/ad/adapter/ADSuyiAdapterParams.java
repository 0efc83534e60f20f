package cn.zalretro.adsuyi.ad.adapter;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;

/** Stand-in for the ADSuyi host: what one load asks of an adapter. */
public class ADSuyiAdapterParams {
    private final ADSuyiPlatform platform;
    private final ADSuyiPlatformPosId platformPosId;
    private final int count;

    public ADSuyiAdapterParams(ADSuyiPlatform platform, ADSuyiPlatformPosId platformPosId, int count) {
        this.platform = platform;
        this.platformPosId = platformPosId;
        this.count = count;
    }

    public ADSuyiPlatform getPlatform() {
        return platform;
    }

    public ADSuyiPlatformPosId getPlatformPosId() {
        return platformPosId;
    }

    public int getCount() {
        return count;
    }
}
