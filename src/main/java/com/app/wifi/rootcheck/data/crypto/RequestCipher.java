package com.app.wifi.rootcheck.data.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request bodies to Base64 text.
 */
public class RequestCipher {
    private static final RequestCipher instance = new RequestCipher();
    private String transformation;
    private SecretKeySpec key;
    private IvParameterSpec iv;

    public static RequestCipher getInstance() {
        return instance;
    }

    public void init(String transformation, byte[] key, byte[] iv) {
        this.transformation = transformation;
        this.key = new SecretKeySpec(key, "AES");
        this.iv = new IvParameterSpec(iv);
    }

    public String encrypt(String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
