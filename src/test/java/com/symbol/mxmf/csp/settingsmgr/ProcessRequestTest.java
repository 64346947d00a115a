package com.symbol.mxmf.csp.settingsmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.symbol.mxmf.SystemInformationService;
import com.symbol.osx.proxyframework.MxAddonService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * SettingsMgr requests through MxSettingsMgrCSPService.processRequest, with the add-on and
 * system-information services bound to small binders.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessRequestTest {
    static final String OPEN = "<wap-provisioningdoc><characteristic type=\"SettingsMgr\">";
    static final String CLOSE = "</characteristic></wap-provisioningdoc>";

    MxAddonService addon = new MxAddonService();
    SystemInformationService systemInformation = new SystemInformationService("X_Y_7.4.1");
    MxSettingsMgrCSPService service;

    @Before
    public void setUp() {
        MxSettingsMgrCSPService.addonService = null;
        MxSettingsMgrCSPService.sSystemInformationReporting = null;
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.symbol.osx.proxyframework.IMxAddonServiceManager").setPackage("com.symbol.osx.proxyframework"),
                new ComponentName("com.symbol.osx.proxyframework", "MxAddonService"), addon);
        app.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.symbol.mxmf.ISystemInformationReporting").setPackage("com.symbol.mxmf"),
                new ComponentName("com.symbol.mxmf", "SystemInformationService"), systemInformation);
        app.setBindServiceCallsOnServiceConnectedDirectly(true);
        service = Robolectric.buildService(MxSettingsMgrCSPService.class).create().get();
    }

    @Test
    public void appNotificationControlUsageIsSetFromOsx74() {
        String request = OPEN + "<parm name=\"AppNotificationControlUsage\" value=\"1\"/>" + CLOSE;
        assertEquals(request, service.processRequest(request));
        assertTrue(addon.appNotifications);
    }

    @Test
    public void appNotificationControlUsageIsRefusedBelowOsx74() {
        systemInformation.mxVersion = "X_Y_7.3.9";
        String response = service.processRequest(OPEN + "<parm name=\"AppNotificationControlUsage\" value=\"1\"/>" + CLOSE);
        assertEquals("<wap-provisioningdoc><characteristic-error type=\"SettingsMgr\" desc=\"unsupported\">"
                + "<parm-error name=\"AppNotificationControlUsage\" value=\"1\" desc=\"This feature is not supported below MX-OSx 7.4\"/>"
                + "</characteristic-error></wap-provisioningdoc>", response);
        assertFalse(addon.appNotifications);
    }

    @Test
    public void appNotificationControlUsageIsDisabledAndQueried() {
        addon.appNotifications = true;
        String response = service.processRequest(OPEN + "<parm name=\"AppNotificationControlUsage\" value=\"2\"/>"
                + "<parm-query name=\"AppNotificationControlUsage\"/>" + CLOSE);
        assertEquals(OPEN + "<parm name=\"AppNotificationControlUsage\" value=\"2\"/>"
                + "<parm name=\"AppNotificationControlUsage\" value=\"2\"/>" + CLOSE, response);
        assertFalse(addon.appNotifications);
    }

    @Test
    public void anotherSettingIsSetAndQueriedThroughTheCharacteristic() {
        String response = service.processRequest(OPEN + "<parm name=\"AirplaneMode\" value=\"1\"/>"
                + "<parm-query name=\"AirplaneMode\"/><parm-query name=\"UnknownSources\"/>" + CLOSE);
        assertEquals(OPEN + "<parm name=\"AirplaneMode\" value=\"1\"/><parm name=\"AirplaneMode\" value=\"1\"/>"
                + "<parm name=\"UnknownSources\" value=\"2\"/>" + CLOSE, response);
        assertTrue(addon.airplaneModeUI);
    }
}
