package com.talnobex.common.bean;

/** Stand-in for the WM SDK: the app title and description a splash shows under the ad. */
public class SplashBean {
    public final String title;
    public final String desc;

    public SplashBean(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }
}
