/*
 * Runs an online live-quiz screen that plays the game video and keeps its own expected game clock
 * beside the player's reported position. When the two drift apart, the video is re-sought;
 * otherwise the timeline entry for that position is shown as a question, answer, winner or score
 * view. The injected presenter is bound in onCreate and calls back through the GameListener
 * methods to show the countdown, start the game or exit. Event-bus TimeEvents keep the clock in
 * step, and an EndEvent sets gameEnded, which blocks any new game views. onDestroy stops the
 * sound, the timer and the video, and unregisters both bus subscriptions.
 */
package com.dalsaria.zenith.library.ui.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.hqplayer.HqMediaPlayerManager;
import com.dalsaria.xlog.XLog;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.sound.SoundManager2;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;
import com.dalsaria.zenith.library.control.view.AutoViewHost;
import com.dalsaria.zenith.library.provider.bll.event.EndEvent;
import com.dalsaria.zenith.library.provider.bll.event.TimeEvent;
import com.dalsaria.zenith.library.provider.bll.interactor.comb.ZenithOnLineTimeGeneralComb;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithGameInfo;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithTimeLineStatus;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineTimeLine;
import com.dalsaria.zenith.library.provider.support.bus.EventSubscriber;
import com.dalsaria.zenith.library.provider.support.bus.EventBus;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;
import com.dalsaria.zenith.library.provider.support.bridge.compat.TimerObserver;
import com.dalsaria.zenith.library.ui.base.BaseActivity;
import com.dalsaria.zenith.library.ui.base.video.ZenithVideoView;
import com.dalsaria.zenith.library.ui.online.view.end.GameEndView;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.ZenithOnLineInfoView;
import com.dalsaria.zenith.library.ui.online.view.onlinequetsionview.QuestionView;
import com.dalsaria.zenith.library.ui.online.view.onlinescoreview.ScoreView;
import com.dalsaria.zenith.library.ui.online.view.onlineshowanswer.AnswerView;
import com.dalsaria.zenith.library.ui.online.view.onlinewinview.WinView;
import com.dalsaria.zenith.library.ui.online.view.report.ZenithReportDialog;
import com.dalsaria.zenith.library.ui.online.view.rules.RulesDialog;
import com.dalsaria.zenith.library.ui.online.view.waiting.WaitingView;
import com.dalsaria.zenith.library.ui.online.vm.ZenithOnLineGeneralTimeLineInfoVM;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the listener for its own auto-scrolling views, the video view, the presenter, the
 * countdown view and the info view, so all their callbacks land here on the activity.
 */
