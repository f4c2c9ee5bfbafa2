package com.dalsaria.zenith.library.ui.ranking;

import com.dalsaria.zenith.library.provider.bll.interactor.UserInteractor;
import com.dalsaria.zenith.library.provider.bll.interactor.ZenithInteractor;
import com.dalsaria.zenith.library.provider.bll.interactor.comb.ZenithGameInfoResult;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithRankingUser;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;
import com.dalsaria.zenith.library.provider.util.analytics.AnalyticsManager;
import com.dalsaria.zenith.library.ui.base.presenter.BasePresenter;
import com.dalsaria.zenith.library.ui.ranking.vm.ZenithRankingUserVM;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Loads the three rankings (types 1, 2 and 3), the current user and the game info.
 */
public class RankingPresenter extends BasePresenter<RankingContract.RankingView> {
    private final UserInteractor userInteractor;
    private final ZenithInteractor zenithInteractor;

    public RankingPresenter(UserInteractor userInteractor, ZenithInteractor zenithInteractor) {
        this.userInteractor = userInteractor;
        this.zenithInteractor = zenithInteractor;
    }

    public void requestCurrentUser() {
        add(userInteractor.requestCurrentUser()
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(user -> viewer.onCurrentUserLoaded(user), this::logError));
    }

    public void requestFirstRanking() {
        requestRanking(1, list -> viewer.showFirstRanking(list));
    }

    public void requestSecondRanking() {
        requestRanking(2, list -> viewer.showSecondRanking(list));
    }

    public void requestThirdRanking() {
        requestRanking(3, list -> viewer.showThirdRanking(list));
    }

    public void requestGameInfo() {
        add(zenithInteractor.requestGameInfo()
                .map(response -> new ZenithGameInfoResult<>(response.getGameInfo(), response.getNowTime()))
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(result -> viewer.onGameInfoLoaded(result), this::logError));
    }

    public void reportEvent(String eventId) {
        AnalyticsManager.getInstance().onEvent(eventId);
    }

    private void requestRanking(int type, Consumer<List<ZenithRankingUserVM>> show) {
        Observable<List<ZenithRankingUserVM>> ranking = zenithInteractor.requestRanking(type)
                .map(response -> {
                    List<ZenithRankingUserVM> list = new ArrayList<>();
                    if (response.getRankingUsers() != null) {
                        for (ZenithRankingUser user : response.getRankingUsers()) {
                            list.add(new ZenithRankingUserVM(user));
                        }
                    }
                    return list;
                });
        add(ranking.compose(RxCompatSchedulers.observableToMain()).subscribe(show, this::logError));
    }
}
