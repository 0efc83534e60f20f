/*
 * Answers the Hailiang SDK's privacy questions by reading the host's global config on every call,
 * with nothing cached here, so a change there applies to the next query; the OAID handed over
 * comes from the same config.
 */
package com.kc.openset.advertisers.hl;

import com.hailiang.advlib.core.QMCustomControl;
import com.kc.openset.ad.base.bridge.utils.GlobalConfigBridge;

/**
 * 海量 隐私控制类：由宿主的全局配置决定 SDK 可以获取哪些数据
 */
public class HLController extends QMCustomControl {

    @Override
    public boolean isCanUsePhoneState() {
        return GlobalConfigBridge.canUsePhoneState();
    }

    @Override
    public boolean isCanUseLocation() {
        return GlobalConfigBridge.canReadLocation();
    }

    @Override
    public boolean isCanUseWifiState() {
        // Wifi state access follows the host's network-state switch.
        return GlobalConfigBridge.canUseNetworkState();
    }

    @Override
    public boolean isCanUseAppList() {
        return GlobalConfigBridge.canReadInstalledPackages();
    }

    @Override
    public boolean isCanUseOaid() {
        return GlobalConfigBridge.canUseOaid();
    }

    @Override
    public String getDevOaid() {
        return GlobalConfigBridge.getOAID();
    }
}
