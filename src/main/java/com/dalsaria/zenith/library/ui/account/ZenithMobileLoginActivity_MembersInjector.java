package com.dalsaria.zenith.library.ui.account;

/**
 * Sets the package-private presenter of ZenithMobileLoginActivity for the session component.
 */
public final class ZenithMobileLoginActivity_MembersInjector {
    private ZenithMobileLoginActivity_MembersInjector() {
    }

    public static void injectPresenter(ZenithMobileLoginActivity instance, LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
