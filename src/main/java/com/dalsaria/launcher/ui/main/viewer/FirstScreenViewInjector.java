package com.dalsaria.launcher.ui.main.viewer;

import com.google.gson.f;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class FirstScreenViewInjector {
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FirstScreenViewer.presenter")
    public static void injectPresenter(
            FirstScreenViewer instance, FirstScreenContract.FirstScreenPresenterContract presenter) {
        instance.presenter = presenter;
    }

    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FirstScreenViewer.gsonDecorator")
    public static void injectGsonDecorator(FirstScreenViewer instance, f gsonDecorator) {
        instance.gson = gsonDecorator;
    }
}
