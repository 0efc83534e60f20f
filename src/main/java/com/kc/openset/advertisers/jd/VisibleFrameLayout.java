/*
 * A FrameLayout that reports when it becomes, or stops being, at least half visible. While
 * attached, a pre-draw listener recomputes visibility before each draw and calls the registered
 * listener only when the result differs from the last reported one. Detaching removes the pre-draw
 * listener and reports invisible.
 */
package com.kc.openset.advertisers.jd;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;

/**
 * 是否可见监听视图
 */
public class VisibleFrameLayout extends FrameLayout {

    private static final String TAG = "VisibleFrameLayout";
    /**
     * The last state passed to the listener. It starts false, so the first visible pre-draw
     * reports a change.
     */
    private boolean mCurrentVisible = false;
    private OnViewVisibilityListener onViewVisibilityChangedListener;

    public VisibleFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public VisibleFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisibleFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void log(String msg) {
        LogUtilsBridge.writeD(TAG, msg);
    }

    /**
     * 监听视图是否显示
     * getMeasuredWidth 和 height, 如果在布局文件中用 match_parent 作为宽高的话，可能出现宽高为0
     */
    public boolean isVisible() {
        Rect rect = new Rect();
        boolean localVisible = getLocalVisibleRect(rect);
        log("isVisible=" + localVisible + ", height=" + rect.height() + ", width=" + rect.width()
                                   + ", getWidth=" + getWidth() + ", getHeight=" + getHeight());
        if (localVisible) { // 部分可见
            // Counts as visible when the clipped visible rectangle covers at least half the
            // measured height or at least half the measured width. For example, a 400 px tall
            // frame with 200 px showing passes.
            return rect.height() >= getMeasuredHeight() / 2 || rect.width() >= getMeasuredWidth() / 2;
        } else {
            return false;
        }
    }


    /**
     * Always returns true, so drawing is never cancelled.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            boolean visible = isVisible();
            if (mCurrentVisible == visible) return true;
            mCurrentVisible = visible;
            if (onViewVisibilityChangedListener != null) {
                onViewVisibilityChangedListener.onViewVisibilityChanged(visible);
            }
            return true;
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        log("onAttachedToWindow");
        ViewTreeObserver vto = getViewTreeObserver();
        // Registered only on a live observer. onDetachedFromWindow removes this same instance.
        if (vto != null && vto.isAlive()) {
            vto.addOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        log("onDetachedFromWindow");
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null && vto.isAlive()) {
            vto.removeOnPreDrawListener(preDrawListener);
        }
        // Detaching always reports invisible, even if the last reported state was already
        // invisible, and resets mCurrentVisible so a re-attach reports visible again.
        mCurrentVisible = false;
        if (onViewVisibilityChangedListener != null) {
            onViewVisibilityChangedListener.onViewVisibilityChanged(false);
        }
    }

    public void setOnViewVisibilityChangedListener(OnViewVisibilityListener listener) {
        // Only one listener is kept, and a new call replaces the old one.
        this.onViewVisibilityChangedListener = listener;
    }

    public interface OnViewVisibilityListener {
        void onViewVisibilityChanged(boolean isVisible);
    }
}
