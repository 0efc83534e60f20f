/*
 * Adapts a Baidu reward video ad to the bridge base class. toLoadAd builds a fresh RewardVideoAd
 * whose listener turns each SDK callback into the matching base-class event, so load success,
 * impression, reward, close and failures all reach the bridge through those callbacks. A load
 * counts as successful only once the video has downloaded, not when the SDK first reports the ad
 * loaded. The ad object and the adnLoadTimeout flag are shared state: the load callbacks write
 * them, and getEcpm, bidFail and bidSuccess read them. After destroyAd clears the object, the bid
 * reports fall into their error branch.
 */
package com.kc.openset.advertisers.bd;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.kc.openset.ad.base.bridge.BaseRewardBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kc.openset.util.TrackUtils;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Describe: 百度激励广告适配器
 */
public class BDRewardAdapter extends BaseRewardBridge {

    private static final String FRONT="BD";
    private static final String ADVERTISERS="baidu";
    private static final String TAG="BDRewardAdapter";
    /**
     * Set on every load failure: from BDInitAdapter.isTimeout in onAdFailed, and false on a video
     * download failure. bidFail reads it to pick reason "100" or "900". toLoadAd does not reset
     * it, so a value can survive from an earlier load.
     */
    private boolean adnLoadTimeout;
    /**
     * Null before the first toLoadAd and after destroyAd; each load replaces it with a new object.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * 创建广告对象
     */
    private RewardVideoAd getRewardObj(String posId) {
        // The listener maps SDK callbacks one to one onto the base class's doAd* methods.
        return new RewardVideoAd(getContext(), posId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdLoaded() {
                // Only logged here; doAdLoadSuccess waits for onVideoDownloadSuccess, so the ad is
                // not offered before its video is cached.
                LogUtilsBridge.writeD(getLogTag(), "onAdLoaded");
            }

            @Override
            public void playCompletion() {
                doAdVideoEnd();
            }

            @Override
            public void onAdShow() {
                doAdImp();
                // The impression is reported before the video start, both from the same show
                // callback.
                doAdVideoStart();
            }

            @Override
            public void onAdClick() {
                doAdClick();
            }

            @Override
            public void onAdClose(float v) {
                doAdClose();
            }

            @Override
            public void onRewardVerify(boolean b, Map<String, Object> map) {
                // The reward is reported even when b is false; that case only adds an error log
                // upload.
                doAdReward();
                if(!b){
                    requestErrorLogUpLoad(String.valueOf(70032),
                            "百度激励广告回调了onRewardVerify方法，但是参数boolean b(是否发放奖励)返回false"
                    ,getErrorTypeOther());//参数boolean b(是否发放奖励)返回false
                }
            }

            @Override
            public void onAdFailed(String reason) {
                // The SDK's failure text is classified by BDInitAdapter.isTimeout, and bidFail
                // later reads the result.
                adnLoadTimeout = BDInitAdapter.isTimeout(reason);
                doAdLoadFailed(reason,"百度激励广告加载失败");
            }

            @Override
            public void onVideoDownloadSuccess() {
                // This is where load success is signalled for this adapter.
                doAdLoadSuccess();
            }

            @Override
            public void onVideoDownloadFailed() {
                // A video download failure is never counted as a timeout, so a later bidFail
                // reports "900" for it.
                adnLoadTimeout = false;
                doAdLoadFailed(String.valueOf(70037));
            }

            @Override
            public void onAdSkip(float v) {
                doAdSkip();
            }
        });
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getParentAdId() {
        // Reads the SDK's request_id for the loaded ad; the constant is used only when no ad
        // object exists.
        if(rewardVideoAd!=null) {
            return String.valueOf(rewardVideoAd.getAdDataForKey("request_id"));
        }
        return "bd_reward";
    }

    @Override
    public boolean isInitBeforeLoad() {
        return false;
    }

    @Override
    public boolean isLoadByActivity() {
        return false;
    }

    @Override
    public void toLoadAd() {
        // A new ad object is built on every load, so callbacks from an earlier object no longer
        // match this field.
        rewardVideoAd = getRewardObj(getPosId());
        rewardVideoAd.setAppSid(BDInitAdapter.getBdAppKey());
        rewardVideoAd.load();
    }

    @Override
    public void toShowAd(Activity activity) {
        // There is no null check, so this must run after toLoadAd and before destroyAd.
        rewardVideoAd.show();
    }

    @Override
    public void destroyAd() {
        // Only drops the reference; no SDK release call is made.
        rewardVideoAd=null;
    }

    @Override
    public boolean isUsable() {
        if(rewardVideoAd!=null){
            return rewardVideoAd.isReady();
        }
        return false;
    }

