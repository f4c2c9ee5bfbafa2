package com.dalsaria.zenith.library.ui.explain;

import com.dalsaria.zenith.library.provider.bll.interactor.ZenithInteractor;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithExplainConfig;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;
import com.dalsaria.zenith.library.ui.base.presenter.BasePresenter;

/**
 * Loads the explain screen's configuration.
 */
public class RankingPresenter extends BasePresenter<RankingContract.RankingView> {
    private final ZenithInteractor zenithInteractor;

    public RankingPresenter(ZenithInteractor zenithInteractor) {
        this.zenithInteractor = zenithInteractor;
    }

    public void loadConfig() {
        add(zenithInteractor.requestExplain()
                .map(response -> new ZenithExplainConfig(response.getIntroVideo(), response.getRule(),
                        response.getQuestion(), response.getAbout()))
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(config -> viewer.showConfig(config), throwable -> {
                    logError(throwable);
                    viewer.showConfig(null);
                }));
    }
}
