/*
 * Binds PreviewWallpaperActivity's annotated fields to their views and wires the click and focus
 * methods. It follows the layout of ButterKnife's generated bindings: required views are looked up
 * by id, cast into the activity's package-private fields, and given listeners that call back into
 * the activity. InnerUnbinder keeps the views that carry listeners, so unbind can detach the
 * listeners and null every field.
 */
package com.dalsaria.tvlauncher.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsaria.tvlauncher.R;

public class PreviewWallpaperActivity_ViewBinding implements Unbinder {
  private final Unbinder unbinder;

  /**
   * ButterKnife.bind(activity) finds this class by its name and calls this constructor with the
   * activity's decor view.
   */
  public PreviewWallpaperActivity_ViewBinding(com.dalsaria.tvlauncher.activity.PreviewWallpaperActivity target, View source) {
    unbinder = bind(target, source);
  }

  @Override public void unbind() {
    unbinder.unbind();
  }

    public <T extends com.dalsaria.tvlauncher.activity.PreviewWallpaperActivity> Unbinder bind(final T target, View source) {
        InnerUnbinder<T> inner = createUnbinder(target);

        View view;
        // findRequiredView throws if the id is missing from the layout, and the quoted text names
        // the field and methods in that error.
        view = Utils.findRequiredView(source, R.id.img_confirm, "field 'imgConfirm'");
        target.imgConfirm = Utils.castView(view, R.id.img_confirm, "field 'imgConfirm'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.iv_collection,
                "field 'ivCollection', method 'onIvCollectionClick', and method 'onCollectionFocusedChanged'");
        target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
        inner.ivCollectionView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so one key press cannot start two collection saves.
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

        view = Utils.findRequiredView(source, R.id.iv_collectioned, "field 'ivCollectioned'");
        target.ivCollectioned = Utils.castView(view, R.id.iv_collectioned, "field 'ivCollectioned'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.view_bg_shadow, "field 'ivBgShadow'");
        target.ivBgShadow = view;

        view = Utils.findRequiredView(source, R.id.iv_collection_focused, "field 'ivCollectionFocused'");
        target.ivCollectionFocused = Utils.castView(view, R.id.iv_collection_focused, "field 'ivCollectionFocused'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection'");
        target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_confirm,
                "field 'btnConfirm' and method 'onFocusChanged'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        // Kept so unbind can remove the focus listener from this view.
        inner.btnConfirmView = view;
        view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View hasFocusView, boolean hasFocus) {
                target.onFocusChanged(hasFocus);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_collection, "field 'rlCollection'");
        target.rlCollection = Utils.castView(view, R.id.rl_collection, "field 'rlCollection'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.rl_buttons, "field 'rlButtons'");
        target.rlButtons = Utils.castView(view, R.id.rl_buttons, "field 'rlButtons'", RelativeLayout.class);

        return inner;
    }

    protected <T extends com.dalsaria.tvlauncher.activity.PreviewWallpaperActivity> InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target until unbind; the saved views let their listeners be removed after the
     * target's fields are cleared.
     */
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
            // A second unbind throws, because target is nulled after the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are removed before the fields are nulled, so no late click or focus change can
         * call into an activity whose views are gone.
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
