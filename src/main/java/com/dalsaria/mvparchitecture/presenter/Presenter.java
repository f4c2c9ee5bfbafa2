package com.dalsaria.mvparchitecture.presenter;

import com.dalsaria.mvparchitecture.contract.OnViewerDestroyListener;

/**
 * Presenter接口定义
 */
public interface Presenter extends OnViewerDestroyListener {
}
