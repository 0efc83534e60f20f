/*
 * Builds WMNativeAd objects straight from slot JSON through NativeWMResponse, without loading. The
 * tests check how buildAdBaseInfo maps interaction types to a code, action text and app info, and
 * material types to an image mode with image fields.
 */
package com.wm.csj.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talnobex.common.nativepot.NativeWMResponse;
import com.wm.csj.WMNativeLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WMNativeAdTest {

    private static WMNativeAd ad(String slot) throws Exception {
        // setBiddingType(0) is called on a throwaway loader before each ad is built.
        new WMNativeLoader().setBiddingType(0);
        // The response is built from the slot JSON with the Robolectric application; both null
        // arguments stay null.
        return new WMNativeAd(null, new NativeWMResponse(RuntimeEnvironment.getApplication(), new JSONObject(slot), null));
    }

    @Test
    public void buildAdBaseInfoMapsDownloadAndOtherInteractionTypes() throws Exception {
        WMNativeAd download = ad("{\"interaction\":\"DOWNLOAD\",\"app\":{\"appName\":\"Recipes\",\"appSize\":2048}}");
        // DOWNLOAD maps to interaction type 4 with "立即下载", the app name as source and appSize as
        // package size.
        assertEquals(4, download.interactionType);
        assertEquals("立即下载", download.actionText);
        assertEquals("Recipes", download.source);
        assertEquals(2048, download.nativeAdAppInfo.packageSizeBytes);
        // DOWNLOAD without an app object still gives type 4, but nativeAdAppInfo stays null.
        WMNativeAd noApp = ad("{\"interaction\":\"DOWNLOAD\"}");
        assertEquals(4, noApp.interactionType);
        assertNull(noApp.nativeAdAppInfo);
        // BROWSER maps to 3 with "查看详情".
        WMNativeAd browser = ad("{\"interaction\":\"BROWSER\"}");
        assertEquals(3, browser.interactionType);
        assertEquals("查看详情", browser.actionText);
    }

    @Test
    public void buildAdBaseInfoMapsEachMaterialType() throws Exception {
        WMNativeAd image = ad("{\"material\":\"NORMAL\",\"image\":\"a.png\"}");
        // NORMAL with one image gives mode 3 and that image as imageUrl.
        assertEquals(3, image.adImageMode);
        assertEquals("a.png", image.imageUrl);
        // NORMAL with an images list gives mode 4 and the whole list.
        WMNativeAd group = ad("{\"material\":\"NORMAL\",\"images\":[\"a.png\",\"b.png\"]}");
        assertEquals(4, group.adImageMode);
        assertEquals(List.of("a.png", "b.png"), group.imageList);
        // VIDEO gives mode 5 and uses the first entry of images as imageUrl.
        WMNativeAd video = ad("{\"material\":\"VIDEO\",\"images\":[\"cover.png\"]}");
        assertEquals(5, video.adImageMode);
        assertEquals("cover.png", video.imageUrl);
        // HTML also gives mode 5, and an unknown material gives -1.
        assertEquals(5, ad("{\"material\":\"HTML\"}").adImageMode);
        assertEquals(-1, ad("{\"material\":\"UNKNOWN\"}").adImageMode);
    }
}
