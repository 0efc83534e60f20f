package cn.zalretro.adsuyi.ad.data;

/** Stand-in for the ADSuyi host: the network's position (slot) id for one ad place. */
public class ADSuyiPlatformPosId {
    private final String platformPosId;

    public ADSuyiPlatformPosId(String platformPosId) {
        this.platformPosId = platformPosId;
    }

    public String getPlatformPosId() {
        return platformPosId;
    }
}
