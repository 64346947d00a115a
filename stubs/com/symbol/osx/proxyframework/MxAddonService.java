/*
 * Holds five flags, all false at start; each enable, disable or set call stores its value and
 * answers true, and each status getter answers the stored flag.
 */
package com.symbol.osx.proxyframework;

import com.symbol.osx.mxaddonservice.MxAddonServiceManagerStub;

/**
 * Stand-in for the device's add-on system service (package com.symbol.osx.proxyframework, action
 * com.symbol.osx.proxyframework.IMxAddonServiceManager). It keeps each setting as a boolean: the
 * enable, disable and set calls change it and answer true, the getters answer it.
 */
public class MxAddonService extends MxAddonServiceManagerStub {
    public boolean enterpriseResetUI;
    public boolean installApps;
    public boolean airplaneModeUI;
    public boolean appSectionSettingUI;
    public boolean appNotifications;

    @Override
    public boolean enableEnterpriseResetUI() {
        enterpriseResetUI = true;
        return true;
    }

    @Override
    public boolean disableEnterpriseResetUI() {
        enterpriseResetUI = false;
        return true;
    }

    @Override
    public boolean getEnterpriseResetUIStatus() {
        return enterpriseResetUI;
    }

    @Override
    public boolean enableInstallApps() {
        installApps = true;
        return true;
    }

    @Override
    public boolean disableInstallApps() {
        installApps = false;
        return true;
    }

    @Override
    public boolean getInstallAppsStatus() {
        return installApps;
    }

    @Override
    public boolean setAirplaneMode(boolean enable) {
        airplaneModeUI = enable;
        return true;
    }

    @Override
    public boolean getAirplaneModeStatus() {
        return airplaneModeUI;
    }

    @Override
    public boolean setAppSectionSettingUI(boolean enable) {
        appSectionSettingUI = enable;
        return true;
    }

    @Override
    public boolean getAppSectionSettingUIStatus() {
        return appSectionSettingUI;
    }

    @Override
    public boolean getAppNotificationState() {
        return appNotifications;
    }

    @Override
    public boolean setAppNotificationState(boolean enable) {
        appNotifications = enable;
        return true;
    }
}
