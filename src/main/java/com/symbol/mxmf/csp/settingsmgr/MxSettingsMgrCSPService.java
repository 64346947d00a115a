/*
 * Android service that registers a settings characteristic with the framework and then serves its
 * XML requests. onCreate binds the system-information service, loads RegisterCSP.xml and copies
 * the DSD asset to the path named in its DsdFile parm. onStartCommand binds the framework so that
 * FrameworkServiceConnection can register and then stop the service. Requests arrive through the
 * FrameworkRequestHandler binder and reach processRequest. For the length of one request,
 * processRequest binds the add-on service, passes each set parm and then each query to a
 * SettingsMgrCharacteristic, and builds the reply XML. The add-on and system-information
 * interfaces are static fields that their connection callbacks write.
 */
package com.symbol.mxmf.csp.settingsmgr;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.symbol.common.csp.CspDocument;
import com.symbol.common.csp.CspUtils;
import com.symbol.csp.result.ErrorBuilder;
import com.symbol.mxmf.IMxFrameworkService;
import com.symbol.mxmf.ISystemInformationReporting;
import com.symbol.mxmf.MxFrameworkServiceStub;
import com.symbol.osx.mxaddonservice.IMxAddonServiceManager;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class MxSettingsMgrCSPService extends Service {

    /**
     * Gates the Log calls in these services and in the receiver; while it is true, requests,
     * replies and the full registration XML are logged.
     */
    public static Boolean debug = true;
    /**
     * Set in onCreate; FrameworkServiceConnection encodes it into the ETV parm of the registration
     * request.
     */
    static String serviceKey;
    /**
     * Set by AddonServiceConnection on connect and reset to null by unbindAddonService after each
     * request, so each request waits for a fresh connection.
     */
    static IMxAddonServiceManager addonService;
    /**
     * The system-information service, which reports the MX version. Null until it connects.
     */
    static ISystemInformationReporting sSystemInformationReporting;
    /**
     * Set and cleared by FrameworkServiceConnection, which also makes the registration call
     * through it.
     */
    IMxFrameworkService frameworkService;
    /**
     * RegisterCSP.xml with each line trimmed and the lines joined; null if the asset could not be
     * read.
     */
    String registerXml = null;
    ServiceConnection frameworkConnection = new FrameworkServiceConnection(this);
    /**
     * Returned from onBind, so every framework request comes back into processXml on this service.
     */
    private final MxFrameworkServiceStub binder = new FrameworkRequestHandler(this);
    /**
     * Replaced by a new instance for each SettingsMgr request, built around the add-on interface
     * as it is at that moment.
     */
    private SettingsMgrCharacteristic settingsHandler;
    /**
     * FrameworkRequestHandler rejects each request on devices below this API level.
     */
    static int minSdkVersion = 19;
    private ServiceConnection addonConnection = new AddonServiceConnection(this);
    /**
     * Whether the last bindAddonService succeeded, so that unbindAddonService releases it.
     */
    private boolean addonBound;
    private ServiceConnection systemInformationConnection = new SystemInformationConnection();

    /**
     * Trims every line and joins the lines with no separator, so indentation and line breaks
     * vanish: the lines "  <a>" and "  </a>" become "<a></a>". Any exception, including a missing
     * asset, is printed, and null is returned.
     */
    private String readAsset(String filename) {
        String result = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(filename)))) {

            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line.trim());
            }

            if (debug)
                Log.d(MxSettingsMgrCSPService.class.getSimpleName(), "getXml: >> sb.toString() = " + sb.toString());

            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Compares the request's SettingsMgr version, read as a float, with 4.4; a request with no
     * version counts as 4.4 and passes. Example: 4.3 passes and 4.5 fails; "4.10" is read as 4.1
     * and passes.
     */
    final boolean isVersionSupported(String requestXml) {
        CspDocument cspTransport = new CspDocument(requestXml);
        String requestDSDVersion = CspUtils.getCspVersion(cspTransport, "SettingsMgr");
        float requestVer = (requestDSDVersion == null) ? 4.4f : Float.valueOf(requestDSDVersion);
        float supportedVersion = Float.valueOf("4.4");
        return (requestVer <= supportedVersion);
    }

    /**
     * Runs on the binder thread of the incoming call. It returns one of three things: an error
     * document, the handler's XML from an early stop, or the request XML as each set parm rewrote
     * it, completed with query answers. The SettingsMgr branch calls unbindAddonService before
     * each of its return statements.
     */
    final String processRequest(String request) {
        addonBound = bindAddonService();
        // The wait lasts at most about 3 seconds, and its result is ignored, so the handler can
        // receive a null add-on interface.
        waitForAddonService();
        String[] parmNames = new String[1];
        String[] reasons = new String[1];
        String[] subTypes = new String[1];
        CspDocument requestCSP = new CspDocument(request);
        CspDocument responseCSP = null;
        String resultXml = request;
        String[] cspTypes = CspUtils.getCharacteristicTypes(requestCSP);
        // Only the first characteristic type is checked; any other first type gets a detailed
        // Characteristic Error with reason Not Found.
        if (!cspTypes[0].equalsIgnoreCase("SettingsMgr")) {
            parmNames[0] = "Reason";
            reasons[0] = "Not Found";
            subTypes[0] = "Characteristic Types is not Settings Mgr";
            responseCSP = CspUtils.createDetailedErrorResponse(null, "SettingsMgr", "Characteristic Error", parmNames, reasons, subTypes);
            resultXml = responseCSP.toXml(false);
        } else {
            if (debug)
                Log.d(MxSettingsMgrCSPService.class.getSimpleName(), "Type is " + cspTypes[0]);

            settingsHandler = new SettingsMgrCharacteristic(this, addonService);
            String[] cspParams = CspUtils.getParmNames(requestCSP, "SettingsMgr");
            for (int j = 0; j < cspParams.length; j++) {
                if (debug)
                    Log.d(MxSettingsMgrCSPService.class.getSimpleName(), "param Type is " + cspParams[j]);

                int returnStatus = CspRequestHandler.RESULT_OK;
                String sValue = null;
                try {
                    sValue = CspUtils.getParmValue(requestCSP, "SettingsMgr", cspParams[j]).trim();
                    returnStatus = settingsHandler.handleParameter(cspParams[j].trim(), sValue, requestCSP);
                    // UPDATED means the handler rewrote the document: its XML becomes both the
                    // current result and the request that later parms and the queries read, so
                    // changes build up across parms.
                    if (returnStatus == CspRequestHandler.RESULT_UPDATED) {
                        resultXml = settingsHandler.getLastError();
                        requestCSP = new CspDocument(resultXml);
                    } else if (returnStatus == CspRequestHandler.RESULT_RETURN) {
                        resultXml = settingsHandler.getLastError();
                        unbindAddonService();
                        return resultXml;
                    }
                } catch (Exception e) {
                    if (debug)
                        Log.d(MxSettingsMgrCSPService.class.getSimpleName(), "param Type Exception " + e.getMessage());

                    e.printStackTrace();
                    // The parm is answered as failed, as a handler's EXCEPTION result is.
                    resultXml = ErrorBuilder.describe(ErrorBuilder.newError(requestCSP, "SettingsMgr", "exception"), "SettingsMgr", cspParams[j], sValue, "Error in setting parm");
                    // The error is parsed back into the request so that later parms and the query
                    // response build on it.
                    requestCSP = new CspDocument(resultXml);
                }
            }
            // Queries are read from the request as the parms left it.
            String[] cspQry = CspUtils.getQueryParmNames(requestCSP, "SettingsMgr");
            if (debug)
                Log.d(MxSettingsMgrCSPService.class.getSimpleName(), "param Query length" + cspQry.length);
            String[] result = null;

            // result stays null when there are no queries, so resultXml then remains the last set
            // result or the original request.
            if (cspQry.length > 0) {
                result = new String[cspQry.length];
            }

            if (cspQry != null) {
                for (int i = 0; i < cspQry.length; i++) {
                    int returnStatus = CspRequestHandler.RESULT_OK;
                    if (debug)
                        Log.d(MxSettingsMgrCSPService.class.getSimpleName(), "param Query is " + cspQry[i]);

                    try {
                        // Each answer is stored at the same index as its query in cspQry, which is
                        // the pairing buildQueryResponse receives.
                        returnStatus = settingsHandler.handleQuery(cspQry[i].trim(), requestCSP);
                        if (returnStatus == CspRequestHandler.RESULT_RETURN) {
                            resultXml = settingsHandler.getLastError();
                            unbindAddonService();
                            return resultXml;
                        }
                        // If this query threw, its slot stays null and the query is answered as failed.
                        result[i] = settingsHandler.getLastError();
                    } catch (Exception e) {
                        if (debug)
                            Log.d(MxSettingsMgrCSPService.class.getSimpleName(), "param query Exception " + e.getMessage());
                        // The error is folded into requestCSP, which buildQueryResponse uses as
                        // the base of the reply.
                        requestCSP = new CspDocument(ErrorBuilder.describe(ErrorBuilder.newError(requestCSP, "SettingsMgr", "exception"), "SettingsMgr", cspQry[i], cspQry[i], "Error in querying parm"));
                    }
                }
                if (result != null && result.length > 0)
                    resultXml = CspUtils.buildQueryResponse(requestCSP, cspQry, result);
            }
            unbindAddonService();
        }
        return resultXml;
    }

    /**
     * Binds the framework by explicit component; FrameworkServiceConnection then performs the
     * registration. A false return from bindService is only logged.
     */
    private void bindFrameworkService() {
        Intent bindServiceIntent = new Intent();
        bindServiceIntent.setComponent(new ComponentName("com.symbol.mxmf", "com.symbol.mxmf.MxFrameworkService"));
        boolean bBind = this.bindService(bindServiceIntent, frameworkConnection, Context.BIND_AUTO_CREATE);
        if (bBind) {
            if (debug)
                Log.d(MxSettingsMgrCSPService.class.getSimpleName(), "bindAidlMxFrameworkService:  bindServiceIntent=" + bindServiceIntent);
        } else {
            if (debug)
                Log.e(MxSettingsMgrCSPService.class.getSimpleName(), "bindAidlMxFrameworkService: bBind=" + bBind);
        }
    }

    /**
     * Authorizes by the package name of the binder caller's UID, compared with com.symbol.mxmf
     * regardless of case. It must run on the binder thread of the incoming call, as processXml
     * does; otherwise getCallingUid reports this process.
     */
    final boolean isCallerAuthorized() {
        int origid = Binder.getCallingUid();
        PackageManager pm = this.getPackageManager();
        String callerPackage = pm.getNameForUid(origid);
        return callerPackage.equalsIgnoreCase("com.symbol.mxmf");
    }

    /**
     * Binds by action and package rather than by class. A SecurityException yields false, which
     * leaves addonBound false, so unbindAddonService then skips the unbind.
     */
    private boolean bindAddonService() {
        boolean ret = false;
        try {
            String MxAddonPackageName = "com.symbol.osx.proxyframework";
            String MxAddonClassName = "com.symbol.osx.proxyframework.IMxAddonServiceManager";
            Intent bindIntent = new Intent(MxAddonClassName);
            bindIntent.setPackage(MxAddonPackageName);
            ret = bindService(bindIntent, addonConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Binds the system-information service the way bindAddonService binds the add-on service.
     */
    private boolean bindSystemInformationService() {
        boolean ret = false;
        try {
            Intent bindIntent = new Intent("com.symbol.mxmf.ISystemInformationReporting");
            bindIntent.setPackage("com.symbol.mxmf");
            ret = bindService(bindIntent, systemInformationConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Unbinds after a bind that succeeded, whether or not the service connected, and clears
     * addonService, so that the next request waits for a new connection.
     */
    private void unbindAddonService() {
        if (addonBound) {
            unbindService(addonConnection);
            addonBound = false;
        }
        addonService = null;
    }

    /**
     * Copies in 1 KB chunks until read returns 0 or less, then makes the file readable by all and
     * writable by its owner alone. A failure is printed.
     */
    public void copyAssetToFile(String assetName, String targetName) {
        try (InputStream in = getAssets().open(assetName);
             OutputStream out = new FileOutputStream(targetName)) {

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();

            // chmod runs as a separate process; waitFor blocks until it ends, and its exit code is
            // ignored.
            Runtime.getRuntime().exec(new String[] {"chmod", "644", targetName}).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls every 30 ms up to 100 times, so it gives up after about 3 seconds. An interrupt does
     * not count as a try, and the loop keeps waiting. Connection callbacks arrive on the main
     * thread, so this loop must run on another thread, as it does from processRequest on a binder
     * thread. Returns whether the add-on interface is set.
     */
    public boolean waitForAddonService() {
        boolean success = false;
        int timeout = 100; // 3 secs.
        int tries = 0;
        while (addonService == null && tries < timeout) {
            try {
                Thread.sleep(30); // 30 ms.
                tries++;
            } catch (InterruptedException e) {
            }
        }
        if (addonService != null) {
            success = true;
        }
        return success;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client that binds gets this same handler instance.
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound first, so that it is connected by the time a request asks for the MX version.
        bindSystemInformationService();
        serviceKey = "EC5ED862DEDDDCECD1DAD5F65A945A2BD1DDDDDDD9DCD85ED874EC5ED878DEDDDCDE5EDDDDDC70D8958BC230DCD67FBD746825CB2D7C353EDA7D95EE644285A988142153C4F253879EB8C8FD4DCD97618058E39817168CC60912EB632257C8038AABBEE95A975CDECC948EA238E0647F8389F5B7A9791B2A3C006B1EE92E82C1DF5BE9897A953E47E634A61F4D541730D526E97FE5CB98FCA246EB36CC0D6BF78EE3AFB1A589230C59EEAD5183C871C1B829681EC9875BB17D15D8115C8B1D31EACE63F33AEB7921855C0D3C7FFD9B801C8FD39F0F6428C70D8A7B20C28F32EF69B6C1EA4C54DE5A22FA1BC4D3D6228BDD825BBAFA54C3FC0F4C25B83275745782E1CFD279B3771B3A2DB31458A160383796F83DE8D5A63C9F7C5AEC45C059A97261C5C6456BDEDFDDDCDDDE5EDDDCF0DD48657FDD5DF5EB52228B21256CF5C4B0B45D12AAC5BC259905DC3691EB985ED0E46501784C6AE6D4FD7427A27CC0D712ED6CB92A16F5124BF0956EB4E7D5D57CA1593FD833BE0DBD56E0DDEE764C881119102DA113179BB8B41474928BCE9F08725B8BCC61F8432A706218DACF12312C06EE413B894EEDFB2AD07DA026EFF4A9131C3824440B3BB868B5390FA12DB3428345E27C534E567233368A67DB04560F86B5CD1A49702429DCB3058C299940984534CDAB7791C5A56A6910D964FC9245C6DBA102D1263A5DF219C77A1D0660683EAE4012998CB56A65B67157B337D17E124BBBDAF01C67E57954597B78B371E416E7A9F093291EF353A7D5AB52EDDE5D5DDC3C777CA529A51F4C7887D5A047AB7C9FEEA7306E5C7453721FAC273EF627A91ED08C92225AC49397ACAC267C71547B592B06C71742D22C3D473322E740E8DBF19B41550ADEE4CA4539BD760C94325155E6997A4E7FA4861066BCDDF27B892891DC684C949FC839E2D2132E4B733ECA96A688008774A9CE3234044DA8724AAA79DE5D5DDC18DDDED253B6EB8CC16E2C9A5AEE0639DDD3F4B3531CB362D36BAAE1D3FD9C705BF8CA22C4C2CAFB1FB4844E8EC98B79BF9ECE70A014709E894877E3735A0FF6CEAD824CE65F7CE7198C9E1FE44F91463BB18B2CDA88FD912B8303FCA8E1BF9D5056F4574A0F037F65D6D21108068DDB7CB3ED0E3CA0D86EF0179FF73DD2E0F7DE5D5CA91BDFC9B0F2F0379EA11A2B83640EAA3B40EBA990F9CD9144A3E29092F8D04FAD95C4BCF15F1431139CF63E04493200E4CA961F338F2117DB7498F64F68BE421ACCE0C91450DA71C27A4445C33E5274D96499428D673EE1643ABFE4990469A1E459B3716EC002FCF2E77020233FCD68ADA80FC335774AD98CBF8B619B842D8DDE5D5DDC56DDF76D48142875E89CD5B142536CCCD132029572714CDCDE4C36B34FAB4A8D3F099987FFFCD725AF8019DC9D97997631A484F146726C47D8FA35B07136DC9883EB2F41C54ACF20DD6D1D8CEF9958C2118F330A0C413709E544DB9E4E497A519C7BDAB99E51B775478365506F4EDF2746666CC6D6A99B05F0EC2D066F874E5DDE5D5DDC5A5D35AA7F284CCC7F9472659BFCE9CB5F342CFB2B78324850BD05B1C7E3998683D727AD53AFB8AC4BCA9B9329C5416A47E568975AD7DF7E3EEB7DD7DC6B1B34A0E353EA03DF0C95FD4BBF0D594922FC4C0B74222F261DB828223977A61B3F38A007C3B2CC1B358F1AD21E5849655674D70D690D22BCFDAB0F97527E73566D63";
        registerXml = readAsset("RegisterCSP.xml");
        CspDocument regCSPRequest = new CspDocument(registerXml);
        // Only the first CspMgr subcharacteristic is used, so the registration XML must parse and
        // contain one that has a DsdFile parm, or onCreate cannot find the copy target.
        String[] cspEntries = CspUtils.getSubCharacteristics(regCSPRequest, "CspMgr");
        CspDocument cspEntry = new CspDocument(cspEntries[0]);
        String dsdPath = CspUtils.findParmValue(cspEntry, "DsdFile");
        this.copyAssetToFile("SettingsMgr.dsd", dsdPath);

        if (debug)
            Log.d(MxSettingsMgrCSPService.class.getSimpleName(), "onCreate = " + registerXml);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (debug)
            Log.d(MxSettingsMgrCSPService.class.getSimpleName(), "onStartCommand: flags=" + flags + " startId=" + startId + " intent=" + intent);

        // Each start command binds the framework again; after registration the service stops
        // itself, and START_NOT_STICKY keeps the system from restarting it after it is killed.
        bindFrameworkService();

        return START_NOT_STICKY;
    }
}
