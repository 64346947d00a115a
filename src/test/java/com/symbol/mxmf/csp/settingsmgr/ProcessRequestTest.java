package com.symbol.mxmf.csp.settingsmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import devicehost.DeviceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AppNotificationControlUsage through MxSettingsMgrCSPService.processRequest, which hands it to
 * SettingsMgrCharacteristic, with the add-on and system-information services bound.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessRequestTest {
    static final String OPEN = "<wap-provisioningdoc><characteristic type=\"SettingsMgr\">";
    static final String CLOSE = "</characteristic></wap-provisioningdoc>";

    DeviceHost host = new DeviceHost();
    MxSettingsMgrCSPService service;

    @Before
    public void setUp() throws Exception {
        // These statics would otherwise keep a binding from an earlier test into this one.
        MxSettingsMgrCSPService.addonService = null;
        MxSettingsMgrCSPService.sSystemInformationReporting = null;
        host.boot();
        shadowOf(host.app).setBindServiceCallsOnServiceConnectedDirectly(true);
        service = host.started;
    }

    @Test
    public void appNotificationControlUsageIsSetAndQueriedFromOsx74() {
        String set = "<parm name=\"AppNotificationControlUsage\" value=\"1\"/>";
        // Both the set parm and the query come back as the same parm with value 1, so the response
        // holds it twice.
        assertEquals(OPEN + set + set + CLOSE, service.processRequest(OPEN + set + "<parm-query name=\"AppNotificationControlUsage\"/>" + CLOSE));
        assertTrue(host.addon.appNotifications);
    }

    @Test
    public void appNotificationControlUsageIsRefusedBelowOsx74() {
        // Changed after boot, and the refusal below still follows, so the version is read after
        // boot.
        host.systemInformation.mxVersion = "X_Y_7.3.9";
        String response = service.processRequest(OPEN + "<parm name=\"AppNotificationControlUsage\" value=\"1\"/>" + CLOSE);
        assertEquals("<wap-provisioningdoc><characteristic-error type=\"SettingsMgr\" desc=\"unsupported\">"
                + "<parm-error name=\"AppNotificationControlUsage\" value=\"1\" desc=\"This feature is not supported below MX-OSx 7.4\"/>"
                + "</characteristic-error></wap-provisioningdoc>", response);
        // A refused request leaves the flag at its default false.
        assertFalse(host.addon.appNotifications);
    }
}
