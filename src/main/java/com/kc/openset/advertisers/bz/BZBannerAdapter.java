/*
 * Shows a banner built from a self-rendered native ad. toLoadAd creates nativeUnifiedAd with a
 * listener and the default load timeout. The listener rejects responses that carry only an image
 * list, stores any other response, and reports success. toShowAd then inflates the banner layout,
 * fills the title, description and icon, adds either the video view or an image, and attaches the
 * layout to the response's root before calling bannerLoadToShow. The weak view reference is shared
 * by the click, impression and close callbacks, and mLoadErrorCode links load failures to the loss
 * reason in bidFail.
 */
package com.kc.openset.advertisers.bz;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kc.openset.ad.base.bridge.BaseBannerBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import n0.i_2;
import n0.j_2;
import n0.k_2;

/**
 * Describe:倍孜自渲染广告类
 */
public class BZBannerAdapter extends BaseBannerBridge {

    private static final String FRONT=BZConfig.FRONT;
    private static final String ADVERTISERS=BZConfig.ADVERTISERS;
    private static final String TAG="BZBannerAdapter";
    private i_2 nativeUnifiedAd;
    private k_2 nativeUnifiedAdResponse;
    /**
     * Holds the last SDK error code, or -1 if none has been seen; it is not reset on a new load.
     * bidFail maps 9999 to reason "2".
     */
    private int mLoadErrorCode = -1;
    /**
     * Lets callbacks pass the banner view without keeping it alive. It is null before the first
     * show and after destroyAd, and the callbacks then pass null.
     */
    private WeakReference<View> weakReferenceView;

    private i_2 createAndSetAdAllListener() {
        return new i_2(getActivity(), getPosId(), new j_2() {
            @Override
            public void onAdLoaded(k_2 nativeUnifiedAdResponse) {
                List<String> imgList = nativeUnifiedAdResponse.getImgList();
                // An empty imageUrl with a non-empty imgList is rejected as multi-image. The
                // response is not stored in that case, so isUsable stays false. If imageUrl is
                // set, imgList is ignored here.
                if(TextUtils.isEmpty(nativeUnifiedAdResponse.getImageUrl())&&
                        imgList!=null&&(!imgList.isEmpty())){
                    //当前返回的广告请求类型是多图，目前不支持
                    doAdLoadFailed(String.valueOf(70025),
                            "倍孜自渲染广告加载成功，但是返回的广告素材类型不是当前适配支持的广告类型，" +
                                    "目前支持的广告类型有 单图，视频，当前返回的广告素材类型是多图");
                    return;
                }
                BZBannerAdapter.this.nativeUnifiedAdResponse = nativeUnifiedAdResponse;
                doAdLoadSuccess();
            }

            @Override
            public void onAdFailed(int errorCode) {
                mLoadErrorCode = errorCode;
                // The same failure callback serves both load and playback errors; isLoadSuccess
                // decides which one is reported.
                if(isLoadSuccess()){
                    doAdShowFail(String.valueOf(errorCode), "播放失败");
                }else {
                    doAdLoadFailed(String.valueOf(errorCode), "加载失败");
                }
            }

            @Override
            public void onAdClick() {
                doAdClick(weakReferenceView==null?null:weakReferenceView.get());
            }

            @Override
            public void onAdShown() {
                LogUtilsBridge.d(TAG,"倍孜banner show");
                doAdImp(weakReferenceView==null?null:weakReferenceView.get());
            }
        }, getDefaultLoadTimeout(), 1);
    }

    /**
     * 加载成功后调用
     */
    private void createNativeAd(Activity activity) {
        // Inflated without a parent; it is attached to the root further down, after its children
        // are filled.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.oset_bz_banner, null);
        weakReferenceView = new WeakReference<>(inflate);
        FrameLayout mediaLayout = inflate.findViewById(R.id.fl_bz_banner_video);
        TextView tv_bz_banner_content = inflate.findViewById(R.id.tv_bz_banner_content);
        TextView tv_bz_banner_title = inflate.findViewById(R.id.tv_bz_banner_title);
        ImageView iv_bz_banner_act = inflate.findViewById(R.id.iv_bz_banner_act);
        ImageView iv_bz_banner_close = inflate.findViewById(R.id.iv_bz_banner_close);
        String actionText = nativeUnifiedAdResponse.getActionText();//获取广告行为文本
        String description = nativeUnifiedAdResponse.getDescription();//获取广告描述文本
        boolean video = nativeUnifiedAdResponse.isVideo();
        String title = nativeUnifiedAdResponse.getTitle();
        String iconUrl = nativeUnifiedAdResponse.getIconUrl();
        String imageUrl = nativeUnifiedAdResponse.getImageUrl();
        List<String> imgList = nativeUnifiedAdResponse.getImgList();
        nativeUnifiedAdResponse.getMaterialType();

        // 获取根布局view
        ViewGroup root = nativeUnifiedAdResponse.b();
        // Only a FrameLayout root gets full-width layout params and has its existing children
        // removed before the banner is added.
        if(root instanceof FrameLayout){
            root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.removeAllViews();
        }

        View videoView = nativeUnifiedAdResponse.getVideoView();

        tv_bz_banner_title.setText(title);//给标题新赋值
        tv_bz_banner_content.setText(description);//给描述新赋值
        ImgLoadUtilsBridge.loadImage(getContext(), iconUrl, iv_bz_banner_act);//给行为按钮新赋值
        // A video ad places the SDK's video view. Otherwise an image view loads imageUrl, or the
        // first imgList entry when imageUrl is empty, or nothing when both are empty.
        if (video) {
            mediaLayout.addView(videoView);
        }else {
            ImageView imageView = new ImageView(activity);
            // 设置缩放类型
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            imageView.setLayoutParams(layoutParams);
            if(!TextUtils.isEmpty(imageUrl)) {
                ImgLoadUtilsBridge.loadImage(getContext(), imageUrl, imageView);
            }else {
                if(imgList != null && !imgList.isEmpty()){
                    ImgLoadUtilsBridge.loadImage(getContext(), imgList.get(0), imageView);
                }
            }
            // 创建 LayoutParams
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                    ViewGroup.LayoutParams.WRAP_CONTENT  // 高度
            );
            mediaLayout.addView(imageView, params);
        }
        // Clips media content to the outline of mediaLayout's background.
        mediaLayout.setClipToOutline(true);

