package com.kc.openset.ad.base.bridge.utils;

import android.util.Log;

/**
 * Stand-in for the OpenSet host's log helper: writes to the Android log.
 */
public final class LogUtilsBridge {
    private LogUtilsBridge() {
    }

    public static void writeD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
