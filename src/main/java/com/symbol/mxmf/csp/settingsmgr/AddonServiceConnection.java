/*
 * Stores the add-on interface built from the bound binder in the static
 * MxSettingsMgrCSPService.addonService on connect, and sets it to null on disconnect.
 * waitForAddonService polls that field, so the connect callback is what ends its wait.
 */
package com.symbol.mxmf.csp.settingsmgr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.symbol.osx.mxaddonservice.MxAddonServiceManagerStub;

class AddonServiceConnection implements ServiceConnection {

    final MxSettingsMgrCSPService service;

    AddonServiceConnection(MxSettingsMgrCSPService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder svc) {
        MxSettingsMgrCSPService.addonService = MxAddonServiceManagerStub.asInterface(svc);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        MxSettingsMgrCSPService.addonService = null;
    }
}
