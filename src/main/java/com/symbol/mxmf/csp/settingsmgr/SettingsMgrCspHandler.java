/*
 * Handles get and set requests for a small set of device settings that arrive as CSP parameters.
 * These are a version query, the Wi-Fi settings UI, the enterprise reset UI, installs from unknown
 * sources, the airplane mode UI and the apps section of settings. Names are matched
 * case-insensitively against lists registered in the constructor, and each method switches on the
 * list position. The Wi-Fi UI is read and written through the UserType advanced option of
 * FusionManager, which is started, initialised and de-initialised around each use. The other
 * settings go through the add-on service held in a static field. Values "1" and "2" mean enabled
 * and disabled, and setting "0" leaves a setting as it is.
 */
package com.symbol.mxmf.csp.settingsmgr;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.symbol.common.csp.CspDocument;
import com.symbol.csp.result.ErrorBuilder;
import com.symbol.fusionwrapper.FusionManager;
import com.symbol.osx.mxaddonservice.IMxAddonServiceManager;

public class SettingsMgrCspHandler extends CspRequestHandler {
    /**
     * Static, so every instance uses the service passed to the most recently constructed handler.
     * Null means not bound, and both methods check for null before touching the add-on settings.
     */
    private  static IMxAddonServiceManager addonService;
    private static String logTag = "SettingsMgrCharacteristic"; // tag for logging
    private static boolean logEnabled = true; // flag to enable/disable verbose logging
    private static int minSupportedSdk = 19; // minimum SDK level on TC55 for InvokeEnterpriseReset
    /**
     * Assigned only when FusionManager.init returns FUSION_SUCCESS. Because it is static, it
     * otherwise keeps whatever an earlier call stored.
     */
    public static FusionManager fusionManager = null; //fusion manager object used to read/write the UserType option
    /**
     * Reset to RESULT_OK at the start of each call and returned at the end. Branches that change
     * nothing, such as disabling a setting that is already off, therefore report RESULT_OK.
     */
    private int resultCode = RESULT_OK;
    public WifiManager wifiManager = null;    // Wifi related initializations
    /**
     * Passed as the source name to every ErrorBuilder call in this class.
     */
    private static final String CLASSNAME = "SettingsMgr";

    private static final String PARM_WIFISETTINGS_UI = "WIFISETTINGSUI";
    private static final String PARM_INVOKE_ENTERPRISE_RESET = "INVOKEENTERPRISERESET";
    private static final String PARM_UNKNOWN_SOURCES = "UNKNOWNSOURCES";
    private static final String PARM_AIRPLANE_MODE = "AIRPLANEMODE";
    private static final String PARAM_APPSECTION_SETTINGS_UI = "ACCESSAPPSSECTION";


    /**
     * The switch in processParameterValue uses positions in this array as its case numbers, from
     * WIFISETTINGSUI at 0 to ACCESSAPPSSECTION at 4. Reordering the array changes which branch a
     * name reaches.
     */
    private String[] parameterNames = {PARM_WIFISETTINGS_UI, PARM_INVOKE_ENTERPRISE_RESET,
            PARM_UNKNOWN_SOURCES, PARM_AIRPLANE_MODE,PARAM_APPSECTION_SETTINGS_UI};
    /**
     * Holds the same names with VERSION in front, so each settable name sits one position higher
     * here than in parameterNames. For example, AIRPLANEMODE is case 4 in processParameter but
     * case 3 in processParameterValue.
     */
    private String[] queryNames = {"VERSION",PARM_WIFISETTINGS_UI,
            PARM_INVOKE_ENTERPRISE_RESET, PARM_UNKNOWN_SOURCES, PARM_AIRPLANE_MODE,
            PARAM_APPSECTION_SETTINGS_UI};

    /**
     * Used for the package version lookup, for the Wi-Fi system service, and to start and
     * initialise FusionManager.
     */
    private Context context;

    /**
     * Registers the settable names and the queryable names with the base class, then stores the
     * context and the add-on service.
     */
    public SettingsMgrCspHandler(Context context, IMxAddonServiceManager addonService){
        addParameters(parameterNames);
        addQueries(queryNames);
        this.context = context;
        // Writes the static field, so this also replaces the service for every existing instance.
        this.addonService = addonService;
    }

