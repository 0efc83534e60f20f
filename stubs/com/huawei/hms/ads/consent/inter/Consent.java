package com.huawei.hms.ads.consent.inter;

import android.content.Context;

import com.huawei.hms.ads.consent.constant.ConsentStatus;

/** Stand-in for the Huawei ads SDK: keeps the consent status the app set. */
public class Consent {
    private static final Consent INSTANCE = new Consent();
    private ConsentStatus consentStatus;

    public static Consent getInstance(Context context) {
        return INSTANCE;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }
}
