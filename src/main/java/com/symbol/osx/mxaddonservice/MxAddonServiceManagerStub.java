package com.symbol.osx.mxaddonservice;

/**
 * The add-on service interface's binder stub under the name its callers use:
 * MxAddonServiceManagerStub.asInterface(binder).
 */
public abstract class MxAddonServiceManagerStub extends IMxAddonServiceManager.Stub {
}
