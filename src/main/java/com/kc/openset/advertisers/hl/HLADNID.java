package com.kc.openset.advertisers.hl;

/**
 * Maps the winning advertiser key to the bidder name the Hailiang loss notice carries; unknown
 * keys give "other".
 */
public class HLADNID {

    public static String getWinBidder(String advertisers) {
        switch (advertisers) {
            case "gromore"://穿山甲
                return "csj";
            case "guangdiantong"://优量汇
                return "gdt";
            case "baidu"://百度
                return "baidu";
            case "kuaishou"://快手
                return "kuaishou";
            case "adscope"://倍孜
                return "adscope";
            case "tanx"://阿里妈妈
                return "tanx";
            case "jingdong"://京东
                return "jd";
            case "huawei_sdk"://华为
                return "huawei";
            default:
                return "other";
        }
    }
}
