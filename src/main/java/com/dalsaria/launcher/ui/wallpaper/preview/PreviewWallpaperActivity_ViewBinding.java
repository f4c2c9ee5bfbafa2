/*
 * Connects PreviewWallpaperActivity's @BindView fields and its click and focus handlers to the
 * views under a layout root, under ButterKnife's Unbinder interface. The constructor looks up each
 * required view by id and casts it to its field's type. The two button containers each also get a
 * debounced click listener and a focus listener that call the activity's handlers. unbind clears
 * all eleven fields and both listener pairs, and a second call throws IllegalStateException.
 */
package com.dalsaria.launcher.ui.wallpaper.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarView;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherView;
import com.dalsaria.tvlauncher.R;

public class PreviewWallpaperActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private PreviewWallpaperActivity target;

  /**
   * Holds the preview_bg view so that unbind can remove its listeners after the activity's field
   * is cleared.
   */
  private View view2131297123;

  /**
   * Holds the preview_collection_bg view for the same listener removal in unbind.
   */
  private View view2131297125;

  @UiThread
  public PreviewWallpaperActivity_ViewBinding(final PreviewWallpaperActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mCollectionImage = Utils.findRequiredViewAsType(source, R.id.btn_collection, "field 'mCollectionImage'", FitTextView.class);
    target.previewCollection = Utils.findRequiredViewAsType(source, R.id.preview_collection, "field 'previewCollection'", FitImageView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", FitTextView.class);
    target.previewOkIv = Utils.findRequiredViewAsType(source, R.id.preview_ok_iv, "field 'previewOkIv'", FitImageView.class);
    target.arrowLeft = Utils.findRequiredViewAsType(source, R.id.arrow_left, "field 'arrowLeft'", FitImageView.class);
    target.arrowRight = Utils.findRequiredViewAsType(source, R.id.arrow_right, "field 'arrowRight'", FitImageView.class);
    target.layoutFirstScreenFitStatusBar = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_fitStatusBar, "field 'layoutFirstScreenFitStatusBar'", FitStatusBarView.class);
    target.layoutFirstScreenWeatherRl = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_weather_rl, "field 'layoutFirstScreenWeatherRl'", FitWeatherView.class);
    // preview_bg serves one field and two handlers, so it is looked up once and then cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.preview_bg, "field 'mPreviewBg', method 'onClickBySetWallpaper', and method 'onFocusChangePreview'");
    target.mPreviewBg = Utils.castView(view, R.id.preview_bg, "field 'mPreviewBg'", FitLinearLayout.class);
    view2131297123 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before it re-enables
    // itself on the main thread, so a quick double press reaches onClickBySetWallpaper once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBySetWallpaper(p0);
      }
    });
    // Focus changes drive the apply button's animation and colours through onFocusChangePreview.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangePreview(p0, p1);
      }
    });
    // The collect button's container is wired the same way, with one lookup feeding its field, its
    // click handler and its focus handler.
    view = Utils.findRequiredView(source, R.id.preview_collection_bg, "field 'mPreviewCollecionBg', method 'onClickByCollectionWallpaper', and method 'onFocusChangePreviewCollection'");
    target.mPreviewCollecionBg = Utils.castView(view, R.id.preview_collection_bg, "field 'mPreviewCollecionBg'", FitLinearLayout.class);
    view2131297125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByCollectionWallpaper(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangePreviewCollection(p0, p1);
      }
    });
    // viewPager is bound last, but the activity only uses it after ButterKnife.bind has returned,
    // so the order does not matter to it.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.image_viewPage, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewWallpaperActivity target = this.target;
    // Guards against a second unbind; target is cleared first so that the guard holds even if a
    // later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity stops holding views after unbinding.
    target.mCollectionImage = null;
    target.previewCollection = null;
    target.btnConfirm = null;
    target.previewOkIv = null;
    target.arrowLeft = null;
    target.arrowRight = null;
    target.layoutFirstScreenFitStatusBar = null;
    target.layoutFirstScreenWeatherRl = null;
    target.mPreviewBg = null;
    target.mPreviewCollecionBg = null;
    target.viewPager = null;

    // Listeners are removed through the stored views, because the activity fields that held the
    // same views were cleared just above.
    view2131297123.setOnClickListener(null);
    view2131297123.setOnFocusChangeListener(null);
    view2131297123 = null;
    view2131297125.setOnClickListener(null);
    view2131297125.setOnFocusChangeListener(null);
    view2131297125 = null;
  }
}
