package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the ADSuyi host: a splash place with the container it shows in. */
public class ADSuyiSplashAd extends ADSuyiAd {
    private final ViewGroup container;
    private final boolean immersive;

    public ADSuyiSplashAd(Activity activity, ViewGroup container, boolean immersive) {
        super(activity);
        this.container = container;
        this.immersive = immersive;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public boolean isImmersive() {
        return immersive;
    }
}
