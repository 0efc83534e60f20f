/*
 * Starts the HwAds SDK and builds the extra-info maps HWSplashAdapter sends with bidding results.
 * init reports initialization start and success right after HwAds.init returns, with no failure
 * path; start reports starting and success the same way. The static helpers put prices in yuan
 * with currency CNY, and getBidWinAdnId turns the winner's advertiser key into a platform number.
 */
package com.kc.openset.advertisers.hw;

import com.huawei.hms.ads.HwAds;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.util.ContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 此类为【华为广告】初始化类
 */
public class HWInitAdapter extends BaseInit {

    private static final String TAG = "HWInitAdapter";
    @Override
    public void init(String appId, String appKey) {
        HwAds.init(ContextUtils.getContext());
        LogUtilsBridge.writeD(TAG,"华为SDK初始化返回成功");
        // startInit is reported before initSuccess, both under the same advertiser key; appId and
        // appKey are not used.
        startInit(HWConfig.ADVERTISERS);
        initSuccess(HWConfig.ADVERTISERS);
    }

    @Override
    public void start(String appId, String appKey) {
        starting(HWConfig.ADVERTISERS);
        startSuccess(HWConfig.ADVERTISERS);
    }

    @Override
    public String getCurrentVersion() {
        return HwAds.getSDKVersion();
    }

    /**
     * 获取竞价失败时的额外参数
     * @param isLoss 为 true 时竞败原因为 105，否则为 102
     * @param winAdData 竞胜的广告信息
     */
    public static Map<String, Object> getBidFailExtraInfo(boolean isLoss, WinAdData winAdData) {
        // winAdData must not be null. Price example: 2500 becomes 2.5f.
        Map<String, Object> map = new HashMap<>();
        //获胜价格（最高价），从厘转成元
        map.put("AUCTION_PRICE", winAdData.getPrice() / 1000f);
        map.put("AUCTION_LOSS", isLoss ? "105" : "102");//竞败原因
        map.put("AUCTION_CURRENCY", "CNY"); //币种：人民币
        map.put("AUCTION_APP_PKG", winAdData.getAdvertisers());//最高价对应的广告商标识
        map.put("AUCTION_APP_NAME", winAdData.getAdvertisers());//最高价对应的广告商标识
        map.put("AUCTION_CP_ID", getBidWinAdnId(winAdData));//最高价对应的平台编号
        return map;
    }


    /**
     * 获取竞价成功时的额外参数
     * @param secondFloat 第二名的报价 单位为元
     */
    public static Map<String, Object> getBidSuccessExtraInfo(float secondFloat) {
        // Example: a second price of 2.5f gives a map holding SECOND_PRICE 2.5 and
        // AUCTION_CURRENCY CNY; the float is stored unrounded.
        Map<String, Object> map = new HashMap<>();
        map.put("SECOND_PRICE", secondFloat); //第二最高价
        map.put("AUCTION_CURRENCY", "CNY"); //币种：人民币
        return map;
    }

    /**
     * 最高价广告商对应的平台编号：
     * 2-穿山甲 1-优量汇 3-百度 4-快手 6-阿里妈妈 10-京东
     * 100-未识别的广告商
     * @param winAdData 竞胜的广告信息
     */
    public static String getBidWinAdnId(WinAdData winAdData){
        String winAdvertisers = winAdData.getAdvertisers();
        // Matching is exact and case-sensitive, so "Baidu" falls to the default "100"; a null
        // advertiser string makes the switch throw NullPointerException.
        switch (winAdvertisers){
            case "gromore"://穿山甲
                return "2";
            case "guangdiantong"://优量汇
                return "1";
            case "baidu"://百度
                return "3";
            case "kuaishou"://快手
                return "4";
            case "tanx"://阿里妈妈
                return "6";
            case "jingdong"://京东
                return "10";
            default:
                return "100";
        }
    }


}
