package com.symbol.common.csp;

import com.symbol.tool.xmlparser.XmlDoc;

import org.w3c.dom.Node;

/**
 * A provisioning document (wap-provisioningdoc) as a request or response of a CSP.
 */
public class CspDocument extends XmlDoc {

	public CspDocument(String xml) {
		super(xml);
	}

	/**
	 * The whole document as text.
	 */
	public String toXml(boolean pretty) {
		return toXmlWholeDoc(pretty);
	}

	/**
	 * The top-level characteristic of that type (case ignored), or null.
	 */
	public Node findCharacteristic(String type) {
		for (Node n = getFirstCharacteristic(null); n != null; n = getNextCharacteristic(n)) {
			if (type.equalsIgnoreCase(getCharacteristicType(n)))
				return n;
		}
		return null;
	}

	/**
	 * The XML of the characteristic's parms and sub-characteristics, in order.
	 */
	public String innerXml(Node characteristic) {
		StringBuilder xml = new StringBuilder();
		for (Node n = getFirstSubNode(characteristic); n != null; n = getNextSubNode(n))
			xml.append(toXml(n));
		return xml.toString();
	}

	/**
	 * The whole document as text, with that characteristic written with the given version and
	 * content. A non-null error writes it as a characteristic-error with that desc; with a null one
	 * a characteristic-error keeps its own desc. The document itself is left unchanged.
	 */
	public String replaceCharacteristic(Node characteristic, String version, String error, String content) {
		String type = getCharacteristicType(characteristic);
		if (error == null && isError(characteristic))
			error = characteristic.getAttributes().getNamedItem(TAG_DESC).getNodeValue();
		if (error == null)
			replaceNode(characteristic, formCharOpen(type, version) + content + formCharClose());
		else
			replaceNode(characteristic, formCharErrorOpen(type, version, error) + content + formCharErrorClose());
		String xml = toString();
		replaceNode(characteristic, null);
		return xml;
	}
}
