package com.dalsaria.launcher.request.interceptor;

import android.os.Build;

import com.dalsaria.ZMApplication;
import com.dalsaria.agreement.ui.AgreementManager;
import com.dalsaria.launcher.bll.manager.appinfo.AppInfoManager;
import com.dalsaria.launcher.util.ChannelUtil;
import com.dalsaria.library.utils.DeviceInfo2;
import com.wangjiegulu.dal.request.a.c.b_2;
import com.wangjiegulu.dal.request.a.d.a_2;

/**
 * Adds shared parameters to every request that passes through this interceptor.
 */
public class CommonParamsInterceptor implements b_2 {

    @Override
    public void a(a_2 request) throws Throwable {
        AppInfoManager appInfoManager = AppInfoManager.getInstance();
        //获取url地址，如果包含"homerecom"或者"apprec"字样则不提交对应的参数
        String url = request.getUrl();
        // "random" and the device ids are added only when the URL contains neither "homerecom" nor
        // "apprec". The parameters below are added to every request.
        if (!url.contains("homerecom") && !url.contains("apprec")) {
            request.h("random", System.currentTimeMillis());
            // Device ids are sent only after the user has accepted the agreement.
            if(AgreementManager.getInstance().isHaveAgreed(ZMApplication.instance)){
                request.h("deviceid", appInfoManager.getDeviceId())
                        .h("deviceEid", DeviceInfo2.getDeviceId(ZMApplication.instance));
            }
        }
        request.h("model", Build.MODEL)
                .h("channel", ChannelUtil.getChannel())
                .h("vcode", appInfoManager.getVersionCode())
                .h("sdkinfo", appInfoManager.getOsVersion())
                .h("vname", appInfoManager.getVersionName())
                .h("packagename", ZMApplication.instance.getPackageName())
                .h("sdkint", Build.VERSION.SDK_INT);
    }

}
