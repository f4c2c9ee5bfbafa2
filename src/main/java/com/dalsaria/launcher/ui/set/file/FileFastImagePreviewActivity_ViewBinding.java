/*
 * Finds the preview screen's wallpaper image, arrows, position and count texts, root layout and
 * pager by id in the given view, and assigns them to the activity's fields. unbind sets them all
 * back to null.
 */
package com.dalsaria.launcher.ui.set.file;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.tvlauncher.R;

public class FileFastImagePreviewActivity_ViewBinding implements Unbinder {
  private FileFastImagePreviewActivity target;

  @UiThread
  public FileFastImagePreviewActivity_ViewBinding(FileFastImagePreviewActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent from the layout or the view has another
    // type, so all seven ids must exist in the activity's layout.
    target.imgWallpaper = Utils.findRequiredViewAsType(source, R.id.img_wallpaper, "field 'imgWallpaper'", FitImageView.class);
    target.arrowLeft = Utils.findRequiredViewAsType(source, R.id.arrow_left, "field 'arrowLeft'", FitImageView.class);
    target.arrowRight = Utils.findRequiredViewAsType(source, R.id.arrow_right, "field 'arrowRight'", FitImageView.class);
    target.mPition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPition'", FitTextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", FitTextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FitRelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.image_viewPage, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileFastImagePreviewActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call ends with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWallpaper = null;
    target.arrowLeft = null;
    target.arrowRight = null;
    target.mPition = null;
    target.num = null;
    target.rootView = null;
    target.viewPager = null;
  }
}
