package com.symbol.mxmf;

/**
 * Stand-in for the device's system-information service (package com.symbol.mxmf, action
 * com.symbol.mxmf.ISystemInformationReporting). It reports the MX version it is given, in the
 * device's form "X_Y_7.4.1".
 */
public class SystemInformationService extends ISystemInformationReporting.Stub {
    public String mxVersion;

    public SystemInformationService(String mxVersion) {
        this.mxVersion = mxVersion;
    }

    @Override
    public String getMXVersionInfo() {
        return mxVersion;
    }
}
