/*
 * Applies and reports six device settings for the SettingsMgr CSP. handleParameter checks the name
 * and value, then changes a setting through the bound IMxAddonServiceManager or, for the Wi-Fi
 * settings UI, through a short FusionManager session; handleQuery reads the same settings back.
 * Both pick their branch from the position of the upper-cased name in the lists filled by the
 * constructor. Each returns SUCCESS, ERROR or EXCEPTION and leaves text in lastError: an error
 * description, or for a successful query the answer, where "1" means enabled and "2" disabled. The
 * service manager and FusionManager fields are static and shared by every instance.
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

import java.util.Locale;

/******************************************************************************
 * SettingsMgrCharacteristic - the CSP Characteristic for SettingsMgr
 * </p>
 * 
 *****************************************************************************/

public class SettingsMgrCharacteristic extends Characteristic {

	private static String TAG = "SettingsMgrCharacteristic";
	private static boolean DEBUG = true;

	/**
	 * Parameter values: "0" leaves a setting as it is, "1" enables it and "2" disables it; queries
	 * answer "1" or "2" in the same sense.
	 */
	private static final String ZERO = "0";
	private static final String ONE = "1";
	private static final String TWO = "2";
	
	/**
	 * Compared against SDK_INT only in the TC55 check of the enterprise reset case.
	 */
	private static int KK_API_LEVEL = 19;
	
	/**
	 * Static, so the manager passed to the latest constructor replaces the one every other
	 * instance uses; null makes handleParameter refuse all parameters and handleQuery refuse the
	 * service-backed queries.
	 */
	private static IMxAddonServiceManager mIMxAddonServiceManager;
	/**
	 * Set only when FusionManager.init succeeds; otherwise it keeps what it held before, which may
	 * be null, and a null here makes the Wi-Fi cases throw inside their try and report an error.
	 */
	public static FusionManager fm=null;
	/**
	 * A field rather than a local, so each handler resets it to SUCCESS at its start before any
	 * branch sets it.
	 */
	private int returnVal = SUCCESS;
	private Context context;
	public WifiManager wm = null;

    /**
     * Order matters: handleParameter's switch uses index 0 for WIFISETTINGSUI through 5, while
     * handleQuery's uses 0 for VERSION, shifting every other setting up by one.
     */
    private String[] validParmNames = { "WIFISETTINGSUI","INVOKEENTERPRISERESET","UNKNOWNSOURCES","AIRPLANEMODE","ACCESSAPPSSECTION","APPNOTIFICATIONCONTROLUSAGE"};
    private String[] validQueryNames = {"VERSION","WIFISETTINGSUI","INVOKEENTERPRISERESET","UNKNOWNSOURCES","AIRPLANEMODE","ACCESSAPPSSECTION","APPNOTIFICATIONCONTROLUSAGE"};
			
	/**
	 * The instance array fields are assigned before this body runs, so they are filled when passed
	 * to the inherited initialize methods.
	 */
	public SettingsMgrCharacteristic(Context context, IMxAddonServiceManager iMxAddonServiceManager) {
		super();
		this.initializeParameterNames(validParmNames);
		this.initializeQueryNames(validQueryNames);
		this.context = context;
		SettingsMgrCharacteristic.mIMxAddonServiceManager = iMxAddonServiceManager;
	}

	//get MXOSx Version
	private float getOsxVersion() throws RemoteException {
		// Stays 0 when system information reporting is unavailable, so every 7.4 check fails and
		// the notification-control setting is refused.
		float mxVersionFloat = 0;
		if (MxSettingsMgrCSPService.sSystemInformationReporting != null) {
			String fullMxVersion = MxSettingsMgrCSPService.sSystemInformationReporting.getMXVersionInfo();
			if(MXDebug.D)Log.d(TAG,"mxVersion: "+MxSettingsMgrCSPService.sSystemInformationReporting.getMXVersionInfo());
			// Takes the third underscore-separated field and its first three characters: for
			// example "A_B_7.4x" gives "7.4" and 7.4f. Fewer than three fields or a shorter field
			// throws a runtime exception, and non-numeric text throws NumberFormatException.
			mxVersionFloat =  Float.parseFloat(fullMxVersion.split("_")[2].substring(0, 3));
		}
		return mxVersionFloat;
	}

