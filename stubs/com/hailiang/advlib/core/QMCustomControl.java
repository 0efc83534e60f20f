package com.hailiang.advlib.core;

/**
 * Stand-in for the Hailiang SDK's privacy control: the app overrides what the SDK may read. The
 * defaults allow everything.
 */
public class QMCustomControl {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getDevOaid() {
        return "";
    }
}
