package com.dalsaria.launcher.ui.necessary;

import com.dalsaria.launcher.bll.interactor.gateway.RecommendAppGateway;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Loads the recommended apps from the server for the necessary apps page.
 */
public class NecessaryPresenter extends BasePresenter implements NecessaryContract.Presenter {

    @Inject
    RecommendAppGateway statisticsInteractor;

    private final WeakReference<NecessaryContract.View> viewer;

    public NecessaryPresenter(BaseView viewer) {
        getComponent().inject(this);
        this.viewer = new WeakReference<>((NecessaryContract.View) viewer);
        bind(viewer);
    }

    @Override
    public void loadApps() {
        statisticsInteractor.getRecommendApps()
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<RecommendAppBean>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<RecommendAppBean> apps) {
                        if (viewer.get() != null) {
                            viewer.get().showApps(apps);
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        if (viewer.get() != null) {
                            viewer.get().showError();
                        }
                    }
                });
    }
}
