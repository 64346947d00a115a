package com.symbol.common.csp;

import com.symbol.tool.xmlparser.XmlDoc;

import org.w3c.dom.Node;

import java.util.ArrayList;

/**
 * Reads and writes the characteristics and parms of provisioning documents. Characteristics are
 * found among the top-level ones by type, case ignored.
 */
public class CspUtils {

	/**
	 * The types of the top-level characteristics, in document order.
	 */
	public static String[] getCharacteristicTypes(CspDocument doc) {
		ArrayList<String> types = new ArrayList<String>();
		for (Node n = doc.getFirstCharacteristic(null); n != null; n = doc.getNextCharacteristic(n))
			types.add(doc.getCharacteristicType(n));
		return types.toArray(new String[0]);
	}

	/**
	 * The characteristic's version attribute, or null when it has none or is absent.
	 */
	public static String getCspVersion(CspDocument doc, String type) {
		Node n = doc.findCharacteristic(type);
		return (n == null) ? null : doc.getCharVersionValue(n);
	}

	public static CspDocument setCspVersion(CspDocument doc, String type, String version) {
		Node n = doc.findCharacteristic(type);
		if (n == null)
			return doc;
		return new CspDocument(doc.replaceCharacteristic(n, version, null, doc.innerXml(n)));
	}

	public static CspDocument createErrorResponse(CspDocument doc, String type, String desc) {
		return new CspDocument(XmlDoc.formDocOpen() + XmlDoc.formCharError(type, null, desc) + XmlDoc.formDocClose());
	}

	/**
	 * A characteristic-error of that type and desc holding one parm-error per entry. When doc is
	 * given, the characteristic's version is kept.
	 */
	public static CspDocument createDetailedErrorResponse(CspDocument doc, String type, String desc, String[] names, String[] values, String[] descs) {
		StringBuilder xml = new StringBuilder(XmlDoc.formDocOpen());
		xml.append(XmlDoc.formCharErrorOpen(type, (doc == null) ? null : getCspVersion(doc, type), desc));
		for (int i = 0; i < names.length; i++)
			xml.append(XmlDoc.formParmError(names[i], values[i], descs[i]));
		xml.append(XmlDoc.formCharErrorClose()).append(XmlDoc.formDocClose());
		return new CspDocument(xml.toString());
	}

	/**
	 * The names of the parms set (not queried) in that characteristic.
	 */
	public static String[] getParmNames(CspDocument doc, String type) {
		ArrayList<String> names = new ArrayList<String>();
		Node c = doc.findCharacteristic(type);
		for (Node n = doc.getFirstSubNode(c); n != null; n = doc.getNextSubNode(n)) {
			if (XmlDoc.TAG_PARM.equalsIgnoreCase(n.getLocalName()))
				names.add(doc.getParmName(n));
		}
		return names.toArray(new String[0]);
	}

	public static String getParmValue(CspDocument doc, String type, String name) {
		Node c = doc.findCharacteristic(type);
		for (Node n = doc.getFirstSubNode(c); n != null; n = doc.getNextSubNode(n)) {
			if (isParmNamed(doc, n, name))
				return doc.getParmValue(n);
		}
		return null;
	}

	/**
	 * The names of that characteristic's parm-queries.
	 */
	public static String[] getQueryParmNames(CspDocument doc, String type) {
		ArrayList<String> names = new ArrayList<String>();
		Node c = doc.findCharacteristic(type);
		for (Node n = doc.getFirstSubNode(c); n != null; n = doc.getNextSubNode(n)) {
			if (doc.isParm(n) && doc.isQuery(n))
				names.add(doc.getParmName(n));
		}
		return names.toArray(new String[0]);
	}

	/**
	 * The document as text with each parm-query named in names answered as a parm holding the
	 * value at the same index. A query whose value is null stays as it is.
	 */
	public static String buildQueryResponse(CspDocument doc, String[] names, String[] values) {
		CspDocument response = new CspDocument(doc.toString());
		boolean[] used = new boolean[names.length];
		for (Node c = response.getFirstCharacteristic(null); c != null; c = response.getNextCharacteristic(c)) {
			for (Node n = response.getFirstSubNode(c); n != null; n = response.getNextSubNode(n)) {
				if (!(response.isParm(n) && response.isQuery(n)))
					continue;
				String name = response.getParmName(n);
				for (int i = 0; i < names.length; i++) {
					if (!used[i] && names[i].equals(name)) {
						used[i] = true;
						if (values[i] != null)
							XmlDoc.replaceNode(n, XmlDoc.formParm(name, values[i]));
						break;
					}
				}
			}
		}
		return response.toString();
	}

	/**
	 * Each characteristic inside that one, as a document of its own.
	 */
	public static String[] getSubCharacteristics(CspDocument doc, String type) {
		ArrayList<String> subs = new ArrayList<String>();
		Node c = doc.findCharacteristic(type);
		for (Node n = doc.getFirstSubNode(c); n != null; n = doc.getNextSubNode(n)) {
			if (doc.isCharacteristic(n))
				subs.add(XmlDoc.formDocOpen() + doc.toXml(n) + XmlDoc.formDocClose());
		}
		return subs.toArray(new String[0]);
	}

	/**
	 * The value of the first parm of that name at any depth, or null.
	 */
	public static String findParmValue(CspDocument doc, String name) {
		for (Node c = doc.getFirstCharacteristic(null); c != null; c = doc.getNextCharacteristic(c)) {
			String value = findParmValue(doc, c, name);
			if (value != null)
				return value;
		}
		return null;
	}

	private static String findParmValue(CspDocument doc, Node characteristic, String name) {
		for (Node n = doc.getFirstSubNode(characteristic); n != null; n = doc.getNextSubNode(n)) {
			String value = null;
			if (isParmNamed(doc, n, name))
				value = doc.getParmValue(n);
			else if (doc.isCharacteristic(n))
				value = findParmValue(doc, n, name);
			if (value != null)
				return value;
		}
		return null;
	}

	/**
	 * Whether the node is a parm that is set (not queried or failed) under that name.
	 */
	private static boolean isParmNamed(CspDocument doc, Node n, String name) {
		return XmlDoc.TAG_PARM.equalsIgnoreCase(n.getLocalName()) && name.equalsIgnoreCase(doc.getParmName(n));
	}

	public static CspDocument setParmValue(CspDocument doc, String type, String name, String value) {
		Node c = doc.findCharacteristic(type);
		if (c == null)
			return doc;
		StringBuilder content = new StringBuilder();
		for (Node n = doc.getFirstSubNode(c); n != null; n = doc.getNextSubNode(n)) {
			if (isParmNamed(doc, n, name))
				content.append(XmlDoc.formParm(doc.getParmName(n), value));
			else
				content.append(doc.toXml(n));
		}
		return new CspDocument(doc.replaceCharacteristic(c, doc.getCharVersionValue(c), null, content.toString()));
	}
}
