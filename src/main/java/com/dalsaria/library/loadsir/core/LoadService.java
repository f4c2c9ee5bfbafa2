package com.dalsaria.library.loadsir.core;

import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.library.loadsir.callback.SuccessCallback;

/**
 * A registered view and its states: show one, and find out which one shows.
 */
public class LoadService {

    private final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    public void showCallback(Class<? extends Callback> status) {
        loadLayout.showCallback(status);
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    public Class<? extends Callback> getCurrentCallback() {
        return loadLayout.getCurrentCallback();
    }

    /**
     * The layout that now stands in the registered view's place.
     */
    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    public LoadService setCallBack(Class<? extends Callback> status, Transport transport) {
        loadLayout.setCallBack(status, transport);
        return this;
    }
}
