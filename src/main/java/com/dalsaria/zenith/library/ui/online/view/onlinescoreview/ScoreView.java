package com.dalsaria.zenith.library.ui.online.view.onlinescoreview;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.view.AutoViewHost;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineFlowDuration;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineTimeLine;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnLineWinnerResponse;
import com.dalsaria.zenith.library.ui.online.RankingPresenter;
import com.dalsaria.zenith.library.ui.online.view.onlinescoreview.vm.ZenithOnLineWinnerVM;

import io.reactivex.disposables.Disposable;

/**
 * The game's winners, one after another, with how many shared the prize.
 */
public class ScoreView extends AutoViewHost {
    private static final long SHOW_TIME = 10000;
    private final XZenithTextView countText;
    private final ZenithWinnerPersonView winnerView;
    private Disposable disposable;

    public ScoreView(Context context, ViewGroup root) {
        super(context, root);
        inflate(context, R.layout.zenith_view_online_score, this);
        countText = findViewById(R.id.view_zenith_online_score_count_tv);
        winnerView = findViewById(R.id.view_zenith_online_score_winner_view);
    }

    public void show(ZenithOnLineTimeLine timeLine) {
        disposable = RankingPresenter.getInstance().requestWinners()
                .map(ZenithOnLineWinnerVM::new)
                .subscribe(this::showWinners, throwable -> Log.w(ScoreView.class.getSimpleName(), "winners", throwable));
    }

    private void showWinners(ZenithOnLineWinnerVM vm) {
        ZenithOnLineWinnerResponse response = vm.getModel().getResponse();
        ZenithOnLineFlowDuration duration = response.getOnLineFlowDuration();
        long showTime = duration != null && duration.getTimeStart() != null && duration.getTimeEnd() != null
                ? duration.getTimeEnd() - duration.getTimeStart() : SHOW_TIME;
        Long winNum = duration == null ? null : duration.getWinNum();
        countText.setText("本场共 " + (winNum == null ? "--" : winNum) + " 人瓜分奖金");
        showFor(showTime);
        winnerView.show(response.getWinnerList(), showTime);
    }

    @Override
    protected void onHidden() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
