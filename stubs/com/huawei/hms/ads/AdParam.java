package com.huawei.hms.ads;

import java.util.List;

/** Stand-in for the Huawei ads SDK: a load's request parameters (the stand-in's loads need none of them). */
public class AdParam {
    public static class Builder {
        public Builder addBiddingParamMap(String adId, BiddingParam biddingParam) {
            return this;
        }

        public Builder setTMax(long tMax) {
            return this;
        }

        public Builder setCur(List<String> currencies) {
            return this;
        }

        public AdParam build() {
            return new AdParam();
        }
    }
}
