/*
 * Performs one registration round trip. When the framework service connects, this class sends the
 * RegisterCSP XML with the CspMgr ETV parm set to the encoded service key, then unbinds and stops
 * the service. The reply is only logged and a RemoteException is printed, so the unbind and
 * stopSelf happen in either case. onCreate must have loaded registerXml before onStartCommand
 * binds, because this callback parses it.
 */
package com.symbol.mxmf.csp.settingsmgr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.symbol.common.csp.CspDocument;
import com.symbol.common.csp.CspUtils;
import com.symbol.common.util.KeyEncoder;
import com.symbol.mxmf.MxFrameworkServiceStub;

class FrameworkServiceConnection implements ServiceConnection {

    final MxSettingsMgrCSPService service;

    FrameworkServiceConnection(MxSettingsMgrCSPService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service.frameworkService = MxFrameworkServiceStub.asInterface(binder);
        if (service.frameworkService != null) {
            if (MxSettingsMgrCSPService.debug)
                Log.d("MxSettingsMgrCSPService", "onServiceConnected: Mx framework service is connected");
        }

        String returnValueFromFramework = null;

        try {
            CspDocument mCspTransport = new CspDocument(service.registerXml);

            KeyEncoder keyEncoder = new KeyEncoder();

            String attStatusXml = CspUtils.setParmValue(mCspTransport, "CspMgr", "ETV", keyEncoder.encode(MxSettingsMgrCSPService.serviceKey)).toString();

            // Null caller info is passed, and the reply is kept only for the debug log.
            returnValueFromFramework = service.frameworkService.processXmlRequest(attStatusXml, null);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (MxSettingsMgrCSPService.debug)
            Log.d("MxSettingsMgrCSPService", "onServiceConnected: received Mx framework response: returnValueFromFramework=" + returnValueFromFramework);

        // Unbinding inside the callback means the framework stays bound only for this one
        // registration call.
        service.unbindService(service.frameworkConnection);
        if (MxSettingsMgrCSPService.debug)
            Log.d("MxSettingsMgrCSPService", "onServiceConnected: unbindService");

        service.stopSelf();
        if (MxSettingsMgrCSPService.debug)
            Log.d("MxSettingsMgrCSPService", "onServiceConnected: stopSelf");

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service.frameworkService = null;
        if (MxSettingsMgrCSPService.debug)
            Log.d("MxSettingsMgrCSPService", "onServiceDisconnected");
    }
}
