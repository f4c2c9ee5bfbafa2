/*
 * Sends one signed, encrypted register request carrying device details: build model, MAC address,
 * CPU, memory and storage figures. The request goes out only when NetworkUtil.isConnected()
 * returns false. A successful reply calls NetworkUtil.resetNetworkState(), and errors are ignored.
 * The class extends AsyncRunner, but reportDeviceInfo sends the request directly rather than
 * through execute.
 */
package app.device;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import adsdk.core.internal.module.base.db.config.NetworkUtil;
import synchronized_.synchronized_.synchronized_.b.a.endpoint.ApiEndpoints;
import synchronized_.synchronized_.synchronized_.net.request.RequestFactory;
import synchronized_.synchronized_.synchronized_.net.request.ResponseCallback;
import ads.response.NoopResponse;
import app.async.AsyncRunner;
import app.util.DeviceInfo2;
import sdk.ads.core.util.DeviceMetrics;

public class DeviceInfoReporter extends AsyncRunner {
    public RequestFactory requester = new RequestFactory();

    public void reportDeviceInfo() {
        if (!NetworkUtil.isConnected()) {
            // DeviceMetrics.prepare() is called before the getCpuInfo, getMemoryInfo and
            // getStorageInfo calls that fill the params below.
            DeviceMetrics.prepare();
            requester
                    .create(ApiEndpoints.getRegisterUrl(), new NoopResponse())
                    .setSignEnabled(true)
                    .setEncryptEnabled(true)
                    .addParam("model", Build.MODEL)
                    .addParam("mac", DeviceInfo2.getMacAddress(DalsariaAdManager.getInstance().getApplicationContext()))
                    .addParam("cpu", DeviceMetrics.getCpuInfo())
                    .addParam("men", DeviceMetrics.getMemoryInfo())
                    .addParam("storage", DeviceMetrics.getStorageInfo(DalsariaAdManager.getInstance().getApplicationContext()))
                    .build()
                    .setCallback(new ResponseCallback<NoopResponse>() {
                        @Override
                        public void onSuccess(@NonNull NoopResponse response) throws Throwable {
                            // Only a successful reply resets the network state; onError leaves it
                            // untouched.
                            NetworkUtil.resetNetworkState();
                        }

                        @Override
                        public void onError(int errorCode, String message, @Nullable Throwable throwable) throws Throwable {
                        }
                    })
                    .execute();
        }
    }

}
