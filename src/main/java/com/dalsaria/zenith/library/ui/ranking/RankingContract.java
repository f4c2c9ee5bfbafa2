package com.dalsaria.zenith.library.ui.ranking;

import com.dalsaria.zenith.library.provider.bll.interactor.comb.ZenithGameInfoResult;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithGameInfo;
import com.dalsaria.zenith.library.ui.ranking.fragment.BaseRankingFragment;
import com.dalsaria.zenith.library.ui.ranking.view.ZenithRankingTabView;
import com.dalsaria.zenith.library.ui.ranking.vm.ZenithRankingUserVM;

import java.util.List;

public interface RankingContract {
    /**
     * The ranking screen: it also takes the tab bar's and the tab pages' callbacks.
     */
    interface RankingView extends ZenithRankingTabView.RankingTabSelectedInterface, BaseRankingFragment.RankingCallback {
        void showFirstRanking(List<ZenithRankingUserVM> userList);

        void showSecondRanking(List<ZenithRankingUserVM> userList);

        void showThirdRanking(List<ZenithRankingUserVM> userList);

        void onCurrentUserLoaded(ZenithUser currentUser);

        void onGameInfoLoaded(ZenithGameInfoResult<ZenithGameInfo> gameInfoResult);
    }
}
