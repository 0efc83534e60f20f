/*
 * Checks that HWConfig registers the splash adapter under huawei_sdk but not a banner, and that
 * init and start set BaseInit's state before they return, with no looper idling. A second test
 * checks how HWInitAdapter maps a winning bidder's name to the numeric id it reports.
 */
package com.kc.openset.advertisers.hw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.util.ContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HWConfigTest {

    @Test
    public void registersTheSplashOnlyThenInitsAndStarts() {
        ContextUtils.init(RuntimeEnvironment.getApplication());
        HWConfig config = new HWConfig();
        config.initialize();
        config.addAdapter();
        assertEquals(HWSplashAdapter.class, AdvertisersConfigBridge.getSdkAdapterClass("huawei_sdk", AdapterType.ADAPTER_TYPE_SPLASH));
        assertNull(AdvertisersConfigBridge.getSdkAdapterClass("huawei_sdk", AdapterType.ADAPTER_TYPE_BANNER));

        config.init("app", "key");
        assertEquals("init_success", BaseInit.getState("huawei_sdk"));
        config.start("app", "key");
        // No idle is needed between start and the check, unlike configs that report start on the
        // main looper.
        assertEquals("start_success", BaseInit.getState("huawei_sdk"));
    }

    @Test
    public void theWinnerMapsToItsPlatformNumber() {
        // Pairs of bidder name and expected id. Two of them recur as AUCTION_CP_ID in the splash
        // loss reports: baidu 3 and tanx 6.
        String[][] known = {{"gromore", "2"}, {"guangdiantong", "1"}, {"baidu", "3"}, {"kuaishou", "4"},
                {"tanx", "6"}, {"jingdong", "10"}, {"adscope", "100"}};
        for (String[] advertiser : known) {
            assertEquals(advertiser[1], HWInitAdapter.getBidWinAdnId(new WinAdData(advertiser[0], 100, true)));
        }
    }
}
