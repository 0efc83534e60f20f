package com.kc.openset.advertisers.tanx;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.ui.TanxSdk;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.util.ContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类为【阿里妈妈广告】初始化类
 */
public class TXInitAdapter extends BaseInit {

    private static final String TAG = "TXInitAdapter";

    /**
     * Init is reported successful as soon as TanxSdk.init returns, with no callback to wait for.
     */
    @Override
    public void init(String appId, String appKey) {
        TanxSdk.init(ContextUtils.getContext(), appId, appKey);
        LogUtilsBridge.writeD(TAG, "阿里妈妈SDK初始化返回成功");
        startInit(TXConfig.ADVERTISERS);
        initSuccess(TXConfig.ADVERTISERS);
    }

    /**
     * Start makes no SDK call, so it only moves through the starting and success states.
     */
    @Override
    public void start(String appId, String appKey) {
        starting(TXConfig.ADVERTISERS);
        startSuccess(TXConfig.ADVERTISERS);
    }

    @Override
    public String getCurrentVersion() {
        return TanxSdk.getSDKVersion();
    }

    /**
     * Builds the bid result's extra data from the bidding info reported to Tanx, for example
     * {"bidResult":false,"winPrice":120,"adPrice":100}.
     */
    public static String getBidExtraInfo(TanxBiddingInfo biddingInfo) {
        JSONObject objExt = new JSONObject();
        try {
            objExt.put("bidResult", biddingInfo.isBidResult());
            objExt.put("winPrice", biddingInfo.getWinPrice());
            objExt.put("adPrice", biddingInfo.getAdPrice());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objExt.toString();
    }
}
