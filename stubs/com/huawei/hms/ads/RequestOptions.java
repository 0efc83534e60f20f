/*
 * Keeps only the three non-personalised switches, unlike the Huawei SDK, whose options also carry
 * the child-protection tag and content rating.
 */
package com.huawei.hms.ads;

/** Stand-in for the Huawei ads SDK: request options, here the non-personalised switches (1 = off). */
public class RequestOptions {
    private final int nonPersonalizedAd;
    private final int hwNonPersonalizedAd;
    private final int thirdNonPersonalizedAd;

    private RequestOptions(Builder b) {
        nonPersonalizedAd = b.nonPersonalizedAd;
        hwNonPersonalizedAd = b.hwNonPersonalizedAd;
        thirdNonPersonalizedAd = b.thirdNonPersonalizedAd;
    }

    public int getNonPersonalizedAd() {
        return nonPersonalizedAd;
    }

    public Builder toBuilder() {
        return new Builder().setNonPersonalizedAd(nonPersonalizedAd).setHwNonPersonalizedAd(hwNonPersonalizedAd)
                .setThirdNonPersonalizedAd(thirdNonPersonalizedAd);
    }

    public static class Builder {
        private int nonPersonalizedAd;
        private int hwNonPersonalizedAd;
        private int thirdNonPersonalizedAd;

        public Builder setNonPersonalizedAd(int value) {
            nonPersonalizedAd = value;
            return this;
        }

        public Builder setHwNonPersonalizedAd(int value) {
            hwNonPersonalizedAd = value;
            return this;
        }

        public Builder setThirdNonPersonalizedAd(int value) {
            thirdNonPersonalizedAd = value;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }
}
