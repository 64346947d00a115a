/*
 * Binder endpoint that the service returns from onBind. Each XML request passes three gates in
 * order: SDK level, DSD version and calling package. The first gate that fails produces an error
 * response for the SettingsMgr characteristic. A request that passes all three goes to
 * MxSettingsMgrCSPService.processRequest, and its reply is stamped with version 4.4.
 */
package com.symbol.mxmf.csp.settingsmgr;

import android.os.Build;
import android.util.Log;

import com.symbol.common.csp.CspDocument;
import com.symbol.common.csp.CspUtils;
import com.symbol.mxmf.MxFrameworkServiceStub;

import java.util.Map;

class FrameworkRequestHandler extends MxFrameworkServiceStub {

    final MxSettingsMgrCSPService service;

    FrameworkRequestHandler(MxSettingsMgrCSPService service) {
        this.service = service;
    }

    @Override
    public String processXml(String sRequest) {
        String response = "";

        if (MxSettingsMgrCSPService.debug)
            Log.i("MxSettingsMgrCSPService", "processXML: received Mx framework request: sRequest=" + sRequest);

        CspDocument requestCSP = new CspDocument(sRequest);

        // Example: with minSdkVersion 19, a device at SDK level 18 is answered here and never
        // reaches the version or caller checks.
        if (Build.VERSION.SDK_INT < MxSettingsMgrCSPService.minSdkVersion) {
            response = CspUtils.createErrorResponse(requestCSP, "SettingsMgr", "SettingsMgr Characteristic is unsupported").toString();
        } else if (!service.isVersionSupported(sRequest)) {
            response = CspUtils.createErrorResponse(requestCSP, "SettingsMgr", "The DSD version is higher than current supported DSD 4.4").toString();
        } else if (!service.isCallerAuthorized()) {
            response = CspUtils.createErrorResponse(requestCSP, "SettingsMgr", "Caller is Unauthorized").toString();
        } else {
            response = service.processRequest(sRequest);
            // The reply is parsed again so that its SettingsMgr characteristic carries version
            // 4.4, whatever version the handler wrote.
            response = CspUtils.setCspVersion(new CspDocument(response), "SettingsMgr", "4.4").toString();
            if (MxSettingsMgrCSPService.debug)
                Log.d("MxSettingsMgrCSPService", "Result from SettingsMgrCSP " + response);
        }
        return response;
    }

    @Override
    public String processXmlRequest(String sRequest, Map callerInfo) {
        if (MxSettingsMgrCSPService.debug)
            Log.d("MxSettingsMgrCSPService", "processXmlRequest: " + callerInfo);
        // Caller info is only logged; processXml runs on the same binder thread, so its caller
        // check still sees the original calling UID.
        String response = processXml(sRequest);
        return response;
    }
}
