package com.app.wifi.rootcheck.util;

import java.security.SecureRandom;

/**
 * Stands for the app's native key library, which can't be had and whose keys are hidden: init
 * makes a fresh AES-128 key and IV once per process instead.
 */
public class EncriptionJni {
    private static byte[] ak;
    private static byte[] ik;

    public static void init() {
        if (ak == null) {
            SecureRandom random = new SecureRandom();
            ak = new byte[16];
            ik = new byte[16];
            random.nextBytes(ak);
            random.nextBytes(ik);
        }
    }

    public static byte[] getAK() {
        return ak;
    }

    public static byte[] getIK() {
        return ik;
    }
}
