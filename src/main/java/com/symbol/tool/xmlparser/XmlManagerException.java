/*
 * A checked exception that carries only the message passed in.
 */
package com.symbol.tool.xmlparser;

public class XmlManagerException extends Exception {
	public XmlManagerException(String message) {
		super(message);
	}
}
