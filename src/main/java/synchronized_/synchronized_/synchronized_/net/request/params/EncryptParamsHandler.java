package synchronized_.synchronized_.synchronized_.net.request.params;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.AESUtil;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import adsdk.core.internal.module.base.net.api.util.AdCrypto;
import synchronized_.synchronized_.synchronized_.net.request.Request;
import synchronized_.synchronized_.synchronized_.net.request.RequestInterceptor;

public class EncryptParamsHandler implements RequestInterceptor {

    @Override
    public void onPrepare(Request<?> request) throws Throwable {
        if (request.isGeneralParametersEnable()) {
            JSONObject encryptJo = new JSONObject();

            final TreeMap<String, String> reqParams = request.getParameters();
            if (reqParams != null) {
                for (Map.Entry<String, String> param : reqParams.entrySet()) {
                    encryptJo.putOpt(param.getKey(), param.getValue());
                }
            }
            final TreeMap<String, JSONObject> reqJos = request.getParameterJos();
            if (reqJos != null) {
                for (Map.Entry<String, JSONObject> reqJo : reqJos.entrySet()) {
                    encryptJo.putOpt(reqJo.getKey(), reqJo.getValue());
                }
            }
            final TreeMap<String, JSONArray> reqJas = request.getParameterJas();
            if (reqJas != null) {
                for (Map.Entry<String, JSONArray> reqJa : reqJas.entrySet()) {
                    encryptJo.putOpt(reqJa.getKey(), reqJa.getValue());
                }
            }

            encryptJo.put("validate", AdCrypto.getValidateKey());
            request.addSubmitParameter("key", AESUtil.encrypt(getSecretKey(), encryptJo.toString()));
        } else if (request.isCacheable()) {
            JSONObject encryptJo = new JSONObject();

            final TreeMap<String, String> reqParams = request.getParameters();
            if (reqParams != null) {
                for (Map.Entry<String, String> param : reqParams.entrySet()) {
                    encryptJo.putOpt(param.getKey(), param.getValue());
                }
            }
            final TreeMap<String, JSONObject> reqJos = request.getParameterJos();
            if (reqJos != null) {
                for (Map.Entry<String, JSONObject> reqJo : reqJos.entrySet()) {
                    encryptJo.putOpt(reqJo.getKey(), reqJo.getValue());
                }
            }
            final TreeMap<String, JSONArray> reqJas = request.getParameterJas();
            if (reqJas != null) {
                for (Map.Entry<String, JSONArray> reqJa : reqJas.entrySet()) {
                    encryptJo.putOpt(reqJa.getKey(), reqJa.getValue());
                }
            }

            request.addSubmitParameter("key", AESUtil.encrypt("AES_KEY_16_BYTES".getBytes("UTF-8"), encryptJo.toString()));
        } else {
            final TreeMap<String, String> reqParams = request.getParameters();
            if (reqParams != null) {
                for (Map.Entry<String, String> param : reqParams.entrySet()) {
                    request.addSubmitParameter(param.getKey(), param.getValue());
                }
            }
            final TreeMap<String, JSONObject> reqJos = request.getParameterJos();
            if (reqJos != null) {
                for (Map.Entry<String, JSONObject> reqJo : reqJos.entrySet()) {
                    request.addSubmitParameter(reqJo.getKey(), reqJo.getValue());
                }
            }
            final TreeMap<String, JSONArray> reqJas = request.getParameterJas();
            if (reqJas != null) {
                for (Map.Entry<String, JSONArray> reqJa : reqJas.entrySet()) {
                    request.addSubmitParameter(reqJa.getKey(), reqJa.getValue());
                }
            }
        }
    }

    /**
     * 获取secretKey
     */
    public static byte[] getSecretKey() {
        return DalsariaAdManager.getInstance().getSecret();
    }
}
