package com.huawei.hms.ads;

import android.net.Uri;

/** Stand-in for the Huawei ads SDK: one image of a native ad. */
public class Image {
    private final Uri uri;

    public Image(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
