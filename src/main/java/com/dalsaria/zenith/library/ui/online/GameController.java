package com.dalsaria.zenith.library.ui.online;

import com.dalsaria.zenith.library.provider.bll.event.EndEvent;
import com.dalsaria.zenith.library.provider.bll.interactor.UserInteractor;
import com.dalsaria.zenith.library.provider.bll.interactor.ZenithInteractor;
import com.dalsaria.zenith.library.provider.bll.interactor.comb.ZenithOnLineTimeGeneralComb;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithGameInfo;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithTimeLineStatus;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithUserGameStatus;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithUserStatus;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineTimeLine;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;
import com.dalsaria.zenith.library.provider.support.bus.EventBus;
import com.dalsaria.zenith.library.ui.base.presenter.BasePresenter;
import com.dalsaria.zenith.library.ui.online.vm.ZenithOnLineGeneralTimeLineInfoVM;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs a live game: loads its timeline, says when it starts and hands out each timeline point
 * once, when the video reaches it. Timeline times are video positions in ms.
 */
public class GameController extends BasePresenter<OnLineContract.GameListener> {
    private final UserInteractor userInteractor;
    private final ZenithInteractor zenithInteractor;
    private ZenithOnLineGeneralTimeLineInfoVM timeLineInfoVM;
    private final Set<String> dispatched = new HashSet<>();

    public GameController(UserInteractor userInteractor, ZenithInteractor zenithInteractor) {
        this.userInteractor = userInteractor;
        this.zenithInteractor = zenithInteractor;
    }

    public void requestOnLineInfo() {
        add(zenithInteractor.requestTimeLine()
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(response -> {
                    ZenithOnLineTimeGeneralComb comb = new ZenithOnLineTimeGeneralComb(response);
                    ZenithGameInfo gameInfo = comb.getGameInfo();
                    if (gameInfo == null || !gameInfo.isValid()) {
                        viewer.exitWithMessage("暂时没有直播，稍后再来吧");
                        return;
                    }
                    timeLineInfoVM = new ZenithOnLineGeneralTimeLineInfoVM(comb);
                    ZenithUserGameStatus status = comb.getUserGameStatus();
                    if (status != null && ZenithUserStatus.convert(status.getUserStatus()) == ZenithUserStatus.OUT) {
                        viewer.showUserDialog(userInteractor.getCurrentUser());
                    }
                    long timeGap = gameInfo.getGameStartTime() - comb.getNowTime();
                    if (timeGap > 0) {
                        viewer.onGameReady(timeGap, gameInfo);
                    } else {
                        viewer.onStartGame();
                    }
                }, throwable -> {
                    logError(throwable);
                    viewer.exitWithMessage("好像有点不对劲>_<!!");
                }));
    }

    /**
     * Loads the timeline again, for the points the server added since; points already handed
     * out stay handed out.
     */
    public void requestNext() {
        add(zenithInteractor.requestTimeLine()
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(response -> {
                    ZenithOnLineTimeGeneralComb comb = new ZenithOnLineTimeGeneralComb(response);
                    if (comb.getGameInfo() != null && comb.getGameInfo().isValid()) {
                        timeLineInfoVM = new ZenithOnLineGeneralTimeLineInfoVM(comb);
                    }
                }, this::logError));
    }

    public ZenithOnLineGeneralTimeLineInfoVM getTimeLineInfoVM() {
        return timeLineInfoVM;
    }

    public Long getVideoStartTime() {
        return timeLineInfoVM == null ? null : timeLineInfoVM.getModel().getGameInfo().getVideoStartTime();
    }

    /**
     * The first point that the position has reached and that was not handed out yet. Reaching
     * the end point posts {@link EndEvent} instead.
     */
    public ZenithOnLineTimeLine findTimeLine(long position) {
        if (timeLineInfoVM == null) {
            return null;
        }
        for (ZenithOnLineTimeLine timeLine : timeLineInfoVM.getModel().getTimeLines()) {
            Long start = timeLine.getTimeRequestStart();
            if (start != null && start <= position && dispatched.add(timeLine.getType() + "/" + timeLine.getQid() + "/" + start)) {
                if (ZenithTimeLineStatus.convert(timeLine.getType()) == ZenithTimeLineStatus.GAME_END) {
                    EventBus.getInstance().post(new EndEvent());
                    return null;
                }
                return timeLine;
            }
        }
        return null;
    }

    /**
     * The first question's point: the team invite stays open until it.
     */
    public ZenithOnLineTimeLine getRequestTimeLine() {
        if (timeLineInfoVM == null) {
            return null;
        }
        for (ZenithOnLineTimeLine timeLine : timeLineInfoVM.getModel().getTimeLines()) {
            if (ZenithTimeLineStatus.convert(timeLine.getType()) == ZenithTimeLineStatus.SHOW_QUESTION) {
                return timeLine;
            }
        }
        return null;
    }
}
