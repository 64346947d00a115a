package com.symbol.mxmf;

/**
 * The framework interface's binder stub under the name its callers use:
 * MxFrameworkServiceStub.asInterface(binder), and the service's request handler extends it.
 */
public abstract class MxFrameworkServiceStub extends IMxFrameworkService.Stub {
}
