/*
 * Shows a feed-style native ad as a splash screen and reports each stage to the
 * SplashChangeAdapter passed in. createSplashAd stores the context and ad; render or showAd then
 * calls showNativeAd, which inflates the splash root, chooses a card layout from the media type
 * and aspect ratio, binds clicks and exposure through bindAdToView, and, for image ads, handles
 * the fetched image bytes before reporting render success or error. The rs mode decides at which
 * of several points changeRenderSuccess fires, and isRenderSucc makes sure it fires at most once.
 * showAd attaches the built root to the caller's container once, guarded by showed, and hooks the
 * skip view so tick, skip and time-over events reach the adapter.
 */
package com.kc.dw.platform.custom.ca.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kc.dw.activity.SsdDownloadDetailActivity;
import com.kc.dw.activity.SsdWebviewActivity;
import com.kc.dw.ad.splash.SplashSkipView;
import com.kc.dw.ad.splash.SsdSplashRootView;
import com.kc.dw.core.ad.recycler.FeedInteractionListener;
import com.kc.dw.core.bquery.d;
import com.kc.dw.core.domain.HttpResponse;
import com.kc.dw.core.domain.SsdAdInfo;
import com.kc.dw.core.router.log.bean.LoadResState;
import com.kc.dw.core.safe.m_2;
import com.kc.dw.core.service.logrecord.b_2;
import com.kc.dw.core.utils.DownloadDialogBean;
import com.kc.dw.core.utils.LogUtil;
import com.kc.dw.core.utils.SsdAdPatternType;
import com.kc.dw.core.utils.SsdInteractionType;
import com.kc.dw.core.utils.c0_2;
import com.kc.dw.core.utils.d0_2;
import com.kc.dw.core.utils.h0_2;
import com.kc.dw.core.utils.h_2;
import com.kc.dw.core.utils.x_2;
import com.kc.dw.core.view.gif.GifImageView;
import com.kc.dw.platform.custom.recycler.MsCustomRecyclerFeedAd;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.a_2;

import java.io.IOException;
import java.util.ArrayList;

@a_2
public class FeedChangeSplash implements ISplashChangeAd<MsCustomRecyclerFeedAd> {
    private static final String TAG = "FeedChangeSplash";

    /**
     * Receives every lifecycle callback (render success or error, click, exposure, tick, skip,
     * time over). Most callbacks null-check it, but the act_type reads in showNativeAd do not.
     */
    private final SplashChangeAdapter splashChangeAdapter;
    /**
     * Set by createSplashAd and read by render and showAd, so createSplashAd has to run before
     * either of them.
     */
    private MsCustomRecyclerFeedAd ad;
    /**
     * Root view built by showNativeAd. The catch blocks in render and showAd set it to null, and
     * showAd attaches it only while it is non-null.
     */
    private SsdSplashRootView adRoot;
    /**
     * Turns true after the root is first added to a container, so later showAd calls do not add it
     * again or repeat the start-show log.
     */
    private boolean showed;
    private final SsdAdInfo msAdInfo;

    private int loadType;
    private Context context;

    /**
     * Set by whichever rs-matched branch first reports render success, so changeRenderSuccess is
     * called at most once for each instance.
     */
    private boolean isRenderSucc;
    /**
     * Set on the first entry into showNativeAd. Every later call returns at once, so render
     * followed by showAd builds the views only once and keeps the first adRoot.
     */
    private boolean isStartRender;

    /**
     * Render-success mode: 1 reports at the start of rendering, 0 after the video is mounted or
     * the image is decoded, and 2 as soon as a successful image response arrives. It is assigned
     * only in showNativeAd, so it stays 0 until that method runs.
     */
    private int rs = 0;

