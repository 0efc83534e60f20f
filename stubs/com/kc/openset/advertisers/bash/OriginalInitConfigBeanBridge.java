package com.kc.openset.advertisers.bash;

/**
 * Stand-in for the OpenSet host's init registration: an advertiser's config class, names,
 * versions and the SDK classes whose presence the host checks.
 */
public class OriginalInitConfigBeanBridge {
    private final Class<?> sdkConfigClass;
    private final String advertisers;
    private final String advertisersName;
    private final String miniSupportVersion;
    private final String[] checkPackageList;
    private final String logName;
    private final String adapterVersion;

    private OriginalInitConfigBeanBridge(Builder builder) {
        sdkConfigClass = builder.sdkConfigClass;
        advertisers = builder.advertisers;
        advertisersName = builder.advertisersName;
        miniSupportVersion = builder.miniSupportVersion;
        checkPackageList = builder.checkPackageList;
        logName = builder.logName;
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
        private Class<?> sdkConfigClass;
        private String advertisers;
        private String advertisersName;
        private String miniSupportVersion;
        private String[] checkPackageList;
        private String logName;
        private String adapterVersion;

        public Builder setSdkConfigClass(Class<?> sdkConfigClass) {
            this.sdkConfigClass = sdkConfigClass;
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
            this.miniSupportVersion = miniSupportVersion;
            return this;
        }

        public Builder setCheckPackageList(String... checkPackageList) {
            this.checkPackageList = checkPackageList;
            return this;
        }

        public Builder setLogName(String logName) {
            this.logName = logName;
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
