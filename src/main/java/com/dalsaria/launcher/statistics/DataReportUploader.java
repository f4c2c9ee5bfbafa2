/*
 * Sends analytics reports: the public report methods serialize a bean or map to JSON and pass it
 * to report(action, content, model), which builds a fresh DataReportEncryption, wraps the content
 * and posts message and topic through XRequest. Most of them return early unless AgreementManager
 * reports agreement. A failure flips a shared static flag to the backup server URL and retries
 * that report once. Exposure reports for recommended content are de-duplicated by key for the life
 * of the singleton.
 */
package com.dalsaria.launcher.statistics;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.ZMApplication;
import com.dalsaria.agreement.ui.AgreementManager;
import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompat;
import com.dalsaria.launcher.dal.http.response.BaseHttpResponse;
import com.dalsaria.launcher.dal.http.url.UrlConfig;
import com.wangjie.dal.request.core.request.XRequest;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.encrypt.Md5Util;
import com.dalsaria.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataReportUploader {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile DataReportUploader dataReportUpLoader;
    private static final String TAG = "DataReportUploader";
    /**
     * Shared by every report; once an error sets it false, all later reports in the process use
     * the backup URL and their failures are not retried.
     */
    private static boolean userMainDomain = true;
    /**
     * 已经上报埋点记录
     */
    private List<String> exposureUploaded;
    private List<String> clickUploaded;

    public static DataReportUploader getInstance() {
        if (dataReportUpLoader == null) {
            synchronized (DataReportUploader.class) {
                if (dataReportUpLoader == null) {
                    dataReportUpLoader = new DataReportUploader();
                }
            }
        }
        return dataReportUpLoader;
    }

    public DataReportEncryption buildEncryptionBean() {
        return new DataReportEncryption();
    }

    /**
     * No agreement check is made here; the map is sent with an empty action under topic
     * "desk_init".
     */
    public void reportInit() {
        Map<String, Object> content = new HashMap<>();
        content.put(DataReportConstant.KEY_FUNCTION, "desk_init");
        content.put(DataReportConstant.KEY_MODEL, "desk_init");
        content.put(DataReportConstant.BOOT.KEY_BOOT_ID, "desk_init");
        content.put(DataReportConstant.BOOT.KEY_BOOT_ISPUASE, 1);

        report("", JsonUtils.toJson(content), "desk_init");
    }

    public void reportWeatherClick() {
        XLog.d(TAG, "reportWeatherClick: ");
        if (!AgreementManager.getInstance().isHaveAgreed(ZMApplication.instance)) {
            return;
        }
        report(new ClickReportBean("weather_btn", "click"), "desk_home_nav");
    }

    public void reportStatusBarClick(String contentName) {
        XLog.d(TAG, "reportStatusBarClick: " + contentName);
        if (!AgreementManager.getInstance().isHaveAgreed(ZMApplication.instance)) {
            return;
        }

        report(new StatusBarClickReportBean("top_btn", "click", contentName), "desk_home_nav");
    }

    public void reportHomeAppList(AppListReportBean bean) {
        XLog.d(TAG, "reportHomeAppList: ");
        if (!AgreementManager.getInstance().isHaveAgreed(ZMApplication.instance)) {
            return;
        }

        report("", JsonUtils.toJson(bean), "desk_home_nav");
    }

    public void reportHomeNavContent(NavContentReportBean bean) {
        XLog.d(TAG, "reportHomeNavContent: ");
        if (!AgreementManager.getInstance().isHaveAgreed(ZMApplication.instance)) {
            return;
        }
        report(bean, "desk_home_nav");
    }

    /**
     * The action comes from the bean, and the whole bean is serialized as the content.
     */
    public void report(ActionReportBean actionReportBean,String topic) {

        report(actionReportBean.getAction(), JsonUtils.toJson(actionReportBean),  topic);
    }

    public void report(final String action,
                       final String content, final String model) {
        // Observable.just evaluates its argument at once, so a new encryption bean is built and
        // filled on the calling thread before subscription; only the request goes through the
        // RxCompat transformers.
        Observable.just(buildEncryptionBean().setContent( action,content))
                .flatMap(new Function<DBDataReportTotalBean, Observable<BaseHttpResponse>>() {
                    @Override
                    public Observable<BaseHttpResponse> apply(DBDataReportTotalBean dataReportTotalBean) throws Exception {
                        String jsonMessage = JsonUtils.toJson(dataReportTotalBean.getMessage());
                        return XRequest.create(UrlConfig.getServerUrl(userMainDomain))
                                .forceRefresh().addParameter("message", jsonMessage)
                                .addParameter("topic", model)
                                .observable(BaseHttpResponse.class)
                                .compose(RxCompat.subscribeOnNet())
                                .compose(RxCompat.observableOnMain());
                    }
                })
                .subscribe(new CompatObserver<BaseHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(BaseHttpResponse baseHttpResponse) {
                        XLog.d("33333", "上报成功");
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        // The retry passes the same action, content and topic, so a new message
                        // with a new insert time is built.
                        super.onErrorCompat(e);
                        // 主域名上报失败后切换备用域名重试一次
                        if (userMainDomain) {
                            userMainDomain = false;
                            report(action,content, model);
                        }
                    }
                });
    }

    /**
     * 上报推荐内容
     */
    public void reportRecContent(String type, String contentId, String contentName, String positionId,
                                 String action, String key) {
        if (!AgreementManager.getInstance().isHaveAgreed(ZMApplication.instance)) {
            return;
        }

        // Only "show" actions are de-duplicated: the key becomes its MD5 when Md5Util returns a
        // non-empty value, and a key already recorded stops the report. Example: two "show" calls
        // with one key send once, the second logs "show uploaded"; other actions are always sent.
        if ("show".equals(action)) {
            String tmpKey = Md5Util.md5(key);
            if (!TextUtils.isEmpty(tmpKey)) {
                key = tmpKey;
            }
            if (exposureUploaded == null) {
                exposureUploaded = new ArrayList<>();
            }
            if (exposureUploaded.contains(key)) {
                Log.e(TAG, "show uploaded");
                return;
            }
            exposureUploaded.add(key);
        }
        // The action is passed both inside the bean and as the report action.
        RecContentReportBean recContentReportBean = new RecContentReportBean("rec_content", action, type, contentId,
                contentName,
                positionId);
        report(action, JsonUtils.toJson(recContentReportBean), "desk_home_nav");
    }
}
