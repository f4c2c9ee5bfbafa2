package com.dalsaria.zenith.library.ui.account;

import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.provider.bll.interactor.ZenithInteractor;
import com.dalsaria.zenith.library.provider.bll.interactor.comb.CombResult;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;
import com.dalsaria.zenith.library.ui.base.presenter.BasePresenter;

/**
 * Signs in with a WeChat code: the server answers the user, the application switches to it and
 * the dashboard opens.
 */
public class LoginPresenter extends BasePresenter<LoginContract.LoginView> {
    private final ZenithInteractor zenithInteractor;

    public LoginPresenter(ZenithInteractor zenithInteractor) {
        this.zenithInteractor = zenithInteractor;
    }

    public void login(String code) {
        add(zenithInteractor.login(code)
                .map(response -> {
                    ZenithUser user = response.getUserInfo();
                    ZenithApplication.instance.switchZenithUser(user.getUserIdDefaultNotLogin(), user);
                    return user;
                })
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(user -> viewer.openDashboard(), throwable -> {
                    logError(throwable);
                    viewer.onCombResult(new CombResult(false, throwable.getMessage()));
                }));
    }
}
