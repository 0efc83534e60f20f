package com.talnobex.appsdkdex;

import com.talnobex.common.utils.WMLocation;

/** Stand-in for the WM SDK: what the app lets it collect. By default it may use all and is handed no values. */
public class WMCustomPrivateController {
    public String getDevImei() {
        return null;
    }

    public String getDevMacAddress() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public WMLocation getLocation() {
        return null;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseNetworkState() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }
}
