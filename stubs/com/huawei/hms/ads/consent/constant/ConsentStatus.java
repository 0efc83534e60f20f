package com.huawei.hms.ads.consent.constant;

/** Stand-in for the Huawei ads SDK: the user's consent to personalised ads. */
public enum ConsentStatus {
    PERSONALIZED,
    UNKNOWN
}
