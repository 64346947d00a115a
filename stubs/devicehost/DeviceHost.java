package devicehost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.symbol.common.csp.CspDocument;
import com.symbol.common.csp.CspUtils;
import com.symbol.mxmf.IMxFrameworkService;
import com.symbol.mxmf.MxFrameworkService;
import com.symbol.mxmf.MxFrameworkServiceStub;
import com.symbol.mxmf.SystemInformationService;
import com.symbol.mxmf.csp.settingsmgr.MxSettingsMgrCSPService;
import com.symbol.osx.proxyframework.MxAddonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for the device that runs the plug-in, inside Robolectric: it installs the stand-ins of
 * the framework, the add-on service and the system-information service, boots, and lets the
 * framework send requests. Run as a program (see README):
 * mvn -B -q test -Dtest=DeviceHost -Dsurefire.failIfNoSpecifiedTests=false -Drequests=FILE,FILE
 * [-Dmx.version=X_Y_7.4.1]
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHost {
    public static final ComponentName FRAMEWORK = new ComponentName("com.symbol.mxmf", "com.symbol.mxmf.MxFrameworkService");

    public final Application app = RuntimeEnvironment.getApplication();
    public final MxFrameworkService framework = new MxFrameworkService();
    public final MxAddonService addon = new MxAddonService();
    public final SystemInformationService systemInformation = new SystemInformationService(System.getProperty("mx.version", "X_Y_7.4.1"));
    /** The service that BOOT_COMPLETED started, which registers itself. */
    public MxSettingsMgrCSPService started;
    private IMxFrameworkService plugin;

    /**
     * Installs the stand-ins' binders, creates the DsdFile folder that RegisterCSP.xml names,
     * sends BOOT_COMPLETED and lets Android start the service the receiver asks for.
     */
    public void boot() throws Exception {
        ShadowApplication device = shadowOf(app);
        device.setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(FRAMEWORK), FRAMEWORK, framework);
        device.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.symbol.osx.proxyframework.IMxAddonServiceManager").setPackage("com.symbol.osx.proxyframework"),
                new ComponentName("com.symbol.osx.proxyframework", "com.symbol.osx.proxyframework.MxAddonService"), addon);
        device.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.symbol.mxmf.ISystemInformationReporting").setPackage("com.symbol.mxmf"),
                new ComponentName("com.symbol.mxmf", "com.symbol.mxmf.SystemInformationService"), systemInformation);
        shadowOf(app.getPackageManager()).setNameForUid(MxFrameworkService.UID, "com.symbol.mxmf");

        String register = new Scanner(app.getAssets().open("RegisterCSP.xml"), "UTF-8").useDelimiter("\\A").next();
        new File(CspUtils.findParmValue(new CspDocument(register), "DsdFile")).getParentFile().mkdirs();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = device.getNextStartedService();
        if (start == null)
            throw new IllegalStateException("BOOT_COMPLETED started no service");
        started = Robolectric.buildService(MxSettingsMgrCSPService.class, start).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The framework binds the plug-in: Android creates the service and calls onBind. */
    public IMxFrameworkService bind() {
        if (plugin == null) {
            Intent intent = new Intent().setComponent(new ComponentName(app, MxSettingsMgrCSPService.class));
            plugin = MxFrameworkServiceStub.asInterface(Robolectric.buildService(MxSettingsMgrCSPService.class, intent).create().get().onBind(intent));
        }
        return plugin;
    }

    /**
     * The framework sends a request from a binder thread while the main looper runs, as on a
     * device, and gets the answer.
     */
    public String request(String xml) throws Exception {
        IMxFrameworkService bound = bind();
        FutureTask<String> call = new FutureTask<String>(() -> framework.send(bound, xml));
        new Thread(call, "binder").start();
        while (!call.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return call.get();
    }

    @Test
    public void run() throws Exception {
        boot();
        System.out.println("Registration request received by the framework:");
        System.out.println(framework.registration);
        String requests = System.getProperty("requests", "");
        for (String file : requests.isEmpty() ? new String[0] : requests.split(",")) {
            System.out.println();
            System.out.println("Response to " + file + ":");
            System.out.println(request(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        }
    }
}
