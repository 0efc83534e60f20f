/*
 * Sets up the SDK and builds the JSON extras used in bid reports. init reports start and success
 * at once without touching the SDK. start runs the real AiClkAdManager setup on a ThreadUtils
 * thread and reports startSuccess only after init(config) returns. The static helpers feed
 * HLBannerAdapter's bid callbacks.
 */
package com.kc.openset.advertisers.hl;

import android.text.TextUtils;

import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.QMConfig;
import com.kc.openset.ad.base.bridge.utils.GlobalConfigBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.util.ContextUtils;
import com.kc.openset.util.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HLInItAdapter extends BaseInit {

    private static final String TAG = "HLInItAdapter";

    public HLInItAdapter() {
    }

    @Override
    public String getCurrentVersion() {
        return AiClkAdManager.getSdkVersion();
    }

    @Override
    public void init(String appId, String appKey) {
        // Start and success are reported back to back; neither appId nor appKey is used here.
        startInit(HLConfig.ADVERTISERS);
        initSuccess(HLConfig.ADVERTISERS);
    }

    @Override
    public void start(String appId, String appKey) {
        ThreadUtils.runOnThread(() -> {
            // The personalisation flag is read when start runs and applied before the SDK is
            // initialised.
            AiClkAdManager.getInstance().setPersonalRecommend(GlobalConfigBridge.isOpenPersonalizedAd());
            // The config carries HLController as its custom privacy control and is built with the
            // application context.
            QMConfig config = new QMConfig.Builder()
                    //添加自定义的隐私控制
                    .customControl(new HLController())
                    .build(ContextUtils.getContext());

            // startSuccess follows on the same thread, so it is reported only after this call
            // returns.
            AiClkAdManager.getInstance().init(config);
            //初始化完毕
            startSuccess(HLConfig.ADVERTISERS);
            LogUtilsBridge.writeD(TAG, "海量初始化成功 " + getCurrentVersion());
        });
    }

    public static String getBidSuccessExtraInfo(int secondPrice) {
        JSONObject objExt = new JSONObject();
        try {
            // If a put throws, the trace is printed and whatever the object holds so far is still
            // returned as a string.
            objExt.put("secondPrice", secondPrice);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objExt.toString();
    }

    public static String getBidFailExtraInfo(int winPrice, String reason, String winBidder) {
        JSONObject objExt = new JSONObject();
        try {
            objExt.put("winPrice", winPrice);
            objExt.put("reason", reason);
            objExt.put("winBidder", winBidder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objExt.toString();
    }

    /**
     * 从返回的JSON内容中解析err_code
     */
    public static String getErrorCode(String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
                // optInt yields 0 when err_code is missing or not numeric, so {"err_code":5} gives
                // "5" and {} gives "0". Null or empty content, or JSON that fails to parse, ends
                // with "".
                return String.valueOf(jsonObject.optInt("err_code"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }
}
