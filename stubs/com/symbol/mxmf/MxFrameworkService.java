package com.symbol.mxmf;

import android.os.RemoteException;

import org.robolectric.shadows.ShadowBinder;

import java.util.Map;

/**
 * Stand-in for the device-management framework (component com.symbol.mxmf/.MxFrameworkService,
 * package com.symbol.mxmf). It takes the registration request a plug-in sends and keeps it, and,
 * as the caller with package com.symbol.mxmf, hands request documents to a bound plug-in.
 */
public class MxFrameworkService extends MxFrameworkServiceStub {
    /** The framework's user id, which the host maps to the package com.symbol.mxmf. */
    public static final int UID = 10077;

    /** The last registration request received. */
    public String registration;

    /** Keeps the registration and answers it back without errors, which is success. */
    @Override
    public String processXmlRequest(String request, Map callerInfo) {
        registration = request;
        return request;
    }

    @Override
    public String processXml(String request) {
        return processXmlRequest(request, null);
    }

    /** Sends a request to a bound plug-in as the framework's user id and returns its answer. */
    public String send(IMxFrameworkService plugin, String request) throws RemoteException {
        ShadowBinder.setCallingUid(UID);
        return plugin.processXml(request);
    }
}
