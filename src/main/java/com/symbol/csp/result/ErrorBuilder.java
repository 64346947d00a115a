package com.symbol.csp.result;

import com.symbol.common.csp.CspDocument;
import com.symbol.tool.xmlparser.XmlDoc;

import org.w3c.dom.Node;

/**
 * Builds the error answers of a CSP from its request document.
 */
public class ErrorBuilder {

	/**
	 * The document with that characteristic marked as failed: it is written as a
	 * characteristic-error whose desc is the error kind.
	 */
	public static CspDocument newError(CspDocument doc, String type, String error) {
		Node c = doc.findCharacteristic(type);
		if (c == null)
			return doc;
		return new CspDocument(doc.replaceCharacteristic(c, doc.getCharVersionValue(c), error, doc.innerXml(c)));
	}

	/**
	 * The whole document as text, with the parm of that name in that characteristic turned into a
	 * parm-error with the given value and desc; one is added when the characteristic has none.
	 */
	public static String describe(CspDocument doc, String type, String name, String value, String desc) {
		Node c = doc.findCharacteristic(type);
		if (c == null)
			return doc.toString();
		StringBuilder content = new StringBuilder();
		boolean found = false;
		for (Node n = doc.getFirstSubNode(c); n != null; n = doc.getNextSubNode(n)) {
			if (!found && doc.isParm(n) && name.equalsIgnoreCase(doc.getParmName(n))) {
				content.append(XmlDoc.formParmError(name, value, desc));
				found = true;
			} else {
				content.append(doc.toXml(n));
			}
		}
		if (!found)
			content.append(XmlDoc.formParmError(name, value, desc));
		return doc.replaceCharacteristic(c, doc.getCharVersionValue(c), null, content.toString());
	}
}
