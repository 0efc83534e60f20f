package com.wm.csj.utils;

import android.util.Log;

/**
 * The adapters' log: each level goes to {@link Log} under the caller's tag.
 */
public final class AdapterLogUtils {
    private AdapterLogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
