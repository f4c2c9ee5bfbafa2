package com.dalsaria.zenith.library.ui.online;

/**
 * Sets the package-private presenter of ZenithOnLineActivity for the session component.
 */
public final class ZenithOnLineActivity_MembersInjector {
    private ZenithOnLineActivity_MembersInjector() {
    }

    public static void injectPresenter(ZenithOnLineActivity instance, GameController presenter) {
        instance.presenter = presenter;
    }
}
