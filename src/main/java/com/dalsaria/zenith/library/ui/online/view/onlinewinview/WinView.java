package com.dalsaria.zenith.library.ui.online.view.onlinewinview;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.control.view.AutoViewHost;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.provider.bll.interactor.comb.ZenithOnLineWinComb;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithUserGameStatus;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineFlowDuration;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineTimeLine;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnLineWinResponse;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;
import com.dalsaria.zenith.library.ui.online.view.onlinewinview.vm.ZenithOnLineWinVM;

import io.reactivex.disposables.Disposable;

/**
 * The player's result of the game: the prize won, or none.
 */
public class WinView extends AutoViewHost {
    private static final long SHOW_TIME = 8000;
    private final XZenithTextView titleText;
    private final XZenithTextView moneyText;
    private Disposable disposable;

    public WinView(Context context, ViewGroup root) {
        super(context, root);
        inflate(context, R.layout.zenith_view_online_win, this);
        titleText = findViewById(R.id.view_zenith_online_win_title_tv);
        moneyText = findViewById(R.id.view_zenith_online_win_money_tv);
    }

    public void show(ZenithOnLineTimeLine timeLine) {
        disposable = ZenithApplication.instance.sessionComponent.zenithInteractor().requestWin()
                .map(response -> new ZenithOnLineWinVM(new ZenithOnLineWinComb(response)))
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(this::showWin, throwable -> Log.w(WinView.class.getSimpleName(), "win", throwable));
    }

    private void showWin(ZenithOnLineWinVM vm) {
        ZenithOnLineWinResponse response = vm.getModel().getResponse();
        ZenithUserGameStatus status = response.getGameUserStatus();
        float awards = status == null ? 0 : status.getAwards(0f) + status.getTeamAwards();
        titleText.setText(awards > 0 ? "恭喜你通关！" : "很遗憾，本场未能通关");
        moneyText.setText(awards > 0 ? "¥" + awards : "下次再来");
        ZenithOnLineFlowDuration duration = response.getFlowDuration();
        showFor(duration != null && duration.getTimeStart() != null && duration.getTimeEnd() != null
                ? duration.getTimeEnd() - duration.getTimeStart() : SHOW_TIME);
    }

    @Override
    protected void onHidden() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
