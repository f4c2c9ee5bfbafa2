package com.dalsaria.zenith.library.ui.award;

import com.dalsaria.zenith.library.provider.bll.interactor.UserInteractor;
import com.dalsaria.zenith.library.provider.bll.interactor.ZenithInteractor;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithCashLogItem;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;
import com.dalsaria.zenith.library.ui.award.vm.ZenithCashLogItemVM;
import com.dalsaria.zenith.library.ui.base.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's prize money and cash log.
 */
public class AwardPresenter extends BasePresenter<AwardContract.RankingView> {
    private final UserInteractor userInteractor;
    private final ZenithInteractor zenithInteractor;

    public AwardPresenter(UserInteractor userInteractor, ZenithInteractor zenithInteractor) {
        this.userInteractor = userInteractor;
        this.zenithInteractor = zenithInteractor;
    }

    public void loadUserInfo() {
        add(userInteractor.requestCurrentUser()
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(user -> viewer.showUser(user), this::logError));
    }

    public void loadCashLogs() {
        add(zenithInteractor.requestCashLog()
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(response -> {
                    List<ZenithCashLogItemVM> items = new ArrayList<>();
                    if (response.getCashLogItems() != null) {
                        for (ZenithCashLogItem item : response.getCashLogItems()) {
                            items.add(new ZenithCashLogItemVM(item));
                        }
                    }
                    viewer.showCashLogs(items);
                    viewer.showQrCode(response.getQrCodeUrl());
                }, this::logError));
    }
}
