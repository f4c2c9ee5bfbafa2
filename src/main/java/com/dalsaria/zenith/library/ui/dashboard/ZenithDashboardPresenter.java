package com.dalsaria.zenith.library.ui.dashboard;

import com.dalsaria.zenith.library.provider.bll.interactor.UserInteractor;
import com.dalsaria.zenith.library.provider.bll.interactor.ZenithInteractor;
import com.dalsaria.zenith.library.provider.bll.interactor.comb.ZenithGameInfoResult;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithRankingUser;
import com.dalsaria.zenith.library.provider.dal.pref.UserSettings;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;
import com.dalsaria.zenith.library.provider.util.analytics.AnalyticsManager;
import com.dalsaria.zenith.library.ui.base.presenter.BasePresenter;
import com.dalsaria.zenith.library.ui.dashboard.view.vm.ZenithGameInfoVM;
import com.dalsaria.zenith.library.ui.ranking.vm.ZenithRankingUserVM;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the dashboard's user, game, ranking, team mode and page configuration.
 */
public class ZenithDashboardPresenter extends BasePresenter<ZenithDashboardContract.IZenithDashboardViewer> {
    private final UserInteractor userInteractor;
    private final ZenithInteractor zenithInteractor;
    private final UserSettings userSettings;

    public ZenithDashboardPresenter(UserInteractor userInteractor, ZenithInteractor zenithInteractor, UserSettings userSettings) {
        this.userInteractor = userInteractor;
        this.zenithInteractor = zenithInteractor;
        this.userSettings = userSettings;
    }

    public void requestUserInfo() {
        add(userInteractor.requestCurrentUser()
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(user -> viewer.onRequestUserInfo(user), this::logError));
    }

    public void requestUserRefresh() {
        add(userInteractor.refreshUser()
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(user -> viewer.onUserInfoRefreshed(user), this::logError));
    }

    public void requestGameInfo() {
        add(zenithInteractor.requestGameInfo()
                .map(response -> new ZenithGameInfoResult<>(new ZenithGameInfoVM(response.getGameInfo()), response.getNowTime()))
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(result -> viewer.onRequestGameInfo(result), this::logError));
    }

    public void requestMainConfig() {
        add(zenithInteractor.requestMainConfig()
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(response -> viewer.onRequestMainConfig(response.getConfig()), this::logError));
    }

    public void requestRankingList() {
        add(zenithInteractor.requestRanking(1)
                .map(response -> {
                    List<ZenithRankingUserVM> list = new ArrayList<>();
                    if (response.getRankingUsers() != null) {
                        for (ZenithRankingUser user : response.getRankingUsers()) {
                            list.add(new ZenithRankingUserVM(user));
                        }
                    }
                    return list;
                })
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(list -> viewer.onRequestRankingList(list), this::logError));
    }

    public void requestTeamMode() {
        add(zenithInteractor.requestTeamMode()
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(response -> viewer.onRequestTeamModeOpened(response.getTeamMode() == 1), this::logError));
    }

    public boolean shouldShowFirstGuideCard() {
        return !userSettings.isFirstGuideCardShown();
    }

    public void saveFirstGuideCardShown() {
        userSettings.saveFirstGuideCardShown();
    }

    public void reportButtonClick(String buttonName) {
        AnalyticsManager.getInstance().onEvent(buttonName);
    }
}
