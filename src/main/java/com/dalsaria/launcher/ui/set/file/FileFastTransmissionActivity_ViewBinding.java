/*
 * ButterKnife binding for the activity. The constructor looks up each @BindView id under the
 * source view and assigns the typed view to the matching field, and unbind later clears those
 * fields. findRequiredViewAsType throws if a view is missing or has another type, and the field
 * named in the message identifies which one.
 */
package com.dalsaria.launcher.ui.set.file;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class FileFastTransmissionActivity_ViewBinding implements Unbinder {
    private FileFastTransmissionActivity target;

    @UiThread
    public FileFastTransmissionActivity_ViewBinding(FileFastTransmissionActivity target, View source) {
        this.target = target;

        target.noFileUrlFtv = Utils.findRequiredViewAsType(source, R.id.activity_file_fast_no_file_url_ftv, "field 'noFileUrlFtv'", FitTextView.class);
        target.noFileZxingFiv = Utils.findRequiredViewAsType(source, R.id.activity_file_fast_no_file_zxing_fiv, "field 'noFileZxingFiv'", FitImageView.class);
        target.urlFtv = Utils.findRequiredViewAsType(source, R.id.activity_file_fast_file_url_ftv, "field 'urlFtv'", FitTextView.class);
        // The id named zxing_fiv is bound as a FitTextView, so the layout element with that id
        // must be a FitTextView.
        target.zxingFtv = Utils.findRequiredViewAsType(source, R.id.activity_file_fast_file_zxing_fiv, "field 'zxingFtv'", FitTextView.class);
        target.fileFrl = Utils.findRequiredViewAsType(source, R.id.activity_file_fast_file_frl, "field 'fileFrl'", FitRelativeLayout.class);
        target.noFileFrl = Utils.findRequiredViewAsType(source, R.id.activity_file_fast_no_file_frl, "field 'noFileFrl'", FitRelativeLayout.class);
        target.fitVerticalRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_file_fast_file_rv, "field 'fitVerticalRecyclerView'", FitVerticalRecyclerView.class);
        target.fiteTitle = Utils.findRequiredViewAsType(source, R.id.activity_file_title, "field 'fiteTitle'", FitTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileFastTransmissionActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views once unbinding is
        // done.
        target.noFileUrlFtv = null;
        target.noFileZxingFiv = null;
        target.urlFtv = null;
        target.zxingFtv = null;
        target.fileFrl = null;
        target.noFileFrl = null;
        target.fitVerticalRecyclerView = null;
        target.fiteTitle = null;
    }
}
