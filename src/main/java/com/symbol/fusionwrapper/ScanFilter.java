/*
 * Package-private enum with two constants, ALL and Enabled.
 */
package com.symbol.fusionwrapper;

enum ScanFilter {
    ALL,
    Enabled,
}
