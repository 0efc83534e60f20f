package com.kc.openset.advertisers.bash;

/**
 * Stand-in for the OpenSet host's load registration: which adapter class serves an advertiser's
 * ad type.
 */
public class OriginalLoadConfigBeanBridge {
    private final String adapterType;
    private final String advertisers;
    private final Class<?> sdkAdapterClass;

    private OriginalLoadConfigBeanBridge(Builder builder) {
        adapterType = builder.adapterType;
        advertisers = builder.advertisers;
        sdkAdapterClass = builder.sdkAdapterClass;
    }

    public String getAdapterType() {
        return adapterType;
    }

    public String getAdvertisers() {
        return advertisers;
    }

    public Class<?> getSdkAdapterClass() {
        return sdkAdapterClass;
    }

    public static class Builder {
        private String adapterType;
        private String advertisers;
        private Class<?> sdkAdapterClass;

        public Builder setAdapterType(String adapterType) {
            this.adapterType = adapterType;
            return this;
        }

        public Builder setAdvertisers(String advertisers) {
            this.advertisers = advertisers;
            return this;
        }

        public Builder setSdkAdapterClass(Class<?> sdkAdapterClass) {
            this.sdkAdapterClass = sdkAdapterClass;
            return this;
        }

        public OriginalLoadConfigBeanBridge build() {
            return new OriginalLoadConfigBeanBridge(this);
        }
    }
}
