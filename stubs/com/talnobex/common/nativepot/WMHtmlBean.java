package com.talnobex.common.nativepot;

import android.view.View;

/** Stand-in for the WM SDK: a self-render ad's HTML view. */
public class WMHtmlBean {
    private final View view;

    WMHtmlBean(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
