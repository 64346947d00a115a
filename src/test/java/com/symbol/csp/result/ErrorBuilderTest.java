/*
 * Checks that newError rewrites the request's SettingsMgr characteristic as a characteristic-error
 * that keeps its version and children. It then checks that describe swaps the named parm for a
 * parm-error, or appends one when no parm has that name. The updated text is parsed again to show
 * that the remaining parms and queries still read back through CspUtils.
 */
package com.symbol.csp.result;

import static org.junit.Assert.assertEquals;

import com.symbol.common.csp.CspDocument;
import com.symbol.common.csp.CspUtils;

import org.junit.Test;

public class ErrorBuilderTest {

	static final String REQUEST = "<wap-provisioningdoc><characteristic type=\"SettingsMgr\" version=\"4.4\">"
			+ "<parm name=\"AirplaneMode\" value=\"3\"/><parm name=\"UnknownSources\" value=\"1\"/><parm-query name=\"Bad\"/>"
			+ "</characteristic></wap-provisioningdoc>";

	@Test
	public void marksTheCharacteristicAndTurnsTheParmIntoAnError() {
		CspDocument failed = ErrorBuilder.newError(new CspDocument(REQUEST), "SettingsMgr", "unsupported");
		String body = "<parm name=\"AirplaneMode\" value=\"3\"/><parm name=\"UnknownSources\" value=\"1\"/><parm-query name=\"Bad\"/>";
		// The desc is the error kind passed in, and version 4.4 and all three children carry over
		// unchanged.
		assertEquals("<wap-provisioningdoc><characteristic-error type=\"SettingsMgr\" version=\"4.4\" desc=\"unsupported\">" + body
				+ "</characteristic-error></wap-provisioningdoc>", failed.toString());
		// The name is matched ignoring case, but the parm-error is written as passed,
		// airplanemode; the desc unsupported stays because describe passes no error of its own.
		String updated = ErrorBuilder.describe(failed, "SettingsMgr", "airplanemode", "3", "Wrong value of parm");
		assertEquals("<wap-provisioningdoc><characteristic-error type=\"SettingsMgr\" version=\"4.4\" desc=\"unsupported\">"
				+ body.replace("<parm name=\"AirplaneMode\" value=\"3\"/>", "<parm-error name=\"airplanemode\" value=\"3\" desc=\"Wrong value of parm\"/>")
				+ "</characteristic-error></wap-provisioningdoc>", updated);
		// later parms and queries stay readable in the updated request
		CspDocument next = new CspDocument(updated);
		assertEquals("1", CspUtils.getParmValue(next, "SettingsMgr", "UnknownSources"));
		// The parm-error no longer counts as a set parm, so only UnknownSources is left.
		assertEquals(1, CspUtils.getParmNames(next, "SettingsMgr").length);
		assertEquals("Bad", CspUtils.getQueryParmNames(next, "SettingsMgr")[0]);
		assertEquals("<parm-error name=\"Bad\" value=\"Bad\" desc=\"not supported\"/>",
				ErrorBuilder.describe(next, "SettingsMgr", "Bad", "Bad", "not supported").replaceAll(".*(<parm-error name=\"Bad\"[^>]*>).*", "$1"));
	}

	@Test
	public void addsAParmErrorWhenThereIsNoParmOfThatName() {
		// No parm is named Reason, so the parm-error is appended after the existing children.
		String response = ErrorBuilder.describe(ErrorBuilder.newError(new CspDocument(REQUEST), "SettingsMgr", "Binding Error"),
				"SettingsMgr", "Reason", "Not Bind", "Not bind with Mx service");
		assertEquals("<wap-provisioningdoc><characteristic-error type=\"SettingsMgr\" version=\"4.4\" desc=\"Binding Error\">"
				+ "<parm name=\"AirplaneMode\" value=\"3\"/><parm name=\"UnknownSources\" value=\"1\"/><parm-query name=\"Bad\"/>"
				+ "<parm-error name=\"Reason\" value=\"Not Bind\" desc=\"Not bind with Mx service\"/></characteristic-error></wap-provisioningdoc>", response);
	}
}
