package com.dalsaria.mvparchitecture.viewer;

import android.content.Context;

import com.dalsaria.mvparchitecture.presenter.Presenter;

/**
 * Viewer契约
 */
public interface BaseView {

    /**
     * 弹Toast
     */
    void showToast(String msg);

    void showLoadingDialog(String msg);

    void cancelLoadingDialog();

    /**
     * The viewer's Context, or null once it is gone.
     */
    Context context();

    /**
     * 绑定Viewer销毁监听器
     */
    BaseView bind(Presenter presenter);

}
