/*
 * Runs the SettingsMgr plug-in end to end in Robolectric through DeviceHost. setUp clears the
 * service's static add-on and system-information handles, then boots the host. The tests check the
 * registration sent to the framework; refusals of a newer DSD version, of another characteristic
 * type and of an unauthorized caller; setting and querying each supported setting; the VERSION
 * query; per-parm errors; and the binding error when the add-on service can't be bound. Responses
 * are compared as exact XML strings.
 */
package com.symbol.mxmf.csp.settingsmgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.symbol.common.csp.CspDocument;
import com.symbol.common.csp.CspUtils;

import devicehost.DeviceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Base64;

/**
 * The plug-in as the device runs it: booted by BOOT_COMPLETED, registered with the framework,
 * then bound and sent requests by the framework.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    /**
     * OPEN starts a request with no version; DONE is the same start as the answer writes it, with
     * version 4.4 added.
     */
    static final String OPEN = "<wap-provisioningdoc><characteristic type=\"SettingsMgr\">";
    static final String DONE = "<wap-provisioningdoc><characteristic type=\"SettingsMgr\" version=\"4.4\">";
    static final String CLOSE = "</characteristic></wap-provisioningdoc>";
    /**
     * Six settings are set and then queried together, and each is sent the values 1 and 2.
     */
    static final String[] SETTINGS = {"WifiSettingsUI", "InvokeEnterpriseReset", "UnknownSources", "AirplaneMode", "AccessAppsSection", "AppNotificationControlUsage"};

    DeviceHost host = new DeviceHost();

    @Before
    public void setUp() throws Exception {
        // These handles are static, so they are cleared before booting; otherwise handles set
        // during one test would still be there in the next.
        MxSettingsMgrCSPService.addonService = null;
        MxSettingsMgrCSPService.sSystemInformationReporting = null;
        host.boot();
    }

    @Test
    public void registersWithTheFrameworkOnStart() throws Exception {
        CspDocument registration = new CspDocument(host.framework.registration);
        // ETV must be the Base64 of the UTF-8 service key, computed here with the JVM encoder to
        // compare against the Android one the plug-in uses.
        assertEquals(Base64.getEncoder().encodeToString(MxSettingsMgrCSPService.serviceKey.getBytes(StandardCharsets.UTF_8)),
                CspUtils.getParmValue(registration, "CspMgr", "ETV"));
        // CspName and DsdFile sit in nested characteristics, so the depth-searching lookup is
        // used.
        assertEquals("SettingsMgr", CspUtils.findParmValue(registration, "CspName"));
        File dsd = new File(CspUtils.findParmValue(registration, "DsdFile"));
        // The asset is read in one call into a 64 KiB buffer, and the copied file must match
        // exactly the bytes read.
        byte[] asset = new byte[64 * 1024];
        int length = host.app.getAssets().open("SettingsMgr.dsd").read(asset);
        assertArrayEquals(java.util.Arrays.copyOf(asset, length), Files.readAllBytes(dsd.toPath()));
        // The copied DSD must be readable by all and writable only by its owner.
        assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(dsd.toPath())));
        // After registering, the started service has stopped itself and unbound its framework
        // connection.
        assertTrue(shadowOf(host.started).isStoppedBySelf());
        assertTrue(shadowOf(host.app).getUnboundServiceConnections().contains(host.started.frameworkConnection));
    }

    @Test
    public void refusesNewerVersionsOtherCallersAndOtherCharacteristics() throws Exception {
        // Version 4.5 is above the supported 4.4, so the request is refused with no version and no
        // parms echoed.
        assertEquals("<wap-provisioningdoc><characteristic-error type=\"SettingsMgr\" desc=\"The DSD version is higher than current supported DSD 4.4\">"
                + "</characteristic-error></wap-provisioningdoc>",
                host.request(OPEN.replace("\">", "\" version=\"4.5\">") + "<parm name=\"AirplaneMode\" value=\"1\"/>" + CLOSE));
        // A Clock characteristic is answered with a SettingsMgr error carrying version 4.4 and a
        // Reason parm-error, and the Clock parm is not echoed.
        assertEquals("<wap-provisioningdoc><characteristic-error type=\"SettingsMgr\" version=\"4.4\" desc=\"Characteristic Error\">"
                + "<parm-error name=\"Reason\" value=\"Not Found\" desc=\"Characteristic Types is not Settings Mgr\"/></characteristic-error></wap-provisioningdoc>",
                host.request("<wap-provisioningdoc><characteristic type=\"Clock\"><parm name=\"TimeZone\" value=\"GMT\"/>" + CLOSE));

        // The calling uid is mapped to another package, and processXml is called on the bound
        // binder so that the caller check applies.
        shadowOf(host.app.getPackageManager()).setNameForUid(10099, "com.example.other");
        ShadowBinder.setCallingUid(10099);
        assertEquals("<wap-provisioningdoc><characteristic-error type=\"SettingsMgr\" desc=\"Caller is Unauthorized\"></characteristic-error></wap-provisioningdoc>",
                host.bind().processXml(OPEN + "<parm name=\"AirplaneMode\" value=\"1\"/>" + CLOSE));
        // The refused request must not have changed the add-on's airplane mode flag.
        assertFalse(host.addon.airplaneModeUI);
    }

    @Test
    public void setsAndQueriesEachSetting() throws Exception {
        // Each pass sets all six settings to one value, checks the device and add-on state, then
        // queries them back.
        for (String value : new String[] {"1", "2"}) {
            StringBuilder sets = new StringBuilder(), queries = new StringBuilder(), answers = new StringBuilder();
            for (String name : SETTINGS) {
                sets.append("<parm name=\"").append(name).append("\" value=\"").append(value).append("\"/>");
                queries.append("<parm-query name=\"").append(name).append("\"/>");
                answers.append("<parm name=\"").append(name).append("\" value=\"").append(value).append("\"/>");
            }
            // The answer to a set request echoes the request with version 4.4 added.
            assertEquals(DONE + sets + CLOSE, host.request(OPEN + sets + CLOSE));
            boolean on = value.equals("1");
            // Value 1 leaves the device userType at 0 and value 2 makes it 1, while each add-on
            // flag is true for 1 and false for 2.
            assertEquals(on ? 0 : 1, com.symbol.fusionapi.FusionManager.getInstance(host.app).userType);
            assertEquals(on, host.addon.enterpriseResetUI);
            assertEquals(on, host.addon.installApps);
            assertEquals(on, host.addon.airplaneModeUI);
            assertEquals(on, host.addon.appSectionSettingUI);
            assertEquals(on, host.addon.appNotifications);
            assertEquals(DONE + answers + CLOSE, host.request(OPEN + queries + CLOSE));
        }
    }

    @Test
    public void answersTheVersionQueryWithTheVersionName() throws Exception {
        assertEquals(DONE + "<parm name=\"VERSION\" value=\"4.4\"/>" + CLOSE, host.request(OPEN + "<parm-query name=\"VERSION\"/>" + CLOSE));
    }

    @Test
    public void answersParmErrors() throws Exception {
        String error = "<wap-provisioningdoc><characteristic-error type=\"SettingsMgr\" version=\"4.4\" desc=\"%s\">%s</characteristic-error></wap-provisioningdoc>";
        // An unknown parm fails the characteristic as unsupported; a blank value fails it as
        // invalid and is echoed empty.
        assertEquals(String.format(error, "unsupported", "<parm-error name=\"Brightness\" value=\"5\" desc=\"Param type is not supported\"/>"),
                host.request(OPEN + "<parm name=\"Brightness\" value=\"5\"/>" + CLOSE));
        assertEquals(String.format(error, "invalid", "<parm-error name=\"AirplaneMode\" value=\"\" desc=\"Param value is null or empty\"/>"),
                host.request(OPEN + "<parm name=\"AirplaneMode\" value=\" \"/>" + CLOSE));
        // a wrong value fails that parm alone: the later ones still run
        assertEquals(String.format(error, "unsupported", "<parm-error name=\"AirplaneMode\" value=\"3\" desc=\"Wrong value of parm\"/>"
                + "<parm name=\"UnknownSources\" value=\"1\"/>"),
                host.request(OPEN + "<parm name=\"AirplaneMode\" value=\"3\"/><parm name=\"UnknownSources\" value=\"1\"/>" + CLOSE));
        // UnknownSources ran after the failed AirplaneMode and turned installApps on.
        assertTrue(host.addon.installApps);
        // a wrong Wi-Fi UI value still switches Wi-Fi back off when it was off
        WifiManager wifi = host.app.getSystemService(WifiManager.class);
        // Wi-Fi is off before the request and must still be off after the failed WifiSettingsUI
        // parm.
        wifi.setWifiEnabled(false);
        assertEquals(String.format(error, "unsupported", "<parm-error name=\"WifiSettingsUI\" value=\"3\" desc=\"Wrong value of parm\"/>"),
                host.request(OPEN + "<parm name=\"WifiSettingsUI\" value=\"3\"/>" + CLOSE));
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void answersABindingErrorWithoutTheAddonService() throws Exception {
        // The add-on service intent resolves to a component with a null binder, so binding fails.
        shadowOf(host.app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.symbol.osx.proxyframework.IMxAddonServiceManager").setPackage("com.symbol.osx.proxyframework"),
                new ComponentName("com.symbol.osx.proxyframework", "Missing"), null);
        // A set request gets Binding Error, keeping its parm and appending a Reason parm-error.
        assertEquals("<wap-provisioningdoc><characteristic-error type=\"SettingsMgr\" version=\"4.4\" desc=\"Binding Error\">"
                + "<parm name=\"AirplaneMode\" value=\"1\"/><parm-error name=\"Reason\" value=\"Not Bind\" desc=\"Not bind with Mx service\"/>"
                + "</characteristic-error></wap-provisioningdoc>", host.request(OPEN + "<parm name=\"AirplaneMode\" value=\"1\"/>" + CLOSE));
        // a query of an add-on setting answers the binding error too
        assertEquals("<wap-provisioningdoc><characteristic-error type=\"SettingsMgr\" version=\"4.4\" desc=\"exception\">"
                + "<parm-error name=\"InvokeEnterpriseReset\" value=\"InvokeEnterpriseReset\" desc=\"Binding error: Not bind with MX service\"/>"
                + "</characteristic-error></wap-provisioningdoc>", host.request(OPEN + "<parm-query name=\"InvokeEnterpriseReset\"/>" + CLOSE));
    }
}
