/*
 * Static helpers that write the presenter contract and a Gson instance straight into a
 * FirstScreenViewer's fields. Those fields must stay non-private for these assignments to compile.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class FirstScreenViewInjector {
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FirstScreenViewer.presenter")
    public static void injectPresenter(
            FirstScreenViewer instance, FirstScreenContract.FirstScreenPresenterContract presenter) {
        instance.presenter = presenter;
    }

    /**
     * The Gson parameter is stored in the field gson.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FirstScreenViewer.gson")
    public static void injectGsonDecorator(FirstScreenViewer instance, Gson gsonDecorator) {
        instance.gson = gsonDecorator;
    }
}
