package synchronized_.synchronized_.synchronized_.net.request.params;

import android.content.Context;
import android.os.Build;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import app.util.DeviceInfo2;
import app.util.RouterInfo2;
import synchronized_.synchronized_.synchronized_.net.request.Request;
import synchronized_.synchronized_.synchronized_.net.request.RequestInterceptor;

public class DeviceParamsHandler implements RequestInterceptor {
    @Override
    public void onPrepare(Request<?> request) throws Throwable {
        if (request.isGeneralParametersEnable()) {
            DalsariaAdManager adManager = DalsariaAdManager.getInstance();
            Context context = adManager.getApplicationContext();
            String deviceKey = adManager.getKey();

            request.addParameter("deviceid", DeviceInfo2.getDeviceId(context))
                    .addParameter("appkey", deviceKey)
                    .addParameter("appid", DeviceInfo2.getAppVersionCode(context))
                    .addParameter("appid2",DeviceInfo2.getAppVersionName(context))
                    .addParameter("packagename", context.getPackageName())
                    .addParameter("version", 70)
                    .addParameter("channel", DalsariaAdManager.getInstance().getChannel())
                    .addParameter("mac", DeviceInfo2.getMacAddress(context))
                    .addParameter("imei", DeviceInfo2.getImei(context))
                    .addParameter("androidid", DeviceInfo2.getAndroidId(context))
                    .addParameter("routermac", RouterInfo2.getRouterMac())
                    .addParameter("brand", Build.BRAND)
                    .addParameter("systemversion", Build.VERSION.RELEASE)
                    .addParameter("devicename", DeviceInfo2.getDeviceName());
            request.addSubmitParameter("appkey", deviceKey);
        }
    }
}
