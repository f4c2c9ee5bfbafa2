/*
 * Fetches the global configuration from the server, caches it in preferences as JSON, and hands it
 * to the About view. loadConfig subscribes on the IO scheduler and delivers on the UI scheduler.
 * saveConfig runs as a side step before delivery. On any error the last cached JSON is parsed and
 * shown instead. The view is held weakly and checked before each call, so a closed screen is
 * skipped.
 */
package com.dalsaria.launcher.ui.set;

import android.text.TextUtils;

import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.launcher.bll.interactor.base.GlobalConfig;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public class AboutPresenter extends BasePresenter implements AboutContract.Presenter {

    /**
     * Held weakly so a pending request does not keep a closed view alive; get() may return null at
     * any time.
     */
    private WeakReference<AboutContract.View2> viewer;
    @Inject
    ServerInteractor httpInteractor;
    @Inject
    PreferenceInteractor globalPreferenceDao;


    /**
     * Injection runs first so both interactors exist before bind and before any later loadConfig
     * call.
     */
    public AboutPresenter(BaseView mView) {
        getComponent().inject(this);
        viewer = new WeakReference<AboutContract.View2>((AboutContract.View2) mView);
        bind(mView);
    }

    @Override
    public void loadConfig() {

        // saveConfig runs before the observeOn switch, so caching happens off the UI thread; if it
        // throws, the stream ends in onErrorCompat and the cached copy is shown.
        httpInteractor.getGlobalConfig().doOnNext(
                config -> saveConfig(config)
        ).observeOn(SchedulerProvider.ui())
                .subscribeOn(SchedulerProvider.io())
                .subscribe(new CompatObserver() {
                    @Override
                    public void onNextCompat(Object result) {
                        deliverConfig((GlobalConfig) result);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    public void deliverConfig(GlobalConfig config) {
                        if (viewer.get() != null) {
                            viewer.get().showConfig(config);
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        if (AboutPresenter.this.viewer.get() != null) {
                            // fall back to the last cached config
                            String configStr = globalPreferenceDao.getString("GLOBAL_CONFIG");
                            if (!TextUtils.isEmpty(configStr)) {
                                GlobalConfig config = null;
                                try {
                                    // A parse failure shows null, while an empty or missing cache
                                    // shows nothing at all.
                                    config = JsonUtils.fromJson(configStr, GlobalConfig.class);
                                    AboutPresenter.this.viewer.get().showConfig(config);
                                } catch (Exception e1) {
                                    AboutPresenter.this.viewer.get().showConfig(null);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Null configs are skipped, so an earlier cached value survives; the key matches the one read
     * in onErrorCompat.
     */
    private void saveConfig(GlobalConfig config) throws Exception {
        if (config != null) {
            String json = JsonUtils.toJson(config);
            globalPreferenceDao.putString("GLOBAL_CONFIG", json);
        }
    }
}
