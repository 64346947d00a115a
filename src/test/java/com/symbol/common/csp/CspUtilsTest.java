/*
 * Checks CspUtils against a fixed request holding a SettingsMgr characteristic and an empty Other
 * one. It covers reads with type case ignored and with set parms told apart from queries, writes
 * that return new text, error builders and nested lookups, all compared as exact XML.
 */
package com.symbol.common.csp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CspUtilsTest {

	/**
	 * AirplaneMode is both a set parm and a later parm-query, and Other has no version, so each
	 * read shows which kind of node it counts.
	 */
	static final String REQUEST = "<wap-provisioningdoc><characteristic type=\"SettingsMgr\" version=\"4.3\">"
			+ "<parm name=\"AirplaneMode\" value=\"1\"/><parm-query name=\"VERSION\"/><parm name=\"UnknownSources\" value=\"2\"/>"
			+ "<parm-query name=\"AirplaneMode\"/></characteristic><characteristic type=\"Other\"></characteristic></wap-provisioningdoc>";

	@Test
	public void readsCharacteristicsParmsAndQueries() {
		CspDocument doc = new CspDocument(REQUEST);
		assertArrayEquals(new String[] {"SettingsMgr", "Other"}, CspUtils.getCharacteristicTypes(doc));
		// Type lookup ignores case, so settingsmgr still finds the 4.3 version.
		assertEquals("4.3", CspUtils.getCspVersion(doc, "settingsmgr"));
		assertNull(CspUtils.getCspVersion(doc, "Other"));
		assertNull(CspUtils.getCspVersion(doc, "Missing"));
		// Only set parms count, so VERSION and the second AirplaneMode, both queries, are left
		// out.
		assertArrayEquals(new String[] {"AirplaneMode", "UnknownSources"}, CspUtils.getParmNames(doc, "SettingsMgr"));
		assertEquals("2", CspUtils.getParmValue(doc, "SettingsMgr", "UnknownSources"));
		// VERSION exists only as a parm-query, which getParmValue skips, so it reads null.
		assertNull(CspUtils.getParmValue(doc, "SettingsMgr", "VERSION"));
		assertArrayEquals(new String[] {"VERSION", "AirplaneMode"}, CspUtils.getQueryParmNames(doc, "SettingsMgr"));
		assertArrayEquals(new String[0], CspUtils.getQueryParmNames(doc, "Missing"));
	}

	@Test
	public void writesVersionParmValueAndQueryAnswers() {
		CspDocument doc = new CspDocument(REQUEST);
		// Each write returns a document differing from REQUEST only in the changed version or
		// value.
		assertEquals(REQUEST.replace("4.3", "4.4"), CspUtils.setCspVersion(doc, "SettingsMgr", "4.4").toString());
		// The name is matched ignoring case, but the written parm keeps the document's own
		// UnknownSources.
		assertEquals(REQUEST.replace("value=\"2\"", "value=\"0\""), CspUtils.setParmValue(doc, "SettingsMgr", "unknownsources", "0").toString());
		// Names pair with queries by index: VERSION gets 4.4, while AirplaneMode's null leaves its
		// parm-query as it was.
		assertEquals(REQUEST.replace("<parm-query name=\"VERSION\"/>", "<parm name=\"VERSION\" value=\"4.4\"/>"),
				CspUtils.buildQueryResponse(doc, new String[] {"VERSION", "AirplaneMode"}, new String[] {"4.4", null}));
		assertEquals(REQUEST, doc.toString());
		String error = "<wap-provisioningdoc><characteristic-error type=\"SettingsMgr\" desc=\"invalid\"></characteristic-error></wap-provisioningdoc>";
		// A characteristic-error keeps its own desc when its version is rewritten, with version
		// written before desc.
		assertEquals(error.replace("type=\"SettingsMgr\"", "type=\"SettingsMgr\" version=\"4.4\""),
				CspUtils.setCspVersion(new CspDocument(error), "SettingsMgr", "4.4").toString());
	}

	@Test
	public void buildsErrorResponses() {
		assertEquals("<wap-provisioningdoc><characteristic-error type=\"SettingsMgr\" desc=\"Caller is Unauthorized\"></characteristic-error></wap-provisioningdoc>",
				CspUtils.createErrorResponse(new CspDocument(REQUEST), "SettingsMgr", "Caller is Unauthorized").toString());
		String[] names = {"Reason", "Other"}, values = {"Not Found", "x"}, descs = {"not SettingsMgr", "d"};
		String parms = "<parm-error name=\"Reason\" value=\"Not Found\" desc=\"not SettingsMgr\"/><parm-error name=\"Other\" value=\"x\" desc=\"d\"/>";
		// Without a request there is no version; each index of the three arrays gives one
		// parm-error, in order.
		assertEquals("<wap-provisioningdoc><characteristic-error type=\"SettingsMgr\" desc=\"Characteristic Error\">" + parms
				+ "</characteristic-error></wap-provisioningdoc>",
				CspUtils.createDetailedErrorResponse(null, "SettingsMgr", "Characteristic Error", names, values, descs).toXml(false));
		assertEquals("<wap-provisioningdoc><characteristic-error type=\"SettingsMgr\" version=\"4.3\" desc=\"E\">" + parms
				+ "</characteristic-error></wap-provisioningdoc>",
				CspUtils.createDetailedErrorResponse(new CspDocument(REQUEST), "SettingsMgr", "E", names, values, descs).toString());
	}

	@Test
	public void findsNestedCharacteristicsAndParms() {
		CspDocument reg = new CspDocument("<wap-provisioningdoc><characteristic type=\"CspMgr\"><parm name=\"ETV\" value=\"\"/>"
				+ "<characteristic type=\"Entry\"><characteristic type=\"Files\"><parm name=\"DsdFile\" value=\"/a/b.dsd\"/></characteristic></characteristic>"
				+ "<characteristic type=\"Second\"/></characteristic></wap-provisioningdoc>");
		// Only direct characteristic children count, so Entry and Second give two documents and
		// Files gives none.
		String[] subs = CspUtils.getSubCharacteristics(reg, "CspMgr");
		assertEquals(2, subs.length);
		assertEquals("/a/b.dsd", CspUtils.findParmValue(new CspDocument(subs[0]), "dsdfile"));
		assertEquals("/a/b.dsd", CspUtils.findParmValue(reg, "DsdFile"));
		assertNull(CspUtils.findParmValue(new CspDocument(subs[1]), "DsdFile"));
		// An empty value is returned as an empty string, not skipped as missing.
		assertEquals("", CspUtils.findParmValue(reg, "ETV"));
	}
}
