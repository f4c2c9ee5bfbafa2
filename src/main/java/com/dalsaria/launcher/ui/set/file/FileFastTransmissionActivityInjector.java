/*
 * Dagger helper that writes the presenter into the activity's presenter field; the component's
 * inject call relies on it, which is why that field cannot be private.
 */
package com.dalsaria.launcher.ui.set.file;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class FileFastTransmissionActivityInjector {
    @InjectedFieldSignature("com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity.presenter")
    public static void injectPresenter(FileFastTransmissionActivity FileFastTransmissionActivity, FileFastTransmissionContract.Presenter presenter) {
        FileFastTransmissionActivity.presenter = presenter;
    }
}
