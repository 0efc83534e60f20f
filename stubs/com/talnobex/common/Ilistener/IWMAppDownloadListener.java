package com.talnobex.common.Ilistener;

import android.content.DialogInterface;

/** Stand-in for the WM SDK: a download ad's app download events. */
public interface IWMAppDownloadListener {
    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadPaused();

    void onDownloadResumed();

    void onDownloadFailed();

    void onDownloadFinished();

    void onDownloadDialogShow();

    void onDownloadDialogDismiss();

    void handleDownloadDialog(DialogInterface.OnClickListener listener);
}
