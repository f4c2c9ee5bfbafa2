package com.dalsaria.zenith.library.ui.account;

import com.dalsaria.zenith.library.provider.bll.interactor.comb.CombResult;

public interface LoginContract {
    interface LoginView {
        /**
         * A sign-in that failed, with the server's message.
         */
        void onCombResult(CombResult combResult);

        void onLoginReady();

        void openDashboard();
    }
}
