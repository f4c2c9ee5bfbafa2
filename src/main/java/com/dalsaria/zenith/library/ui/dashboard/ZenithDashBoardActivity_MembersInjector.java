package com.dalsaria.zenith.library.ui.dashboard;

/**
 * Sets the dashboard's package-private presenter for the session component.
 */
public final class ZenithDashBoardActivity_MembersInjector {
    private ZenithDashBoardActivity_MembersInjector() {
    }

    public static void injectPresenter(ZenithDashBoardActivity instance, ZenithDashboardPresenter presenter) {
        instance.presenter = presenter;
    }
}
