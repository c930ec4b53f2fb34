package com.app.wifi.rootcheck.data.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The key, IV and transformation that the request and response ciphers are set up with.
 */
abstract class AesCipher {
    private String transformation;
    private SecretKeySpec key;
    private IvParameterSpec iv;

    public void init(String transformation, byte[] key, byte[] iv) {
        this.transformation = transformation;
        this.key = new SecretKeySpec(key, "AES");
        this.iv = new IvParameterSpec(iv);
    }

    Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, key, iv);
        return cipher;
    }
}
