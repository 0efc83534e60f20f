/*
 * Calls initializeADN with a token/key config and an extra map carrying wm_wx_app_id, waits on the
 * host for the init result, and checks the three values WMInitLoader keeps in static fields.
 */
package com.wm.csj;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WMInitLoaderTest {

    @Test
    public void initializeADNStartsTheSdkWithTheConfigAndReportsSuccess() throws Exception {
        WMInitLoader loader = new WMInitLoader();
        HostEvents host = new HostEvents();
        // The host must be set before initializeADN, since the result arrives as a host event.
        loader.setHost(host);
        loader.initializeADN(RuntimeEnvironment.getApplication(), new MediationCustomInitConfig("token", "key"),
                Map.of("wm_wx_app_id", "wx1"));
        // await runs the main looper until an event starting with "init" arrives or about 5 s
        // pass.
        assertEquals("init success", host.await("init"));
        // These are static, so the values outlive this test; the splash tests set them explicitly.
        assertEquals("token", WMInitLoader.appToken);
        assertEquals("key", WMInitLoader.appKey);
        assertEquals("wx1", WMInitLoader.wxAppId);
    }
}
