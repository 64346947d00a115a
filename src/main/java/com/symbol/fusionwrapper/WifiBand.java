/*
 * Three constants: the 2.4 GHz band, the 5 GHz band and automatic choice.
 */
package com.symbol.fusionwrapper;

public enum WifiBand {
    BAND_2_4_GHz,
    BAND_5_0_GHz,
    BAND_AUTO
}
