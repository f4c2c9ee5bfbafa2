package com.dalsaria.zenith.library.ui.award;

/**
 * Sets the package-private presenter of ZenithAwardActivity for the session component.
 */
public final class ZenithAwardActivity_MembersInjector {
    private ZenithAwardActivity_MembersInjector() {
    }

    public static void injectPresenter(ZenithAwardActivity instance, AwardPresenter presenter) {
        instance.presenter = presenter;
    }
}