public class ZenithOnLineActivity extends BaseActivity
        implements AutoViewHost.AutoViewListener, ZenithVideoView.VideoViewListener,
        OnLineContract.GameListener, WaitingView.WaitingViewListener, ZenithOnLineInfoView.OnLineInfoListener {
    private static final String LOG_TAG = ZenithOnLineActivity.class.getSimpleName();
    /**
     * Read from the launch intent in initViews. It decides whether the countdown shows its QR code
     * and whether an invite click opens the rules dialog or the result view.
     */
    private boolean teamModeOpened;
    /**
     * Filled by getActivityComponent().inject in onCreate, so it is null until that call has run.
     */
    GameController presenter;

    private ZenithOnLineInfoView infoView;

    XZenithRelativeLayout rootLayout;

    ZenithVideoView videoView;

    /* 当前游戏时间 */
    long currentGameTime;

    /**
     * Set only once the one-second timer has subscribed in startGame. onDestroy stops the video
     * and clears the layout only when this is non-null.
     */
    private Disposable intervalDisposable;

    /**
     * Both subscriptions are kept so that onDestroy can unregister exactly these observers from
     * the shared EventBus.
     */
    private EventSubscriber<TimeEvent> timeEventObserver;
    private EventSubscriber<EndEvent> stopEventObserver;

    /**
     * At most one result view is attached at a time: onInviteClick returns early while it has a
     * parent, and onInviteHidden detaches it.
     */
    private WaitingView resultView;
    /* 游戏是否结束 */
    boolean gameEnded = false;

    /**
     * The flag is stored under the same "teamModeOpened" key that initViews reads back, where a
     * missing extra becomes false.
     */
    public static void launch(Context context, boolean isOpenTeamMode) {
        Intent intent = new Intent(context, ZenithOnLineActivity.class);
        intent.putExtra("teamModeOpened", isOpenTeamMode);
        context.startActivity(intent);
    }

    /**
     * Written by saveFocus and read back by restoreFocus.
     */
    private View lastFocusedView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here: views must exist before initViews looks them up, and the presenter
        // must be injected and bound before requestOnLineInfo, so its callbacks can reach
        // rootLayout and this listener.
        setContentView(R.layout.zenith_activity_online);
        getActivityComponent().inject(this);
        presenter.bind(this);
        initViews();
        presenter.requestOnLineInfo();
        subscribeTimeEvents();
        subscribeStopEvents();
    }

    private void initViews() {
        // Must run before showCountdownView or onInviteClick, which branch on this value.
        teamModeOpened = getIntent().getBooleanExtra("teamModeOpened", false);
        RankingPresenter.getInstance().clear();
        infoView = (ZenithOnLineInfoView) findViewById(R.id.activity_online_info_view);
        infoView.setOnOnLineInfoViewListener(this);
        infoView.setTeamModeOpened(teamModeOpened);

        //init play view.

        rootLayout = (XZenithRelativeLayout) findViewById(R.id.activity_online_layout);
        videoView = (ZenithVideoView) findViewById(R.id.activity_online_video_view);
    }


    ///////////////////////////////////////////////////////////////////////////
    // view listeners
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onStartGame() {
        // After an EndEvent has replaced the layout with the end view, presenter callbacks are
        // ignored so nothing new is drawn over it.
        if (!gameEnded) {
            startGame();
        }
    }

    @Override
    public void onGameReady(long timeGap, ZenithGameInfo gameInfo) {
        if (!gameEnded) {
            showCountdownView(timeGap, gameInfo);
        }
    }

    @Override
    public void onRequestNext() {
        if (!gameEnded) {
            presenter.requestNext();
        }
    }

    @Override
    public void exitWithMessage(String message) {
        showToast(message);
        finish();
    }

    @Override
    public void showUserDialog(@NonNull ZenithUser user) {
        if (!gameEnded) {
            ZenithReportDialog dialog = new ZenithReportDialog(this, user);
            dialog.show();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // event subscribe / unsubscribe
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 订阅事件 {@link TimeEvent}
     */
    private void subscribeTimeEvents() {
        timeEventObserver = EventBus.getInstance().register(TimeEvent.class);
        // Events are delivered on the main thread because the clock is also changed there by the
        // timer and read in onPositionUpdate. The clock becomes the event time minus the video
        // start time. For example, 1,000,030,000 minus 1,000,000,000 gives 30,000 ms into the
        // video. The update is skipped if either value is null.
        timeEventObserver.subscribeOn(RxCompatSchedulers.io())
                .observeOn(RxCompatSchedulers.main())
                .subscribe(Objects.requireNonNull(timeEventObserver)
                        .new EventObserver<TimeEvent>() {
                    @Override
                    public void onEvent(TimeEvent event) {
                        Long time = event.getTime();
                        if (null != presenter && null != presenter.getVideoStartTime() && null != time) {
                            currentGameTime = time - presenter.getVideoStartTime();
                        }
                    }
                });
    }

    /**
     * 订阅事件 {@link EndEvent}
     */
    private void subscribeStopEvents() {
        stopEventObserver = EventBus.getInstance().register(EndEvent.class);
        // Delivered on the main thread because the handler rebuilds the view tree. gameEnded is
        // set before the views are torn down. removeAllViews drops the video and info views too,
        // leaving only the new GameEndView.
        stopEventObserver.observeOn(RxCompatSchedulers.main())
                .subscribe(Objects.requireNonNull(stopEventObserver)
                        .new EventObserver<EndEvent>() {

                    @Override
                    public void onEvent(EndEvent event) {
                        if (videoView != null) {
                            videoView.stopVideo();
                        }
                        gameEnded = true;

                        rootLayout.removeAllViews();
                        GameEndView endView = new GameEndView(ZenithOnLineActivity.this);
                        rootLayout.addView(endView);
                        endView.show();
                    }
                });
    }

    private void unsubscribeTimeEvents() {
        // These guard calls made before subscribing, so unregister only ever receives observers
        // that were actually registered.
        if (null != timeEventObserver) {
            EventBus.getInstance().unregister(TimeEvent.class, timeEventObserver);
        }
    }

    private void unsubscribeStopEvents() {
        if (null != stopEventObserver) {
            EventBus.getInstance().unregister(EndEvent.class, stopEventObserver);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // event subscribe / unsubscribe end
    ///////////////////////////////////////////////////////////////////////////

    private void showCountdownView(long timeGap, ZenithGameInfo gameInfo) {
        WaitingView countdownView = new WaitingView(this);
        countdownView.setOnLineWaitingViewListener(this);
        // The QR code is shown only in team mode.
        countdownView.setQrVisiable(teamModeOpened ? View.VISIBLE : View.GONE);

        rootLayout.addView(countdownView);
        countdownView.setGameReward(gameInfo.getGameReward());
        // The second argument is the gap between game start and video start, in whole seconds. For
        // example, a game starting 90,500 ms after the video gives 90.
        countdownView
                .startCountDown(timeGap, (gameInfo.getGameStartTime() - gameInfo.getVideoStartTime()) / 1000);

        // This background sound is stopped in onCountDownFinish and in onDestroy.
        SoundManager2.getInstance().play(this, R.raw.countdownbackground);
    }

    private void showResultView(ZenithGameInfo gameInfo) {
        resultView = new WaitingView(this);
        // The close button and this auto-view listener route the view's end to onAutoScrollEnd,
        // which finishes the activity.
        resultView.setHasCloseBtn(true);
        resultView.setOnAutoViewListener(this);
        resultView.setHasTitle(false);
        rootLayout.addView(resultView);
    }

    private void startGame() {
        try {
            // Any earlier playback is stopped first, so that starting again from onStartGame or
            // onCountDownFinish does not leave two streams playing.
            videoView.stopVideo();

            ZenithOnLineTimeGeneralComb timeData = presenter.getTimeLineInfoVM().getModel();

            videoView.attachPlayerAndPlay(timeData.getVideoUrl());

            //seek to current position
            long playPosition = Math.max(0, timeData.getNowTime() - timeData.getGameInfo().getVideoStartTime());
            // The play position is clamped at zero when "now" is before the video start, and a
            // zero position needs no seek. For example, now 1,000,065,000 and video start
            // 1,000,000,000 seek to 65,000 ms.
            if (0 != playPosition) {
                videoView.seekToPosition(playPosition);
            }
            // The expected clock starts at the same position the player was sent to, so
            // onPositionUpdate begins with no drift.
            currentGameTime = playPosition;

            Long duration = presenter.getTimeLineInfoVM().getModel().getDuration();
            // Without a duration, a large fixed count keeps the timer ticking for the whole
            // session.
            if (null == duration) {
                //如果找到null值则给一基数
                duration = Long.parseLong("100000000");
            }
            // interval emits at once and then every second, so the clock reads playPosition plus
            // 1000 right away. The tick count is duration minus the position in seconds. For
            // example, a duration of 600 and a position of 65,000 give 535 ticks.
            Observable
                    .interval(0, 1000, TimeUnit.MILLISECONDS)
                    .take((duration - playPosition / 1000))
                    .compose(RxCompatSchedulers.observableToMain())
                    .subscribe(new TimerObserver<Long>() {

                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            // Kept so that onDestroy can stop the ticks. Its presence also tells
                            // onDestroy that the game was started.
                            intervalDisposable = d;
                        }

                        @Override
                        public void onNextCompat(Long aLong) {
                            // Each tick advances the expected clock by one second. TimeEvents may
                            // reset it in between.
                            currentGameTime += 1000;
                            Log.i(LOG_TAG, "[interval] current: " + (currentGameTime / 1000));
                        }

                        @Override
                        public void onCompleteCompat() {
                            super.onCompleteCompat();
                        }
                    });

            // The listener is attached after playback starts, so position updates only reach
            // onPositionUpdate once a game is running.
            videoView.setOnTopVideoViewListener(this);

        } catch (Throwable e) {
            // Any failure here, such as a missing model or game info, ends the screen with a toast
            // instead of leaving a half-started player.
            XLog.e(LOG_TAG, "startGame", e);
            showToast("好像有点不对劲>_<!!");
            finish();
        }
    }

    @Override
    public void onCountDownFinish() {
        Log.d("yl", getClass().getName() + "------------------onCountDownFinish");
        // The countdown music is stopped before the video starts, so the two sounds never overlap.
        SoundManager2.getInstance().stop();
        startGame();
    }

    @Override
    public void onPlayingClear() {
    }

    @Override
    public void onSeekShow() {
    }

    @Override
    public void onCompletion() {
        // The end of the video closes the screen whether or not an EndEvent arrived first.
        XLog.d("yl", getClass().getName() + "----------------------video complete");
        showToast("游戏结束啦~");
        finish();
    }

    /* 播放进度回调：进度偏差过大时跳转，否则分发时间线 */
    @Override
    public void onPositionUpdate(final long current) {
        Log.i(LOG_TAG, "[updateControllerUi] current: " + (current / 1000) +
                "\nexpect: " + (currentGameTime / 1000));

        // -1 is the player's value when it has no position, so no timeline is dispatched after
        // playback stops.
        if (-1 == current) {
            return; // default value, 防止停止读取之后再刷新
        }

        // The seek target is two seconds past the expected clock. For example, a reported 10,000
        // against an expected 15,000 differs by 5000, so the player jumps to 17,000. A difference
        // of 3999 falls through to the timeline branch.
        if (Math.abs(current - currentGameTime) >= 4000) {
            Log.i(LOG_TAG, "onVideoPlaying : seekTo: " + (currentGameTime + 2000));
            videoView.seekToPosition(currentGameTime + 2000); //跳转进度
            return;
        } else {
            // null means no timeline entry matches this position, and then only the invite state
            // is updated.
            ZenithOnLineTimeLine currentTime = presenter.findTimeLine(current);
            if (null != currentTime) {
                showTimeLine(currentTime);
            }
            updateInfoView(current);
        }
    }

    @Override
    public void onPlayError() {
        try {
            // Each error moves the shared player manager on: type 178 becomes type 981 with codec
            // 400, and type 981 keeps its type but switches to codec 358. The same URL is then
            // replayed, but only if the video view is still in the layout.
            if (HqMediaPlayerManager.getInstance().getPlayerType() == 178) {
                HqMediaPlayerManager.getInstance().setPlayerType(981);
                HqMediaPlayerManager.getInstance().setPlayerCodecType(400);
            } else if (HqMediaPlayerManager.getInstance().getPlayerType() == 981) {
                HqMediaPlayerManager.getInstance().setPlayerCodecType(358);
            }
            if (videoView != null && videoView.getParent() != null) {
                videoView.attachPlayerAndPlay(videoView.getVideoUrl());
            }
        } catch (Exception e) {
            XLog.e(LOG_TAG, e);
        }
    }

    /**
     * The invite is shown from position 0 up to and including the request start time, and hidden
     * after it. For example, with a request start of 30,000, position 20,000 shows it and 31,000
     * hides it. Nothing changes if the video start time, the request timeline or its start time is
     * null.
     */
    private void updateInfoView(long current) {
        ZenithOnLineGeneralTimeLineInfoVM sharedViewModel = presenter.getTimeLineInfoVM();
        if (null == sharedViewModel) {
            return; // 防止清空数据之后拿不到对象导致的空指针异常
        }
        Long videoStartTime = sharedViewModel.getModel().getGameInfo().getVideoStartTime();
        ZenithOnLineTimeLine beginTime = presenter.getRequestTimeLine();
        if (null != videoStartTime && null != beginTime) {
            Long questionTime = beginTime.getTimeRequestStart();
            if (null != questionTime) {
                if (current >= 0 && current <= questionTime) {
                    infoView.showInvite();
                } else if (current > questionTime) {
                    infoView.hideInvite();
                }
            }
        }
    }

    /* 分发自定义的TimeLine数据 */
    private void showTimeLine(ZenithOnLineTimeLine timeData) {
        // Every matching entry creates a fresh view inside rootLayout. The question and win views
        // report their end to onAutoScrollEnd, which finishes the activity. Types not listed in
        // the switch are ignored.
        if (!gameEnded) {
            Log.d("yl", getClass().getName() + "--------------\n" + ZenithTimeLineStatus.convert(timeData.getType())
                    + "\nqid: " + timeData.getQid());
            switch (ZenithTimeLineStatus.convert(timeData.getType())) {
                case SHOW_QUESTION: //题目
                    QuestionView questionView = new QuestionView(this, rootLayout);
                    questionView.setOnAutoViewListener(this);
                    questionView.show(timeData);
                    break;
                case SHOW_ANSWER: //答案
                    AnswerView answerView = new AnswerView(this, rootLayout);
                    answerView.show(timeData);
                    break;
                case SHOW_WIN: //显示胜者
                    WinView winView = new WinView(this, rootLayout);
                    winView.setOnAutoViewListener(this);
                    winView.show(timeData);
                    break;
                case SHOW_WINNER: //显示分数
                    Log.d("yl", getClass().getName() + "----------------show winner");
                    ScoreView scoreView = new ScoreView(this, rootLayout);
                    scoreView.show(timeData);
                    break;
            }
        }
    }


    /* 快速按两次返回才退出 */
    long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // A press 2000 ms or more after the last one only records the time and shows a toast. A
        // second press within two seconds exits. For example, presses at 10,000 and 11,500 exit,
        // while presses at 10,000 and 12,500 show the toast again.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackPressTime) >= 2000) {
            lastBackPressTime = currentTime;
            showToast("快速点击两次返回才能退出喔!");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Covers the countdown music in case the screen closes before the countdown finishes.
        SoundManager2.getInstance().stop();

        //stop game.
        if (null != intervalDisposable) {
            intervalDisposable.dispose();

            // Failures while releasing the player are only logged, so the unsubscribes below still
            // run.
            try {
                videoView.stopVideo();
                videoView = null;
                rootLayout.removeAllViews();
                rootLayout = null;
            } catch (Exception e) {
                XLog.d("yl", getClass().getName() + "------------------播放器关闭异常");
                e.printStackTrace();
            }
        }
        // These run whether or not the game started, because both subscriptions are made in
        // onCreate.
        unsubscribeTimeEvents();
        unsubscribeStopEvents();
    }

    @Override
    public void onAutoScrollEnd() {
        finish();
    }

    @Override
    public void onInviteClick() {
        // Outside team mode the invite opens the rules dialog. In team mode it opens the result
        // view, but only while the shared model and its game info exist.
        if (!teamModeOpened) {
            new RulesDialog(this).show();
        } else {
            // already shown, nothing to do
            if (resultView != null && resultView.getParent() != null) {
                return;
            }

            ZenithOnLineGeneralTimeLineInfoVM sharedViewModel = presenter.getTimeLineInfoVM();
            if (null == sharedViewModel) {
                return; //防止清空数据之后拿不到对象导致的空指针异常
            }
            ZenithGameInfo gameInfo = sharedViewModel.getModel().getGameInfo();
            if (null == gameInfo) {
                return;
            }
            showResultView(gameInfo);
        }
    }

    @Override
    public void onInviteHidden() {
        // The view is detached from whatever parent holds it, so a later invite click can add a
        // new one.
        if (resultView != null && resultView.getParent() != null) {
            ((ViewGroup) resultView.getParent()).removeView(resultView);
        }
    }

    @Override
    public void saveFocus() {
        // Only focus inside rootLayout is recorded. This is null if nothing there has focus.
        lastFocusedView = rootLayout.findFocus();
    }

    @Override
    public void restoreFocus() {
        // Falls back to the info view when no view was saved or the saved view refuses focus.
        if (!requestSavedFocus() && infoView != null) {
            infoView.requestInfoFocus();
        }
    }

    private boolean requestSavedFocus() {
        return lastFocusedView != null && lastFocusedView.requestFocus();
    }
}
