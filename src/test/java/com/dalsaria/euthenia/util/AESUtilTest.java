package com.dalsaria.euthenia.util;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AESUtilTest {

    static String decrypt(byte[] key16, String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key16, "AES"));
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
    }

    @Test
    public void encrypt_roundTripsThroughJavaxCrypto_withTheKeyCutOrPaddedTo16Bytes() throws Exception {
        String json = "{\"appkey\":\"key-1\",\"channel\":\"频道\"}";
        assertEquals(json, decrypt("AES_KEY_16_BYTES".getBytes("UTF-8"), AESUtil.encrypt("AES_KEY_16_BYTES".getBytes("UTF-8"), json)));
        byte[] longKey = "YOUR_AD_APP_SECRET".getBytes("UTF-8");
        assertEquals(json, decrypt(Arrays.copyOf(longKey, 16), AESUtil.encrypt(longKey, json)));
        byte[] shortKey = "short".getBytes("UTF-8");
        assertEquals(json, decrypt(Arrays.copyOf(shortKey, 16), AESUtil.encrypt(shortKey, json)));
    }
}
