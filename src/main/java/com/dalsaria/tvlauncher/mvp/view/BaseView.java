/*
 * Root callback interface, extended by both view interfaces here, for reporting a request error
 * message.
 */
package com.dalsaria.tvlauncher.mvp.view;

public interface BaseView {
    void onError(String error);//请求接口失败提示
}
