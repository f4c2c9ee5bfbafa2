package com.dalsaria.zenith.library.ui.dashboard;

import android.support.annotation.NonNull;

import com.dalsaria.zenith.library.provider.bll.interactor.comb.ZenithGameInfoResult;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithMainConfig;
import com.dalsaria.zenith.library.ui.dashboard.view.vm.ZenithGameInfoVM;
import com.dalsaria.zenith.library.ui.ranking.vm.ZenithRankingUserVM;

import java.util.List;

public interface ZenithDashboardContract {
    interface IZenithDashboardViewer {
        /**
         * The stored user of the session.
         */
        void onRequestUserInfo(ZenithUser user);

        /**
         * The user as the server answered it, now stored.
         */
        void onUserInfoRefreshed(@NonNull ZenithUser user);

        void onRequestGameInfo(ZenithGameInfoResult<ZenithGameInfoVM> zenithGameInfoResult);

        void onRequestRankingList(List<ZenithRankingUserVM> rankingUserVMs);

        void onRequestTeamModeOpened(Boolean isTeamOpened);

        void onRequestMainConfig(ZenithMainConfig zenithMainConfig);
    }
}
