package com.dalsaria.tvlauncher.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalsaria.tvlauncher.R;

/**
 * Binds the annotated views and listeners of PreviewWallpaperActivity. Each message string names
 * the field or method to report when its view is missing.
 */
public class PreviewWallpaperActivity$$ViewBinder<T extends com.dalsaria.tvlauncher.activity.PreviewWallpaperActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> inner = createUnbinder(target);

        View view;
        // findRequiredView throws when the id is not in the layout, so every view listed here must
        // exist.
        view = finder.findRequiredView(source, R.id.img_confirm, "field 'imgConfirm'");
        target.imgConfirm = finder.castView(view, R.id.img_confirm, "field 'imgConfirm'");

        view = finder.findRequiredView(source, R.id.iv_collection,
                "field 'ivCollection', method 'onIvCollectionClick', and method 'onCollectionFocusedChanged'");
        target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
        // Kept so unbind can clear the listeners set on this view.
        inner.ivCollectionView = view;
        // The debouncing listener drops repeated clicks until the next main-loop pass, so one
        // press cannot toggle the collection twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onIvCollectionClick(clickView);
            }
        });
        view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View hasFocusView, boolean hasFocus) {
                target.onCollectionFocusedChanged(hasFocus);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_collectioned, "field 'ivCollectioned'");
        target.ivCollectioned = finder.castView(view, R.id.iv_collectioned, "field 'ivCollectioned'");

        view = finder.findRequiredView(source, R.id.view_bg_shadow, "field 'ivBgShadow'");
        target.ivBgShadow = view;

        view = finder.findRequiredView(source, R.id.iv_collection_focused, "field 'ivCollectionFocused'");
        target.ivCollectionFocused = finder.castView(view, R.id.iv_collection_focused, "field 'ivCollectionFocused'");

        view = finder.findRequiredView(source, R.id.tv_collection, "field 'tvCollection'");
        target.tvCollection = finder.castView(view, R.id.tv_collection, "field 'tvCollection'");

        view = finder.findRequiredView(source, R.id.btn_confirm,
                "field 'btnConfirm' and method 'onFocusChanged'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        inner.btnConfirmView = view;
        view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View hasFocusView, boolean hasFocus) {
                target.onFocusChanged(hasFocus);
            }
        });

        view = finder.findRequiredView(source, R.id.rl_collection, "field 'rlCollection'");
        target.rlCollection = finder.castView(view, R.id.rl_collection, "field 'rlCollection'");

        view = finder.findRequiredView(source, R.id.rl_buttons, "field 'rlButtons'");
        target.rlButtons = finder.castView(view, R.id.rl_buttons, "field 'rlButtons'");

        return inner;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends com.dalsaria.tvlauncher.activity.PreviewWallpaperActivity>
            implements Unbinder {
        private T target;

        View ivCollectionView;

        View btnConfirmView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding a second time throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears the listeners as well as the fields, so the views no longer hold on to the
         * activity.
         */
        protected void unbind(T target) {
            target.imgConfirm = null;
            ivCollectionView.setOnClickListener(null);
            ivCollectionView.setOnFocusChangeListener(null);
            target.ivCollection = null;
            target.ivCollectioned = null;
            target.ivBgShadow = null;
            target.ivCollectionFocused = null;
            target.tvCollection = null;
            btnConfirmView.setOnFocusChangeListener(null);
            target.btnConfirm = null;
            target.rlCollection = null;
            target.rlButtons = null;
        }
    }
}
