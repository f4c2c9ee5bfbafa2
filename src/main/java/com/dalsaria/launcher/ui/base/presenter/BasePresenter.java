/*
 * Presenter base that builds its dependency component on demand, ignores showToast2, and records
 * onEvent calls through StatisticsHelper.
 */
package com.dalsaria.launcher.ui.base.presenter;

import android.content.Context;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.impl.StatisticsHelper;
import com.dalsaria.launcher.inject.component.AppComponent;
import com.dalsaria.launcher.inject.component.DaggerLauncherInjector;
import com.dalsaria.launcher.inject.component.InteractorModule;

public class BasePresenter extends ViewerPresenter implements PresenterView {
    protected AppComponent getComponent() {
        // Builds a new injector with a fresh InteractorModule on every call, tied to the
        // application's shared AppComponent.
        return DaggerLauncherInjector.builder()
                .setModule(new InteractorModule())
                .setAppComponent(ZMApplication.instance.getAppComponent())
                .build();
    }
    @Override
    public void showToast2(String msg) {

    }

    @Override
    public void onEvent(Context context, String event) {
        // Passes true as the third argument for every event.
        StatisticsHelper.recordEvent(context,event,true);
    }
}
