package com.kc.openset.ad.base.bridge.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.kc.openset.util.LoadDrawableListener;

/**
 * Stand-in for the OpenSet host's image loader: it loads a local file path and fails on anything
 * else (it fetches nothing). The corner radius is not drawn.
 */
public final class ImgLoadUtilsBridge {
    private ImgLoadUtilsBridge() {
    }

    public static void loadImage(Context context, String path, ImageView imageView) {
        Drawable drawable = path == null ? null : Drawable.createFromPath(path);
        if (drawable != null && imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public static void loadImage(Context context, String path, ImageView imageView, int radius) {
        loadImage(context, path, imageView);
    }

    public static void getDrawable(Context context, String path, LoadDrawableListener listener) {
        Drawable drawable = path == null ? null : Drawable.createFromPath(path);
        if (drawable != null) {
            listener.onSuccess(drawable);
        } else {
            listener.onFail();
        }
    }

    public static void getDrawable(Context context, String path, int radius, LoadDrawableListener listener) {
        getDrawable(context, path, listener);
    }
}
