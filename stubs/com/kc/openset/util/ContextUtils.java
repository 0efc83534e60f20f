package com.kc.openset.util;

import android.content.Context;

/**
 * Stand-in for the OpenSet host's context holder: the host sets the application context at start.
 */
public final class ContextUtils {
    private static Context context;

    private ContextUtils() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
