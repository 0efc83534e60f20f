package com.hailiang.advlib.core;

/** Stand-in for the Hailiang SDK's download-state listener of a download ad. */
public interface IAppDownloadListener {
    void onIdle();

    void onDownloadActive(long downloaded, long total, String appName);

    void onDownloadPaused(long downloaded, long total, String appName);

    void onDownloadFailed();

    void onDownloadCompleted(String appName);

    void onInstalled(String appName);
}
