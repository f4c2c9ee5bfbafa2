/*
 * Encrypts text with DES in CBC mode with PKCS5 padding and returns the cipher bytes encoded by
 * ByteEncoder. encode applies a fixed built-in key, while encryptDes takes the key from the
 * caller.
 */
package com.dalsaria.tvlauncher.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密工具类
 * 
 */
public class CryptoUtil {
	/*
	 * des加密
	 */
	public static String encode(String str) throws Exception {
		// getBytes uses the platform default charset, so the encrypted bytes depend on it.
		byte[] data = str.getBytes();
		return encryptDes("CHANGEME", data);
	}

    public static String encryptDes(String key, byte[] data)
            throws Exception {
        try {
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance( "DES/CBC/PKCS5Padding");
            // The key bytes also serve as the IV, so DES in CBC mode needs the key to yield
            // exactly eight IV bytes or init throws.
            IvParameterSpec iv = new IvParameterSpec(key.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
            return ByteEncoder.encode(cipher.doFinal(data));
        } catch (Exception e) {
            // Any failure, from key setup to encryption, is wrapped in a plain Exception and
            // rethrown to the caller.
            throw new Exception(e);
        }
    }
}