        // These views are handed to the response below. The close button is left out; its clicks
        // go to doAdClose instead.
        List<View> views=new ArrayList<>();
        views.add(root);
        views.add(inflate);
        views.add(mediaLayout);//视频
        views.add(tv_bz_banner_content);//描述
        views.add(tv_bz_banner_title);//标题
        views.add(iv_bz_banner_act);//行为按钮
        // 独立设置关闭按钮的点击事件
        iv_bz_banner_close.setOnClickListener(v -> {
                    doAdClose(weakReferenceView==null?null:weakReferenceView.get());
                }
        );
        root.addView(inflate);
        // 展示广告
        bannerLoadToShow(root);
        nativeUnifiedAdResponse.a(views);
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
        return "bz_banner";
    }

    @Override
    public void toLoadAd() {
        // The listener object is created first, and only then is the load call made on it.
        nativeUnifiedAd = createAndSetAdAllListener();
        nativeUnifiedAd.b();
    }

    @Override
    public void toShowAd(Activity activity) {
        createNativeAd(activity);
    }

    @Override
    public void destroyAd() {
        // Clears the ad object, response and view together, so isUsable returns false and both bid
        // reports take their error branch.
        if(nativeUnifiedAd!=null){
            nativeUnifiedAd.a();
            nativeUnifiedAd=null;
        }
        nativeUnifiedAdResponse=null;
        weakReferenceView = null;
    }

    @Override
    public boolean isUsable() {
        // Usable only while a response is stored and the cache window has not expired. For
        // example, a cache start at 10,000 ms with a 5,000 ms window stays usable until just
        // before 15,000 ms.
        return nativeUnifiedAdResponse !=null &&
                SystemClock.elapsedRealtime()-getStartCacheTime()<getDefaultCacheTime();
    }

    @Override
    public String getAdTitle() {
        if(nativeUnifiedAdResponse ==null){
            return "";
        }
        return nativeUnifiedAdResponse.getTitle();
    }

    @Override
    public String getAdUserName() {
        if(nativeUnifiedAdResponse ==null){
            return "";
        }
        // The description text doubles as the user name.
        return nativeUnifiedAdResponse.getDescription();
    }

    @Override
    public int getEcpm() {
        if(nativeUnifiedAdResponse != null){
            return nativeUnifiedAdResponse.getECPM();
        }
        requestErrorLogUpLoad(String.valueOf(70043),
                "价格获取异常，广告对象为空");
        return getAdObjIsNullBidDefaultPrice();
    }


    //竞胜上报
    @Override
    public void bidSuccess(LossAdData lossAdData) {
            if(nativeUnifiedAd!=null){
                Map<String, Object> params = new HashMap<>();
                // If the response is null while nativeUnifiedAd is not, getEcpm uploads a price
                // error and returns the null-object default.
                int ecpm = getEcpm();
                // 竞胜信息：竞胜价格、竞败方adn标识、次高价格
                params.put("winPrice",String.valueOf(ecpm));
                if(lossAdData!=null){
                    // adnId is added only when the losing side is known.
                    params.put("adnId",BZInItAdapter.getADNInfo(lossAdData.getAdvertisers()));
                }
                // The highest loss price is one below the win price, floored at 0: an ecpm of 500
                // gives "499", and 0 gives "0". winPrice was stored before the decrement.
                params.put("highestLossPrice",String.valueOf(Math.max(--ecpm,0)));
                // The bridge receives the map's toString; HashMap gives no fixed key order.
                doBidSuccess(params.toString());
                nativeUnifiedAd.d(params);
            }else {
                LogUtilsBridge.writeD(TAG,"竞胜上报失败，广告对象为空");
                requestErrorLogUpLoad(String.valueOf(70016),
                        " nativeUnifiedAd=" + nativeUnifiedAd,getErrorTypeOther());
            }
    }

    //竞败上报
    @Override
    public void bidFail(WinAdData winAdData,boolean isLoadFail) {
            if(nativeUnifiedAd!=null){
                Map<String, Object> params = new HashMap<>();
                // 竞败信息：竞胜价格、竞胜方adn标识、竞败原因码
                params.put("winPrice",String.valueOf(winAdData.getPrice()));
                params.put("adnId",BZInItAdapter.getADNInfo(winAdData.getAdvertisers()));
                String reason;
                // A load failure with code 9999 gives "2", any other load failure gives "999", and
                // a loaded ad that lost gives "1".
                if(isLoadFail){
                    if(mLoadErrorCode==9999){
                        reason="2";//Adn超时未返回
                    }else {
                        reason="999";//未知错误
                    }
                }else {
                    reason="1";//价格竞败
                }
                params.put("lossReason",reason);
                doBidFail(params.toString());
                nativeUnifiedAd.c(params);
            }else {
                LogUtilsBridge.writeD(TAG,"竞败上报失败，广告对象为空");
                requestErrorLogUpLoad(String.valueOf(70017),
                        " nativeUnifiedAd=" + nativeUnifiedAd,getErrorTypeOther());
            }
    }
}
