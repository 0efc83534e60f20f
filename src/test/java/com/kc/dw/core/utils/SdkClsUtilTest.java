/*
 * Checks how SdkClsUtil fills an SdkAdInfo's adapter class (cls) and init class from its sdk name
 * and an AdType. handleSdkCls fills cls and initCls that are empty or null and keeps values
 * already set, except for Sigmob. It can also rewrite sdk: ADMOB becomes CUSTOM, and cls in the
 * pangle or duomeng package turns an OTHER sdk into PANGLE or DM. handleOwnSdkCls sets the own-SDK
 * adapter for the type.
 */
package com.kc.dw.core.utils;

import static org.junit.Assert.assertEquals;

import com.kc.dw.core.ad.AdType;
import com.kc.dw.core.domain.SdkAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkClsUtilTest {

    /**
     * cls and initCls passed as empty strings count as unset, so handleSdkCls fills them.
     */
    private static SdkAdInfo info(String sdk, String cls, String initCls, int drawing) {
        SdkAdInfo info = new SdkAdInfo();
        info.setSdk(sdk);
        info.setCls(cls);
        info.setInitCls(initCls);
        info.setDrawing(drawing);
        return info;
    }

    @Test
    public void fillsAdapterAndInitClassForTheSdk() {
        SdkAdInfo info = info("GDT", "", "", 0);
        SdkClsUtil.handleSdkCls(info, AdType.REWARD);
        assertEquals("com.kc.dw.gather.gdt.reward.GDTRewardAdapter", info.getCls());
        assertEquals("com.kc.dw.gather.gdt.GDTInitManager", info.getInitCls());

        // Given a cls that is already filled, handleOwnSdkCls still replaces it with the own-SDK
        // draw adapter.
        SdkClsUtil.handleOwnSdkCls(info, AdType.DRAW);
        assertEquals("com.kc.dw.own.draw.OwnDrawAdapter", info.getCls());
    }

    @Test
    public void keepsEarlierValuesAndSendsDrawingOneToFeed() {
        // Non-empty cls and initCls survive handleSdkCls unchanged.
        SdkAdInfo kept = info("CSJ", "my.Adapter", "my.Init", 0);
        SdkClsUtil.handleSdkCls(kept, AdType.SPLASH);
        assertEquals("my.Adapter", kept.getCls());
        assertEquals("my.Init", kept.getInitCls());

        // With drawing set to 1, an INTERSTITIAL request gets the KS feed adapter rather than an
        // interstitial one.
        SdkAdInfo drawing = info("KS", "", "", 1);
        SdkClsUtil.handleSdkCls(drawing, AdType.INTERSTITIAL);
        assertEquals("com.kc.dw.gather.ks.feed.KSFeedAdapter", drawing.getCls());
    }

    @Test
    public void sigmobOverwritesAndAdmobTurnsCustomBeforeLaterHandlers() {
        // Sigmob is the exception: an existing cls is overwritten with the Sigmob custom reward
        // adapter.
        SdkAdInfo sigmob = info("SGM", "old.Adapter", "", 0);
        SdkClsUtil.handleSdkCls(sigmob, AdType.REWARD);
        assertEquals("com.kc.dw.platform.sigmob.custom.reward.SigmobCustomRewardAdapter", sigmob.getCls());

        // This ADMOB info ends as CUSTOM with the Admob banner wrapper, even though its cls sits
        // in the duomeng package.
        SdkAdInfo admob = info("ADMOB", "com.kc.dw.gather.duomeng.x", "", 0);
        SdkClsUtil.handleSdkCls(admob, AdType.BANNER);
        assertEquals("CUSTOM", admob.getSdk());
        assertEquals("com.meishu.admob.banner.AdmobBannerAdWrapper", admob.getCls());

        // For SPLASH, ADMOB still becomes CUSTOM but its existing cls is kept.
        SdkAdInfo admobSplash = info("ADMOB", "old.Adapter", "", 0);
        SdkClsUtil.handleSdkCls(admobSplash, AdType.SPLASH);
        assertEquals("CUSTOM", admobSplash.getSdk());
        assertEquals("old.Adapter", admobSplash.getCls());
    }

    @Test
    public void pangleAndDuoMengAreFoundFromCls() {
        // The sdk is taken from the cls package: a pangle cls turns OTHER into PANGLE and gets the
        // pangle native adapter for FEED_MIX.
        SdkAdInfo pangle = info("OTHER", "com.kc.dw.platform.pangle.old", "", 0);
        SdkClsUtil.handleSdkCls(pangle, AdType.FEED_MIX);
        assertEquals("PANGLE", pangle.getSdk());
        assertEquals("com.kc.dw.platform.pangle.feed.PangleNativeAdapter", pangle.getCls());

        SdkAdInfo duomeng = info("OTHER", "com.kc.dw.gather.duomeng.old", "", 0);
        SdkClsUtil.handleSdkCls(duomeng, AdType.SPLASH);
        assertEquals("DM", duomeng.getSdk());
        assertEquals("com.kc.dw.gather.duomeng.splash.DMSplashAdapter", duomeng.getCls());
        // For DM with a BANNER type the duomeng cls stays as it is.
        SdkAdInfo duomengBanner = info("DM", "com.kc.dw.gather.duomeng.old", "", 0);
        SdkClsUtil.handleSdkCls(duomengBanner, AdType.BANNER);
        assertEquals("com.kc.dw.gather.duomeng.old", duomengBanner.getCls());
    }

    @Test
    public void nullClsIsFilledForPangleAndDuoMeng() {
        // A null cls is treated like an empty one and filled.
        SdkAdInfo pangle = info("PANGLE", null, "", 0);
        SdkClsUtil.handleSdkCls(pangle, AdType.SPLASH);
        assertEquals("com.kc.dw.platform.pangle.splash.PangleSplashAdapter", pangle.getCls());

        SdkAdInfo duomeng = info("DM", null, "", 0);
        SdkClsUtil.handleSdkCls(duomeng, AdType.SPLASH);
        assertEquals("com.kc.dw.gather.duomeng.splash.DMSplashAdapter", duomeng.getCls());

        SdkAdInfo nullType = info("X", "keep", "", 0);
        // A null AdType leaves cls untouched.
        SdkClsUtil.handleOwnSdkCls(nullType, null);
        assertEquals("keep", nullType.getCls());
    }
}
