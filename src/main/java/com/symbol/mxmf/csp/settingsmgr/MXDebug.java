package com.symbol.mxmf.csp.settingsmgr;

/**
 * All flags start false, so guarded logging stays off unless set.
 */
public class MXDebug {
	static boolean D = false; //debug logs
	static boolean I = false; //info logs
	static boolean E = false; //error logs
}
