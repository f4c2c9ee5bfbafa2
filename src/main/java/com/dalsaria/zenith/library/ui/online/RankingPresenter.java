package com.dalsaria.zenith.library.ui.online;

import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.provider.bll.interactor.comb.ZenithOnLineWinnerComb;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;

import io.reactivex.Observable;

/**
 * The winners of the running game, loaded once per game and shared by its score views.
 */
public class RankingPresenter {
    private static final RankingPresenter instance = new RankingPresenter();
    private Observable<ZenithOnLineWinnerComb> winners;

    public static RankingPresenter getInstance() {
        return instance;
    }

    /**
     * Forgets the last game's winners.
     */
    public synchronized void clear() {
        winners = null;
    }

    public synchronized Observable<ZenithOnLineWinnerComb> requestWinners() {
        if (winners == null) {
            winners = ZenithApplication.instance.sessionComponent.zenithInteractor().requestWinners()
                    .map(ZenithOnLineWinnerComb::new)
                    .compose(RxCompatSchedulers.observableToMain())
                    .doOnError(e -> clear())
                    .cache();
        }
        return winners;
    }
}
