/*
 * Adapts one ad from the AiClkAdManager SDK to the banner bridge. toLoadAd asks for an ad, and the
 * load listener turns away null, group-image and image-less results; anything else is stored in
 * mAdModel before success is reported. toShowAd then inflates a banner layout from that stored ad.
 * Pricing, bid notices and display all read mAdModel, so they assume a successful load came first,
 * and destroyAd clears it. The root view and action button are held weakly, so exposure, click,
 * close and download callbacks can reach them without keeping them alive.
 */
package com.kc.openset.advertisers.hl;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IAppDownloadListener;
import com.hailiang.advlib.core.IMultiAdObject;
import com.kc.openset.ad.base.bridge.BaseBannerBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HLBannerAdapter extends BaseBannerBridge implements View.OnClickListener {
    private static final String TAG = "HLNativeAdapter";
    /**
     * Set only by the load listener after its checks pass, and reset by destroyAd. While it is
     * null, isUsable is false and getEcpm, bidSuccess and bidFail fall back to error reporting.
     */
    private IMultiAdObject mAdModel;
    /**
     * Null until createView runs and null again after destroyAd, so every callback checks both the
     * reference and its target before use.
     */
    private WeakReference<View> mWeakReferenceView;
    private WeakReference<Button> mWeakReferenceBtn;


    /**
     * Taken from HLConfig so this adapter reports the same identifiers that HLConfig registers its
     * beans under.
     */
    private static final String ADVERTISERS = HLConfig.ADVERTISERS;
    private static final String FRONT = HLConfig.FRONT;
    //落地页
    private static final int INTERACTION_TYPE_LANDPAGE = 1;
    //下载
    private static final int INTERACTION_TYPE_DOWNLOAD = 2;

    //小图
    private static final int MATERIAL_TYPE_SMALL_IMAGE = 1;
    //大图
    private static final int MATERIAL_TYPE_BIG_IMAGE = 2;
    //组图
    private static final int MATERIAL_TYPE_GROUP_IMAGE = 3;
    //横版视频
    private static final int MATERIAL_TYPE_VIDEO_H = 4;
    //竖版视频
    private static final int MATERIAL_TYPE_VIDEO_V = 9;
    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }


    @Override
    public void toLoadAd() {
        // The result is not returned here; it arrives later in the callbacks built by
        // getLoadListener.
        AiClkAdManager.getInstance().createAdRequest()
                .invokeADV(new AdRequestParam.Builder()
                        .adslotID(getPosId())
                        .adType(3)
                        .adLoadListener(getLoadListener())
                        .build());
    }
    @Override
    public void toShowAd(Activity activity) {
        // Depends on a prior successful load, because createView reads mAdModel without a null
        // check.
        createView(activity);
    }

    /**
     * 用于初始化视图
     * @param activity 广告展示activity
     */
    private void createView(Activity activity) {
        // Inflated without a parent. The root is later cast to ViewGroup for bindEvent, so the
        // layout's root must be a ViewGroup.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.oset_hl_banner, null);
        ImageView iv_close = rootView.findViewById(R.id.iv_hl_banner_close);
        ImageView iv_img = rootView.findViewById(R.id.iv_hl_banner_img);
        FrameLayout fl_video = rootView.findViewById(R.id.fl_hl_banner_video);
        TextView tv_title = rootView.findViewById(R.id.tv_hl_banner_title);
        TextView tv_content = rootView.findViewById(R.id.tv_hl_banner_content);
        Button btn_act = rootView.findViewById(R.id.btn_hl_banner_act);
        ImageView iv_logo = rootView.findViewById(R.id.iv_ad_logo);

        // Clipping to the outline lets a shaped background round the corners of the video and
        // image content.
        fl_video.setClipToOutline(true);
        iv_img.setClipToOutline(true);

        // Stored before any binding so exposure, click, close and download callbacks can resolve
        // these views.
        mWeakReferenceView = new WeakReference<>(rootView);
        mWeakReferenceBtn = new WeakReference<>(btn_act);

        //标题
        String title = mAdModel.getTitle();
        //描述
        String desc = mAdModel.getDesc();
        //图片或视频地址
        List<String> imageUrls = mAdModel.getImageUrls();
        int materialType = mAdModel.getMaterialType();
        boolean isVideo = false;
        // Material types 4 and 9 take the video path. Any other type, for example 2, takes the
        // image path.
        if (materialType == MATERIAL_TYPE_VIDEO_H || materialType == MATERIAL_TYPE_VIDEO_V){
            isVideo = true;
        }
        //交互方式
        int interactionType = mAdModel.getInteractionType();
        //QM的logo地址
        String qmLogo = mAdModel.getQMLogo();
        //App的logo地址
        String appLogoUrl = mAdModel.getAppLogoUrl();

        // This first label depends only on the interaction type: 2 gets the download text, and any
        // other value gets the details text. The download listener may overwrite it later.
        if (interactionType == INTERACTION_TYPE_DOWNLOAD){
            btn_act.setText("立即下载");
        }else{
            btn_act.setText("查看详情");
        }

        if (isVideo){
            // The SDK supplies its own video view, which goes into the container while the image
            // view is hidden.
            View videoView = mAdModel.getVideoView(activity);
            iv_img.setVisibility(View.GONE);
            fl_video.addView(videoView);
        }else{
            fl_video.setVisibility(View.GONE);
            // Only the first URL is loaded, using the bridge's banner corner radius. Image types 1
            // and 2 were already rejected at load time if their list was empty, so this guard
            // covers other non-video types.
            if (imageUrls != null && !imageUrls.isEmpty()){
                ImgLoadUtilsBridge.loadImage(getContext(), imageUrls.get(0), iv_img, getBannerImgRadius());
            }
        }
        // The ad logo is loaded for every material type, whether video or image.
        ImgLoadUtilsBridge.loadImage(activity, qmLogo, iv_logo);

        // The close icon goes to this adapter's onClick and is kept out of bindEvent, so closing
        // is never counted as an ad click.
        iv_close.setOnClickListener(this);
        //3.填充文案信息
        if (TextUtils.isEmpty(desc)){
            // With no description, the title moves to the content line and the title line is
            // blanked. For example, title "X" with an empty desc shows "" and "X".
            tv_title.setText("");
            tv_content.setText(title);
        }else{
            tv_title.setText(title);
            tv_content.setText(desc);
        }

        //4.注册下载监听
        mAdModel.setDownloadListener(getDownloadListener());

        //5.绑定交互事件
        ArrayList<View> list = new ArrayList<>();
        // Every view in this list is handed to bindEvent, so a tap on any of them reaches
        // onAdClick.
        list.add(rootView);
        list.add(iv_img);
        list.add(fl_video);
        list.add(tv_title);
        list.add(tv_content);
        list.add(btn_act);
        mAdModel.bindEvent((ViewGroup) rootView,list,getAdActionListener());
        // The view is passed to the bridge only after events are bound.
        bannerLoadToShow(rootView);
    }

    /**
     * @return 广告交互监听
     */
    private IMultiAdObject.ADEventListener getAdActionListener() {
        // Each callback passes the root view from the weak reference, which may be null after
        // destroyAd or garbage collection.
        return new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                doAdImp(mWeakReferenceView == null ? null : mWeakReferenceView.get());
            }

            @Override
            public void onAdClick() {
                doAdClick(mWeakReferenceView == null ? null : mWeakReferenceView.get());
            }

            @Override
            public void onAdFailed(String error) {
                // A failure reported at exposure time becomes a show failure carrying the SDK's
                // error text.
                doAdShowFail(error, "海量自渲染广告曝光失败");
            }
        };
    }

    /**
     * 用于设置下载监听
     * @return 下载监听
     */
    private IAppDownloadListener getDownloadListener() {
        // Each download state sets a fixed button label. The update is skipped if destroyAd
        // cleared the reference or the button was collected.
        return new IAppDownloadListener() {
            @Override
            public void onIdle() {
                if (mWeakReferenceBtn != null && mWeakReferenceBtn.get() != null){
                    mWeakReferenceBtn.get().setText("立即下载");
                }
            }

            @Override
            public void onDownloadActive(long downloaded, long total, String appName) {
                if (mWeakReferenceBtn != null && mWeakReferenceBtn.get() != null){
                    mWeakReferenceBtn.get().setText("点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long downloaded, long total, String appName) {
                if (mWeakReferenceBtn != null && mWeakReferenceBtn.get() != null){
                    mWeakReferenceBtn.get().setText("点击继续");
                }
            }

            @Override
            public void onDownloadFailed() {
                if (mWeakReferenceBtn != null && mWeakReferenceBtn.get() != null){
                    mWeakReferenceBtn.get().setText("下载失败");
                }
            }

            @Override
            public void onDownloadCompleted(String appName) {
                if (mWeakReferenceBtn != null && mWeakReferenceBtn.get() != null){
                    mWeakReferenceBtn.get().setText("安装应用");
                }
            }

            @Override
            public void onInstalled(String appName) {
                if (mWeakReferenceBtn != null && mWeakReferenceBtn.get() != null){
                    mWeakReferenceBtn.get().setText("立即体验");
                }
            }
        };
    }

    /**
     *
     * @return 请求监听回调
     */
    private AdRequestParam.ADLoadListener getLoadListener() {
        return new AdRequestParam.ADLoadListener() {
            @Override
            public void onADLoaded(IMultiAdObject adModel) {
                // All three rejections in this method report the same code string, differing only
                // in their message. mAdModel is left unchanged.
                if (adModel == null){
                    doAdLoadFailed(String.valueOf(70020), "海量信息流广告加载成功，但是返回对象为空。adModel=" + null);
                    return;
                }
                int materialType = adModel.getMaterialType();
                // Group images (type 3) are rejected outright, since the layout shows only one
                // image or one video.
                if (materialType == MATERIAL_TYPE_GROUP_IMAGE){
                    doAdLoadFailed(String.valueOf(70020), "海量信息流广告加载成功，但是返回数据类型不支持，返回的是组图。但是目前只支持单图和视频");
                    return;
                }
                // Image types 1 and 2 must come with at least one URL. Video and other types skip
                // this check.
                if (materialType == MATERIAL_TYPE_BIG_IMAGE || materialType == MATERIAL_TYPE_SMALL_IMAGE){
                    if (adModel.getImageUrls() == null || adModel.getImageUrls().isEmpty()){
                        doAdLoadFailed(String.valueOf(70020), "海量信息流广告加载成功，但是图片类型返回的图片资源集合为空。");
                        return;
                    }
                }
                // Stored before doAdLoadSuccess, so anything triggered by the success report can
                // already read the ad.
                mAdModel = adModel;

                doAdLoadSuccess();
            }

            @Override
            public void onAdFailed(String error) {
                doAdLoadFailed(error, "海量信息流广告加载失败");
            }
        };
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getParentAdId() {
        // The SDK's request id is used once an ad is loaded; before that, a fixed fallback id is
        // returned.
        if (mAdModel != null){
            return mAdModel.getRequestId();
        }
        return "hl_banner";
    }

    @Override
    public void destroyAd() {
        // Event bindings and the state listener are released before destroy. The null check makes
        // repeated calls harmless.
        if (mAdModel != null) {
            mAdModel.bindView(null, null);
            mAdModel.setADStateListener(null);
            mAdModel.destroy();
            mAdModel = null;
        }
        mWeakReferenceView = null;
        mWeakReferenceBtn = null;
    }

    @Override
    public boolean isUsable() {
        // Usable only while an ad is held and still inside the cache window. For example, cached
        // at 1,000 ms and checked at 1,000,000 ms with a 1,800,000 ms window gives 999,000, which
        // is under the limit, so the ad is usable. elapsedRealtime keeps this unaffected by
        // wall-clock changes.
        return (mAdModel != null) && (SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime());
    }
    @Override
    public int getEcpm() {
        if (mAdModel != null) {
            return mAdModel.getECPM();
        } else {
            // With no ad, the missing object is logged as an error and the bridge's default bid
            // price is returned instead.
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return getAdObjIsNullBidDefaultPrice();
        }
    }

    @Override
    public void bidSuccess(LossAdData lossData) {
        if (mAdModel != null) {
            // The win notice carries the second price that BaseConfig derives from getPrice, not
            // the SDK's own ECPM. The same value goes into the success extras.
            int secondPrice = BaseConfig.getSecondPrice(getPrice());
            mAdModel.winNotice( secondPrice);
            doBidSuccess(HLInItAdapter.getBidSuccessExtraInfo(secondPrice));
            LogUtilsBridge.writeD(TAG, "竞胜上报成功 海量价格:" + getEcpm() + " 上报二价:" + secondPrice);
        } else {
            LogUtilsBridge.writeD(TAG, "竞胜上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70016), " mAdModel=" + mAdModel,getErrorTypeOther());
        }
    }

    @Override
    public void bidFail(WinAdData data, boolean isLoadFail) {
        // Load failures return before any loss notice or logging.
        if (isLoadFail) {
            // 失败请求不进行竞败上报
            return;
        }
        if (mAdModel != null) {
            int winPrice = data.getPrice();
            // The reason code sent depends only on whether the ad is still usable at the moment of
            // loss.
            String reason = isUsable() ? "101" : "1001";
            // The winner's advertiser key is turned into the SDK's bidder value by HLADNID before
            // being sent.
            String winBidder = HLADNID.getWinBidder(data.getAdvertisers());

            // The same price, reason and bidder go to the SDK notice and to the bridge's extras,
            // so both reports agree.
            mAdModel.lossNotice(winPrice, reason, winBidder);
            doBidFail(HLInItAdapter.getBidFailExtraInfo(winPrice, reason, winBidder));
            LogUtilsBridge.writeD(TAG, "竞败上报成功 海量价格:" + getEcpm() + "  竞胜信息:" + data + " isLoadFail:" + false);
        } else {
            LogUtilsBridge.writeD(TAG, "竞败上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70017), " mAdModel=" + mAdModel,getErrorTypeOther());
        }
    }

    @Override
    public Object getAdObj() {
        return mAdModel;
    }

    @Override
    public String getAdTitle() {
        // An empty string, rather than null, is returned when no ad is loaded.
        return mAdModel == null ? "" : mAdModel.getTitle();
    }

    @Override
    public String getAdUserName() {
        return mAdModel == null ? "" : mAdModel.getDesc();
    }

    @Override
    public void onClick(View view) {
        // Reports the close with the current root view, or null once that reference is gone.
        doAdClose(mWeakReferenceView == null ? null : mWeakReferenceView.get());
    }
}
