/*
 * Presenter contract adding disposable tracking, a second toast method and event recording from a
 * Context and an event name.
 */
package com.dalsaria.launcher.ui.base.presenter;

import android.content.Context;

import com.dalsaria.mvparchitecture.presenter.Presenter;

import io.reactivex.disposables.Disposable;

public interface PresenterView extends Presenter {
    void addDisposable(Disposable disposable);
    void showToast2(String msg);
    void onEvent(Context context,String event);
}
