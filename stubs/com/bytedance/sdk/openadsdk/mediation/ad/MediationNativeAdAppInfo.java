/*
 * Keeps a download ad's app details in public fields, each set by a plain setter without checks.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

/** Stand-in for the GroMore host: a download ad's app, as the host shows it. */
public class MediationNativeAdAppInfo {
    public String appName;
    public String functionDescUrl;
    public String authorName;
    public String versionName;
    public String permissionsUrl;
    public String privacyAgreement;
    public long packageSizeBytes;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setFunctionDescUrl(String functionDescUrl) {
        this.functionDescUrl = functionDescUrl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public void setPackageSizeBytes(long packageSizeBytes) {
        this.packageSizeBytes = packageSizeBytes;
    }
}
