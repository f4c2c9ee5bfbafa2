/*
 * Award screen that shows the user's balance card and cash-out history. It injects and binds the
 * presenter, looks up both child views, then asks the presenter for user info and cash logs. The
 * presenter answers through the show methods, which pass the data on to the views. It also listens
 * on the event bus for user-info updates and reloads the user while the screen lives.
 */
package com.dalsaria.zenith.library.ui.award;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.provider.bll.event.ZenithUpdateUserInfoEvent;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.support.bus.EventBus;
import com.dalsaria.zenith.library.provider.support.bus.EventSubscriber;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;
import com.dalsaria.zenith.library.ui.award.view.ZenithCashLogView;
import com.dalsaria.zenith.library.ui.award.view.ZenithUserAwardInfoView;
import com.dalsaria.zenith.library.ui.award.vm.ZenithCashLogItemVM;
import com.dalsaria.zenith.library.ui.base.BaseActivity;

import java.util.List;

public class ZenithAwardActivity extends BaseActivity implements AwardContract.RankingView {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ZenithAwardActivity.class));
    }

    AwardPresenter presenter;

    ZenithUserAwardInfoView userInfoView;
    ZenithCashLogView cashLogView;

    private EventSubscriber<ZenithUpdateUserInfoEvent> updateSubscriber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is injected first and bound before any load starts, so its callbacks have
        // a view to reach.
        getComponent().inject(this);
        presenter.bind(this);
        setContentView(R.layout.zenith_activity_award);
        userInfoView = (ZenithUserAwardInfoView) findViewById(R.id.activity_award_user_info_view);
        cashLogView = (ZenithCashLogView) findViewById(R.id.activity_award_cash_log_view);
        // Both views are found before loading, so showUser and showCashLogs have targets even if
        // the presenter answers at once.
        presenter.loadUserInfo();
        presenter.loadCashLogs();
        updateSubscriber = EventBus.getInstance().register(ZenithUpdateUserInfoEvent.class);
        // Events are delivered on the main thread, so the reload can touch views; each event
        // triggers one user-info reload.
        updateSubscriber
                .observeOn(RxCompatSchedulers.mainThread())
                .subscribe(updateSubscriber.new EventObserver<ZenithUpdateUserInfoEvent>() {
                    @Override
                    public void onEvent(ZenithUpdateUserInfoEvent zenithUpdateUserInfoEvent) {
                        presenter.loadUserInfo();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same subscriber registered in onCreate so the bus stops delivering to a
        // destroyed screen.
        EventBus.getInstance().unregister(ZenithUpdateUserInfoEvent.class, updateSubscriber);
    }

    @Override
    public void showUser(ZenithUser user) {
        userInfoView.setUser(user);
    }

    @Override
    public void showCashLogs(List<ZenithCashLogItemVM> items) {
        cashLogView.setCashLogItems(items);
    }

    @Override
    public void showQrCode(String url) {
        userInfoView.setQrCodeUrl(url);
    }
}
