package cn.zalretro.adsuyi.ad.data;

/** Stand-in for the ADSuyi host: a loaded ad as the host listener gets it. */
public class ADSuyiAdInfo {
    private final String platformPosId;

    public ADSuyiAdInfo(String platformPosId) {
        this.platformPosId = platformPosId;
    }

    public String getPlatformPosId() {
        return platformPosId;
    }
}
