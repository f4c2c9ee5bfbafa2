/*
 * Module holding a Context and the index view. Its one provider method creates a new
 * IndexActivityPresenter bound to that view on each call.
 */
package com.dalsaria.tvlauncher.mvp.modle;

import android.content.Context;

import com.dalsaria.tvlauncher.mvp.presenter.IndexActivityPresenter;
import com.dalsaria.tvlauncher.mvp.view.ActivityIndexView;

public class ActivityIndexModel {

    private final Context context;
    private final ActivityIndexView activityIndexView;

    public ActivityIndexModel(Context context, ActivityIndexView activityIndexView) {
        this.context = context;
        this.activityIndexView = activityIndexView;
    }

    IndexActivityPresenter provideIndexActivityPresenter() {
        return new IndexActivityPresenter(activityIndexView);
    }
}
