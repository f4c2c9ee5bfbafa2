package com.dalsaria.library.loadsir.callback;

import android.content.Context;
import android.view.View;

/**
 * The content state: the registered view itself.
 */
public class SuccessCallback extends Callback {

    private final View content;

    public SuccessCallback(View content, Context context, OnReloadListener onReloadListener) {
        this.content = content;
        setCallback(context, onReloadListener);
    }

    @Override
    protected int onCreateView() {
        return 0;
    }

    @Override
    protected View onBuildView(Context context) {
        return content;
    }

    @Override
    public View getRootView() {
        return content;
    }
}
