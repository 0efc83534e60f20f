/*
 * Adapts a self-rendered native ad and its response data to the mediation layer's custom native
 * ad. The constructor records the bidding price, marks the ad as not template-rendered and copies
 * title, description, icon, button text, app details and image fields from the response's base
 * info. registerView later wraps the mediation container inside the response's own container, puts
 * a video or HTML view into the binder's media slot, and registers clicks and the impression.
 * Download and video events are relayed through the two listener fields, and onDestroy releases
 * everything on the UI thread.
 */
package com.wm.csj.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.talnobex.common.Ilistener.IWMAppDownloadListener;
import com.talnobex.common.nativepot.AdBaseInfo;
import com.talnobex.common.nativepot.NativeWMResponse;
import com.talnobex.common.nativepot.WMVideoBean;
import com.talnobex.common.nativepot.WMVideoListener;
import com.talnobex.common.nativepot.WMVideoOption;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMAdapterConst;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class WMNativeAd extends MediationCustomNativeAd {

    private static final String TAG = "WMNativeAd";

    private WMAdNativePot wmAdNativePot;

    private NativeWMResponse nativeWMResponse;

    private WMVideoBean wmVideoBean;

    /**
     * nativeWMResponse must be assigned before buildAdBaseInfo runs because it reads the base info
     * from it; the listener fields are already set here, since field initialisers run before the
     * constructor body.
     */
    public WMNativeAd(WMAdNativePot wmAdNativePot, NativeWMResponse nativeWMResponse) {
        this.wmAdNativePot = wmAdNativePot;
        this.nativeWMResponse = nativeWMResponse;

        // 是否为bidding来源
        if (isClientBidding()) {
            AdapterLogUtils.d(TAG, "WMNativeAd bidding ecpm:" + wmAdNativePot.getECPM());
            // In client bidding, the price given to the mediation layer is the ECPM of
            // wmAdNativePot at construction time.
            setBiddingPrice(wmAdNativePot.getECPM());
        } else {
            AdapterLogUtils.d(TAG, "WMNativeAd 标准代码位");
        }

        // 设置非模版渲染
        setExpressAd(false);

        //构造页面信息
        buildAdBaseInfo();
    }

    public void buildAdBaseInfo() {
        try {
            AdBaseInfo adBaseInfo = this.nativeWMResponse.getBaseInfo();

            setTitle(adBaseInfo.getTitle());
            setDescription(adBaseInfo.getDesc());
            setIconUrl(adBaseInfo.getIconURL());

            //设置页面
            switch (adBaseInfo.getInteractionType()) {
                case DOWNLOAD:
                    // app下载
                    setActionText("立即下载");
                    setInteractionType(4);
                    AdBaseInfo.WMDownloadAppInfo appInfo = adBaseInfo.getDownloadAppInfo();
                    // Without download app info the ad keeps the download text and type but gets
                    // no source, app info or download listener, so no download events are relayed.
                    if (appInfo != null) {
                        setSource(appInfo.getAppName());

                        // 应用信息
                        MediationNativeAdAppInfo nativeAdAppInfo = new MediationNativeAdAppInfo();
                        nativeAdAppInfo.setAppName(appInfo.getAppName());
                        nativeAdAppInfo.setFunctionDescUrl(appInfo.getAppDescUrl());
                        nativeAdAppInfo.setAuthorName(appInfo.getAppDeveloper());
                        nativeAdAppInfo.setVersionName(appInfo.getAppVersion());
                        nativeAdAppInfo.setPermissionsUrl(appInfo.getPermissionUrl());
                        nativeAdAppInfo.setPrivacyAgreement(appInfo.getPrivacyUrl());
                        // 应用大小
                        nativeAdAppInfo.setPackageSizeBytes(appInfo.getAppSize());

                        setNativeAdAppInfo(nativeAdAppInfo);

                        // 设置下载监听
                        setDownLoadListener();
                    }
                    break;
                default:
                    // 非下载类广告设置按钮文案
                    setActionText("查看详情");
                    setInteractionType(3);
                    break;
            }

            // 设置物料内容
            switch (adBaseInfo.getMaterialType()) {
                case NORMAL:
                    // 图片广告
                    if (!TextUtils.isEmpty(adBaseInfo.getImageUrl())) {
                        // 图片广告
                        setAdImageMode(3);
                        setImageUrl(adBaseInfo.getImageUrl());
                        setImageWidth(adBaseInfo.getPictureWidth());
                        setImageHeight(adBaseInfo.getPictureHeight());

                    } else if (adBaseInfo.getImageUrls() != null && !adBaseInfo.getImageUrls().isEmpty()) {
                        // 组图广告
                        setAdImageMode(4);
                        setImageList(adBaseInfo.getImageUrls());
                    }
                    break;
                case HTML:
                case VIDEO:
                    // 设置媒体的图片链接
                    if (!TextUtils.isEmpty(adBaseInfo.getImageUrl())) {
                        setImageUrl(adBaseInfo.getImageUrl());
                    } else if (adBaseInfo.getImageUrls() != null && !adBaseInfo.getImageUrls().isEmpty()) {
                        // 视频图片
                        setImageUrl(adBaseInfo.getImageUrls().get(0));
                    }

                    setImageWidth(adBaseInfo.getPictureWidth());
                    setImageHeight(adBaseInfo.getPictureHeight());
                    // 视频类型
                    setAdImageMode(5);
                    break;
                default:
                    // Unrecognised material types get mode -1 and no image fields.
                    setAdImageMode(-1);
                    break;
            }
        } catch (Throwable e) {
            // Any failure, such as a null base info, stops building where it happened; fields
            // already set stay, and construction still completes.
            AdapterLogUtils.e(TAG, "WMNativeAd buildAdBaseInfo error:" + e);
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // 超时时间500
        Future<MediationConstant.AdIsReadyStatus> adIsReadyStatusFuture = ThreadUtils.runOnThreadPool(() -> {
            if (wmAdNativePot != null && wmAdNativePot.isReady() && nativeWMResponse != null) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            } else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            MediationConstant.AdIsReadyStatus adIsReadyStatus = adIsReadyStatusFuture.get(500L, TimeUnit.MILLISECONDS);
            if (adIsReadyStatus != null) {
                return adIsReadyStatus;
            }
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 自渲染销毁方法
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (wmAdNativePot != null) {
                        wmAdNativePot.destroy();
                        wmAdNativePot = null;
                    }
                    wmVideoBean = null;
                    nativeWMResponse = null;

                    downloadListener = null;
                    wmVideoListener = null;
                } catch (Throwable e) {
                    AdapterLogUtils.w(TAG, "WMNativeAd onDestroy error:" + e);
                }
            }
        });
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> ext) {
        super.receiveBidResult(win, winnerPrice, lossReason, ext);
        try {
            // Only a win is forwarded, as a win notification with null info; any throwable here is
            // logged and never rethrown.
            if (win) {
                Log.i(TAG, "WMNativeAd receiveBidResult winPrice=" + winnerPrice);
                if (wmAdNativePot != null) {
                    wmAdNativePot.sendWinNotificationWithInfo(null);
                }
            } else {
                Log.w(TAG, "WMNativeAd receiveBidResult loss");
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "WMNativeAd receiveBidResult error:" + throwable);
        }
    }

    @Override
    public void registerView(Activity activity, final ViewGroup groMoreContainer, List<View> clickViews, List<View> creativeViews, List<View> otherViews, final MediationViewBinder mediationViewBinder) {
        super.registerView(activity, groMoreContainer, clickViews, creativeViews, otherViews, mediationViewBinder);
        // The view work is handed to ThreadUtils.runOnUIThreadByThreadPool, so the container swap
        // may not have happened yet when this method returns.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // If onDestroy has already cleared the response, registration does nothing.
                if (nativeWMResponse != null) {
                    // The response's container takes the mediation container's place: the
                    // mediation container is detached, bound inside the new container, and the new
                    // container is appended to the same parent with the mediation container's
                    // layout params.
                    ViewGroup wmAdContainer = nativeWMResponse.buildContainer(false);
                    ViewGroup parent = (ViewGroup) groMoreContainer.getParent();
                    parent.removeView(groMoreContainer);
                    nativeWMResponse.bindToAdContainer(wmAdContainer, groMoreContainer);
                    parent.addView(wmAdContainer, groMoreContainer.getLayoutParams());

                    switch (nativeWMResponse.getBaseInfo().getMaterialType()) {
                        case NORMAL:
                            // 普通图文广告, 没有媒体组件
                            break;
                        case VIDEO:
                            // Video and HTML media both go into the view with the binder's
                            // mediaViewId inside the mediation container; video starts
                            // automatically and muted, and its events reach wmVideoListener.
                            FrameLayout videoLayout = groMoreContainer.findViewById(mediationViewBinder.mediaViewId);
                            WMVideoOption wmVideoOption = new WMVideoOption();
                            wmVideoOption.setAutoPlay(true);
                            wmVideoOption.setSilence(true);
                            wmVideoBean = nativeWMResponse.buildVideoView(wmVideoOption, wmVideoListener);
                            videoLayout.addView(wmVideoBean.getVideoView());
                            break;
                        case HTML:
                            FrameLayout htmlLayout = groMoreContainer.findViewById(mediationViewBinder.mediaViewId);
                            htmlLayout.addView(nativeWMResponse.buildHtmlView().getView());
                            break;
                        default:
                            AdapterLogUtils.w(TAG, "WMNativeAd registerView 未知物料类型");
                            break;
                    }

                    // 创意视图一并注册为可点击视图
                    if (clickViews != null && creativeViews != null) {
                        clickViews.addAll(creativeViews);
                    }

                    nativeWMResponse.registerClickableViews(clickViews);
                    // The impression is reported only after the container is bound and click views
                    // are registered.
                    nativeWMResponse.notifyAdViewShow();
                }
            }
        });
    }

    /**
     * 聚合内部进行回调监听
     */
    public IWMAppDownloadListener downloadListener = new IWMAppDownloadListener() {
        @Override
        public void onDownloadFinished() {
            callOnDownloadFinished(0L, "", "");
        }

        @Override
        public void onDownloadFailed() {
            callOnDownloadFailed(0L, 0L, "", "");
        }

        @Override
        public void onDownloadPaused() {
            callOnDownloadPaused(0L, 0L, "", "");
        }

        @Override
        public void handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        }

        @Override
        public void onDownloadStarted() {
            callOnDownloadActive(0L, 0L);
        }

        @Override
        public void onDownloadResumed() {
        }

        @Override
        public void onDownloadDialogShow() {
        }

        @Override
        public void onDownloadDialogDismiss() {
        }

        @Override
        public void onProgressUpdate(int progress) {
            // Each update passes 100 and the raw progress, for example 100 and 40 when the
            // response reports 40.
            callOnDownloadActive(100L, progress);
        }
    };

    /**
     * Relays start, error and completion; stop events are dropped, and errors carry LOAD_ERROR
     * with the message.
     */
    public WMVideoListener wmVideoListener = new WMVideoListener() {
        @Override
        public void onStart() {
            callVideoStart();
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onError(String message) {
            callVideoError(WMAdapterConst.LOAD_ERROR, message);
        }

        @Override
        public void onComplete() {
            callVideoCompleted();
        }
    };

    /**
     * Does nothing when nativeWMResponse is null; buildAdBaseInfo calls it for download ads that
     * have app info.
     */
    public void setDownLoadListener() {
        if (nativeWMResponse != null) {
            nativeWMResponse.setAppDownloadListener(downloadListener);
        }
    }

}
