// Stand-in for the JD ads SDK: its logos and interaction hint views, as plain placeholders.
package com.jd.ad.sdk.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public final class JADNativeWidget {
    private JADNativeWidget() {
    }

    public static Bitmap getJDLogo(Context context) {
        return logo(Color.RED);
    }

    public static Bitmap getLogo(Context context) {
        return logo(Color.DKGRAY);
    }

    public static View getShakeAnimationView(Context context) {
        return hint(context, "shake");
    }

    public static View getSwipeAnimationView(Context context) {
        return hint(context, "swipe");
    }

    /**
     * A 16 by 16 square of one colour stands in for the logo image JD's SDK returns.
     */
    private static Bitmap logo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static View hint(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }
}
