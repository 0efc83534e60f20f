/*
 * Adapts the JD native ad SDK to the base native-view bridge. toLoadAd builds a slot sized from
 * the screen width and loads a JADNative, and its load listener either keeps the first material
 * item or reports a failure. toShowAd then binds the title, description, source, logos and either
 * a video or the first image into the caller's view holder. It also adds a shake or swipe widget
 * and registers click, close and exposure callbacks with the SDK. Video plays through
 * ApiVideoPlayer inside a VisibleFrameLayout, and the shared fields mPageIsPaused,
 * mIsVideoComplete and mVideoTotalDuration decide when lifecycle or visibility changes pause or
 * resume it.
 */
package com.kc.openset.advertisers.jd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;
import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseNativeViewBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.ScreenUtilBridge;
import com.kc.openset.sdk.apiad.tools.ApiVideoPlayer;
import com.kc.openset.util.TrackUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 京东自渲染视频信息流广告 Adapter
 */
public final class JDNativeViewAdapter extends BaseNativeViewBridge {

    private static final String TAG = "JDNativeViewAdapter";
    private static final String ADVERTISERS = "jingdong";
    private static final String FRONT = "JD";


    /**
     * Set on each show. The SDK callbacks read it again to pass the current container to the base
     * click, close and exposure handlers.
     */
    private ViewHolderManager.ViewHolder mViewHolder;
    /**
     * Created by each toLoadAd call and cleared by destroyAd. It supplies the bid price, takes the
     * view registration and does the video reporting.
     */
    private JADNative mJadNative;
    /**
     * First item of the SDK data list, set only in onLoadSuccess. Until a load succeeds it is
     * null, so the title and user-name getters return empty text and showing binds nothing.
     */
    private JADMaterialData mJadMaterialData;

