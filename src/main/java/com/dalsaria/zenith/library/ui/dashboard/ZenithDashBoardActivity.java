/*
 * Shows the dashboard as a horizontal list of three panels (user info, notice and ranking) and
 * feeds them from a presenter. onCreate subscribes to the user-update and user-switch events, then
 * initData injects and binds the presenter, builds fresh panel views and the adapter, and fires
 * the config, ranking, team-mode and refresh requests. The presenter answers through the
 * onRequest* callbacks, which push the data into the panel instances held in fields. onResume and
 * onNewIntent re-request game and user info. Clicks from the panels are forwarded to the presenter
 * as named button reports.
 */
package com.dalsaria.zenith.library.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.control.view.XZenithHorizontalRecyclerView;
import com.dalsaria.zenith.library.provider.bll.event.ZenithSwitchUserEvent;
import com.dalsaria.zenith.library.provider.bll.event.ZenithUpdateUserInfoEvent;
import com.dalsaria.zenith.library.provider.bll.interactor.comb.ZenithGameInfoResult;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithMainConfig;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;
import com.dalsaria.zenith.library.provider.support.bus.EventBus;
import com.dalsaria.zenith.library.provider.support.bus.EventSubscriber;
import com.dalsaria.zenith.library.provider.util.StringUtil;
import com.dalsaria.zenith.library.ui.base.BaseActivity;
import com.dalsaria.zenith.library.ui.dashboard.adapter.ZenithDashboardSeizeAdapter;
import com.dalsaria.zenith.library.ui.dashboard.dialog.ZenithExitDialog;
import com.dalsaria.zenith.library.ui.dashboard.view.ZenithDashboardInfoView;
import com.dalsaria.zenith.library.ui.dashboard.view.ZenithDashboardNoticeView;
import com.dalsaria.zenith.library.ui.dashboard.view.ranking.ZenithDashboardRankingView;
import com.dalsaria.zenith.library.ui.dashboard.view.vm.ZenithDashboardInfoVM;
import com.dalsaria.zenith.library.ui.dashboard.view.vm.ZenithDashboardNoticeVM;
import com.dalsaria.zenith.library.ui.dashboard.view.vm.ZenithDashboardRankingVM;
import com.dalsaria.zenith.library.ui.dashboard.view.vm.ZenithDashboardVM;
import com.dalsaria.zenith.library.ui.dashboard.view.vm.ZenithGameInfoVM;
import com.dalsaria.zenith.library.ui.ranking.vm.ZenithRankingUserVM;
import com.wangjie.seizerecyclerview.BaseRecyclerAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.EmptyViewHolder;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard
 *
 * @see ZenithDashboardPresenter
 * @see ZenithDashboardInfoView
 * @see ZenithDashboardNoticeView
 * @see ZenithDashboardRankingView
 */
