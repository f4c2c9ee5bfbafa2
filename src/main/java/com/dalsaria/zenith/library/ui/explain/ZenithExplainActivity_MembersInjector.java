package com.dalsaria.zenith.library.ui.explain;

/**
 * Sets the package-private presenter of ZenithExplainActivity for the session component.
 */
public final class ZenithExplainActivity_MembersInjector {
    private ZenithExplainActivity_MembersInjector() {
    }

    public static void injectPresenter(ZenithExplainActivity instance, RankingPresenter presenter) {
        instance.presenter = presenter;
    }
}
