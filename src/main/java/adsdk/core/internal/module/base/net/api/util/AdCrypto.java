/*
 * Produces a validation key and AES-encrypts strings, both through AESUtil, after making sure the
 * native library "euthenia-lib" is loaded; every failure ends in an empty string instead of an
 * exception.
 */
package adsdk.core.internal.module.base.net.api.util;

import android.text.TextUtils;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.AESUtil;

/**
 * 广告加密
 */
public final class AdCrypto {

    /**
     * 获得验证密钥
     *
     * @return 验证密钥
     */
    public static String getValidateKey() {
        String validateKey = "";
        try {
            // The library is loaded only when the manager reports it is not loaded yet; a load
            // failure is a Throwable and is caught below.
            if (!DalsariaAdManager.isLoadLib()) {
                System.loadLibrary("euthenia-lib");
            }
            validateKey = AESUtil.getValidate("VALIDATE_KEY_PLACEHOLDER");
        } catch (Throwable ignored) {

        }
        return validateKey;
    }

    /**
     * 加密数据
     *
     * @param content 待加密数据
     * @return 加密结果
     */
    public static String encrypt(String content) {
        try {
            if (!DalsariaAdManager.isLoadLib()) {
                System.loadLibrary("euthenia-lib");
            }
            String adValidate = AESUtil.getAdValidate("AD_VALIDATE_KEY_PLACEHOLDER");
            // With an empty key nothing is encrypted: the error is reported and "" is returned.
            if (!TextUtils.isEmpty(adValidate)) {
                return AESUtil.encrypt(content.getBytes("UTF-8"), adValidate);
            } else {
                DalsariaAdManager.getInstance().getErrorReporter().reportError("AESUtil.AdValidate is null!!!");
            }
        } catch (Throwable ignored) {

        }
        return "";
    }
}
