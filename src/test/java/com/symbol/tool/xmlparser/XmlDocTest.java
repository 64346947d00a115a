/*
 * These tests pin XmlDoc's parsing, writing, comparison and generation of provisioning documents
 * by exact strings. The constructor turns a malformed or empty document into a
 * characteristic-error document, while getNewXmlDoc gives null for the same inputs. toString
 * writes the document compactly; toXml(null, true) writes one element per line. The static helpers
 * are checked against each other: genApplyXml output is fed to parseXml, and writeXmlFile output
 * is read back and compared with matchXml.
 */
package com.symbol.tool.xmlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.Test;

public class XmlDocTest {

	/**
	 * This is the compact form toString gives for the indented input of the first test, so the
	 * other tests use it as the reference document.
	 */
	static final String REQUEST = "<wap-provisioningdoc><characteristic type=\"SettingsMgr\" version=\"4.4\">"
			+ "<parm name=\"AirplaneMode\" value=\"1\"/><parm-query name=\"VERSION\"/></characteristic>"
			+ "<characteristic-query type=\"Other\"/></wap-provisioningdoc>";

	@Test
	public void parsesAndWritesBackAProvisioningDocument() {
		XmlDoc doc = XmlDoc.getNewXmlDoc("<wap-provisioningdoc>\n  <characteristic type=\"SettingsMgr\" version=\"4.4\">\n"
				+ "    <parm name=\"AirplaneMode\" value=\"1\"/>\n    <parm-query name=\"VERSION\"/>\n  </characteristic>\n"
				+ "  <characteristic-query type=\"Other\"/>\n</wap-provisioningdoc>");
		assertTrue(doc.isValid());
		// The indentation between elements is dropped on parsing.
		assertEquals(REQUEST, doc.toString());
		// written from the document node, every characteristic is written
		assertEquals("<wap-provisioningdoc>\n<characteristic type=\"SettingsMgr\" version=\"4.4\">\n<parm name=\"AirplaneMode\" value=\"1\"/>\n"
				+ "<parm-query name=\"VERSION\"/>\n</characteristic>\n<characteristic-query type=\"Other\"/>\n</wap-provisioningdoc>\n", doc.toXml(null, true));
	}

	@Test
	public void replacesStructuralErrorsByParserErrorDocuments() {
		// An empty root parses but holds no characteristic, so it is a semantic error. A wrong
		// root or an unknown element inside a characteristic is a syntax error, each with its own
		// desc.
		assertEquals("<wap-provisioningdoc><characteristic-error type=\"XmlParser Semantic Error\" desc=\"has no characteristic\"></characteristic-error></wap-provisioningdoc>",
				new XmlDoc("<wap-provisioningdoc/>").toString());
		assertEquals("<wap-provisioningdoc><characteristic-error type=\"XmlParser Syntax Error\" desc=\"is malformed\"></characteristic-error></wap-provisioningdoc>",
				new XmlDoc("<other><characteristic type=\"A\"/></other>").toString());
		String badNode = "<wap-provisioningdoc><characteristic type=\"A\"><item/></characteristic></wap-provisioningdoc>";
		assertEquals("<wap-provisioningdoc><characteristic-error type=\"XmlParser Syntax Error\" desc=\"has a bad node\"></characteristic-error></wap-provisioningdoc>",
				new XmlDoc(badNode).toString());
		// Where the constructor builds an error document, getNewXmlDoc gives null; an unclosed
		// root gives null too.
		assertNull(XmlDoc.getNewXmlDoc(badNode));
		assertNull(XmlDoc.getNewXmlDoc("<wap-provisioningdoc/>"));
		// An empty string gives an invalid document rather than an exception.
		assertFalse(new XmlDoc("").isValid());
		assertNull(XmlDoc.getNewXmlDoc("<wap-provisioningdoc>"));
	}

	@Test
	public void matchXmlComparesDocumentsIgnoringCaseAndLayout() {
		// Line breaks between elements and a parm name in other case still match. A changed value,
		// a missing characteristic or a changed characteristic type do not.
		assertTrue(XmlDoc.matchXml(REQUEST, REQUEST.replace("><", ">\n  <").replace("AirplaneMode", "AIRPLANEMODE")));
		assertFalse(XmlDoc.matchXml(REQUEST, REQUEST.replace("value=\"1\"", "value=\"2\"")));
		assertFalse(XmlDoc.matchXml(REQUEST, "<wap-provisioningdoc/>"));
		assertFalse(XmlDoc.matchXml(REQUEST, REQUEST.replace("Other", "Another")));
	}

	@Test
	public void parseXmlReadsAnIntegerParmOrThrows() throws Exception {
		// Lower-case type and parm names still find SettingsMgr and AirplaneMode, and the value
		// "1" is read as the integer 1.
		assertEquals(1, XmlDoc.parseXml(REQUEST, "settingsmgr", "airplanemode"));
		assertEquals(7, XmlDoc.parseXml("<wap-provisioningdoc>" + XmlDoc.genApplyXml("A", "B", 7) + "</wap-provisioningdoc>", "A", "B"));
		// A non-integer value, a parm name that is absent and an unclosed document each fail the
		// same way: an XmlManagerException with the message "cannot parse".
		String[] bad = {REQUEST.replace("value=\"1\"", "value=\"on\""), REQUEST.replace("AirplaneMode", "Other"), "<wap-provisioningdoc>"};
		for (String xml : bad) {
			try {
				XmlDoc.parseXml(xml, "SettingsMgr", "AirplaneMode");
				fail(xml);
			} catch (XmlManagerException e) {
				assertEquals("cannot parse", e.getMessage());
			}
		}
	}

	@Test
	public void generatesApplyAndQueryCharacteristics() {
		// The three-argument form writes one characteristic; the four-argument form nests the
		// second type inside the first.
		assertEquals("<characteristic type=\"A\"><parm name=\"P\" value=\"3\"/></characteristic>", XmlDoc.genApplyXml("A", "P", 3));
		assertEquals("<characteristic type=\"A\"><characteristic type=\"B\"><parm name=\"P\" value=\"3\"/></characteristic></characteristic>",
				XmlDoc.genApplyXml("A", "B", "P", 3));
		assertEquals("<characteristic type=\"A\"><parm-query name=\"P\"/></characteristic>", XmlDoc.genParmQueryXml("A", "P"));
		assertEquals("<characteristic type=\"A\"><characteristic type=\"B\"><parm-query name=\"P\"/></characteristic></characteristic>",
				XmlDoc.genParmQueryXml("A", "B", "P"));
	}

	@Test
	public void writeXmlFileWritesTheDocument() throws Exception {
		File file = File.createTempFile("doc", ".xml");
		file.deleteOnExit();
		XmlDoc doc = new XmlDoc(REQUEST);
		assertTrue(doc.writeXmlFile(file.getPath()));
		assertEquals(doc.toXml(null, true), new String(Files.readAllBytes(file.toPath())));
		// This check needs a POSIX file system, because Files.getPosixFilePermissions throws
		// UnsupportedOperationException on others.
		assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())));
		assertTrue(XmlDoc.matchXml(REQUEST, new XmlDoc(file).toString()));
		// A null path and a path under a regular file both answer false instead of throwing.
		assertFalse(doc.writeXmlFile(null));
		assertFalse(doc.writeXmlFile(new File(file, "sub").getPath()));
	}
}
