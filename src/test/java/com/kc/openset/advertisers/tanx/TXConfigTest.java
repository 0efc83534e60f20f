/*
 * Runs the tanx config through initialize, addAdapter, init and start in that order. After init
 * and again after start it reads the state that BaseInit records under "tanx", and it checks the
 * reported version. It then looks up, through AdvertisersConfigBridge, the adapter class
 * registered for each of splash, reward and banner.
 */
package com.kc.openset.advertisers.tanx;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.util.ContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TXConfigTest {

    @Test
    public void initStartsTanxAndRegistersItsThreeAdapters() {
        // The Robolectric application is handed to ContextUtils before the config is created or
        // any of its calls run.
        ContextUtils.init(RuntimeEnvironment.getApplication());
        TXConfig config = new TXConfig();
        config.initialize();
        config.addAdapter();
        // init alone yields "init_success"; start must follow for the state to become
        // "start_success".
        config.init("app", "key");
        assertEquals("init_success", BaseInit.getState("tanx"));
        config.start("app", "key");
        assertEquals("start_success", BaseInit.getState("tanx"));
        assertEquals("1.0.0", config.getCurrentVersion());

        // Each adapter type maps to its own class under the "tanx" key, so a wrong registration
        // shows up as a class mismatch.
        assertEquals(TXSplashAdapter.class, AdvertisersConfigBridge.getSdkAdapterClass("tanx", AdapterType.ADAPTER_TYPE_SPLASH));
        assertEquals(TxRewardAdapter.class, AdvertisersConfigBridge.getSdkAdapterClass("tanx", AdapterType.ADAPTER_TYPE_REWARD));
        assertEquals(TxBannerAdapter.class, AdvertisersConfigBridge.getSdkAdapterClass("tanx", AdapterType.ADAPTER_TYPE_BANNER));
    }
}