    /**
     * Answers a query for one name by writing the answer into status and returning the result
     * code. The CspDocument is used only to build error descriptions. A name that is not
     * registered returns RESULT_RETURN with an "unsupported" error before any other check.
     */
    @Override
    public int processParameter(String name, CspDocument result) throws PackageManager.NameNotFoundException, RemoteException {

        if (MxSettingsMgrCSPService.debug) Log.d(logTag,"handleQuery method::"+name);
        resultCode = RESULT_OK;
        // Upper-casing makes the lookup case-insensitive. For example, "airplanemode" becomes
        // AIRPLANEMODE and is found at position 4.
        if(!queries.contains(name.toUpperCase())){
            status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "unsupported"), CLASSNAME,
                    name, name, "Param query is not supported");
            return RESULT_RETURN;
        }
        // The add-on settings (cases 2 to 5) need the bound service, as on the set path.
        if (addonService == null && queries.indexOf(name.toUpperCase()) >= 2) {
            status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "Binding Error"), CLASSNAME ,"Reason", "Not Bind",  "Not bind with Mx service");
            return RESULT_RETURN;
        }
        switch (queries.indexOf(name.toUpperCase())) {
            case 0: // obtain the package version name
                // Flag 0 asks for no extra package details. A NameNotFoundException is not caught
                // here and leaves the method.
                status = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
                resultCode = RESULT_OK;
                break;

            case 1:
                try {
                    // The Wi-Fi state is read before Fusion is started, so it reflects the state
                    // before any Fusion work.
                    wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    // DISABLING and DISABLED are treated as Wi-Fi off below.
                    int wifiState = wifiManager.getWifiState();
                    // The three pauses in this branch add up to 80 ms before the UserType option
                    // is read.
                    Thread.sleep(20);
                    FusionManager.startFusion(context);
                    Thread.sleep(30);
                    if(FusionManager.init(context) == FusionManager.FUSION_SUCCESS){
                        fusionManager = FusionManager.getInstance(context);
                    }
                    Thread.sleep(30);
                    if(wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_DISABLING ){
                        if (logEnabled) Log.v(logTag, "initial wifi state is disable" );
                        // If Wi-Fi was disabled or disabling when read, it is switched off again
                        // after the Fusion start-up and init.
                        wifiManager.setWifiEnabled(false);

                    }
                    else if (logEnabled) Log.v(logTag, "initial wifi state is enable" );

                    // A UserType of "0" reports "1" (UI enabled), and any other value reports "2".
                    // If fusionManager or the option value is null, the call throws and control
                    // goes to the catch block below.
                    if((fusionManager.getAdvancedOption("UserType")).equalsIgnoreCase("0")){
                        status = "1";
                    }
                    else{
                        status = "2";
                    }

                    resultCode = RESULT_OK;
                    // deinitWrapper runs on both the normal path and the exception path of this
                    // query.
                    FusionManager.deinitWrapper();
                } catch (Exception e) {
                    // Any exception here, including an interrupted sleep, yields an "exception"
                    // error and RESULT_RETURN.
                    e.printStackTrace();
                    FusionManager.deinitWrapper();
                    status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "exception"),
                            CLASSNAME, name, name, "Error in querying Wifi UI Status");
                    resultCode = RESULT_RETURN;
                }
                break;

            case 2:
                // Cases 2 to 5 share one mapping: a true status from the service reports "1" and
                // false reports "2". A RemoteException from the service propagates out of the
                // method.
                if(addonService.getEnterpriseResetUIStatus()){
                    status = "1";
                }
                else{
                    status = "2";
                }

                resultCode = RESULT_OK;
                break;

            case 3:
                if(addonService.getInstallAppsStatus()){
                    status = "1";
                }
                else{
                    status = "2";
                }
                resultCode = RESULT_OK;
                break;

            case 4: // Get the Airplane mode setting UI status
                if(addonService.getAirplaneModeStatus()){
                    status = "1";
                }
                else{
                    status = "2";
                }

                resultCode = RESULT_OK;
                break;

            case 5: // Get the Apps setting UI status
                if(addonService.getAppSectionSettingUIStatus()){
                    status = "1";
                }
                else{
                    status = "2";
                }

                resultCode = RESULT_OK;
                break;

            // Reached only for a registered name whose position has no case above.
            default:
                status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "invalid"),
                        CLASSNAME, name, name, "Wrong value of param - query");
                resultCode = RESULT_RETURN;
                break;
        }
        return resultCode;
    }

    /**
     * Applies one setting. It first checks that the name is registered, then that the value is
     * non-empty, then that the service is bound. Each failed check returns RESULT_RETURN with its
     * own error. The binding check applies to every parameter, including the Wi-Fi UI, unlike the
     * query path.
     */
    @Override
    public int processParameterValue(String name, String value, CspDocument result) throws RemoteException {

        resultCode = RESULT_OK;
        // status stays "ERR_SUCCESS" unless an error is described later in the call.
        status = "ERR_SUCCESS";
        if (MxSettingsMgrCSPService.debug) Log.d(logTag, "param Type is in handleParameter:: "+name);

        if(!parameters.contains(name.toUpperCase())){
            status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "unsupported"), CLASSNAME,
                    name, value, "Param type is not supported");
            return RESULT_RETURN;
        }

        if (MxSettingsMgrCSPService.debug) Log.d(logTag, "param Type is in handleParameter:: "+name+"  value is ::"+value);
        // A null value and an empty string are rejected the same way.
        if (value == null || value.isEmpty()) {
            status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "invalid"), CLASSNAME,
                    name, value, "Param value is null or empty");
            return RESULT_RETURN;
        }

        if (addonService == null) {
            status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "Binding Error"), CLASSNAME ,"Reason", "Not Bind",  "Not bind with Mx service");
            return RESULT_RETURN;
        }

        switch (parameters.indexOf(name.toUpperCase())) {

            // For the Wi-Fi UI, "1" writes UserType "0" and "2" writes UserType "1", mirroring the
            // mapping in the query. The option is written only when its current value differs.
            case 0:
                try {

                    wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    // The initial state is kept so that Wi-Fi can be switched back off after the
                    // Fusion work if it started as disabling or disabled.
                    int wifiState = wifiManager.getWifiState();
                    Log.e(logTag, "Initial wifi state" + wifiState);
                    FusionManager.startFusion(context);
                    Log.e(logTag, "Fusion manager wrapper started");
                    // The pauses in this branch total 140 ms on a full run: 30 ms and 30 ms before
                    // fusionManager is used, then 30 ms and 50 ms after.
                    Thread.sleep(30);
                    if (FusionManager.init(context) == FusionManager.FUSION_SUCCESS) {
                        fusionManager = FusionManager.getInstance(context);
                        Log.e(logTag, "fusion manager context created");
                    }
                    Thread.sleep(30);

                    if (wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_DISABLING) {

                        if (logEnabled) Log.v(logTag, "initial wifi state is disable");
                    }
                    else if (logEnabled) Log.v(logTag, "initial wifi state is enable");

                    // A value of "0" writes nothing, but it still goes through the Fusion
                    // start-up, the Wi-Fi restore and deinitWrapper below.
                    if (value.equalsIgnoreCase("0")) {
                        resultCode = RESULT_OK;
                    }
                    else if (value.equalsIgnoreCase("1")) {
                        Log.e(logTag, "user type" + fusionManager.getAdvancedOption("UserType"));
                        // If UserType is already "0", no write happens and resultCode stays
                        // RESULT_OK from the reset at the top.
                        if(!(fusionManager.getAdvancedOption("UserType")).equalsIgnoreCase("0")){
                            if(!fusionManager.setAdvancedOption("UserType", "0")){
                                status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "exception"), CLASSNAME,
                                        name, value, "Error in enabling Wifi UI Status");
                                resultCode = RESULT_UPDATED;
                                // The Wi-Fi restore and deinitWrapper below still run on this path.
                            }
                            else {
                                Log.e(logTag, "user type" + fusionManager.getAdvancedOption("UserType"));
                                resultCode = RESULT_OK;
                            }
                        }
                    }
                    else if (value.equalsIgnoreCase("2")) {

                        Log.e(logTag, "User type" + fusionManager.getAdvancedOption("UserType"));
                        // If UserType is already "1", disabling makes no write and reports
                        // RESULT_OK.
                        if(!fusionManager.getAdvancedOption("UserType").equalsIgnoreCase("1")){
                            if(!fusionManager.setAdvancedOption("UserType", "1")){
                                status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "exception"), CLASSNAME,
                                        name, value, "Error in disabling Wifi UI Status");
                                resultCode = RESULT_UPDATED;
                            }
                            else {
                                Log.e(logTag, "Changed User type" + fusionManager.getAdvancedOption("UserType"));
                                resultCode = RESULT_OK;
                            }
                        }
                    }
                    else
                    {
                        // Any value other than "0", "1" or "2" is reported as unsupported with
                        // RESULT_UPDATED. Execution still continues to the Wi-Fi restore and
                        // de-initialisation.
                        status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "unsupported"), CLASSNAME,
                                name, value, "Wrong value of parm");
                        resultCode = RESULT_UPDATED;
                    }
                    Thread.sleep(30);
                    Log.e(logTag, "Initial wifi state" + wifiState);

                    // restore the initial disabled wifi state
                    if(wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_DISABLING ){
                        // The boolean from setWifiEnabled only chooses which message is logged; it
                        // does not change resultCode.
                        if(wifiManager.setWifiEnabled(false)){
                            if(logEnabled) Log.v(logTag,"success in restoring initial disable state");
                        }
                        else if(logEnabled) Log.v(logTag,"failure in restoring initial disable state");
                    }
                    else Log.e(logTag,"Initial wifistate check condition failed" );

                    Thread.sleep(50);
                    FusionManager.deinitWrapper();
                    Log.e(logTag,"de-initialized fusion wrapper");

                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions in this branch give RESULT_UPDATED, while the same kind of
                    // failure in the query path gives RESULT_RETURN.
                    status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "exception"), CLASSNAME,
                            name, value, "Error in setting Wifi UI Status");
                    resultCode = RESULT_UPDATED;
                }
                break;

            case 1:
                // On a device named TC55 with an SDK level below 19, the request is refused with
                // RESULT_RETURN before the value is examined. For example, SDK 18 is refused and
                // SDK 19 proceeds. Other devices skip this check.
                if (Build.DEVICE.equalsIgnoreCase("TC55") && Build.VERSION.SDK_INT < minSupportedSdk)
                {
                    status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "unsupported"), CLASSNAME,
                            name, value, Build.DEVICE+"doesn't support this feature");
                    return RESULT_RETURN;
                }

                if (value.equalsIgnoreCase("0")) {
                    resultCode = RESULT_OK;
                } else if (value.equalsIgnoreCase("1")) {
                    // Enabling calls the service without checking the current status first. The
                    // call is made at most twice, and only a second failure produces the error
                    // with RESULT_UPDATED.
                    if (addonService.enableEnterpriseResetUI()){
                        resultCode = RESULT_OK;
                        break;
                    }
                    // retry once before reporting an error
                    if (addonService.enableEnterpriseResetUI()) {
                        resultCode = RESULT_OK;
                    }
                    else {
                        status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "exception"), CLASSNAME,
                                name, value, "Error in enabling InvokeEnterpriseReset");
                        resultCode = RESULT_UPDATED;
                    }
                } else if (value.equalsIgnoreCase("2"))
                {
                    // Disabling is attempted only when the service reports the UI as enabled. If
                    // it is already disabled, the branch returns RESULT_OK without calling the
                    // service.
                    if (addonService.getEnterpriseResetUIStatus()) {
                        if (addonService.disableEnterpriseResetUI()) {
                            resultCode = RESULT_OK;
                            break;
                        }
                        status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "exception"), CLASSNAME,
                                name, value, "Error in disabling InvokeEnterpriseReset");
                        resultCode = RESULT_UPDATED;
                        break;
                    }
                    else {
                        resultCode = RESULT_OK;
                    }
                }
                else {
                    status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "unsupported"), CLASSNAME,
                            name, value, "Wrong value of parm");
                    resultCode = RESULT_UPDATED;
                }
                break;

            case 2:
                if (value.equalsIgnoreCase("0")) {
                    resultCode = RESULT_OK;
                } else if (value.equalsIgnoreCase("1")) {
                    // Unlike the enterprise reset UI, enabling unknown sources checks the current
                    // status first and makes a single attempt.
                    if (addonService.getInstallAppsStatus()){
                        resultCode = RESULT_OK;
                        break;
                    }
                    if (addonService.enableInstallApps()) {
                        resultCode = RESULT_OK;
                    }
                    else {
                        status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "exception"), CLASSNAME,
                                name, value, "Error in enabling UnknownSources");
                        resultCode = RESULT_UPDATED;
                    }
                } else if (value.equalsIgnoreCase("2"))
                {
                    // A failed disable describes an error and breaks out with RESULT_UPDATED. If
                    // the setting is already off, the result is RESULT_OK with no service call.
                    if (addonService.getInstallAppsStatus()) {
                        if (addonService.disableInstallApps()) {
                            resultCode = RESULT_OK;
                            break;
                        }
                        status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "exception"), CLASSNAME,
                                name, value, "Error in disabling UnknownSources");
                        resultCode = RESULT_UPDATED;
                        break;
                    }
                    else
                        resultCode = RESULT_OK;
                }
                else {
                    status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "unsupported"), CLASSNAME,
                            name, value, "Wrong value of parm");
                    resultCode = RESULT_UPDATED;
                }
                break;

            case 3: // enable/disable the Airplane mode setting UI
                if (value.equalsIgnoreCase("0")) {
                    resultCode = RESULT_OK;
                } else if (value.equalsIgnoreCase("1")) {
                    // If the airplane mode UI is already enabled, this branch falls to the break
                    // with resultCode still RESULT_OK from the reset. Disabling behaves the same
                    // way when the UI is already off.
                    if (!addonService.getAirplaneModeStatus()){
                        if (addonService.setAirplaneMode(true)) {
                            resultCode = RESULT_OK;
                            break;
                        }
                        status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "exception"), CLASSNAME,
                                name, value, "Error in enabling Airplane Mode UI Status");
                        resultCode = RESULT_UPDATED;
                        break;
                    }
                } else if (value.equalsIgnoreCase("2")) {
                    if (addonService.getAirplaneModeStatus()) {
                        if (addonService.setAirplaneMode(false)) {
                            resultCode = RESULT_OK;
                            break;
                        }
                        status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "exception"), CLASSNAME,
                                name, value, "Error in disabling Airplane Mode UI status");
                        resultCode = RESULT_UPDATED;
                        break;
                    }
                } else {
                    status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "unsupported"), CLASSNAME,
                            name, value, "Wrong value of parm");
                    resultCode = RESULT_UPDATED;
                }
                break;

            case 4: // enable/disable the Apps setting UI
                if (value.equalsIgnoreCase("0")) {
                    resultCode = RESULT_OK;
                } else if (value.equalsIgnoreCase("1")) {
                    // Follows the same pattern as the airplane mode case, using
                    // setAppSectionSettingUI. It reads the status first, writes only when a change
                    // is needed, and reports RESULT_UPDATED if the write fails.
                    if (!addonService.getAppSectionSettingUIStatus()){
                        if (addonService.setAppSectionSettingUI(true)) {
                            resultCode = RESULT_OK;
                            break;
                        }
                        status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "exception"), CLASSNAME,
                                name, value, "Error in enabling App Mode UI Status");
                        resultCode = RESULT_UPDATED;
                        break;
                    }
                } else if (value.equalsIgnoreCase("2")) {
                    if (addonService.getAppSectionSettingUIStatus()) {
                        if (addonService.setAppSectionSettingUI(false)) {
                            resultCode = RESULT_OK;
                            break;
                        }
                        status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "exception"), CLASSNAME,
                                name, value, "Error in disabling App Mode UI status");
                        resultCode = RESULT_UPDATED;
                        break;
                    }
                } else {
                    status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "unsupported"), CLASSNAME,
                            name, value, "Wrong value of parm");
                    resultCode = RESULT_UPDATED;
                }
                break;

            default:
                // Reached only for a registered name whose position has no case above. Unlike the
                // failures inside the cases, which use RESULT_UPDATED, it returns RESULT_RETURN.
                status = ErrorBuilder.describe(ErrorBuilder.newError(result, CLASSNAME, "unknown"),
                        CLASSNAME, name, value, "Wrong value of parm-name");
                resultCode = RESULT_RETURN;
                break;
        }
        return resultCode;
    }
}