    @Override
    public String getParentAdId() {
        return "jd_native_view";
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public String getRawEcpm() {
        // Returns null before a load, unlike getEcpm, which falls back to a default price.
        return mJadNative != null ? String.valueOf(mJadNative.getJADExtra().getPrice()) : null;
    }

    @Override
    public int getEcpm() {
        // An SDK exception while reading the price is logged with code 70035 and replaced by the
        // exception default price. A missing ad object gets its own default, so bidding always
        // receives a number.
        if (mJadNative != null) {
            try {
                return mJadNative.getJADExtra().getPrice();
            } catch (Exception e) {
                requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，异常信息=" + TrackUtils.getTrackStr(e));
                return getExceptionBidDefaultPrice();
            }
        } else {
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return getAdObjIsNullBidDefaultPrice();
        }
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        log("京东广告竞价成功，无需上报 = " + getPrice());
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isLoadFail) {
        log("京东广告竞价失败，无需上报，竞胜方= " + winAdData.getAdvertisers() + ", " + winAdData.getPrice());
    }

    @Override
    public String getAdUserName() {
        return mJadMaterialData == null ? "" : mJadMaterialData.getDescription();
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public String getAdTitle() {
        return mJadMaterialData == null ? "" : mJadMaterialData.getTitle();
    }

    @Override
    public boolean isUsable() {
        // Usable only while an ad object exists and the time since getStartCacheTime is under the
        // default cache time. destroyAd nulls the object, which makes this false.
        return mJadNative != null && SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime();
    }

    @Override
    public void toLoadAd() {
        // The requested image height is the width divided by 1.5, a 3:2 box. For a 360 dp wide
        // screen this is 360 / 1.5 = 240 dp. The cast truncates, so 361 dp also gives 240.
        float widthDp = ScreenUtilBridge.getScreenWidthByDp(getContext());
        int heightDp = (int) (widthDp / 1.5f);
        JADSlot slot = new JADSlot.Builder()
                .setSlotID(getPosId())
                .setImageSize(widthDp, heightDp)
                .setAdType(2)
                .build();
        // The load listener reads mJadNative when the SDK calls back, so this field must be
        // assigned before loadAd runs.
        mJadNative = new JADNative(slot);
        mJadNative.loadAd(createAndSetAdLoadListener());
    }

    @Override
    public void toShowAd(Activity activity, ViewHolderManager.ViewHolder viewHolder) {
        createNativeAd(activity, viewHolder);
    }

    @Override
    public void onShowActivityPaused() {
        super.onShowActivityPaused();
        // The flag is set before pausing so that the visibility listener, which returns early
        // while it is true, cannot resume the video behind a covered page.
        mPageIsPaused = true;
        onVideoPaused();
    }

    @Override
    public void onShowActivityResumed() {
        super.onShowActivityResumed();
        // Cleared before resuming. onVideoResumed itself does nothing once the video has
        // completed.
        mPageIsPaused = false;
        onVideoResumed();
    }

    @Override
    public void destroyAd() {
        // Destroys the SDK object and any player made by the last video show, then drops the ad
        // object so isUsable turns false.
        if (mJadNative != null) {
            mJadNative.destroy();
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.destroy();
        }
        mJadNative = null;
    }

    /**
     * 创建并设置广告加载状态监听: Ad load listener
     */
    private JADNativeLoadListener createAndSetAdLoadListener() {
        return new JADNativeLoadListener() {
            /**
             * 广告加载成功: ad load success
             */
            @Override
            public void onLoadSuccess() {
                // Only the first material item is used. A null or empty list, or a null first
                // item, is reported as load failure 70020, so doAdLoadSuccess runs only with
                // mJadMaterialData set.
                List<JADMaterialData> list = mJadNative.getDataList();
                if (list != null && !list.isEmpty()) {
                    mJadMaterialData = list.get(0);
                    if (mJadMaterialData == null) {
                        // 报错：当返回列表不为空，但是有可能下标中存在为空的情况。
                        doAdLoadFailed(String.valueOf(70020), "京东信息流自渲染广告加载成功，但返回素材为空。");
                        return;
                    }
                    doAdLoadSuccess();
                } else {
                    doAdLoadFailed(String.valueOf(70020),
                            "京东信息流自渲染广告加载成功，但是返回对象为空。list=" + list);
                }
            }

            /**
             * 广告加载失败: ad load failed
             */
            @Override
            public void onLoadFailure(int code, String msg) {
                log("onLoadFailure: " + code + ", " + msg);
                // The SDK failure code and message are forwarded unchanged.
                doAdLoadFailed(String.valueOf(code), msg);
            }
        };
    }

    /**
     * 创建并显示广告: create and show ad
     */
    private void createNativeAd(Activity activity, ViewHolderManager.ViewHolder viewHolder) {
        mViewHolder = viewHolder;
        // The holder is stored before the check, so a null holder still replaces the previous one.
        // Nothing is bound unless both the holder and the material are present.
        if (mViewHolder == null || mJadMaterialData == null) return;

        // 根据具体样式来定
        String title = mJadMaterialData.getTitle();
        String desc = mJadMaterialData.getDescription();
        String appName = mJadMaterialData.getResource();
        List<String> imageUrls = mJadMaterialData.getImageUrls();
        mJadMaterialData.getMediaSpecSetType();
        String videoUrl = mJadMaterialData.getVideoUrl();

        mViewHolder.setTitle(title);
        mViewHolder.setContent(desc);
        mViewHolder.setSource(appName);

        // The action button and the app info area are hidden, because this adapter fills neither.
        View actView = mViewHolder.getAct();
        if (actView != null) actView.setVisibility(View.GONE);
        mViewHolder.setAppInfoVisibility(false);

        // logo
        Bitmap jdLogo = JADNativeWidget.getJDLogo(activity);
        // The JD logo goes into the icon view and the SDK's general logo into the ad-source image.
        // Each is set only when the holder provides that view.
        Bitmap logo = JADNativeWidget.getLogo(activity);
        if (mViewHolder.getIconView() != null)
            mViewHolder.getIconView().setImageBitmap(jdLogo);
        if (mViewHolder.getAdSourceImg() != null)
            mViewHolder.getAdSourceImg().setImageBitmap(logo);

        List<View> clickViews = new ArrayList<>();
        ViewGroup mediaView = mViewHolder.getMediaView();
        // A non-empty video URL selects the video path. Otherwise the first image URL is loaded,
        // and the image view is added even when there is no URL, but it is then not registered as
        // clickable.
        boolean showVideo = !TextUtils.isEmpty(videoUrl);
        if (mediaView != null) {
            if (showVideo) {
                // Earlier children are cleared only on the video path. The image path adds onto
                // whatever the media view already holds.
                mediaView.removeAllViews();
                View videoView = createAndPlayVideo(videoUrl, activity);
                mediaView.addView(videoView);
                // For video the whole media view is the click target, while for images only the
                // image view is.
                clickViews.add(mediaView);
            } else {
                ImageView imgView = mViewHolder.getAdImgView(activity);
                if (imageUrls != null && !imageUrls.isEmpty()) {
                    ImgLoadUtilsBridge.loadImage(activity, imageUrls.get(0), imgView);
                    clickViews.add(imgView);
                }
                mediaView.addView(imgView);
            }
        }

        // Added after the video or image, so the shake or swipe view draws above them. This needs
        // mJadMaterialData, which was checked at the top, and a media view to draw in.
        if (mediaView != null) addInteraction(mediaView, activity);   //广告下载链接响应摇一摇、滑一滑

        List<View> closeViews = new ArrayList<>();
        // The close view is passed to the SDK, so its taps arrive through onClose below.
        closeViews.add(mViewHolder.getCloseView());
        ViewGroup container = (ViewGroup) mViewHolder.getContainerView();
        // registerNativeView hands the SDK the container plus the click and close lists. Exposure,
        // click and close then come back through this listener, which maps them to doAdImp,
        // doAdClick and doAdClose.
        mJadNative.registerNativeView(activity, container, clickViews, closeViews, new JADNativeInteractionListener() {
            /**
             * 广告被点击
             */
            @Override
            public void onClick(View view) {
                View containerView = mViewHolder == null ? null : mViewHolder.getContainerView();
                doAdClick(containerView);
            }

            /**
             * 广告被关闭
             */
            @Override
            public void onClose(View view) {
                View containerView = mViewHolder == null ? null : mViewHolder.getContainerView();
                doAdClose(containerView);
                if (mViewHolder != null) {
                    // After the close is reported, every child of the container's parent is
                    // removed, which takes the ad out of the host layout.
                    ViewParent parentView = mViewHolder.getContainerView().getParent();
                    if (parentView instanceof ViewGroup) {
                        ((ViewGroup) parentView).removeAllViews();
                    }
                }
            }

            /**
             * 广告被展示
             */
            @Override
            public void onExposure() {
                View containerView = mViewHolder == null ? null : mViewHolder.getContainerView();
                doAdImp(containerView);
            }
        });
        // Hands the bound and registered container to the base class's show step.
        viewLoadToShow(container);
    }

    /**************************** ↓↓↓↓↓↓↓↓↓↓↓    视频播放逻辑     ↓↓↓↓↓↓↓↓↓↓↓  ***********************************/

    private ApiVideoPlayer mVideoPlayer;
    private boolean mIsMute = true;  //是否静音
    /**
     * Only onVideoComplete sets it, and nothing in this class sets it back to false, so after
     * completion lifecycle and visibility changes no longer touch the player.
     */
    private boolean mIsVideoComplete = false;  //视频是否播放完毕
    private boolean mPageIsPaused = false;     //页面是否被暂停
    /**
     * Set in onVideoStart and zero until then. The visibility listener uses the zero value to skip
     * pause and resume before playback has started.
     */
    private long mVideoTotalDuration;

    /**
     * 创建并播放视频信息流广告
     */
    private View createAndPlayVideo(String videoUrl, Context context) {
        VisibleFrameLayout visibleFrameLayout = new VisibleFrameLayout(context);
        TextureView textureView = new TextureView(context);
        ImageView imgMute = new ImageView(context); // 静音图标
        // Uses the media view's measured width. A width of zero means the view has not been
        // measured yet, so sizing waits for a posted runnable that copies the frame's visible
        // rectangle into its layout params.
        int screenWidth = mViewHolder.getMediaView().getMeasuredWidth();

        // 设置视频大小
        if (screenWidth == 0) {
            visibleFrameLayout.post(() -> {
                Rect rect = new Rect();
                // If no part of the frame is visible, the layout params are left unchanged.
                if (visibleFrameLayout.getLocalVisibleRect(rect)) {
                    ViewGroup.LayoutParams videoParams = visibleFrameLayout.getLayoutParams();
                    videoParams.width = rect.width();
                    videoParams.height = rect.height();
                    visibleFrameLayout.setLayoutParams(videoParams);
                }
            });
        } else {
            ViewGroup.LayoutParams videoParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Media spec type 10008 is treated as portrait 9:16 and anything else as landscape
            // 16:9. With width 1080, portrait gives 1080*16/9 = 1920 and landscape gives 1080*9/16
            // = 607 after integer division.
            boolean isPortrait = mJadMaterialData.getMediaSpecSetType() == 10008;
            videoParams.width = screenWidth;
            videoParams.height = isPortrait ? screenWidth * 16/9 : screenWidth * 9/16;
            visibleFrameLayout.setLayoutParams(videoParams);
        }

        // The texture view is added first, so the mute icon draws on top of it.
        visibleFrameLayout.addView(textureView);
        visibleFrameLayout.addView(imgMute);
        visibleFrameLayout.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        textureView.setLayoutParams(params);
        int margin = ScreenUtilBridge.dip2px(context, 5);
        FrameLayout.LayoutParams muteParams = new FrameLayout.LayoutParams(ScreenUtilBridge.dip2px(context, 20),
                ScreenUtilBridge.dip2px(context, 20));
        muteParams.setMargins(margin, margin, 0, 0);
        imgMute.setLayoutParams(muteParams);
        imgMute.setImageResource(R.mipmap.od_mute);
        // Stays invisible until onVideoStart, so it cannot be tapped before playback exists.
        imgMute.setVisibility(View.INVISIBLE);
        imgMute.setOnClickListener(v -> {
            if (mVideoPlayer == null) return;
            // Toggles the shared mute flag and applies it to the player and the icon. The flag
            // starts true, so playback begins muted.
            mIsMute = !mIsMute;
            mVideoPlayer.setVolume(mIsMute);
            imgMute.setImageResource(mIsMute ? R.mipmap.oset_jad_mute : R.mipmap.oset_jad_voiced);
        });

        // Replaces mVideoPlayer on each video show. The callbacks below read the field rather than
        // a local copy.
        mVideoPlayer = new ApiVideoPlayer().init(context, textureView);       //  视频播放工具类：初始化
        mVideoPlayer.start(videoUrl, new ApiVideoPlayer.ADVPlayerListener() {
            /**
             * 视频播放完毕
             */
            @Override
            public void onVideoComplete() {
                log("视频播放结束");
                mIsVideoComplete = true;
                // Durations and positions are divided by 1000 and rounded before reporting, so a
                // value of 15400 is reported as 15.
                int totalTime = Math.round(mVideoTotalDuration / 1000f);
                mJadNative.getJADVideoReporter().reportVideoCompleted(totalTime);
            }

            /**
             * 视频播放失败
             */
            @Override
            public void onVideoError(String error) {
                log("视频播放错误: " + error);
                long totalTime = Math.round(mVideoTotalDuration / 1000f);
                mJadNative.getJADVideoReporter().reportVideoError(
                        totalTime,
                        mVideoPlayer.getOnErrorWhat(),
                        mVideoPlayer.getOnErrorExtra());
            }

            /**
             * 视频暂停播放
             */
            @Override
            public void onVideoPause() {
                log("暂停播放");
                int currentTime = Math.round(mVideoPlayer.getCurrentPosition() / 1000f);
                mJadNative.getJADVideoReporter().reportVideoPause(currentTime);
            }

            /**
             * 视频恢复播放
             */
            @Override
            public void onVideoResume(long position) {
                log("恢复播放");
                mJadNative.getJADVideoReporter().reportVideoResume(Math.round(position / 1000f));
            }

            /**
             * 视频准备完毕，开始播放
             */
            @Override
            public void onVideoStart(MediaPlayer mp, long totalDuration) {
                log("开始播放 ");
                // Storing the duration marks playback as started for the visibility listener.
                mVideoTotalDuration = totalDuration;
                mVideoPlayer.changeVideoSize();
                imgMute.setVisibility(View.VISIBLE);
                // While the flag is still set, both MediaPlayer channels are set to volume zero so
                // the video starts silent.
                if (mIsMute) mp.setVolume(0, 0);
                // 视频监测：上报视频开始播放
                mJadNative.getJADVideoReporter().reportVideoStart(1f);
            }
        });

        // 视频监测：尚未开始播放
        mJadNative.getJADVideoReporter().reportVideoWillStart();
        // 横幅广告在可见与不可以切换之后，控制视频播放器暂停与恢复
        visibleFrameLayout.setOnViewVisibilityChangedListener(isVisible -> {
            // Visibility changes are ignored while the activity is paused, before a player exists,
            // and before onVideoStart has set a duration. So only onShowActivityResumed resumes a
            // page that was paused.
            if (mPageIsPaused) return;
            if (mVideoPlayer == null) return;
            if (mVideoTotalDuration == 0) return;
            if (isVisible) {
                onVideoResumed();
            } else {
                onVideoPaused();
            }
        });
        return visibleFrameLayout;
    }

    /**
     * 显示的时候：
     * 1、页面被覆盖  onVideoPaused
     * 2、页面显示 onVideoResumed
     */

    private void onVideoPaused() {
        // Pause and resume both return early once the video has completed, and do nothing if no
        // video was ever shown.
        if (mIsVideoComplete) return; // 视频播放完毕之后
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }

    }

    private void onVideoResumed() {
        if (mIsVideoComplete) return; // 视频播放完毕之后
        if (mVideoPlayer != null) {
            mVideoPlayer.resume();
        }

    }

    /**
     * 根据交互类型添加摇一摇(1)或滑一滑(2)动画视图
     */
    private void addInteraction(ViewGroup mediaView, Activity activity) {
        // Types 1 and 2 each add an SDK animation view centred over the media. Any other value
        // adds nothing.
        int interactionType = mJadMaterialData.getEventInteractionType();
        if (interactionType == 1) {
            View shakeAnimationView = JADNativeWidget.getShakeAnimationView(activity);
            updateLayoutParams(mediaView, activity, shakeAnimationView);
            mediaView.addView(shakeAnimationView);
        }
        if (interactionType == 2) {
            View swipeAnimationView = JADNativeWidget.getSwipeAnimationView(activity);
            updateLayoutParams(mediaView, activity, swipeAnimationView);
            mediaView.addView(swipeAnimationView);
        }
    }

    private void updateLayoutParams(ViewGroup mediaView, Activity activity, View view) {
        // The overlay is one fifth of the media view's fixed width, or of the screen width when
        // that width is MATCH_PARENT or WRAP_CONTENT. A screen width of 1080 gives a 216 square.
        int width = mediaView.getLayoutParams().width;
        FrameLayout.LayoutParams lp;
        if (width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            int w = ScreenUtilBridge.getScreenWidth(activity);
            lp = new FrameLayout.LayoutParams(w / 5, w / 5);
        } else {
            lp = new FrameLayout.LayoutParams(width / 5, width / 5);
        }
        lp.gravity = Gravity.CENTER;
        view.setLayoutParams(lp); // 设置摇一摇视图大小
    }

    private void log(String msg) {
        LogUtilsBridge.d(TAG, msg);
    }
}
