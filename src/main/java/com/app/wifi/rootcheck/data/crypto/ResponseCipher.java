/*
 * Reverses RequestCipher's encoding: decodes single-line Base64, decrypts with the base class's
 * AES setup and reads the bytes as UTF-8. One eagerly created instance serves every caller.
 */
package com.app.wifi.rootcheck.data.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Decrypts Base64 response bodies.
 */
public class ResponseCipher extends AesCipher {
    private static final ResponseCipher instance = new ResponseCipher();

    public static ResponseCipher getInstance() {
        return instance;
    }

    /**
     * Text that is not valid Base64 makes decode throw IllegalArgumentException, which is not a
     * GeneralSecurityException.
     */
    public String decrypt(String text) throws GeneralSecurityException {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
