package com.dalsaria.euthenia.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request and ad-key encryption in plain Java: the native euthenia-lib that the SDK tries to load
 * is not available, and these methods do its work with javax.crypto.
 */
public final class AESUtil {

    /**
     * AES/ECB/PKCS5Padding with the key bytes cut or zero-padded to 16 bytes; the result is
     * Base64 without line breaks.
     */
    public static String encrypt(byte[] key, String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
        return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * The validate key that goes into every encrypted request: the key the app was built with.
     */
    public static String getValidate(String key) {
        return key;
    }

    /**
     * The key that encrypts an ad's key for display reports.
     */
    public static String getAdValidate(String key) {
        return key;
    }
}
