/*
 * Default viewer delegate that can also act as a dialog dismiss listener. Each dismiss is passed
 * on as a loading-dialog dismissal to OnBaseViewerDelegateListener, but only when a listener is
 * set.
 */
package com.dalsaria.calendar.ui.base;

import android.content.Context;
import android.content.DialogInterface;

import com.dalsaria.mvparchitecture.viewer.ViewerDelegateDefault;

/**
 * Viewer 的代理类
 */

public class BaseViewerDelegate extends ViewerDelegateDefault implements DialogInterface.OnDismissListener {

    public BaseViewerDelegate(Context context) {
        super(context);
    }

    private OnBaseViewerDelegateListener onBaseViewerDelegateListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With no listener set, the dismiss is ignored.
        if (onBaseViewerDelegateListener != null) {
            onBaseViewerDelegateListener.onLoadingDialogDismiss();
        }
    }

    interface OnBaseViewerDelegateListener {
        void onLoadingDialogDismiss();
    }
}
