/*
 * Supplies a CurrencySetActivity with its CurrencySetContract presenter by plain field assignment,
 * with no checks on the value passed.
 */
package com.dalsaria.launcher.ui.set;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets presenter directly, so the field must stay non-private.
 */
@DaggerGenerated
public final class CurrencySetActivity_MembersInjector {
    /**
     * A null presenter is stored as is.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.set.CurrencySetActivity.presenter")
    public static void injectPresenter(CurrencySetActivity activity, CurrencySetContract.Presenter presenter) {
        activity.presenter = presenter;
    }
}
