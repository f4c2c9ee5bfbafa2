package com.dalsaria.zenith.library.ui.dashboard.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithButton;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.provider.bll.interactor.comb.ZenithGameInfoResult;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithGameInfo;
import com.dalsaria.zenith.library.ui.account.LoginRouter;
import com.dalsaria.zenith.library.ui.dashboard.view.vm.ZenithGameInfoVM;
import com.dalsaria.zenith.library.ui.explain.ZenithExplainActivity;
import com.dalsaria.zenith.library.ui.online.ZenithOnLineActivity;
import com.dalsaria.zenith.library.util.DateUtil;

/**
 * The next game: its prize, the time left until it starts and the last game's result, with the
 * buttons into the live game and the rules.
 */
public class ZenithDashboardNoticeView extends XZenithRelativeLayout implements View.OnClickListener {
    private XZenithTextView rewardText;
    private XZenithTextView timeText;
    private XZenithTextView lastText;
    private XZenithButton playButton;
    private XZenithButton ruleButton;
    private OnZenithDashboardNoticeViewListener listener;
    private ZenithUser user = ZenithUser.USER_NOT_LOGIN;
    private boolean teamModeOpened;
    private CountDownTimer countDownTimer;

    public ZenithDashboardNoticeView(Context context) {
        super(context);
        inflate(context, R.layout.zenith_view_dashboard_notice, this);
        rewardText = findViewById(R.id.view_zenith_dashboard_notice_reward_tv);
        timeText = findViewById(R.id.view_zenith_dashboard_notice_time_tv);
        lastText = findViewById(R.id.view_zenith_dashboard_notice_last_tv);
        playButton = findViewById(R.id.view_zenith_dashboard_notice_play_btn);
        ruleButton = findViewById(R.id.view_zenith_dashboard_notice_rule_btn);
        ViewCompat.setBackground(playButton, ShapeUtil.createButtonBackground(Axis.scale(50)));
        ViewCompat.setBackground(ruleButton, ShapeUtil.createButtonBackground(Axis.scale(50)));
        playButton.setOnClickListener(this);
        ruleButton.setOnClickListener(this);
    }

    public void setOnZenithDashboardNoticeViewListener(OnZenithDashboardNoticeViewListener listener) {
        this.listener = listener;
    }

    public void setUser(ZenithUser user) {
        this.user = user;
    }

    public void setTeamModeOpened(boolean teamModeOpened) {
        this.teamModeOpened = teamModeOpened;
    }

    public void setGameInfo(ZenithGameInfoResult<ZenithGameInfoVM> result) {
        ZenithGameInfo gameInfo = result.getData().getModel();
        rewardText.setText(gameInfo.getGameReward() == null ? "--" : "¥" + gameInfo.getGameReward());
        lastText.setText("上期奖金 ¥" + gameInfo.getLastReward("--") + "  获奖 " + gameInfo.getLastWinNum("--") + "人");
        release();
        long now = result.getNowTime() == null ? System.currentTimeMillis() : result.getNowTime();
        long left = gameInfo.getGameStartTime(now) - now;
        if (left <= 0) {
            timeText.setText("直播进行中");
            return;
        }
        countDownTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeText.setText("距开始 " + DateUtil.formatSeconds(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                timeText.setText("直播进行中");
            }
        }.start();
    }

    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            if (user.isNotLogin()) {
                LoginRouter.toLogin(getContext());
                return;
            }
            if (listener != null) {
                listener.onTryClicked();
            }
            ZenithOnLineActivity.launch(getContext(), teamModeOpened);
        } else if (v == ruleButton) {
            if (listener != null) {
                listener.onRuleClicked();
            }
            getContext().startActivity(new Intent(getContext(), ZenithExplainActivity.class));
        }
    }

    public interface OnZenithDashboardNoticeViewListener {
        void onTryClicked();

        void onRuleClicked();

        void onButtonClicked(String btnName);
    }
}
