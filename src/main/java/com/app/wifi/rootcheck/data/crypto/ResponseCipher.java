package com.app.wifi.rootcheck.data.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts Base64 response bodies.
 */
public class ResponseCipher {
    private static final ResponseCipher instance = new ResponseCipher();
    private String transformation;
    private SecretKeySpec key;
    private IvParameterSpec iv;

    public static ResponseCipher getInstance() {
        return instance;
    }

    public void init(String transformation, byte[] key, byte[] iv) {
        this.transformation = transformation;
        this.key = new SecretKeySpec(key, "AES");
        this.iv = new IvParameterSpec(iv);
    }

    public String decrypt(String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
