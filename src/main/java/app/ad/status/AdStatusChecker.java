/*
 * Decides whether ads may play by asking a remote switch endpoint or, with no network, a stored
 * offline flag. All state is static and shared by every instance: loading marks a check in flight,
 * available holds the last decision and listener hears each outcome. checkAndLoadAd sets loading,
 * and every outcome clears it again. When the answer is definite, the ResultCallback and available
 * are updated, and then the listener, if set, receives the current available value. On the online
 * path the server's next time and status are first stored through AdSwitchConfig.
 */
package app.ad.status;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import adsdk.internal.core.logic.base.data.config.AdSwitchConfig;
import synchronized_.synchronized_.synchronized_.b.a.endpoint.ApiEndpoints;
import synchronized_.synchronized_.synchronized_.net.request.ResponseCallback;
import synchronized_.synchronized_.synchronized_.net.request.RequestFactory;
import ads.response.HttpBaseResponse;
import ads.response.SwitchHttpResponse;
import synchronized_.synchronized_.synchronized_.b.a.task.ResultCallback;
import app.util.DeviceInfo2;

public class AdStatusChecker {

    public RequestFactory requester = new RequestFactory();

    public static Boolean loading = false;

    /**
     * Callers assign this public static directly, and one listener serves all instances.
     */
    public static AvailabilityListener listener = null;

    public static boolean available = false;

    public static AvailabilityListener getListener() {
        return listener;
    }

    public static boolean setAvailable(boolean available) {
        AdStatusChecker.available = available;
        return available;
    }

    public static boolean isAvailable() {
        return available;
    }

    public void checkAndLoadAd(@NonNull String channel, @NonNull String appKey, @NonNull ResultCallback<Boolean> callback) {
        loading = true;
        if (DeviceInfo2.isNetworkAvailable()) {
            // The request is a signed POST with caching off and 3-second connect and read
            // timeouts, and its response is parsed into a SwitchHttpResponse.
            requester.create(ApiEndpoints.getSdkSwitchUrl(), new SwitchHttpResponse())
                    .setPost(true)
                    .setSignEnabled(true)
                    .setUseCache(false)
                    .setConnectTimeout(3000)
                    .setReadTimeout(3000)
                    .addParam("key", 70)
                    .addParam("channel", channel)
                    .addParam("appkey", appKey)
                    .addParam("device_name", Build.MODEL)
                    .build()
                    .setCallback(new ResponseCallback() {
                        @Override
                        public void onSuccess(@NonNull HttpBaseResponse result) throws Throwable {
                            loading = false;
                            // The cast relies on the result being the SwitchHttpResponse instance
                            // given to create.
                            handleSwitchResponse((SwitchHttpResponse) result);
                        }

                        public void handleSwitchResponse(@NonNull SwitchHttpResponse response) throws Throwable {
                            Long nextTime = response.getNextTime();
                            int status = response.getStatus();
                            // Next time and status are saved before the status is interpreted, so
                            // they are stored even when the value is neither 0 nor 1.
                            AdSwitchConfig.saveNextTime(nextTime, status);

                            // Status 0 yields true and 1 yields false. Any other value calls
                            // neither the callback nor setAvailable, yet the listener still gets
                            // the previous value. The callback runs before setAvailable, so a
                            // callback reading isAvailable() sees the old value.
                            if (status == 0) {// 开启
                                callback.deliverSuccess(true);
                                setAvailable(true);
                            } else if (status == 1) {// 关闭
                                callback.deliverSuccess(false);
                                setAvailable(false);
                            }

                            //发送广告是否可播放事件
                            if (getListener() != null)
                                getListener().onAvailabilityChanged(isAvailable());
                        }

                        @Override
                        public void onError(int backCode, String msg, @Nullable Throwable e) throws Throwable {
                            loading = false;
                            // Any request failure reports false and marks ads unavailable.
                            callback.deliverSuccess(false);
                            setAvailable(false);
                            //发送广告是否可播放事件
                            if (getListener() != null)
                                getListener().onAvailabilityChanged(isAvailable());
                        }
                    }).execute();
        } else {
            loading = false;
            // Offline, the decision comes only from the stored flag and no request is sent.
            if (AdSwitchConfig.isOfflineAvailable()) {
                callback.deliverSuccess(true);
                available = true;
            } else {
                callback.deliverSuccess(false);
                available = false;
            }
            //发送广告是否可播放事件
            if (listener != null) {
                listener.onAvailabilityChanged(available);
            }
        }
    }
}
