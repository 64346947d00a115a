package com.symbol.mxmf.csp.settingsmgr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.symbol.mxmf.ISystemInformationReporting;

class SystemInformationConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder svc) {
        // Sets the static handle that getOsxVersion reads. Disconnecting clears it, so the version
        // then counts as unknown.
        MxSettingsMgrCSPService.sSystemInformationReporting = ISystemInformationReporting.Stub.asInterface(svc);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        MxSettingsMgrCSPService.sSystemInformationReporting = null;
    }
}
