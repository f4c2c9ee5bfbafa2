package com.dalsaria.library.loadsir.core;

import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.library.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a view in a LoadLayout with the builder's states:
 * new LoadSir.Builder().addCallback(..).setDefaultCallback(..).build().register(view, listener).
 */
public class LoadSir {

    private final List<Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        callbacks = builder.callbacks;
        defaultCallback = builder.defaultCallback;
    }

    /**
     * Puts a LoadLayout in the view's place (in its parent, if it has one) with the view inside
     * and its own copy of each state, and shows the default state.
     */
    public LoadService register(View target, Callback.OnReloadListener onReloadListener) {
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        int index = parent == null ? -1 : parent.indexOfChild(target);
        if (parent != null) {
            parent.removeView(target);
        }
        LoadLayout layout = new LoadLayout(target.getContext(), onReloadListener);
        layout.setupSuccess(new SuccessCallback(target, target.getContext(), onReloadListener));
        for (Callback callback : callbacks) {
            layout.addCallback(callback.copy());
        }
        if (parent != null) {
            if (params != null) {
                parent.addView(layout, index, params);
            } else {
                parent.addView(layout, index);
            }
        }
        if (defaultCallback != null) {
            layout.showCallback(defaultCallback);
        }
        return new LoadService(layout);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
