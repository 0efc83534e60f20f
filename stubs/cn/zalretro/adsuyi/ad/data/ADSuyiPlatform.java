package cn.zalretro.adsuyi.ad.data;

/** Stand-in for the ADSuyi host: a network platform as configured, usable once it has an app id. */
public class ADSuyiPlatform {
    private final String platform;
    private final String appId;

    public ADSuyiPlatform(String platform, String appId) {
        this.platform = platform;
        this.appId = appId;
    }

    public boolean check() {
        return platform != null && appId != null && !appId.isEmpty();
    }
}
