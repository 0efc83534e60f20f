package com.kc.openset.advertisers.bd;

import com.baidu.mobads.sdk.api.AdSettings;
import com.kc.openset.advertisers.bash.BaseInit;

import org.json.JSONObject;

import java.util.Map;

/**
 * 此类为【百度广告】初始化类
 */
public class BDInitAdapter extends BaseInit {

    /**
     * The app id given at init; every load sets it on its ad object.
     */
    private static String bdAppKey;

    @Override
    public void init(String appId, String appKey) {
        bdAppKey = appId;
        startInit(BDConfig.ADVERTISERS);
        initSuccess(BDConfig.ADVERTISERS);
    }

    @Override
    public void start(String appId, String appKey) {
        starting(BDConfig.ADVERTISERS);
        startSuccess(BDConfig.ADVERTISERS);
    }

    @Override
    public String getCurrentVersion() {
        return AdSettings.getSDKVersion();
    }

    public static String getBdAppKey() {
        return bdAppKey;
    }

    /**
     * Whether a load failure's message tells of a timeout.
     */
    public static boolean isTimeout(String msg) {
        return msg != null && (msg.toLowerCase().contains("timeout") || msg.contains("超时"));
    }

    /**
     * 竞价上报的平台编号：1-优量汇 2-穿山甲 3-快手 9-其他
     */
    public static int getADNID(String advertisers) {
        switch (String.valueOf(advertisers)) {
            case "guangdiantong"://优量汇
                return 1;
            case "gromore"://穿山甲
                return 2;
            case "kuaishou"://快手
                return 3;
            default:
                return 9;
        }
    }

    /**
     * The bid report map as JSON text for the host.
     */
    public static String getBidExtraInfo(Map<?, ?> winInfo) {
        return new JSONObject(winInfo).toString();
    }
}
