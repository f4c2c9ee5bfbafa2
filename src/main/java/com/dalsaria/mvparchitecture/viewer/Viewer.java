package com.dalsaria.mvparchitecture.viewer;

import com.dalsaria.mvparchitecture.contract.OnViewerDestroyListener;

/**
 * Viewer契约
 */
public interface Viewer {

    /**
     * 弹Toast
     */
    void showToast(String msg);

    /**
     * 绑定Viewer销毁监听器
     */
    Viewer bind(OnViewerDestroyListener onViewerDestroyListener);

}
