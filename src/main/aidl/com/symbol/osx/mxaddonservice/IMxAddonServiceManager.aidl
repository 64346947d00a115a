package com.symbol.osx.mxaddonservice;

interface IMxAddonServiceManager {
    boolean enableEnterpriseResetUI();
    boolean disableEnterpriseResetUI();
    boolean getEnterpriseResetUIStatus();
    boolean enableInstallApps();
    boolean disableInstallApps();
    boolean getInstallAppsStatus();
    boolean setAirplaneMode(boolean enable);
    boolean getAirplaneModeStatus();
    boolean setAppSectionSettingUI(boolean enable);
    boolean getAppSectionSettingUIStatus();
    boolean getAppNotificationState();
    boolean setAppNotificationState(boolean enable);
}
