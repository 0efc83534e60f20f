/*
 * Fills in the adapter class name (cls) and, for some networks, the init-manager class name
 * (initCls) on an SdkAdInfo, chosen from its sdk string and the ad type. handleSdkCls runs every
 * network handler in a fixed order on the same object. Each handler acts only when the sdk string
 * matches its network; the last two also match on the current cls. They all change the shared
 * SdkAdInfo in place, so later handlers see what earlier ones wrote. handleOwnSdkCls is a separate
 * entry point that ignores sdk and overwrites cls outright. Every handler catches any Throwable
 * and only prints it, so a failure can leave the object partly filled and never reaches the
 * caller.
 */
package com.kc.dw.core.utils;

import android.text.TextUtils;

import com.kc.dw.core.ad.AdType;
import com.kc.dw.core.domain.SdkAdInfo;

/**
 * 根据SDK来源和广告类型补全适配器类名
 */
@com.qihoo.SdkProtected.OSETSDK.a_2
public class SdkClsUtil {
    /**
     * Sets cls to the in-house adapter for each listed ad type, overwriting any cls already
     * present and ignoring sdk and initCls. An ad type with no case here leaves cls as it was. A
     * null adType makes the enum switch throw NullPointerException, which the catch below
     * swallows.
     */
    public static void handleOwnSdkCls(SdkAdInfo adInfo, AdType adType){
        try {
            switch (adType){
                case SPLASH:
                    adInfo.setCls("com.kc.dw.own.splash.OwnSplashAdapter");
                    break;
                case BANNER:
                    adInfo.setCls("com.kc.dw.own.banner.OwnBannerAdapter");
                    break;
                case INTERSTITIAL:
                    adInfo.setCls("com.kc.dw.own.intertitial.OwnIntertitialAdapter");
                    break;
                case REWARD:
                    adInfo.setCls("com.kc.dw.own.reward.OwnRewardAdapter");
                    break;
                case FEED_MIX:
                    adInfo.setCls("com.kc.dw.own.feed.OwnFeedAdapter");
                    break;
                case FULL_SCREEN_VIDEO:
                    adInfo.setCls("com.kc.dw.own.fullscreen.OwnFullscreenAdapter");
                    break;
                case PASTER:
                    adInfo.setCls("com.kc.dw.own.paster.OwnPasterAdapter");
                    break;
                case DRAW:
                    adInfo.setCls("com.kc.dw.own.draw.OwnDrawAdapter");
                    break;
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Fills initCls and cls for sdk "CSJ", each only while it is empty, so values already supplied
     * are kept. The two checks are separate, so initCls can still be filled when cls is already
     * set.
     */
    private static void handleCsj(SdkAdInfo adInfo, AdType adType){
        try {
            if (TextUtils.isEmpty(adInfo.getInitCls()) && "CSJ".equals(adInfo.getSdk())){
                adInfo.setInitCls("com.kc.dw.gather.csj.CSJInitManager");
            }
            if (TextUtils.isEmpty(adInfo.getCls()) && "CSJ".equals(adInfo.getSdk())){
                switch (adType){
                    case SPLASH:
                        // Only a drawing value of exactly 1 routes splash to the feed adapter; any
                        // other value picks the dedicated splash adapter. Example: SPLASH with
                        // drawing 1 gives CSJFeedAdapter, and with drawing 0 or 2 it gives
                        // CSJSplashAdapter.
                        if (adInfo.getDrawing() == 1){
                            adInfo.setCls("com.kc.dw.gather.csj.feed.CSJFeedAdapter");
                        }else{
                            adInfo.setCls("com.kc.dw.gather.csj.splash.CSJSplashAdapter");
                        }
                        break;
                    case BANNER:
                        adInfo.setCls("com.kc.dw.gather.csj.banner.CSJBannerAdapter");
                        break;
                    case INTERSTITIAL:
                        // Same drawing rule as splash: 1 selects the feed adapter instead of the
                        // interstitial one.
                        if (adInfo.getDrawing() == 1){
                            adInfo.setCls("com.kc.dw.gather.csj.feed.CSJFeedAdapter");
                        }else{
                            adInfo.setCls("com.kc.dw.gather.csj.intertitial.CSJIntertitialAdapter");
                        }
                        break;
                    case REWARD:
                        adInfo.setCls("com.kc.dw.gather.csj.reward.CSJRewardAdapter");
                        break;
                    case FEED_MIX:
                        adInfo.setCls("com.kc.dw.gather.csj.feed.CSJFeedAdapter");
                        break;
                    // Full-screen video and paster get no CSJ adapter here, so cls stays empty; ad
                    // types with no case at all behave the same way.
                    case FULL_SCREEN_VIDEO:
                        break;
                    case PASTER:
                        break;
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Same scheme as handleCsj for sdk "GDT": initCls and cls are filled only when empty, and
     * drawing == 1 switches splash and interstitial to the feed adapter.
     */
    private static void handleGdt(SdkAdInfo adInfo, AdType adType){
        try {
            if (TextUtils.isEmpty(adInfo.getInitCls()) && "GDT".equals(adInfo.getSdk())){
                adInfo.setInitCls("com.kc.dw.gather.gdt.GDTInitManager");
            }
            if (TextUtils.isEmpty(adInfo.getCls()) && "GDT".equals(adInfo.getSdk())){
                switch (adType){
                    case SPLASH:
                        if (adInfo.getDrawing() == 1){
                            adInfo.setCls("com.kc.dw.gather.gdt.feed.GDTFeedAdapter");
                        }else {
                            adInfo.setCls("com.kc.dw.gather.gdt.splash.GDTSplashAdapter");
                        }
                        break;
                    case BANNER:
                        adInfo.setCls("com.kc.dw.gather.gdt.banner.GDTBannerAdapter");
                        break;
                    case INTERSTITIAL:
                        if (adInfo.getDrawing() == 1){
                            adInfo.setCls("com.kc.dw.gather.gdt.feed.GDTFeedAdapter");
                        }else{
                            adInfo.setCls("com.kc.dw.gather.gdt.intertitial.GDTIntertitialAdapter");
                        }
                        break;
                    case REWARD:
                        adInfo.setCls("com.kc.dw.gather.gdt.reward.GDTRewardAdapter");
                        break;
                    case FEED_MIX:
                        adInfo.setCls("com.kc.dw.gather.gdt.feed.GDTFeedAdapter");
                        break;
                    // No GDT adapter for these types, so cls is left empty.
                    case FULL_SCREEN_VIDEO:
                        break;
                    case PASTER:
                        break;
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Baidu version of the same fill-if-empty scheme, keyed on sdk "BAIDU"; unlike the CSJ, GDT
     * and KS handlers it assigns no banner adapter.
     */
    private static void handleBd(SdkAdInfo adInfo, AdType adType){
        try {
            if (TextUtils.isEmpty(adInfo.getInitCls()) && "BAIDU".equals(adInfo.getSdk())){
                adInfo.setInitCls("com.kc.dw.gather.bd.BDInitManager");
            }
            if (TextUtils.isEmpty(adInfo.getCls()) && "BAIDU".equals(adInfo.getSdk())){
                switch (adType){
                    case SPLASH:
                        if (adInfo.getDrawing() == 1){
                            adInfo.setCls("com.kc.dw.gather.bd.feed.BDFeedAdapter");
                        }else{
                            adInfo.setCls("com.kc.dw.gather.bd.splash.BDSplashAdapter");
                        }
                        break;
                    // Banner keeps an empty cls for Baidu.
                    case BANNER:
                        break;
                    case INTERSTITIAL:
                        if (adInfo.getDrawing() == 1){
                            adInfo.setCls("com.kc.dw.gather.bd.feed.BDFeedAdapter");
                        }else {
                            adInfo.setCls("com.kc.dw.gather.bd.intertitial.BDIntertitialAdapter");
                        }
                        break;
                    case REWARD:
                        adInfo.setCls("com.kc.dw.gather.bd.reward.BDRewardAdapter");
                        break;
                    case FEED_MIX:
                        adInfo.setCls("com.kc.dw.gather.bd.feed.BDFeedAdapter");
                        break;
                    case FULL_SCREEN_VIDEO:
                        break;
                    case PASTER:
                        break;
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * KS version of the same fill-if-empty scheme, covering the same ad types as the CSJ and GDT
     * handlers.
     */
    private static void handleKs(SdkAdInfo adInfo, AdType adType){
        try {
            if (TextUtils.isEmpty(adInfo.getInitCls()) && "KS".equals(adInfo.getSdk())){
                adInfo.setInitCls("com.kc.dw.gather.ks.KSInitManager");
            }
            if (TextUtils.isEmpty(adInfo.getCls()) && "KS".equals(adInfo.getSdk())){
                switch (adType){
                    case SPLASH:
                        if (adInfo.getDrawing() == 1){
                            adInfo.setCls("com.kc.dw.gather.ks.feed.KSFeedAdapter");
                        }else{
                            adInfo.setCls("com.kc.dw.gather.ks.splash.KSSplashAdapter");
                        }
                        break;
                    case BANNER:
                        adInfo.setCls("com.kc.dw.gather.ks.banner.KSBannerAdapter");
                        break;
                    case INTERSTITIAL:
                        if (adInfo.getDrawing() == 1){
                            adInfo.setCls("com.kc.dw.gather.ks.feed.KSFeedAdapter");
                        }else{
                            adInfo.setCls("com.kc.dw.gather.ks.intertitial.KSIntertitialAdapter");
                        }
                        break;
                    case REWARD:
                        adInfo.setCls("com.kc.dw.gather.ks.reward.KSRewardAdapter");
                        break;
                    case FEED_MIX:
                        adInfo.setCls("com.kc.dw.gather.ks.feed.KSFeedAdapter");
                        break;
                    case FULL_SCREEN_VIDEO:
                        break;
                    case PASTER:
                        break;
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * For sdk "SGM" this sets cls without checking it first, replacing any value already there,
     * and it sets no initCls. It is the only network handler here that maps FULL_SCREEN_VIDEO;
     * banner and paster keep their existing cls.
     */
    private static void handleSigmob(SdkAdInfo adInfo, AdType adType){
        try {
            if ("SGM".equals(adInfo.getSdk())){
                switch (adType){
                    case SPLASH:
                        adInfo.setCls("com.kc.dw.platform.sigmob.custom.splash.SigmobCustomSplashAdapter");
                        break;
                    case BANNER:
                        break;
                    case INTERSTITIAL:
                        adInfo.setCls("com.kc.dw.platform.sigmob.custom.interstitial.SigmobCustomInterstitialAdapter");
                        break;
                    case REWARD:
                        adInfo.setCls("com.kc.dw.platform.sigmob.custom.reward.SigmobCustomRewardAdapter");
                        break;
                    case FEED_MIX:
                        adInfo.setCls("com.kc.dw.platform.sigmob.custom.feed.SigmobCustomFeedAdapter");
                        break;
                    case FULL_SCREEN_VIDEO:
                        adInfo.setCls("com.kc.dw.platform.sigmob.custom.fullscreen.SigmobCustomFullscreenAdapter");
                        break;
                    case PASTER:
                        break;
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Rewrites an "ADMOB" entry as sdk "CUSTOM" with a wrapper class in cls. The sdk is changed
     * before the ad type is checked, so an unmapped type such as SPLASH returns with sdk already
     * "CUSTOM" and cls untouched. Since handleSdkCls calls this before the pangle and duomeng
     * handlers, they then see "CUSTOM" and do not match it by sdk.
     */
    private static void handleAdmob(SdkAdInfo adInfo, AdType adType){
        try {
            if ("ADMOB".equals(adInfo.getSdk())){
                adInfo.setSdk("CUSTOM");
                String cls = null;
                switch (adType){
                    case BANNER:
                        cls = "com.meishu.admob.banner.AdmobBannerAdWrapper";
                        break;
                    case INTERSTITIAL:
                        cls = "com.meishu.admob.interstitial.AdmobIntertitialAdWrapper";
                        break;
                    case REWARD:
                        cls = "com.meishu.admob.reward.AdmobRewardAdWrapper";
                        break;
                    case FEED_MIX:
                        cls = "com.meishu.admob.feed.AdmobFeedAdWrapper";
                        break;
                    // Returning here skips setCls, so an unmapped type never has its cls cleared
                    // to null.
                    default:
                        return;
                }
                adInfo.setCls(cls);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Runs after the handlers above. Once sdk is "PANGLE", cls for splash, banner, interstitial,
     * reward and feed is replaced by the fixed adapter, even if the detected cls named another
     * pangle class. Example: sdk "CSJ", cls "com.kc.dw.platform.pangle.reward.X", type REWARD:
     * handleCsj keeps cls because it is not empty but sets initCls to CSJInitManager. This handler
     * then sets sdk to "PANGLE" and cls to PangleRewardAdapter, and initCls stays CSJInitManager.
     */
    private static void handlePangle(SdkAdInfo adInfo, AdType adType){
        try {
            // A cls already in the pangle package forces sdk to "PANGLE", whatever sdk said
            // before. A null cls skips this check, so the sdk alone decides.
            if (adInfo.getCls() != null && adInfo.getCls().contains("com.kc.dw.platform.pangle")){
                adInfo.setSdk("PANGLE");
            }
            if ("PANGLE".equals(adInfo.getSdk())){
                String cls = null;
                switch (adType){
                    case SPLASH:
                        cls = "com.kc.dw.platform.pangle.splash.PangleSplashAdapter";
                        break;
                    case BANNER:
                        cls = "com.kc.dw.platform.pangle.banner.PangleBannerAdapter";
                        break;
                    case INTERSTITIAL:
                        cls = "com.kc.dw.platform.pangle.interstitial.PangleInterstitialAdapter";
                        break;
                    case REWARD:
                        cls = "com.kc.dw.platform.pangle.reward.PangleRewardAdapter";
                        break;
                    case FEED_MIX:
                        cls = "com.kc.dw.platform.pangle.feed.PangleNativeAdapter";
                        break;
                    // Other ad types return without touching cls, although sdk may already have
                    // been changed to "PANGLE" above.
                    default:
                        return;
                }
                adInfo.setCls(cls);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Last handler in the chain. Only SPLASH maps to an adapter; for the other types the local cls
     * stays null and the isEmpty guard below keeps the existing cls instead of clearing it.
     */
    private static void handleDuoMeng(SdkAdInfo adInfo, AdType adType){
        try {
            // This uses the same cls-based detection as pangle: a cls in the duomeng package sets
            // sdk to "DM". A null cls skips this check, so the sdk alone decides.
            if (adInfo.getCls() != null && adInfo.getCls().contains("com.kc.dw.gather.duomeng")){
                adInfo.setSdk("DM");
            }
            if ("DM".equals(adInfo.getSdk())){
                String cls = null;
                switch (adType){
                    case SPLASH:
                        cls = "com.kc.dw.gather.duomeng.splash.DMSplashAdapter";
                        break;
                    case BANNER:
                        break;
                    case INTERSTITIAL:
                        break;
                    case REWARD:
                        break;
                    case FEED_MIX:
                        break;
                }
                // Example: a FEED_MIX entry whose cls is in the duomeng package ends with sdk "DM"
                // and that same cls unchanged.
                if (!TextUtils.isEmpty(cls)){
                    adInfo.setCls(cls);
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Runs every network handler on the same adInfo in this order. The admob handler rewrites sdk,
     * and the pangle and duomeng handlers set sdk from cls, so reordering the calls changes the
     * results. Each handler has its own try/catch, so a failure in one does not skip the rest.
     */
    public static void handleSdkCls(SdkAdInfo adInfo, AdType adType){
        handleCsj(adInfo, adType);
        handleGdt(adInfo, adType);
        handleBd(adInfo, adType);
        handleKs(adInfo, adType);
        handleSigmob(adInfo, adType);
        handleAdmob(adInfo, adType);
        handlePangle(adInfo, adType);
        handleDuoMeng(adInfo, adType);
    }
}
