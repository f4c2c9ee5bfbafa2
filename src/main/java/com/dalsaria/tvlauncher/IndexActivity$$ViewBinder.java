/*
 * Binds two views of an IndexActivity into its fields and returns an unbinder that later clears
 * them. bind looks up each view by id from the given source and fails if a view is missing. The
 * first view is cast to the field's type; the second is stored as a plain View. The returned
 * unbinder keeps the target until unbind nulls both fields and then drops its own reference.
 */
package com.dalsaria.tvlauncher;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class IndexActivity$$ViewBinder<T extends IndexActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The view with id back is stored in imgWallpaper. The quoted field name is only used in the
    // error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.back, "field 'imgWallpaper'");
    target.imgWallpaper = finder.castView(view, R.id.back, "field 'imgWallpaper'");
    view = finder.findRequiredView(source, R.id.view_bg_shadow, "field 'viewBgShadow'");
    target.viewBgShadow = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);  }

  protected static class InnerUnbinder<T extends IndexActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first call, so a second unbind throws instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Protected hook that a subclass can extend to clear more fields; unbind() calls it before
     * dropping the target.
     */
    protected void unbind(T target) {
      target.imgWallpaper = null;
      target.viewBgShadow = null;
    }
  }
}
