/*
 * Adds shared query parameters to every outgoing request. Device model, channel, version code and
 * name, OS version, package name and SDK level are always added. For URLs containing neither
 * "homerecom" nor "apprec", a timestamp is also added, and device ids are added once the user has
 * agreed.
 */
package com.dalsaria.launcher.request.interceptor;

import android.os.Build;

import com.dalsaria.ZMApplication;
import com.dalsaria.agreement.ui.AgreementManager;
import com.dalsaria.launcher.bll.app.info.AppInfoManager;
import com.dalsaria.launcher.util.ChannelUtil;
import com.dalsaria.library.utils.DeviceInfo2;
import com.wangjie.dal.request.core.interceptor.IRequestInterceptor;
import com.wangjie.dal.request.core.request.XRequest;

public class CommonParamsInterceptor implements IRequestInterceptor {

    @Override
    public void onRequestIntercept(XRequest request) throws Throwable {
        AppInfoManager appInfoManager = AppInfoManager.getInstance();
        //获取url地址，如果包含"homerecom"或者"apprec"字样则不提交对应的参数
        String url = request.getUrl();
        if (!url.contains("homerecom") && !url.contains("apprec")) {
            // The current time in milliseconds, so the URL changes on each call.
            request.addParameter("random", System.currentTimeMillis());
            // Both device ids are added only after AgreementManager reports that the user has
            // agreed.
            if(AgreementManager.getInstance().isHaveAgreed(ZMApplication.instance)){
                request.addParameter("deviceid", appInfoManager.getDeviceId())
                        .addParameter("deviceEid", DeviceInfo2.getDeviceId(ZMApplication.instance));
            }
        }
        request.addParameter("model", Build.MODEL)
                .addParameter("channel", ChannelUtil.getChannel())
                .addParameter("vcode", appInfoManager.getVersionCode())
                .addParameter("sdkinfo", appInfoManager.getOsVersion())
                .addParameter("vname", appInfoManager.getVersionName())
                .addParameter("packagename", ZMApplication.instance.getPackageName())
                .addParameter("sdkint", Build.VERSION.SDK_INT);
    }

}
