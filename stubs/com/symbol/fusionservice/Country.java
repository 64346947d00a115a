package com.symbol.fusionservice;

/**
 * Stand-in for the device Wi-Fi API's country entry: a name and its two-letter code.
 */
public class Country {
    public final String name;
    public final String code;

    public Country(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
