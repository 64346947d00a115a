package com.symbol.tool.xmlparser;

/**
 * Thrown while walking a characteristic that holds an element other than a characteristic or a
 * parm.
 */
public class BadNodeException extends Exception {
}
