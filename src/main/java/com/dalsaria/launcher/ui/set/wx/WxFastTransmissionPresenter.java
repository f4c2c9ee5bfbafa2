/*
 * Gets a binding code and QR image URL from a JSON system property, asks the server which user is
 * bound to that code, and can request unbinding. If the property is incomplete,
 * loadVerificationCode makes a getLastVersion request and reads the property again when that
 * request emits. showVerificationCode records the code as current and pushes it to the view.
 * refreshUserInfo caches the user it finds for each code, and unbindUser needs that cached user.
 * Each request subscribes on the background scheduler, delivers on main, and registers its
 * Disposable with addDisposable.
 */
package com.dalsaria.launcher.ui.set.wx;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.dal.http.pojo.TransmissionUserInfo;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class WxFastTransmissionPresenter extends BasePresenter implements WxFastTransmissionContract.Presenter {

    /**
     * Held weakly, so get() returns null once the view has been collected.
     */
    private WeakReference<WxFastTransmissionContract.Viewer> viewer;

    @Inject
    PreferenceInteractor globalInteractor;
    @Inject
    SystemInteractor cacheInteractor;
    @Inject
    SettingInteractor setInteractor;

    private int retryCount;
    private String currentCode;
    /**
     * Maps a binding code to the first user fetched for it. A null value means the code is known
     * but no user has been found yet.
     */
    private Map<String,TransmissionUserInfo> userInfoByCode =new HashMap<>();

    public WxFastTransmissionPresenter(BaseView baseView) {
        getComponent().inject(this);
        // Injection comes first so the fields are set before any call. The cast throws
        // ClassCastException if baseView is not a Viewer.
        this.viewer = new WeakReference<>((WxFastTransmissionContract.Viewer) baseView);
        bind(baseView);
    }

    /**
     * Any exception, such as malformed or null text or a missing key, gives an empty string, so
     * callers only need TextUtils.isEmpty. For example, {"img":"a","code":"b"} with name "code"
     * gives "b".
     */
    private String parseJsonField(String json, String name) {
        try {
            JSONObject res = new JSONObject(json);
            String imgUrl = res.getString(name);
            return imgUrl;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 加载扫码验证码信息
     */
    @Override
    public void loadVerificationCode() {
        String info = this.cacheInteractor.getSystemProperty("WX_VERIFICATION_CODE_INFO");
        String imgUrl = parseJsonField(info, "img");
        String code = parseJsonField(info, "code");
        if (TextUtils.isEmpty(info) || TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(code)) {
            setInteractor
                    .getLastVersion()
                    .subscribeOn(SchedulerProvider.background())
                    .observeOn(SchedulerProvider.main())
                    .subscribe(new CompatObserver<String>() {
                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onErrorCompat(ApiException e) {
                            viewer.get().showToast("获取信息失败");
                        }

                        @Override
                        public void onNextCompat(String s) {
                            // The emitted value is ignored. Success only triggers a second read of
                            // the property, and the same completeness check then chooses between
                            // the failure toast and showing the code.
                            String info = cacheInteractor.getSystemProperty("WX_VERIFICATION_CODE_INFO");
                            String imgUrl = parseJsonField(info, "img");
                            String code = parseJsonField(info, "code");
                            if (TextUtils.isEmpty(info) || TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(code)) {
                                viewer.get().showToast("获取信息失败");
                            }else{
                                showVerificationCode(code, imgUrl);
                            }
                        }
                    });
        }else{
            showVerificationCode(code, imgUrl);
        }
    }

    private void showVerificationCode(String bindingCode, String qrCodeUrl) {
        retryCount =0;
        currentCode =bindingCode;
        // Storing null resets the cached user for this code, so unbindUser returns early until
        // refreshUserInfo finds a user.
        userInfoByCode.put(currentCode,null);
        viewer.get().showBindingCode(bindingCode);
        viewer.get().showQrCode(qrCodeUrl);
    }


    @Override
    public void unbindUser() {
        // With no current code there is nothing to act on, so the cache and the on-screen code are
        // cleared instead.
        if (TextUtils.isEmpty(currentCode)) {
            userInfoByCode.clear();
            viewer.get().clearQrCode();
            return;
        }

        // Unbinding needs both a cached user and its mopenid, and without either the call does
        // nothing.
        if (userInfoByCode.get(currentCode) == null) {
            return;
        }
        if (userInfoByCode.get(currentCode).mopenid == null) {
            return;
        }

        setInteractor
                .requestUnbind(currentCode,userInfoByCode.get(currentCode).mopenid)
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(String s) {
                        viewer.get().showNoUser();
                    }
                });


    }

    @Override
    public void refreshUserInfo() {
        if (TextUtils.isEmpty(currentCode)) {
            userInfoByCode.clear();
            viewer.get().clearQrCode();
            return;
        }


        // Captured so the response is stored under the code it was requested for, even if
        // currentCode changes before it arrives.
        final String requestCode = currentCode;
        setInteractor
                .getTransmissionUsers(requestCode)
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<TransmissionUserInfo>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        viewer.get().showNoUser();
                    }

                    @Override
                    public void onNextCompat(List<TransmissionUserInfo> transmissionUserInfos) {
                        // Only the first user of a non-empty list is cached and shown, and a null
                        // or empty list shows the no-user state.
                        if (transmissionUserInfos == null || transmissionUserInfos.size() == 0) {
                            if ( viewer.get()!=null) {
                                viewer.get().showNoUser();
                            }
                        } else {
                            userInfoByCode.put(requestCode, transmissionUserInfos.get(0));
                            if ( viewer.get()!=null) {
                                viewer.get().showUserInfo(transmissionUserInfos.get(0));
                            }
                        }
                    }
                });
    }
}
