/*
 * Holds the state shared by CSP characteristics: a lastError text starting as "ERR_SUCCESS" and
 * lists of accepted parameter and query names, filled by the initialize methods. The handler
 * methods here do nothing and return 0, the SUCCESS value, so subclasses override them.
 */
package com.symbol.mxmf.csp.settingsmgr;

import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.symbol.common.csp.CspDocument;

import java.util.ArrayList;

public class Characteristic {
	public static final String DSD_VERSION = "7.2";
	
	public String lastError;

	public ArrayList<String> validParmNamesList = new ArrayList<String>();
	public ArrayList<String> validQueryNamesList = new ArrayList<String>();
	
	public static int SUCCESS = 0;
	public static int ERROR = -1;
	public static int EXCEPTION = 1;
    
	public void closeCharacteristic() {
		
	}
	
	public Characteristic createSubCharacteristic(String type) {
		return null;
	}
	
	public Characteristic() {
		lastError = "ERR_SUCCESS";
	}

	public String getLastError() {
		return lastError;
	}

	public int handleParameter(String type, String value, CspDocument reply)
			throws RemoteException {
		return 0;
	}

	public int handleQuery(String type, CspDocument reply)
			throws PackageManager.NameNotFoundException, RemoteException {
		return 0;
	}

	/**
	 * Appends in array order without clearing, so a second call adds duplicates and indexOf still
	 * finds the first copy; a null array throws NullPointerException.
	 */
	public void initializeParameterNames(String[] names) {
		for (int i = 0; i < names.length; i++) {
			validParmNamesList.add(names[i]);
		}
	}

	public void initializeQueryNames(String[] names) {
		for (int i = 0; i < names.length; i++) {
			validQueryNamesList.add(names[i]);
		}
	}
}