public class ZenithDashBoardActivity extends BaseActivity
        implements ZenithExitDialog.OnExitDialogListener, ZenithDashboardContract.IZenithDashboardViewer,
        ZenithDashboardNoticeView.OnZenithDashboardNoticeViewListener, ZenithDashboardInfoView.DashboardInfoListener {

    /**
     * Holds the three panels in the fixed order info, notice, ranking, so index 1 is the notice
     * panel that setupViews selects first and onBackPressed returns to.
     */
    private XZenithHorizontalRecyclerView recyclerView;
    private ImageView floatImageView;
    /**
     * Package-private and filled by getViewerComponent().inject(this) in initData, so it is null
     * until onCreate has run initData.
     */
    ZenithDashboardPresenter presenter;
    /**
     * Computed once in the constructor as GonScreenAdapter's scaleX(50), then used as side margins
     * in touch mode or as item spacing otherwise.
     */
    private int screenMargin;
    private ZenithDashboardInfoView infoView;
    private ZenithDashboardNoticeView noticeView;
    private ZenithDashboardRankingView rankingView;
    private EventSubscriber<ZenithUpdateUserInfoEvent> updateUserSubscriber;
    private EventSubscriber<ZenithSwitchUserEvent> switchUserSubscriber;
    /**
     * Read once in onCreate. setupViews reads it to choose between per-panel margins and recycler
     * spacing.
     */
    private boolean inTouchMode;
    /**
     * Stays null until onRequestMainConfig runs, so an exit dialog opened before then is shown
     * with a null background.
     */
    private String exitBg;

    /**
     * constructor
     */
    public ZenithDashBoardActivity() {
        screenMargin = GonScreenAdapter.getInstance().scaleX(50);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zenith_activity_dashboard);
        recyclerView = findViewById(R.id.activity_zenith_dashboard_rv);
        floatImageView = findViewById(R.id.activity_zenith_dashboard_float_iv);

        // A horizontal LinearLayoutManager is installed only in touch mode. In the other mode the
        // layout manager set up by XZenithHorizontalRecyclerView itself is left in place.
        inTouchMode = getWindow().getDecorView().isInTouchMode();
        if (inTouchMode) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        // Subscriptions are registered before initData, so user events posted while the first
        // requests are in flight are still received.
        initSubscriptions();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent refreshes only game and user info. The config, ranking and
        // team-mode data from initData are kept.
        presenter.requestGameInfo();
        presenter.requestUserInfo();
    }


    private void initSubscriptions() {
        updateUserSubscriber = EventBus.getInstance().register(ZenithUpdateUserInfoEvent.class);
        // Also receives the ZenithUpdateUserInfoEvent that onUserInfoRefreshed posts, so a refresh
        // ends in a second requestUserInfo on the main thread.
        updateUserSubscriber
                .observeOn(RxCompatSchedulers.mainThread())
                .subscribe(updateUserSubscriber.new EventObserver<ZenithUpdateUserInfoEvent>() {
                    @Override
                    public void onEvent(ZenithUpdateUserInfoEvent zenithUpdateUserEvent) {
                        presenter.requestUserInfo();
                    }
                });
        switchUserSubscriber = EventBus.getInstance().register(ZenithSwitchUserEvent.class);
        // switchZenithUser runs on the io scheduler, before the main-thread observer rebuilds the
        // screen, so the rebuild sees the new user.
        switchUserSubscriber.observeOn(RxCompatSchedulers.io())
                .doOnNext(event -> ZenithApplication.instance.switchZenithUser(
                        event.getUser().getUserIdDefaultNotLogin(), event.getUser()))
                .observeOn(RxCompatSchedulers.mainThread())
                .subscribe(switchUserSubscriber.new EventObserver<ZenithSwitchUserEvent>() {
                    @Override
                    public void onEvent(ZenithSwitchUserEvent switchUserEvent) {
                        String switchReason = switchUserEvent.getSwitchReason();
                        // A null or blank reason shows no toast. The screen is rebuilt either way.
                        if (!StringUtil.isBlank(switchReason)) {
                            showToast(switchReason);
                        }
                        // initData creates new panel views and a new adapter, so any state held in
                        // the old panels is dropped. The two requests that follow fill the new
                        // panels.
                        initData();
                        presenter.requestGameInfo();
                        presenter.requestUserInfo();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.requestGameInfo();
        presenter.requestUserInfo();
    }

    /**
     * Runs from onCreate and again on every user switch. Each run re-injects and re-binds the
     * presenter, rebuilds the views, then issues the four one-time requests, whose answers reach
     * the panels created in this same call.
     */
    final void initData() {
        getViewerComponent().inject(this);
        presenter.bind(this);
        setupViews();

        presenter.requestMainConfig();
        presenter.requestRankingList();
        presenter.requestTeamMode();
        presenter.requestUserRefresh();
    }

    private void setupViews() {
        //设置adapter
        {
            // The old notice view is released before its field is replaced. Without this, the
            // previous instance would keep running after it leaves the list.
            if (noticeView != null) {
                noticeView.release();
            }
            infoView = new ZenithDashboardInfoView(this);
            noticeView = new ZenithDashboardNoticeView(this);
            rankingView = new ZenithDashboardRankingView(this);
            noticeView.setOnZenithDashboardNoticeViewListener(this);
            infoView.setOnZenithDashBoardInfoListener(this);
            // The presenter must already be injected here, which is why initData calls inject and
            // bind before setupViews.
            infoView.setFirstGuideCard(presenter.shouldShowFirstGuideCard());
            // In touch mode, spacing comes from left and right margins on each panel. Otherwise
            // the recycler's horizontal spacing is used with the same screenMargin value.
            if (inTouchMode) {
                infoView.setGonMarginLeft(screenMargin);
                infoView.setGonMarginRight(screenMargin);

                noticeView.setGonMarginLeft(screenMargin);
                noticeView.setGonMarginRight(screenMargin);

                rankingView.setGonMarginLeft(screenMargin);
                rankingView.setGonMarginRight(screenMargin);
            } else {
                recyclerView.setHorizontalSpacing(screenMargin);
            }

            BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter();

            ZenithDashboardSeizeAdapter dashBoardAdapters = new ZenithDashboardSeizeAdapter();
            // Each registered key returns a holder that wraps the single panel instance built
            // above rather than inflating a new one. Each panel must therefore appear in the list
            // at most once.
            dashBoardAdapters.addSupportViewHolder(12819, new ViewHolderOwner(this) {
                @Override
                public BaseViewHolder createViewHolder(ViewGroup viewGroup) {
                    return EmptyViewHolder.newInstance(infoView);
                }
            });
            dashBoardAdapters.addSupportViewHolder(12820, new ViewHolderOwner(this) {
                @Override
                public BaseViewHolder createViewHolder(ViewGroup viewGroup) {
                    return EmptyViewHolder.newInstance(noticeView);
                }
            });
            dashBoardAdapters.addSupportViewHolder(12821, new ViewHolderOwner(this) {
                @Override
                public BaseViewHolder createViewHolder(ViewGroup viewGroup) {
                    return EmptyViewHolder.newInstance(rankingView);
                }
            });
            // Each view model's getViewType chooses which of the three registered keys, and so
            // which panel, fills its position.
            dashBoardAdapters.setGetItemType(viewModel -> viewModel.getViewType());
            List<ZenithDashboardVM> dashboardViewModels = new ArrayList<>();
            dashboardViewModels.add(new ZenithDashboardInfoVM());
            dashboardViewModels.add(new ZenithDashboardNoticeVM());
            dashboardViewModels.add(new ZenithDashboardRankingVM());
            dashBoardAdapters.setList(dashboardViewModels);
            baseRecyclerAdapter.setSeizeAdapters(dashBoardAdapters);
            recyclerView.setAdapter(baseRecyclerAdapter);
            // Index 1 is the ZenithDashboardNoticeVM added second, so the notice panel starts
            // selected.
            recyclerView.setSelectedPosition(1);
        }

    }

    @Override
    public void onRequestUserInfo(ZenithUser user) {
        // All three panels receive the same user object. The info panel also keeps it for its
        // login checks on click.
        infoView.bindUser(user);
        noticeView.setUser(user);
        rankingView.setUser(user);
    }

    @Override
    public void onUserInfoRefreshed(@NonNull ZenithUser user) {
        // Posting before binding makes this activity's own subscriber call requestUserInfo, so the
        // panels are updated here and again by onRequestUserInfo.
        EventBus.getInstance().post(new ZenithUpdateUserInfoEvent());
        infoView.bindUser(user);
        noticeView.setUser(user);
        rankingView.setUser(user);
    }

    @Override
    public void onRequestGameInfo(ZenithGameInfoResult<ZenithGameInfoVM> zenithGameInfoResult) {
        noticeView.setGameInfo(zenithGameInfoResult);
    }

    @Override
    public void onRequestRankingList(List<ZenithRankingUserVM> rankingUserVMs) {
        rankingView.setRankingList(rankingUserVMs);
    }

    @Override
    public void onRequestTeamModeOpened(Boolean isTeamOpened) {
        // A null Boolean is skipped so it is never unboxed into setTeamModeOpened.
        if (isTeamOpened != null) {
            noticeView.setTeamModeOpened(isTeamOpened);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both subscribers are unregistered so the bus stops delivering events to this finished
        // activity.
        EventBus.getInstance().unregister(ZenithUpdateUserInfoEvent.class, updateUserSubscriber);
        EventBus.getInstance().unregister(ZenithSwitchUserEvent.class, switchUserSubscriber);
        noticeView.release();
    }

    @Override
    public void onRequestMainConfig(ZenithMainConfig zenithMainConfig) {
        // An empty background URL leaves the float image unchanged. Otherwise Glide loads it with
        // a 1500 ms fade from alpha 0 to 1.
        String home_bg = zenithMainConfig.getHome_bg();
        if (!StringUtil.isEmpty(home_bg) && floatImageView != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(1500);
            Glide.with(this).load(home_bg).animate(alphaAnimation).into(floatImageView);
        }
        // Stored even when empty, and used later as the exit dialog background.
        exitBg = zenithMainConfig.getExit_bg();
    }

    @Override
    public void onFirstGuideCardDismissed() {
        // Called by the info panel only after it has hidden the guide card, so the presenter can
        // record that the card was shown.
        presenter.saveFirstGuideCardShown();
    }

    @Override
    public void onRewardClicked() {
        if (null != presenter) {
            // Each panel callback maps to a fixed report name. The null checks skip reporting for
            // clicks that arrive before initData has injected the presenter.
            presenter.reportButtonClick("home2_bonus");
        }
    }

    @Override
    public void onInviteClicked() {
        if (null != presenter) {
            presenter.reportButtonClick("home2_invite");
        }
    }

    @Override
    public void onAvatarClicked() {
        if (null != presenter) {
            presenter.reportButtonClick("home2_own");
        }
    }

    @Override
    public void onCardClicked() {
        if (null != presenter) {
            presenter.reportButtonClick("home2_relive");
        }
    }

    @Override
    public void onBackPressed() {
        int selectedPosition = recyclerView.getSelectedPosition();
        // With the notice panel at index 1, a first Back press from the info panel (0) or the
        // ranking panel (2) returns to it. Only a Back press while the notice panel is selected
        // opens the exit dialog.
        if (1 != selectedPosition) {
            recyclerView.setSelectedPosition(1);
        } else {
            // The dialog calls back onExitConfirmed, which finishes the activity.
            ZenithExitDialog
                    .show(this, exitBg)
                    .setOnExitDialogListener(this);

        }
    }

    @Override
    public void onExitConfirmed() {
        finish();
    }

    @Override
    public void onTryClicked() {
        if (null != presenter) {
            presenter.reportButtonClick("home_try");
        }
    }

    @Override
    public void onRuleClicked() {
        if (null != presenter) {
            presenter.reportButtonClick("home_rule");
        }
    }

    @Override
    public void onButtonClicked(String btnName) {
        // Generic callback from the notice panel: the caller's button name is reported unchanged.
        if (null != presenter) {
            presenter.reportButtonClick(btnName);
        }
    }
}
