package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 decoding for the app-key check; text that is not Base64 is an IOException.
 */
public class MyBase64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
