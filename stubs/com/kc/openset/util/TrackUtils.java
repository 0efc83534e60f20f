package com.kc.openset.util;

import android.util.Log;

/**
 * Stand-in for the OpenSet host's error-trace helper: the throwable's stack trace as text.
 */
public final class TrackUtils {
    private TrackUtils() {
    }

    public static String getTrackStr(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
