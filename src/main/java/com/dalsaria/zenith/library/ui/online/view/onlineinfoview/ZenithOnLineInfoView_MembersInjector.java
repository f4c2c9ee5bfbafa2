package com.dalsaria.zenith.library.ui.online.view.onlineinfoview;

/**
 * Sets the package-private presenter of ZenithOnLineInfoView for the session component.
 */
public final class ZenithOnLineInfoView_MembersInjector {
    private ZenithOnLineInfoView_MembersInjector() {
    }

    public static void injectPresenter(ZenithOnLineInfoView instance, ZenithOnLineInfoPresenter presenter) {
        instance.presenter = presenter;
    }
}
