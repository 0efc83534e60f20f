package com.kc.openset.util;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the OpenSet host's image-load callback.
 */
public interface LoadDrawableListener {
    void onSuccess(Drawable drawable);

    void onFail();
}
