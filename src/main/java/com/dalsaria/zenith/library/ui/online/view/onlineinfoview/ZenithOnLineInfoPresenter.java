package com.dalsaria.zenith.library.ui.online.view.onlineinfoview;

import com.dalsaria.zenith.library.provider.bll.interactor.UserInteractor;
import com.dalsaria.zenith.library.provider.bll.interactor.ZenithInteractor;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnlineBarrage;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnlineBarrageInfo;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnlineTeamMember;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;
import com.dalsaria.zenith.library.provider.util.analytics.AnalyticsManager;
import com.dalsaria.zenith.library.ui.base.presenter.BasePresenter;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.barrage.vm.ZenithOnlineBarrageVM;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.team.vm.ZenithOnlineTeamMemberVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * Feeds the live game's info panel: the barrage (each answer says when to ask again), the preset
 * comments, the user and the team.
 */
public class ZenithOnLineInfoPresenter extends BasePresenter<ZenithOnLineInfoContract.IViewer> {
    private final UserInteractor userInteractor;
    private final ZenithInteractor zenithInteractor;

    public ZenithOnLineInfoPresenter(UserInteractor userInteractor, ZenithInteractor zenithInteractor) {
        this.userInteractor = userInteractor;
        this.zenithInteractor = zenithInteractor;
    }

    /**
     * Asks for the barrage after delay ms.
     */
    public void requestBarrage(long delay) {
        add(Observable.timer(delay, TimeUnit.MILLISECONDS)
                .flatMap(tick -> zenithInteractor.requestBarrage())
                .filter(response -> response.getOnlineBarrageInfo() != null)
                .map(response -> {
                    ZenithOnlineBarrageInfo info = response.getOnlineBarrageInfo();
                    List<ZenithOnlineBarrageVM> vms = new ArrayList<>();
                    if (info.getOnlineBarrages() != null) {
                        for (ZenithOnlineBarrage barrage : info.getOnlineBarrages()) {
                            vms.add(new ZenithOnlineBarrageVM(barrage));
                        }
                    }
                    info.setOnlineBarrageVMS(vms);
                    return info;
                })
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(info -> viewer.updateOnlineInfo(info), this::logError));
    }

    public void requestSelfComments() {
        add(zenithInteractor.requestSelfComments()
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(response -> viewer.setSelfComments(response.getOnlineSelfComments()), this::logError));
    }

    public void requestUserInfo() {
        add(userInteractor.requestCurrentUser()
                .filter(user -> user.isLogin())
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(user -> viewer.setUserInfo(user), this::logError));
    }

    /**
     * Asks for the team after delay ms; the members that may still answer come first.
     */
    public void requestTeamMembers(long delay) {
        add(Observable.timer(delay, TimeUnit.MILLISECONDS)
                .flatMap(tick -> zenithInteractor.requestTeam())
                .filter(response -> response.getTeamMembers() != null)
                .map(response -> {
                    List<ZenithOnlineTeamMember> members = new ArrayList<>(response.getTeamMembers());
                    Collections.sort(members);
                    List<ZenithOnlineTeamMemberVM> vms = new ArrayList<>();
                    for (ZenithOnlineTeamMember member : members) {
                        vms.add(new ZenithOnlineTeamMemberVM(member));
                    }
                    return vms;
                })
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(vms -> {
                    int alive = 0;
                    for (ZenithOnlineTeamMemberVM vm : vms) {
                        alive += vm.isAlive() ? 1 : 0;
                    }
                    viewer.setTeamCount(vms.size() - alive, alive, delay);
                    viewer.updateTeam(vms);
                }, this::logError));
    }

    public void reportEvent(String eventId) {
        AnalyticsManager.getInstance().onEvent(eventId);
    }
}
