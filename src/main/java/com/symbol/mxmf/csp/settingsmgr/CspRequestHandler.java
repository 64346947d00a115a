/*
 * Base handler whose hooks do nothing: processParameter and processParameterValue return 0, which
 * equals RESULT_OK, and status starts as ERR_SUCCESS. addParameters and addQueries append each
 * given name to the public lists in order, keeping duplicates.
 */
package com.symbol.mxmf.csp.settingsmgr;

import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.symbol.common.csp.CspDocument;

import java.util.ArrayList;

public class CspRequestHandler {
	public ArrayList parameters = new ArrayList();
	public ArrayList queries = new ArrayList();
	/**
	 * processRequest compares handler returns with these: UPDATED replaces the working request
	 * with the handler's XML, and RETURN ends the request.
	 */
	public static int RESULT_OK = 0, RESULT_UPDATED = 1, RESULT_RETURN = -1;
	public String status = "ERR_SUCCESS"; 
	public CspRequestHandler() {
		super();
	}
	public int processParameter(String paramName, CspDocument cspRequest) throws PackageManager.NameNotFoundException, RemoteException{
		return 0;
	}
	public int processParameterValue(String paramName, String paramValue, CspDocument cspRequest) throws RemoteException{
		return 0;
	}
	public String getStatus(){
		return status;
	}
	public void addParameters(String[] params){
		for(int i =0 ; i < params.length; i++){
			parameters.add(params[i]);
		}
	}
	public void addQueries(String[] queryParams){
		for(int i =0 ; i < queryParams.length; i++){
			queries.add(queryParams[i]);
		}
	}
}
