package com.kc.openset.advertisers.bash;

/**
 * Stand-in for the OpenSet host's init registration: an advertiser's names and adapter version
 * (the stand-in checks no SDK presence or minimum version, so it keeps none of those).
 */
public class OriginalInitConfigBeanBridge {
    private final String advertisers;
    private final String advertisersName;
    private final String adapterVersion;

    private OriginalInitConfigBeanBridge(Builder builder) {
        advertisers = builder.advertisers;
        advertisersName = builder.advertisersName;
        adapterVersion = builder.adapterVersion;
    }

    public String getAdvertisers() {
        return advertisers;
    }

    public String getAdvertisersName() {
        return advertisersName;
    }

    public String getAdapterVersion() {
        return adapterVersion;
    }

    public static class Builder {
        private String advertisers;
        private String advertisersName;
        private String adapterVersion;

        public Builder setSdkConfigClass(Class<?> sdkConfigClass) {
            return this;
        }

        public Builder setAdvertisers(String advertisers) {
            this.advertisers = advertisers;
            return this;
        }

        public Builder setAdvertisersName(String advertisersName) {
            this.advertisersName = advertisersName;
            return this;
        }

        public Builder setMiniSupportVersion(String miniSupportVersion) {
            return this;
        }

        public Builder setCheckPackageList(String... checkPackageList) {
            return this;
        }

        public Builder setLogName(String logName) {
            return this;
        }

        public Builder setAdapterVersion(String adapterVersion) {
            this.adapterVersion = adapterVersion;
            return this;
        }

        public OriginalInitConfigBeanBridge build() {
            return new OriginalInitConfigBeanBridge(this);
        }
    }
}
