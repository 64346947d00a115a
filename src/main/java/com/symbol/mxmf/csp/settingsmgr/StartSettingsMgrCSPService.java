/*
 * Broadcast receiver that starts MxSettingsMgrCSPService on every intent it receives and only logs
 * the intent. The service's onStartCommand then binds the framework and registers.
 */
package com.symbol.mxmf.csp.settingsmgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class StartSettingsMgrCSPService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MxSettingsMgrCSPService.debug)
            Log.i(StartSettingsMgrCSPService.class.getSimpleName(), "Start StartSettingsMgrCSPService based on receiving this intent:" + intent);
        Intent i = new Intent(context, MxSettingsMgrCSPService.class);
        context.startService(i);
    }
}
