package cn.zalretro.adsuyi.config;

/** Stand-in for the ADSuyi host's init config: whether the user agreed to the privacy strategy. */
public class ADSuyiInitConfig {
    private final boolean agreePrivacyStrategy;

    public ADSuyiInitConfig(boolean agreePrivacyStrategy) {
        this.agreePrivacyStrategy = agreePrivacyStrategy;
    }

    public boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }
}