	@Override
	public int handleParameter(String type, String value, CspDocument reply)
			throws RemoteException {
		// Both fields persist between calls, so they are reset first; success paths that make no
		// change leave them as set here.
		returnVal = SUCCESS;
		lastError = "ERR_SUCCESS";
		// Names match case-insensitively through English-locale upper case, so "airplanemode"
		// selects AIRPLANEMODE; a null type throws NullPointerException at the check below.
		if (MxSettingsMgrCSPService.debug)Log.d(TAG,"param Type is in handleParameter:: "+type);
		//Validate param: parmName

		if (!(validParmNamesList.contains(type.toUpperCase(Locale.ENGLISH)))) {
			lastError = ErrorBuilder.describe(ErrorBuilder.newError(reply, "SettingsMgr", "unsupported"),
					"SettingsMgr", type, value, "Param type is not supported");
			return ERROR;
		}
		//Validate param value
		else {
			if (MxSettingsMgrCSPService.debug)Log.d(TAG,"param Type is in handleParameter:: "+type +"  value is ::" + value);

			// Null and empty values are refused for every parameter, including Wi-Fi, before any
			// device call.
			if (value == null || value.isEmpty()) {
				lastError = ErrorBuilder.describe(ErrorBuilder.newError(reply, "SettingsMgr", "invalid"),
						"SettingsMgr", type, value, "Param value is null or empty");
				return ERROR;
			}
		}

		 // Checked only after name and value pass, so those errors take precedence over the
		 // binding error.
		 if (mIMxAddonServiceManager == null) {
					lastError = ErrorBuilder.describe(
							ErrorBuilder.newError(reply, "SettingsMgr", "Binding Error"),
							"SettingsMgr", "Reason", "Not Bind",
							"Not bind with Mx service");
					return ERROR;
				}
				
		// Same lookup as the validity check, so the index is 0 to 5 here and selects the case in
		// validParmNames order.
		switch (validParmNamesList.indexOf(type.toUpperCase(Locale.ENGLISH))) {
		
		case 0: // WifiSettingsUI
			try {
				// The Wi-Fi state is captured before FusionManager starts; the same value decides
				// at the end whether Wi-Fi is switched off again.
				wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				int initialWifiState = wm.getWifiState();
				Log.e(TAG,"Initial wifi state"+initialWifiState);
				FusionManager.startFusion(context);
				Log.e(TAG, "Fusion manager wrapper started");
				// Fixed short sleeps separate startFusion, init and the later steps; an
				// InterruptedException from any of them is turned into EXCEPTION by the catch
				// below.
				Thread.sleep(30);
				// fm is replaced only on FUSION_SUCCESS; a failed init leaves the old static value
				// in place.
				if(FusionManager.init(context) == FusionManager.FUSION_SUCCESS ) {
					fm = FusionManager.getInstance(context);
					Log.e(TAG, "fusion manager context created");
				}
				Thread.sleep(30);
				
				// DISABLING and DISABLED are both treated as "was off".
				if (initialWifiState == WifiManager.WIFI_STATE_DISABLED || initialWifiState == WifiManager.WIFI_STATE_DISABLING ) {
					if (DEBUG) Log.v(TAG, "initial wifi state is disable");
				} else {
					if (DEBUG) Log.v(TAG, "initial wifi state is enable");
				}
				
					// "1" maps to UserType "0" and "2" to UserType "1". The option is written only
					// when it differs from the current value. A failure still restores Wi-Fi below.
					if (value.equalsIgnoreCase((ZERO))) {
						returnVal = SUCCESS;		
						
					} else if (value.equalsIgnoreCase((ONE))) {
						Log.e(TAG,"user type"+fm.getAdvancedOption("UserType"));
						if(!fm.getAdvancedOption("UserType").equalsIgnoreCase("0")){
						    if (fm.setAdvancedOption("UserType","0")) {
						    	Log.e(TAG, "user type"+fm.getAdvancedOption("UserType"));
								returnVal = SUCCESS;
							} else {
									lastError = ErrorBuilder
										.describe(ErrorBuilder.newError(reply, "SettingsMgr",
											"exception"), "SettingsMgr", type, value,
											"Error in enabling Wifi UI Status");
									// Stored, not returned, so execution also reaches the
									// deinitWrapper call.
									returnVal = EXCEPTION;
							    }
					        }
					} else if (value.equalsIgnoreCase((TWO))) {
						Log.e(TAG,"User type"+fm.getAdvancedOption("UserType"));
						if(!fm.getAdvancedOption("UserType").equalsIgnoreCase("1")){
						    if (fm.setAdvancedOption("UserType","1")) {
						    	Log.e(TAG, "Changed User type"+fm.getAdvancedOption("UserType"));
								returnVal = SUCCESS;
							} else {
									lastError = ErrorBuilder
										.describe(ErrorBuilder.newError(reply, "SettingsMgr",
											"exception"), "SettingsMgr", type, value,
											"Error in disabling Wifi UI Status");
									returnVal = EXCEPTION;
							    }
						}
					} else {
						lastError = ErrorBuilder.describe(
								ErrorBuilder.newError(reply, "SettingsMgr", "unsupported"),
								"SettingsMgr", type, value, "Wrong value of parm");
						// An unknown value here does not return early either, so the Fusion
						// session is still closed before the EXCEPTION is returned.
						returnVal = EXCEPTION;
					}
					
				
				Thread.sleep(30);
				Log.e(TAG,"Initial wifi state"+initialWifiState);
				// Only a disabled or disabling start state leads to setWifiEnabled(false); Wi-Fi
				// that was on is left as it is now, and the boolean result is only logged.
				if (initialWifiState == WifiManager.WIFI_STATE_DISABLED || initialWifiState == WifiManager.WIFI_STATE_DISABLING) {
					if (wm.setWifiEnabled(false)) {
						
							if (DEBUG) Log.v(TAG,"success in restoring initial disable state");
					} else {
							if (DEBUG) Log.v(TAG,"failure in restoring initial disable state");
					}
				} else {
					Log.e(TAG, "Initial wifistate check condition failed");
				}

				Thread.sleep(50);
				
				// Closes the Fusion session on the normal path; the method then returns the
				// returnVal set by the value branch.
				FusionManager.deinitWrapper();
				Log.e(TAG, "de-initialized fusion wrapper");
			} catch (Exception e) {
				// Any exception in this case is caught and answered as failed.
				e.printStackTrace();
				lastError = ErrorBuilder.describe(ErrorBuilder.newError(reply, "SettingsMgr", "exception"),
						"SettingsMgr", type, value, "Error in setting Wifi UI Status");
				returnVal = EXCEPTION;
			}
			break;
			
	     case 1://InvokeEnterpriseReset
				// Only a device named TC55 (any case) on an SDK below 19 is refused, with ERROR;
				// other devices skip this check.
				if (Build.DEVICE.equalsIgnoreCase("TC55")) {
					if (android.os.Build.VERSION.SDK_INT < KK_API_LEVEL) {
						lastError = ErrorBuilder.describe(ErrorBuilder.newError(reply, "SettingsMgr", "unsupported"),
								"SettingsMgr", type, value, Build.DEVICE + "doesn't support this feature");
						return ERROR;
					}
				}

				if (value.equalsIgnoreCase((ZERO))) {
					returnVal = SUCCESS;
				}

				else if (value.equalsIgnoreCase((ONE))) {

					// Enable does not read the current status first; a false result triggers one
					// more call, and only a second false answers EXCEPTION. A first success leaves
					// returnVal as SUCCESS from the top.
					if (!mIMxAddonServiceManager.enableEnterpriseResetUI()) {
						if (!mIMxAddonServiceManager.enableEnterpriseResetUI()) {
							lastError = ErrorBuilder
									.describe(ErrorBuilder.newError(reply, "SettingsMgr",
											"exception"), "SettingsMgr", type, value,
											"Error in enabling InvokeEnterpriseReset");
							return EXCEPTION;
						} else {
							returnVal = SUCCESS;
						}
					}
				} else if (value.equalsIgnoreCase((TWO))) {

					// Disable is attempted only when the reset UI is currently on, so disabling an
					// already disabled UI succeeds without a call.
					if (mIMxAddonServiceManager.getEnterpriseResetUIStatus()) {
												
						if (!mIMxAddonServiceManager.disableEnterpriseResetUI()) {
							
							lastError = ErrorBuilder
									.describe(ErrorBuilder.newError(reply, "SettingsMgr",
											"exception"), "SettingsMgr", type, value,
											"Error in disabling InvokeEnterpriseReset");
							return EXCEPTION;
						} else {
							returnVal = SUCCESS;
						}
						}						
				} else {
					// An unrecognized value such as "3" answers EXCEPTION here, as in the other
					// service-backed cases except notification control.
					lastError = ErrorBuilder.describe(
							ErrorBuilder.newError(reply, "SettingsMgr", "unsupported"),
							"SettingsMgr", type, value, "Wrong value of parm");
					return EXCEPTION;
				}
				break;
				
	     case 2://UNKNOWN SOURCE
	    	 
				if (value.equalsIgnoreCase((ZERO))) {
					returnVal = SUCCESS;
				}

				else if (value.equalsIgnoreCase((ONE))) {
					
                    // The status is read first, so enabling when already enabled makes no change
                    // and still answers SUCCESS; the same read-then-set order holds for disable
                    // and for the airplane mode and app-section cases.
                    if (!mIMxAddonServiceManager.getInstallAppsStatus()) {
                    	
    					if (!mIMxAddonServiceManager.enableInstallApps()) {
    						lastError = ErrorBuilder
    								.describe(ErrorBuilder.newError(reply, "SettingsMgr",
    										"exception"), "SettingsMgr", type, value,
    										"Error in enabling UnknownSources");
    						return EXCEPTION;
    					} else {
    						returnVal = SUCCESS;
    					}	
                    }
				} else if (value.equalsIgnoreCase((TWO))) {

					if (mIMxAddonServiceManager.getInstallAppsStatus()) {

							if (!mIMxAddonServiceManager.disableInstallApps()) {
								lastError = ErrorBuilder
										.describe(ErrorBuilder.newError(reply, "SettingsMgr",
												"exception"), "SettingsMgr", type, value,
												"Error in disabling UnknownSources");
								return EXCEPTION;
							} else {
								returnVal = SUCCESS;
							}
						}   
				} else {
					lastError = ErrorBuilder.describe(
							ErrorBuilder.newError(reply, "SettingsMgr", "unsupported"),
							"SettingsMgr", type, value, "Wrong value of parm");
					return EXCEPTION;
				}
	    	 
			break;
			
	     case 3://AIRPLANE MODE
	    	 
				if (value.equalsIgnoreCase((ZERO))) {
					returnVal = SUCCESS;
				}

				else if (value.equalsIgnoreCase((ONE))) {
					
                    if (!mIMxAddonServiceManager.getAirplaneModeStatus()) {
                    	
    					// setAirplaneMode takes the target state; a false return is reported as
    					// EXCEPTION.
    					if (!mIMxAddonServiceManager.setAirplaneMode(true)) {
    						lastError = ErrorBuilder
    								.describe(ErrorBuilder.newError(reply, "SettingsMgr",
    										"exception"), "SettingsMgr", type, value,
    										"Error in enabling Airplane Mode UI Status");
    						return EXCEPTION;
    					} else {
    						returnVal = SUCCESS;
    					}	
                    }
				} else if (value.equalsIgnoreCase((TWO))) {

					if (mIMxAddonServiceManager.getAirplaneModeStatus()) {

							if (!mIMxAddonServiceManager.setAirplaneMode(false)) {
								lastError = ErrorBuilder
										.describe(ErrorBuilder.newError(reply, "SettingsMgr",
												"exception"), "SettingsMgr", type, value,
												"Error in disabling Airplane Mode UI status");
								return EXCEPTION;
							} else {
								returnVal = SUCCESS;
							}
						}   
				} else {
					lastError = ErrorBuilder.describe(
							ErrorBuilder.newError(reply, "SettingsMgr", "unsupported"),
							"SettingsMgr", type, value, "Wrong value of parm");
					return EXCEPTION;
				}
	    	 
			break;
			
	     case 4://AccessAppsSection

				if (value.equalsIgnoreCase((ZERO))) {
					returnVal = SUCCESS;
				}

				else if (value.equalsIgnoreCase((ONE))) {
					
                    if (!mIMxAddonServiceManager.getAppSectionSettingUIStatus()) {
                    	
    					if (!mIMxAddonServiceManager.setAppSectionSettingUI(true)) {
    						lastError = ErrorBuilder
    								.describe(ErrorBuilder.newError(reply, "SettingsMgr",
    										"exception"), "SettingsMgr", type, value,
    										"Error in enabling App Mode UI Status");
    						return EXCEPTION;
    					} else {
    						returnVal = SUCCESS;
    					}	
                    }
				} else if (value.equalsIgnoreCase((TWO))) {

					if (mIMxAddonServiceManager.getAppSectionSettingUIStatus()) {

							if (!mIMxAddonServiceManager.setAppSectionSettingUI(false)) {
								lastError = ErrorBuilder
										.describe(ErrorBuilder.newError(reply, "SettingsMgr",
												"exception"), "SettingsMgr", type, value,
												"Error in disabling App Mode UI status");
								return EXCEPTION;
							} else {
								returnVal = SUCCESS;
							}
						}   
				} else {
					lastError = ErrorBuilder.describe(
							ErrorBuilder.newError(reply, "SettingsMgr", "unsupported"),
							"SettingsMgr", type, value, "Wrong value of parm");
					return EXCEPTION;
				}
	    	
			break;
			
	     case 5://APPNOTIFICATIONCONTROLUSAGE
	    	 
				// With debug logging on, the version is read twice, and each read calls the system
				// information service again.
				if (MXDebug.D)Log.d(TAG,"OSx version::"+getOsxVersion());
				// The float 7.4f widens to a double slightly above 7.4, so a version string
				// starting "7.4" passes this check.
				if (getOsxVersion() >= 7.4 ) {

					if (MXDebug.D)Log.d(TAG,"OSx version is higher than 7.4");
					if (value.equalsIgnoreCase((ZERO))) {
						returnVal = SUCCESS;
					}

					else if (value.equalsIgnoreCase((ONE))) {

						if (!mIMxAddonServiceManager.getAppNotificationState()) {
							if (!mIMxAddonServiceManager.setAppNotificationState(true)) {
								lastError = ErrorBuilder.describe(
										ErrorBuilder.newError(reply, "SettingsMgr", "exception"),
										"SettingsMgr", type, value,
										"Error in enabling App Notifications control");
								return EXCEPTION;
							} else {
								returnVal = SUCCESS;
							}
						}
					} else if (value.equalsIgnoreCase((TWO))) {

						if (mIMxAddonServiceManager.getAppNotificationState()) {
							// An exception from the disable call is printed and passed on.
							try {
							if (!mIMxAddonServiceManager.setAppNotificationState(false)) {

								lastError = ErrorBuilder
										.describe(ErrorBuilder.newError(reply, "SettingsMgr",
												"exception"), "SettingsMgr", type, value,
												"Error in disabling App Notifications control");
								return EXCEPTION;
							} else {
								returnVal = SUCCESS;
							}
							} catch (Exception e) {
								e.printStackTrace();
								// Rethrowing from a catch of Exception compiles because the try
								// body throws only RemoteException or unchecked exceptions, which
								// the method declares; a new checked exception in the try would
								// break this.
								throw e;
							}
						}
					} 
					else {
						lastError = ErrorBuilder
								.describe(ErrorBuilder.newError(reply, "SettingsMgr", "unsupported"),
										"SettingsMgr", type, value,
										"Wrong value of parm");
						// This case answers ERROR for an unknown value, where the other cases
						// answer EXCEPTION.
						return ERROR;
					}
				} else {
					lastError = ErrorBuilder.describe(
							ErrorBuilder.newError(reply, "SettingsMgr", "unsupported"),
							"SettingsMgr", type, value,
							"This feature is not supported below MX-OSx 7.4");
					// Versions below 7.4, including 0 when version info is unavailable, answer
					// EXCEPTION without touching the service.
					return EXCEPTION;
				}
	    	 
			break;

		default:
			lastError = ErrorBuilder.describe(ErrorBuilder.newError(reply, "SettingsMgr", "unknown"),
					"SettingsMgr", type, value, "Wrong value of parm-name");
			return ERROR;
		}
		return returnVal;
	}
		@Override
		public int handleQuery(String type, CspDocument reply)
				throws PackageManager.NameNotFoundException, RemoteException {
		    if(MxSettingsMgrCSPService.debug)Log.d(TAG,"handleQuery method::"+type);
			// lastError is not reset here. Query answers are returned in it; a caught exception
			// answers an error instead.
			returnVal = SUCCESS; 
			
		//Validate param: queryName

		if (!(validQueryNamesList.contains(type.toUpperCase(Locale.ENGLISH)))) {
			lastError = ErrorBuilder.describe(ErrorBuilder.newError(reply, "SettingsMgr", "unsupported"),
					"SettingsMgr", type, type, "Param query is not supported");
			// The error text left in lastError here takes the place of an answer, so callers tell
			// them apart by the return code.
			return ERROR;
	    }

	    // Cases 2 to 5 need a bound service manager. Without one they answer the binding error
	    // that case 6 gives.
	    int queryIndex = validQueryNamesList.indexOf(type.toUpperCase(Locale.ENGLISH));
	    if (mIMxAddonServiceManager == null && queryIndex >= 2 && queryIndex <= 5) {
			lastError = ErrorBuilder.describe(
					ErrorBuilder.newError(reply, "SettingsMgr", "exception"),
					"SettingsMgr", type, type, "Binding error: Not bind with MX service");
			return ERROR;
	    }

	    switch (queryIndex) {

	    case 0: //Version
	    	// versionName of this app's own package; a NameNotFoundException propagates to the
	    	// caller as declared rather than becoming an error reply.
	    	lastError = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			returnVal = SUCCESS;
	    	break;
	    	
		case 1: //WifiSettingsUI
			
			try {
				wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				// Unlike handleParameter, a disabled or disabling start state switches Wi-Fi off
				// before UserType is read, not after.
				int initialWifiState = wm.getWifiState();
				
				Thread.sleep(20);
				FusionManager.startFusion(context);
				Thread.sleep(30);
				if(FusionManager.init(context) == FusionManager.FUSION_SUCCESS ) {
					fm = FusionManager.getInstance(context);
				}
				
				Thread.sleep(30);
				
				if (initialWifiState == WifiManager.WIFI_STATE_DISABLED || initialWifiState == WifiManager.WIFI_STATE_DISABLING ) {
					if (DEBUG) Log.v(TAG, "initial wifi state is disable");
					wm.setWifiEnabled(false);
				} else {
					if (DEBUG) Log.v(TAG, "initial wifi state is enable");
				}

							
				String enabledState = "";
				// Inverse of the set mapping: UserType "0" answers "1" and any other value, such
				// as "1", answers "2".
				if(fm.getAdvancedOption("UserType").equalsIgnoreCase("0")){
					enabledState = "1";
				}
				else
					enabledState = "2";

				lastError = enabledState;
				returnVal = SUCCESS;
				// deinitWrapper runs on both the normal and the exception path of this query.
				FusionManager.deinitWrapper();
			} catch (Exception e) {
				e.printStackTrace();
				FusionManager.deinitWrapper();
				lastError = ErrorBuilder.describe(ErrorBuilder.newError(reply, "SettingsMgr", "exception"),
						"SettingsMgr", type, type, "Error in querying Wifi UI Status");
				// A failed Wi-Fi query answers ERROR, where the matching set failure answers
				// EXCEPTION.
				returnVal = ERROR;
			}
			break;
		case 2: //InvokeEnterpriseReset
		    // Results are reported as "1" for enabled and "2" for disabled.
		    boolean resetUIEnabled = mIMxAddonServiceManager.getEnterpriseResetUIStatus();
		    String resetUIStatus;
		    if(resetUIEnabled) resetUIStatus = "1";
	        else resetUIStatus = "2";
			lastError=resetUIStatus;
			returnVal=SUCCESS;
			break;
			
		case 3: //UNKNOWN SOURCE
			boolean installAppsEnabled = mIMxAddonServiceManager.getInstallAppsStatus();
			String installAppStatus;
			if(installAppsEnabled) installAppStatus = "1";
	        else installAppStatus = "2";
			lastError=installAppStatus;
			returnVal=SUCCESS;
			break;
			
		case 4://AIRPLANE MODE
		    boolean airplaneModeEnabled = mIMxAddonServiceManager.getAirplaneModeStatus();
		    String airplaneModeStatus;
		    if(airplaneModeEnabled) airplaneModeStatus = "1";
	        else airplaneModeStatus = "2";
			lastError=airplaneModeStatus;
			returnVal=SUCCESS;
			break;
			
		case 5://AccessAppsSection
		    boolean appSectionEnabled = mIMxAddonServiceManager.getAppSectionSettingUIStatus();
		    String appSectionStatus;
		    if(appSectionEnabled) appSectionStatus = "1";
	        else appSectionStatus = "2";
			lastError=appSectionStatus;
			returnVal=SUCCESS;
			break;
			
		case 6://APPNOTIFICATIONCONTROLUSAGE
			// queryIndex 6 is outside the earlier binding check, so this case tests the manager
			// itself and gives the same error text.
			if (mIMxAddonServiceManager == null) {
				lastError = ErrorBuilder.describe(
						ErrorBuilder.newError(reply, "SettingsMgr", "exception"),
						"SettingsMgr", type, type, "Binding error: Not bind with MX service");
				returnVal = ERROR;
				break;
			}
			// get osx version
			if (getOsxVersion() >= 7.4) {

					// Reached only for version 7.4 or above, using the same float comparison as in
					// handleParameter.
					boolean appNotificationEnabled = mIMxAddonServiceManager.getAppNotificationState();
					String appNotificationState;
					if(appNotificationEnabled) appNotificationState = "1";
				    else appNotificationState = "2";
					lastError = appNotificationState;
			    	returnVal = SUCCESS;
				} else {
					// This message is set directly on lastError and does not go through ErrorBuilder.
					lastError = "This feature is not supported below MX-OSx 7.4";
					returnVal = EXCEPTION;
					return EXCEPTION;
				}
			  break;
			
			default:
				lastError = ErrorBuilder.describe(ErrorBuilder.newError(reply, "SettingsMgr", "invalid"),
						"SettingsMgr", type, type, "Wrong value of param - query");
				returnVal = ERROR;
				break;
		}
		// Error paths in the switch break rather than return, so they also reach this line with
		// ERROR; only case 6 below 7.4 returns early.
		return returnVal;
	  }
	}