    /**
     * Taken from the splash root in showNativeAd and again in showSkipView. showAd calls its c()
     * only after the root is in the container.
     */
    private SplashSkipView splashSkipView;
    @Override
    public void createSplashAd(Context context, MsCustomRecyclerFeedAd ad) {
        LogUtil.d(TAG, "createSplashAd--");
        this.context = context;
        this.ad = ad;

        try {
            splashChangeAdapter.getAdLoader().getAdSlot().isAutoRender();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * msAdInfo may be null; showNativeAd then takes rs from the utility default instead.
     */
    public FeedChangeSplash(SplashChangeAdapter splashChangeAdapter, SsdAdInfo msAdInfo) {
        this.splashChangeAdapter = splashChangeAdapter;
        this.msAdInfo = msAdInfo;
    }


    /**
     * Fills the download info layer only when the interaction type is DOWNLOAD_APP; for any other
     * type the layer keeps its layout visibility. Any Throwable, such as a missing view in the
     * inflated layout, is printed and rendering goes on without the layer.
     */
    private void handleDownloadView(SsdSplashRootView adRoot, final MsCustomRecyclerFeedAd ad) {
        try {
            if (ad.getInteractionType() == SsdInteractionType.DOWNLOAD_APP) {
                RelativeLayout ms_download_layer_root_view = (RelativeLayout) adRoot.findViewById(R.id_2.ms_download_layer_root_view);
                ms_download_layer_root_view.setVisibility(View.VISIBLE);
                TextView ms_download_layer_app_name = (TextView) adRoot.findViewById(R.id_2.ms_download_layer_app_name);
                TextView ms_download_layer_app_version = (TextView) adRoot.findViewById(R.id_2.ms_download_layer_app_version);
                TextView ms_download_layer_app_size = (TextView) adRoot.findViewById(R.id_2.ms_download_layer_app_size);
                TextView ms_download_layer_app_owner = (TextView) adRoot.findViewById(R.id_2.ms_download_layer_app_owner);
                final TextView ms_download_layer_app_privacy = (TextView) adRoot.findViewById(R.id_2.ms_download_layer_app_privacy);
                final TextView ms_download_layer_app_permission = (TextView) adRoot.findViewById(R.id_2.ms_download_layer_app_permission);
                final TextView ms_download_layer_app_introduce = (TextView) adRoot.findViewById(R.id_2.ms_download_layer_app_introduce);

                ms_download_layer_app_name.setText(ad.getAppName());
                ms_download_layer_app_version.setText(ad.getAppVersion());
                ms_download_layer_app_owner.setText(ad.getDeveloper());

                // The privacy link opens the web view activity and passes the privacy agreement
                // URL as a one-element String array under the extra key.
                ms_download_layer_app_privacy.setOnClickListener(new m_2() {
                    @Override
                    public void safeOnClick(View view) {
                        try {
                            String[] durl = new String[]{ad.getPrivacyAgreement()};
                            Intent intent = new Intent(adRoot.getContext(), SsdWebviewActivity.class);
                            intent.putExtra("EXTRA_AD_DURL_KEY", durl);
                            adRoot.getContext().startActivity(intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Permission and introduction clicks build the same DownloadDialogBean from the
                // ad's app name, privacy, developer and permission URL, so both open the same
                // detail screen. Failures are printed and ignored.
                ms_download_layer_app_permission.setOnClickListener(new m_2() {
                    @Override
                    public void safeOnClick(View view) {
                        try {
                            DownloadDialogBean downloadDialogBean = new DownloadDialogBean();
                            downloadDialogBean.setApp_name(ad.getAppName());
                            downloadDialogBean.setApp_privacy(ad.getPrivacyAgreement());
                            downloadDialogBean.setDeveloper(ad.getDeveloper());
                            downloadDialogBean.setApp_permission_url(ad.getAppPremissionUrl());
                            SsdDownloadDetailActivity.startActivity(adRoot.getContext(), downloadDialogBean);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });

                ms_download_layer_app_introduce.setOnClickListener(new m_2() {
                    @Override
                    public void safeOnClick(View view) {
                        try {
                            DownloadDialogBean downloadDialogBean = new DownloadDialogBean();
                            downloadDialogBean.setApp_name(ad.getAppName());
                            downloadDialogBean.setApp_privacy(ad.getPrivacyAgreement());
                            downloadDialogBean.setDeveloper(ad.getDeveloper());
                            downloadDialogBean.setApp_permission_url(ad.getAppPremissionUrl());
                            SsdDownloadDetailActivity.startActivity(adRoot.getContext(), downloadDialogBean);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the ad's append info already holds an event-time entry under the key checked
     * here, within the map returned for this ad. Any exception, such as a null along the getter
     * chain, counts as not recorded, which makes showAd log again.
     */
    private boolean recordedStartShowAdLog() {
        try {
            return this.splashChangeAdapter.getSdkAdInfo().getAppendInfo().getEventTimes(b_2.a(this.splashChangeAdapter.getSdkAdInfo())).containsKey("");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Called by both render and showAd, but the isStartRender guard lets it run only once. It
     * builds the whole view tree into adRoot; adding adRoot to a container is left to showAd.
     */
    private void showNativeAd(Context context, MsCustomRecyclerFeedAd ad) {
        //view渲染
        if (this.isStartRender) {
            return;
        } else {
            LogUtil.d(TAG, "开始渲染广告");
            this.isStartRender = true;
        }
        // The server-supplied rs wins. If msAdInfo or its rs is null, the mode comes from the
        // utility default.
        if (this.msAdInfo != null && this.msAdInfo.getRs() != null) {
            this.rs = this.msAdInfo.getRs();
        } else {
            this.rs = com.kc.dw.core.utils.b_2.d();
        }

        // Mode 1 reports success here, before any view is inflated or any image fetched.
        if (rs == 1 && !this.isRenderSucc && this.splashChangeAdapter != null) {
            this.isRenderSucc = true;
            LogUtil.d(TAG, "");
            this.splashChangeAdapter.changeRenderSuccess();
        }

        this.adRoot = (SsdSplashRootView) View.inflate(context, R.layout.ssd_layout_native_splash, null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        ImageView bgView = (ImageView) this.adRoot.findViewById(R.id_2.ssd_layout_native_splash_bg);
        splashSkipView = adRoot.findViewById(R.id_2.ssd_skipView);
        RelativeLayout llAdContainer = (RelativeLayout) adRoot.findViewById(R.id_2.ssd_native_splash_ad_container);
        GifImageView shakeImg = (GifImageView) adRoot.findViewById(R.id_2.ssd_layout_native_splash_shake_img);
        try {
            this.handleDownloadView(adRoot, ad);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Layout 1 is the default and is always used for video. A non-video ad with known size
        // whose width/height is below 0.67 switches to the tall layout 2. Example: 720x1280 gives
        // 0.5625, so layout 2 and isNorVideoType false; 1080x1080 gives 1.0, so layout 1 is kept.
        boolean isNorVideoType = true;
        View view = View.inflate(context, R.layout.ssd_layout_native_splash_1, null);
        if (ad.getAdPatternType() != SsdAdPatternType.VIDEO) {
            if (ad.getWidth() > 0 && ad.getHeight() > 0) {
                if (ad.getWidth() * 1.0f / ad.getHeight() < 0.67) {
                    view = View.inflate(context, R.layout.ssd_layout_native_splash_2, null);
                    isNorVideoType = false;
                }
            }
        }
        RelativeLayout mediaContainer = (RelativeLayout) view.findViewById(R.id_2.activity_sdk_splash_mediaContainer);
        LinearLayout llLayout = (LinearLayout) view.findViewById(R.id_2.ssd_layout_native_splash_ll);
        GifImageView imageView = (GifImageView) view.findViewById(R.id_2.layout_native_splash_imageview);
        TextView title = (TextView) view.findViewById(R.id_2.layout_native_splash_title);
        ImageView icon = (ImageView) view.findViewById(R.id_2.layout_native_splash_icon);
        ImageView scoreImg = (ImageView) view.findViewById(R.id_2.layout_native_splash_score);
        TextView desc = (TextView) view.findViewById(R.id_2.layout_native_splash_desc);
        final LinearLayout splashLl = (LinearLayout) this.adRoot.findViewById(R.id_2.ssd_layout_native_splash_logo_ll);
        ImageView fromImg = (ImageView) this.adRoot.findViewById(R.id_2.ssd_layout_native_splash_logo);
        TextView jumpBtn = (TextView) view.findViewById(R.id_2.ssd_jump_btn);

        // If bit 1 of act_type is set, the whole card llLayout takes clicks; otherwise only the
        // jump button does. Example: act_type 3 makes the card clickable, act_type 2 leaves only
        // the button.
        ArrayList<View> clickableViews = new ArrayList<>();
        if (this.splashChangeAdapter != null && (this.splashChangeAdapter.getSdkAdInfo().getAct_type() & 1) == 1) {
            clickableViews.add(llLayout);
        } else {
            clickableViews.add(jumpBtn);
        }

        // For video, the ad's own media view is moved into mediaContainer at full width and
        // wrapped height, and removeAllViews runs first so the container holds only that one
        // child.
        if (ad.getAdPatternType() == SsdAdPatternType.VIDEO) {
            LogUtil.d(TAG, "LogEvent.START_LOAD_RES");
            com.kc.dw.core.service.logrecord.a_2.a(5, "", this.splashChangeAdapter);
            View adView = ad.getMediaView();
            ViewGroup.LayoutParams params = adView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mediaContainer.removeAllViews();
            mediaContainer.addView(adView, params);
            // The card is 86% of the screen width with 7% of the screen height as both top and
            // bottom margin. Example: on a 1080x2340 screen, width is 928 and each margin is 163.
            // Only FrameLayout and RelativeLayout params are adjusted; any other params type keeps
            // the layout's own size.
            if (llLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) llLayout.getLayoutParams();
                params2.width = (int) (dm.widthPixels * 0.86);
                params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params2.topMargin = (int) (dm.heightPixels * 0.07);
                params2.bottomMargin = params2.topMargin;
                llLayout.setLayoutParams(params2);
            } else if (llLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) llLayout.getLayoutParams();
                params2.width = (int) (dm.widthPixels * 0.86);
                params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params2.topMargin = (int) (dm.heightPixels * 0.07);
                params2.bottomMargin = params2.topMargin;
                llLayout.setLayoutParams(params2);
            }
            LogUtil.d(TAG, "LogEvent.LOAD_RES_SUCCESS");
            com.kc.dw.core.service.logrecord.a_2.a(5, "", this.splashChangeAdapter);

            // Mode 0 reports success for video as soon as the media view is mounted; image ads
            // reach mode 0 success only after decoding.
            if (rs == 0 && !this.isRenderSucc && this.splashChangeAdapter != null) {
                this.isRenderSucc = true;
                LogUtil.d(TAG, "");
                this.splashChangeAdapter.changeRenderSuccess();
            }
        }

        // The adapter gets clicks and exposures from the listener passed to bindAdToView; the
        // close callback is ignored.
        ad.bindAdToView(context, llLayout, clickableViews, new FeedInteractionListener() {
            @Override
            public void onAdClicked() {
                if (splashChangeAdapter != null) {
                    splashChangeAdapter.changeAdClicked();
                }
            }

            @Override
            public void onAdExposure() {
                if (splashChangeAdapter != null) {
                    splashChangeAdapter.changeAdExposure();
                }
            }

            @Override
            public void onAdClosed() {

            }
        });
        // When the act_type check passes, a 30dp square shake icon is placed left of the button
        // text and 60px of horizontal padding is added. Example: at density 3 the icon bounds are
        // 90x90 pixels.
        if (this.splashChangeAdapter != null && h_2.c(this.splashChangeAdapter.getSdkAdInfo().getAct_type())) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ssd_shake_angle);
            int wh = (int) (dm.density * 30);
            drawable.setBounds(0, 0, wh, wh);
            int padding = 0;
            int paddingLeft = 60;
            int paddingRight = 60;
            jumpBtn.setPadding(paddingLeft, padding, paddingRight, padding);
            // 设置到控件中
            jumpBtn.setCompoundDrawables(drawable, null, null, null);
        }

        d query = new d(this.adRoot);
        // Order matters for the score image. An empty description shows it, but an empty title,
        // checked next, hides it again. So with no description and a title it is shown; with
        // neither it is gone; with a description its layout visibility is left as it is.
        if (!TextUtils.isEmpty(ad.getDesc())) {
            desc.setVisibility(View.VISIBLE);
            desc.setText(ad.getDesc());
        } else {
            desc.setVisibility(View.GONE);
            scoreImg.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(ad.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(ad.getTitle());
        } else {
            title.setVisibility(View.GONE);
            scoreImg.setVisibility(View.GONE);
        }

        // The icon view is made the query helper's target and given the URL. The handler below
        // hides the icon on an IOException and sets the decoded bitmap only for a successful,
        // non-empty body that decodes.
        if (!TextUtils.isEmpty(ad.getIconUrl())) {
            icon.setVisibility(View.VISIBLE);
            query.d = icon;
            query.a(ad.getIconUrl(), false);
            c0_2.a(ad.getIconUrl(), new x_2() {
                @Override
                public void onFailure(IOException e) {
                    icon.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(HttpResponse<byte[]> response) throws IOException {
                    if (response.isSuccessful()) {
                        byte[] arr = response.getResponseBody();
                        if (arr != null && arr.length > 0) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(arr, 0, arr.length);
                            if (bitmap != null) {
                                icon.setImageBitmap(bitmap);
                            }
                        }
                    }
                }
            });
        } else {
            icon.setVisibility(View.GONE);
        }

        // Image ads only. The first image URL is used, and if the URL array is null the local
        // keeps its initial value.
        if (ad.getAdPatternType() != SsdAdPatternType.VIDEO) {
            String url = "";
            if (ad.getImgUrls() != null) {
                url = ad.getImgUrls()[0];
            }
            // The tall layout sizes the card from the image's aspect ratio; the width and height
            // are known to be positive here because layout 2 is chosen only then. Example: 928 px
            // card width with a 720x1280 image gives a height of 1649. Title, description, score
            // and icon are hidden afterwards, which overrides the choices made above.
            if (!isNorVideoType) {
                if (llLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llLayout.getLayoutParams();
                    params.width = (int) (dm.widthPixels * 0.86);
                    params.height = (int) (params.width * 1.0 * ad.getHeight() / ad.getWidth());
                    params.topMargin = (int) (dm.heightPixels * 0.07);
                    params.bottomMargin = params.topMargin;
                    llLayout.setLayoutParams(params);
                } else if (llLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llLayout.getLayoutParams();
                    params.width = (int) (dm.widthPixels * 0.86);
                    params.height = (int) (params.width * 1.0 * ad.getHeight() / ad.getWidth());
                    params.topMargin = (int) (dm.heightPixels * 0.07);
                    params.bottomMargin = params.topMargin;
                    llLayout.setLayoutParams(params);
                }
                title.setVisibility(View.GONE);
                desc.setVisibility(View.GONE);
                scoreImg.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
            } else {
                if (llLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llLayout.getLayoutParams();
                    params.width = (int) (dm.widthPixels * 0.86);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.topMargin = (int) (dm.heightPixels * 0.07);
                    params.bottomMargin = params.topMargin;
                    llLayout.setLayoutParams(params);
                } else if (llLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llLayout.getLayoutParams();
                    params.width = (int) (dm.widthPixels * 0.86);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.topMargin = (int) (dm.heightPixels * 0.07);
                    params.bottomMargin = params.topMargin;
                    llLayout.setLayoutParams(params);
                }
            }

            com.kc.dw.core.service.logrecord.a_2.a(5, "", this.splashChangeAdapter);
            final ImageView finalImageView = bgView;
            // The success path logs a load-success state and, in mode 2, reports render success
            // right away. It then checks the body length against the h0_2.a() limit, decodes the
            // bytes, shows them in the card, and decodes them again for the background through
            // d0_2.a with 20. A non-successful response, a body at or over the limit, a failed
            // decode, or any Throwable reports an image-load render error. An empty or null body
            // reports nothing.
            c0_2.a(url, new x_2() {
                @Override
                public void onFailure(IOException e) {
                    // An IOException logs a failed load state and reports a render error, so a
                    // missing image ends the splash with an error instead of leaving it blank.
                    com.kc.dw.core.service.logrecord.a_2.a(5, "", splashChangeAdapter, new LoadResState().setFail(2));
                    if (splashChangeAdapter != null) {
                        splashChangeAdapter.changeRenderError(-1, "image load error");
                    }
                }

                @Override
                public void onResponse(HttpResponse<byte[]> response) throws IOException {
                    try {
                        if (response.isSuccessful()) {
                            com.kc.dw.core.service.logrecord.a_2.a(5, "", splashChangeAdapter, new LoadResState().setSuccess(1, 1, 0));
                            if (rs == 2 && !isRenderSucc && splashChangeAdapter != null) {
                                isRenderSucc = true;
                                LogUtil.d(TAG, "");
                                splashChangeAdapter.changeRenderSuccess();
                            }

                            byte[] arr = response.getResponseBody();
                            if (arr != null && arr.length > 0) {
                                if(arr.length < h0_2.a()) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(arr, 0, arr.length);
                                    if (bitmap == null) {
                                        if(splashChangeAdapter != null) {
                                            splashChangeAdapter.changeRenderError(-1, "image load error");
                                        }
                                        return;
                                    }
                                    if(bitmap != null) {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                    Bitmap bitmap2 = BitmapFactory.decodeByteArray(arr, 0, arr.length);
                                    if (bitmap2 != null) {
                                        context.getApplicationContext();
                                        bitmap2 = d0_2.a(bitmap2, 20);
                                        finalImageView.setImageBitmap(bitmap2);
                                    }

                                    if (rs == 0 && !isRenderSucc && splashChangeAdapter != null) {
                                        isRenderSucc = true;
                                        LogUtil.d(TAG, "");
                                        splashChangeAdapter.changeRenderSuccess();
                                    }
                                } else {
                                    if(splashChangeAdapter != null) {
                                        splashChangeAdapter.changeRenderError(-1, "image load error");
                                    }
                                }
                            }
                        } else {
                            if(splashChangeAdapter != null) {
                                splashChangeAdapter.changeRenderError(-1, "image load error");
                            }
                        }
                    } catch (Throwable e) {
                        if(splashChangeAdapter != null) {
                            splashChangeAdapter.changeRenderError(-1, "image load error");
                        }
                    }
                }
            });

        }

        // The source logo comes from a URL through the query helper, otherwise from a supplied
        // bitmap, and is hidden only if neither exists. The bitmap branch leaves the view's layout
        // visibility unchanged.
        if (ad.getFromLogo() != null) {
            fromImg.setVisibility(View.VISIBLE);
            query.d = fromImg;
            query.a(ad.getFromLogo(), false);
        } else if (ad.getFromLogoBitmap() != null) {
            fromImg.setImageBitmap(ad.getFromLogoBitmap());
        } else {
            fromImg.setVisibility(View.GONE);
        }

        // The jump button width is 77% of the card width. Example: a 1080 px wide screen gives
        // 1080 × 0.86 × 0.77, which is 715.
        ViewGroup.LayoutParams params = jumpBtn.getLayoutParams();
        params.width = (int) (dm.widthPixels * 0.86 * 0.77);
        jumpBtn.setLayoutParams(params);

        // Download ads get a fixed prompt label; every other interaction type gets an empty label.
        if (ad.getInteractionType() == SsdInteractionType.DOWNLOAD_APP) {
            jumpBtn.setText("点击/摇一摇下载第三方应用");
        } else {
            jumpBtn.setText("");
        }

        // The card is attached to the ad container inside adRoot only after all sizing, binding
        // and visibility work is done.
        llAdContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        showSkipView(adRoot);
    }

    /**
     * Looks the skip view up again in the given root and forwards its tick, skip and time-over
     * events to the adapter. Any Throwable, such as a missing skip view, is printed, and the
     * splash then runs without those callbacks.
     */
    private void showSkipView(SsdSplashRootView adRoot) {
        try {
            splashSkipView = adRoot.findViewById(R.id_2.ssd_skipView);
            FeedChangeSplash self = this;
            SplashSkipView.b_2 skipListener = new SplashSkipView.b_2() {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (self.splashChangeAdapter != null) {
                        self.splashChangeAdapter.changeAdTick(millisUntilFinished);
                    }
                }

                @Override
                public void onSkip() {
                    if (self.splashChangeAdapter != null) {
                        self.splashChangeAdapter.changeAdSkip();
                    }
                }

                @Override
                public void onTimeOver() {
                    if (self.splashChangeAdapter != null) {
                        self.splashChangeAdapter.changeAdTimeOver();
                    }
                }
            };
            splashSkipView.setOnSkipListener(skipListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void render() {
        LogUtil.d(TAG, "");
        // rs is assigned inside showNativeAd, so this check sees a value set by an earlier call.
        // On the first render, mode 1 is handled inside showNativeAd right after rs is set.
        if (rs == 1 && !this.isRenderSucc && this.splashChangeAdapter != null) {
            this.isRenderSucc = true;
            LogUtil.d(TAG, "");
            this.splashChangeAdapter.changeRenderSuccess();
        }
        try {
            showNativeAd(context, ad);
        } catch (Exception e) {
            // The half-built root is dropped, so showAd adds nothing after this render error.
            adRoot = null;
            if (splashChangeAdapter != null) {
                splashChangeAdapter.changeRenderError(200002, "show ad error");
            }
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            LogUtil.d(TAG, "showAd--");
            if (container == null) {
                if (splashChangeAdapter != null) {
                    splashChangeAdapter.changeRenderError(200002, "container is null");
                }
                return;
            }
            try {
                // After render has run, this call returns at once and the adRoot built earlier is
                // reused.
                showNativeAd(context, ad);
            } catch (Exception e) {
                // The half-built root is dropped, so it is neither added nor counted down.
                adRoot = null;
                if (splashChangeAdapter != null) {
                    splashChangeAdapter.changeRenderError(200002, "show ad error");
                }
                e.printStackTrace();
            }
            // Runs at most once and only with a built root. It logs the start of the show unless
            // an entry is already recorded, replaces the container's children with the root at
            // full size, marks the ad as shown, and then calls the skip view's c() if one was
            // found.
            if (!showed && adRoot != null) {
                if (!recordedStartShowAdLog()) {
                    com.kc.dw.core.service.logrecord.a_2.a(5, "", this.splashChangeAdapter);
                }
                container.removeAllViews();
                container.addView(adRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                showed = true;
                LogUtil.d(TAG, "splashSkipView=" + splashSkipView);
                if (splashSkipView != null) {
                    splashSkipView.c();
                }
            }
        } catch (Throwable e) {
            if (splashChangeAdapter != null) {
                splashChangeAdapter.changeRenderError(200002, "show ad error");
            }
            e.printStackTrace();
        }
    }

}
