/*
 * Encrypts a string's UTF-8 bytes with the base class's AES setup and returns them as single-line
 * Base64. One eagerly created instance serves every caller.
 */
package com.app.wifi.rootcheck.data.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Encrypts request bodies to Base64 text.
 */
public class RequestCipher extends AesCipher {
    private static final RequestCipher instance = new RequestCipher();

    public static RequestCipher getInstance() {
        return instance;
    }

    /**
     * init must already have run on this instance, or cipher has no transformation, key or IV to
     * use.
     */
    public String encrypt(String text) throws GeneralSecurityException {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
