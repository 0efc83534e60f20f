package com.wm.csj.constants;

/**
 * Constants the WM adapters report to the mediation layer.
 */
public final class WMAdapterConst {
    /**
     * The error code of every load, render and video failure the adapters report.
     */
    public static final int LOAD_ERROR = -1;

    private WMAdapterConst() {
    }
}
