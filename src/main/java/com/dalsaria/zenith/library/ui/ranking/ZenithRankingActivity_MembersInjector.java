package com.dalsaria.zenith.library.ui.ranking;

/**
 * Sets the package-private presenter of ZenithRankingActivity for the session component.
 */
public final class ZenithRankingActivity_MembersInjector {
    private ZenithRankingActivity_MembersInjector() {
    }

    public static void injectPresenter(ZenithRankingActivity instance, RankingPresenter presenter) {
        instance.presenter = presenter;
    }
}
