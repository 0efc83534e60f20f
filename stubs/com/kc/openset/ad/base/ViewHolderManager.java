package com.kc.openset.ad.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the OpenSet host's self-render layouts: a {@link ViewHolder} is the host's layout
 * (icon, title, content, media, action button, source, app info, close) that an adapter fills.
 */
public final class ViewHolderManager {
    private ViewHolderManager() {
    }

    public static class ViewHolder {
        private final LinearLayout container;
        private final ImageView icon;
        private final TextView title;
        private final TextView content;
        private final FrameLayout media;
        private final Button act;
        private final TextView source;
        private final ImageView sourceImg;
        private final TextView appInfo;
        private final TextView close;

        public ViewHolder(Context context) {
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            icon = new ImageView(context);
            title = new TextView(context);
            content = new TextView(context);
            media = new FrameLayout(context);
            act = new Button(context);
            source = new TextView(context);
            sourceImg = new ImageView(context);
            appInfo = new TextView(context);
            close = new TextView(context);
            close.setText("X");
            close.setContentDescription("close");
            for (View view : Arrays.asList(close, icon, title, content, media, act, source, sourceImg, appInfo)) {
                container.addView(view);
            }
        }

        public View getContainerView() {
            return container;
        }

        public void setTitle(String text) {
            title.setText(text);
        }

        public void setContent(String text) {
            content.setText(text);
        }

        public void setSource(String text) {
            source.setText(text);
        }

        public void setIcon(Activity activity, String path) {
            ImgLoadUtilsBridge.loadImage(activity, path, icon);
        }

        public ImageView getIconView() {
            return icon;
        }

        public Button getAct() {
            return act;
        }

        public ViewGroup getMediaView() {
            return media;
        }

        /** A new image view for the media area, full width. */
        public ImageView getAdImgView(Activity activity) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            return imageView;
        }

        public ImageView getAdSourceImg() {
            return sourceImg;
        }

        public void hideSourceImg() {
            sourceImg.setVisibility(View.GONE);
        }

        public void hideAdSource() {
            source.setVisibility(View.GONE);
        }

        public void setAppInfoVisibility(boolean visible) {
            appInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public View getCloseView() {
            return close;
        }

        /** The views a click on counts as an ad click: a new list the adapter may add to. */
        public List<View> getClickViews() {
            return new ArrayList<>(Arrays.asList(icon, title, content, media, act));
        }

        public void setClickListener(View view, View.OnClickListener listener) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }

        /** Takes the layout off the screen and drops its close listener. */
        public void destroy() {
            close.setOnClickListener(null);
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
        }
    }
}
