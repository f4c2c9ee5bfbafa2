package com.dalsaria.zenith.library.ui.online.view.waiting;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.AutoViewHost;
import com.dalsaria.zenith.library.control.view.XZenithButton;
import com.dalsaria.zenith.library.control.view.XZenithImageView;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.util.DateUtil;

/**
 * The wait before a game: the prize and a countdown, and the team QR code in team mode. Without
 * a countdown it is the team invite panel, closed by its button.
 */
public class WaitingView extends AutoViewHost {
    private final XZenithTextView titleText;
    private final XZenithTextView timeText;
    private final XZenithTextView rewardText;
    private final XZenithImageView qrImage;
    private final XZenithButton closeButton;
    private WaitingViewListener waitingViewListener;
    private CountDownTimer countDownTimer;

    public WaitingView(Context context) {
        super(context, null);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inflate(context, R.layout.zenith_view_online_waiting, this);
        titleText = findViewById(R.id.view_zenith_online_waiting_title_tv);
        timeText = findViewById(R.id.view_zenith_online_waiting_time_tv);
        rewardText = findViewById(R.id.view_zenith_online_waiting_reward_tv);
        qrImage = findViewById(R.id.view_zenith_online_waiting_qr_iv);
        closeButton = findViewById(R.id.view_zenith_online_waiting_close_btn);
        ViewCompat.setBackground(closeButton, ShapeUtil.createButtonBackground(Axis.scale(50)));
        closeButton.setOnClickListener(v -> close());
    }

    public void setOnLineWaitingViewListener(WaitingViewListener waitingViewListener) {
        this.waitingViewListener = waitingViewListener;
    }

    public void setQrVisiable(int visibility) {
        qrImage.setVisibility(visibility);
    }

    public void setGameReward(String reward) {
        rewardText.setText(reward == null ? "" : "本场奖金 ¥" + reward);
    }

    public void setHasCloseBtn(boolean hasCloseBtn) {
        closeButton.setVisibility(hasCloseBtn ? View.VISIBLE : View.GONE);
        if (hasCloseBtn) {
            closeButton.requestFocus();
        }
    }

    public void setHasTitle(boolean hasTitle) {
        titleText.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts timeGap ms down, then tells the listener and leaves; leadSeconds is how long the
     * video runs before the first question.
     */
    public void startCountDown(long timeGap, long leadSeconds) {
        titleText.setText("距离开始还有");
        countDownTimer = new CountDownTimer(timeGap, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeText.setText(DateUtil.formatSeconds(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                close();
                if (waitingViewListener != null) {
                    waitingViewListener.onCountDownFinish();
                }
            }
        }.start();
    }

    private void close() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (getListener() != null) {
            getListener().restoreFocus();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public interface WaitingViewListener {
        void onCountDownFinish();
    }
}
