package com.dalsaria.zenith.library.inject.viewer;

import com.dalsaria.zenith.library.inject.session.SessionComponent;
import com.dalsaria.zenith.library.ui.account.LoginPresenter;
import com.dalsaria.zenith.library.ui.account.ZenithMobileLoginActivity;
import com.dalsaria.zenith.library.ui.account.ZenithMobileLoginActivity_MembersInjector;
import com.dalsaria.zenith.library.ui.award.AwardPresenter;
import com.dalsaria.zenith.library.ui.award.ZenithAwardActivity;
import com.dalsaria.zenith.library.ui.award.ZenithAwardActivity_MembersInjector;
import com.dalsaria.zenith.library.ui.dashboard.ZenithDashBoardActivity;
import com.dalsaria.zenith.library.ui.dashboard.ZenithDashBoardActivity_MembersInjector;
import com.dalsaria.zenith.library.ui.dashboard.ZenithDashboardPresenter;
import com.dalsaria.zenith.library.ui.explain.ZenithExplainActivity;
import com.dalsaria.zenith.library.ui.explain.ZenithExplainActivity_MembersInjector;
import com.dalsaria.zenith.library.ui.online.GameController;
import com.dalsaria.zenith.library.ui.online.ZenithOnLineActivity;
import com.dalsaria.zenith.library.ui.online.ZenithOnLineActivity_MembersInjector;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.ZenithOnLineInfoPresenter;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.ZenithOnLineInfoView;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.ZenithOnLineInfoView_MembersInjector;
import com.dalsaria.zenith.library.ui.ranking.RankingPresenter;
import com.dalsaria.zenith.library.ui.ranking.ZenithRankingActivity;
import com.dalsaria.zenith.library.ui.ranking.ZenithRankingActivity_MembersInjector;

/**
 * Injects the screens of a session, as a Dagger subcomponent of {@link SessionComponent} would:
 * each screen gets a new presenter on the session's data.
 */
public class ViewerComponent {
    private final SessionComponent session;

    public ViewerComponent(SessionComponent session) {
        this.session = session;
    }

    public void inject(ZenithMobileLoginActivity activity) {
        ZenithMobileLoginActivity_MembersInjector.injectPresenter(activity, new LoginPresenter(session.zenithInteractor()));
    }

    public void inject(ZenithDashBoardActivity activity) {
        ZenithDashBoardActivity_MembersInjector.injectPresenter(activity,
                new ZenithDashboardPresenter(session.userInteractor(), session.zenithInteractor(), session.userComponent().userSettings()));
    }

    public void inject(ZenithRankingActivity activity) {
        ZenithRankingActivity_MembersInjector.injectPresenter(activity, new RankingPresenter(session.userInteractor(), session.zenithInteractor()));
    }

    public void inject(ZenithExplainActivity activity) {
        ZenithExplainActivity_MembersInjector.injectPresenter(activity,
                new com.dalsaria.zenith.library.ui.explain.RankingPresenter(session.zenithInteractor()));
    }

    public void inject(ZenithAwardActivity activity) {
        ZenithAwardActivity_MembersInjector.injectPresenter(activity, new AwardPresenter(session.userInteractor(), session.zenithInteractor()));
    }

    public void inject(ZenithOnLineActivity activity) {
        ZenithOnLineActivity_MembersInjector.injectPresenter(activity, new GameController(session.userInteractor(), session.zenithInteractor()));
    }

    public void inject(ZenithOnLineInfoView view) {
        ZenithOnLineInfoView_MembersInjector.injectPresenter(view, new ZenithOnLineInfoPresenter(session.userInteractor(), session.zenithInteractor()));
    }
}
