package com.symbol.common.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Puts the service key in a transport-safe text form for the ETV parm of the registration request.
 */
public class KeyEncoder {

    /**
     * Base64, without line breaks, of the key's UTF-8 bytes.
     */
    public String encode(String key) {
        return Base64.encodeToString(key.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
