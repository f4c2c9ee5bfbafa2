/*
 * Puts a presenter into an AboutActivity by writing its presenter field directly, so the activity
 * never builds one itself.
 */
package com.dalsaria.launcher.ui.set;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class AboutActivity_MembersInjector {
    @InjectedFieldSignature("com.dalsaria.launcher.ui.set.AboutActivity.presenter")
    public static void injectPresenter(AboutActivity activity, AboutContract.Presenter presenter) {
        activity.presenter = presenter;
    }
}
