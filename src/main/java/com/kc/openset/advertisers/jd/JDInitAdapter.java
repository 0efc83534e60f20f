/*
 * Brings the JD SDK up for JDConfig: init hands the app context and appId to JADYunSdk and ignores
 * appKey, then reports both start and success at once, since no callback is awaited. start only
 * reports state changes.
 */
package com.kc.openset.advertisers.jd;

import com.jd.ad.sdk.JADYunSdk;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.util.ContextUtils;

/**
 * 此类为【京东广告】初始化类
 */
public class JDInitAdapter extends BaseInit {

    @Override
    public void init(String appId, String appKey) {
        JADYunSdk.init(ContextUtils.getContext(), appId);
        startInit(JDConfig.ADVERTISERS);
        initSuccess(JDConfig.ADVERTISERS);
    }

    @Override
    public void start(String appId, String appKey) {
        starting(JDConfig.ADVERTISERS);
        startSuccess(JDConfig.ADVERTISERS);
    }

    @Override
    public String getCurrentVersion() {
        return JADYunSdk.getSDKVersion();
    }
}