    @Override
    public int getEcpm() {
        if(rewardVideoAd!=null){
            try {
            // The SDK returns the price as a string. BigDecimal parses it and intValue truncates,
            // so "123.9" gives 123. A non-numeric string throws, and the catch below handles it.
            String ecpm = rewardVideoAd.getECPMLevel();
            if(TextUtils.isEmpty(ecpm)){
                requestErrorLogUpLoad(String.valueOf(70035)
                        ,"价格返回异常，价格为空，原始价格 ecpm="+rewardVideoAd.getECPMLevel());//ecpm 为空
                // A null or empty price gives the exception default price, the same value the
                // catch returns.
                return getExceptionBidDefaultPrice();
            }else {
                return new BigDecimal(ecpm).intValue();
            }
            } catch (Exception e) {
                requestErrorLogUpLoad(String.valueOf(70035)
                        ,"价格返回异常，原始价格 ecpm="+rewardVideoAd.getECPMLevel()+" 异常信息="+TrackUtils.getTrackStr(e));//获取ecpm出现异常
                return getExceptionBidDefaultPrice();
            }
        }else {
            requestErrorLogUpLoad(String.valueOf(70043)
                    ,"价格获取异常，广告对象为空");//广告对象为空
            // A missing ad object uses its own default price, separate from the exception default.
            return getAdObjIsNullBidDefaultPrice();
        }
    }

    @Override
    public String getRawEcpm() {
        if (rewardVideoAd != null) {
            // Returns the SDK string unparsed, or null when there is no ad object.
            return rewardVideoAd.getECPMLevel();
        }
        return null;
    }

    /**
     * 竞败原因码
     * 100 Adn超时未返回
     * 900 未知错误
     * 201 价格返回异常
     * 203 其他竞败
     */
    @Override
    public void bidFail(WinAdData winAdData,boolean isLoadFail) {
            if(rewardVideoAd!=null){
                // A LinkedHashMap keeps insertion order for both the SDK report and
                // getBidExtraInfo.
                LinkedHashMap winInfo = new LinkedHashMap();
                winInfo.put("adn",BDInitAdapter.getADNID(winAdData.getAdvertisers()));
                winInfo.put("ecpm",winAdData.getPrice());
                String reason;
                // A load failure gives "100" if it was a timeout and "900" otherwise. A loaded ad
                // whose parsed price equals the exception default gives "201", and any other price
                // gives "203".
                if(isLoadFail){
                    if(adnLoadTimeout){
                        reason="100";//Adn超时未返回
                    }else {
                        reason="900";//未知错误
                    }
                }else {
                    // Calling getEcpm here parses the price again and may upload another price
                    // error log.
                    if(getEcpm()==getExceptionBidDefaultPrice()){
                        reason="201";//价格返回异常
                    }else {
                        reason="203";
                    }
                }
                // The report time is in seconds since the epoch.
                winInfo.put("ad_time",System.currentTimeMillis()/1000);
                // 3 when the winner came from bidding, otherwise 1.
                winInfo.put("bid_t",winAdData.isBidding()?3:1);
                winInfo.put("reason",reason);
                // The SDK result arrives asynchronously and only a failure is logged; doBidFail
                // runs immediately without waiting for it.
                rewardVideoAd.biddingFail(winInfo,(success,msg,biddingInfo)->{
                    if(!success){
                        requestErrorLogUpLoad(String.valueOf(70019)
                                ,msg,getErrorTypeOther());
                    }
                } );
                doBidFail(BDInitAdapter.getBidExtraInfo(winInfo));
                LogUtilsBridge.writeD(TAG,"竞价失败上报成功 reason="+reason+" winInfo="+winInfo);
            }else {
                LogUtilsBridge.writeD(TAG,"竞价失败上报失败 rewardVideoAd=null");
                requestErrorLogUpLoad(String.valueOf(70017)
                        ," rewardVideoAd=" + rewardVideoAd,getErrorTypeOther());//竞败上报失败 rewardVideoAd=null
            }
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
            if(rewardVideoAd!=null){
                LinkedHashMap winInfo = new LinkedHashMap();
                // With no losing data the report uses the fixed adn 10 and bid_t 4.
                if(lossAdData==null) {
                    winInfo.put("adn", 10);
                    winInfo.put("ecpm", BaseConfig.getSecondPrice(getPrice()));
                    winInfo.put("bid_t", 4);
                }else {
                    int adnid = BDInitAdapter.getADNID(lossAdData.getAdvertisers());
                    // An ADN id of 9 is sent as 1; every other id passes through unchanged.
                    winInfo.put("adn", adnid==9?1:adnid);
                    // The reported price is BaseConfig.getSecondPrice applied to this ad's price.
                    winInfo.put("ecpm", BaseConfig.getSecondPrice(getPrice()));
                    winInfo.put("bid_t", lossAdData.isBidding() ? 3 : 1);
                }
                winInfo.put("ad_time", System.currentTimeMillis() / 1000);
                // Like biddingFail, the callback only uploads an error, and doBidSuccess does not
                // wait for it.
                rewardVideoAd.biddingSuccess(winInfo,(success, msg, s1) -> {
                    if(!success) {
                     requestErrorLogUpLoad(String.valueOf(70018)
                        ,msg,getErrorTypeOther());
                     }
                });
                doBidSuccess(BDInitAdapter.getBidExtraInfo(winInfo));
                LogUtilsBridge.writeD(TAG,"竞胜上报成功 = "+getPrice());
            }else {
                LogUtilsBridge.writeD(TAG,"竞胜上报失败 = "+getPrice());
                requestErrorLogUpLoad(String.valueOf(70016)
                        ," rewardVideoAd=" + rewardVideoAd,getErrorTypeOther());//竞胜上报失败 rewardVideoAd=null
            }
    }
}
