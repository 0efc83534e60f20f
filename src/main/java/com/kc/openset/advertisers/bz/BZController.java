/*
 * Answers the SDK's device-data permission queries from the host's GlobalConfigBridge flags, so
 * the app's global privacy settings decide what the SDK may read; BZInItAdapter.start passes a new
 * instance into the SDK.
 */
package com.kc.openset.advertisers.bz;

import com.kc.openset.ad.base.bridge.utils.GlobalConfigBridge;

import n0.DeviceController;

/**
 * @Description 倍孜 控制类，由自己判断是否允许广告商获取相关数据
 */
public class BZController extends DeviceController {

    public boolean isCanUsePhoneState() {
        return GlobalConfigBridge.canUsePhoneState();
    }

    public boolean isCanUseLocation() {
        return GlobalConfigBridge.canReadLocation();
    }

    public boolean isCanUseWifiState() {
        return GlobalConfigBridge.canUseNetworkState();
    }

    public boolean isCanUseAppList() {
        return GlobalConfigBridge.canReadInstalledPackages();
    }

    /**
     * Each isCanUse method returns its global flag unchanged, with no local caching.
     */
    @Override
    public boolean isCanUseOaid() {
        return GlobalConfigBridge.canUseOaid();
    }

    /**
     * Keeps the DeviceController default for GAID instead of a global flag.
     */
    @Override
    public boolean isCanUseGaid() {
        return super.isCanUseGaid();
    }

    /**
     * Returns the global OAID as is, including an empty value, unlike BZInItAdapter.start, which
     * turns an empty OAID into null.
     */
    @Override
    public String getDevOaid() {
        return GlobalConfigBridge.getOAID();
    }
}
