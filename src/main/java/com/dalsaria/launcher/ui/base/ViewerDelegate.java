/*
 * Supplies the toast and loading-dialog half of a view on top of ToastLoadingViewer. It reuses one
 * LoadingDialog per delegate and tells a DismissListener the key that dialog was last shown with.
 * Each call first checks the viewer and does nothing when checkViewer fails.
 */
package com.dalsaria.launcher.ui.base;

import android.content.Context;
import android.content.DialogInterface;

import com.dalsaria.launcher.util.ConfigUtil;
import com.dalsaria.launcher.widget.toast.AppCacheCleaner;
import com.dalsaria.launcher.widget.dialog.LoadingDialog;
import com.dalsaria.launcher.ui.base.presenter.ViewerView;
import com.dalsaria.mvparchitecture.viewer.ToastLoadingViewer;

/**
 * Description:只包含了加载对话框和 Toast
 */

public class ViewerDelegate extends ToastLoadingViewer implements ViewerView {

	/**
	 * Created on the first show and reused afterwards.
	 */
	private LoadingDialog loadingDialog;
	private DismissListener dismissListener;

	public ViewerDelegate(Context context) {
		super(context);
	}

	@Override
	public void showLoadingDialog(int resId) {
		showLoadingDialog(ConfigUtil.getString(resId));
	}

	@Override
	public void showLoadingDialog(String msg) {
		// The empty key is what the dismiss listener receives for this overload and for the
		// resource-id one.
		showLoadingDialog("", msg);
	}

	public void showLoadingDialog(final String key, String msg) {
		if (!checkViewer()) return;

		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(mContextRef.get());
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		// The listener is replaced on every show, so a dismissal reports the key of the latest
		// show.
		loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (dismissListener != null) {
					dismissListener.onDismiss(key);
				}
			}
		});
		loadingDialog.show();
	}

	@Override
	public void onViewerDestroy() {
		super.onViewerDestroy();
		cancelLoadingDialog();
	}

	public void showToast(int resId) {
		showToast(ConfigUtil.getString(resId));
	}

	@Override
	public void showToast(String msg) {
		if (!checkViewer()) return;
		AppCacheCleaner.show(msg);
	}

	@Override
	public void cancelLoadingDialog() {
		if (!checkViewer()) return;

		// Dismissing fires the listener set in showLoadingDialog.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void setDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

    /**
     * BaseActivity implements this, and key is the value given to showLoadingDialog.
     */
    public interface DismissListener{
	 void onDismiss(String key);
   }
}
