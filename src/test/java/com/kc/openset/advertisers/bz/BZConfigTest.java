/*
 * Checks that BZConfig registers its adapters with AdvertisersConfigBridge under the name adscope,
 * and that BaseInit's state for adscope moves from init_success through start. ContextUtils must
 * be given the application first. Start reports its result on the main looper, so the test idles
 * the looper before reading each state.
 */
package com.kc.openset.advertisers.bz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.util.ContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BZConfigTest {

    @Test
    public void registersEveryFormatThenInitsAndStarts() {
        ContextUtils.init(RuntimeEnvironment.getApplication());
        BZConfig config = new BZConfig();
        config.initialize();
        config.addAdapter();
        assertEquals(BZInterstitialAdapter.class, AdvertisersConfigBridge.getSdkAdapterClass("adscope", AdapterType.ADAPTER_TYPE_INTERSTITIAL_HORIZONTAL));
        assertEquals(BZNativeViewAdapter.class, AdvertisersConfigBridge.getSdkAdapterClass("adscope", AdapterType.ADAPTER_TYPE_NATIVE_VIEW));

        config.init("app", "key");
        assertEquals("init_success", BaseInit.getState("adscope"));
        // An empty app id makes start fail. A second start with an id then succeeds, so a failed
        // start does not block a retry.
        config.start("", "key");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("start_fail", BaseInit.getState("adscope"));
        config.start("app", "key");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("start_success", BaseInit.getState("adscope"));
    }
}
