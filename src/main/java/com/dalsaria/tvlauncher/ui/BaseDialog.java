/*
 * Dialog base that wraps every content view in a full-screen XRelativeLayout whose first child is
 * an XView background, then stretches the window to fill the screen and centers it. The
 * constructor applies the dialog theme and the default window animation, and registers the dialog
 * as its own dismiss listener. onCreate builds the root, so subclasses must call setContentView
 * only after super.onCreate, because before that rootView is null.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.tvlauncher.view.xview.XView;

public class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {

    private OnBaseDialogListener onBaseDialogListener;
    private Activity activity;
    public BaseDialog(Context context) {
        super(context, R.style.DialogBaseTheme);
        // Registers itself so onDismiss can forward to onBaseDialogListener when one is set.
        setOnDismissListener(this);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        mWindow = getWindow();
        // setCustomAnimations runs inside this constructor, before subclass fields are
        // initialised, so an override must not depend on them. Returning true skips the default
        // animation.
        if (mWindow != null && !setCustomAnimations()) {
            mWindow.setWindowAnimations(R.style.DialogAnimationBase);
        }
    }

    protected boolean setCustomAnimations(){
        return false;
    };

    public interface OnBaseDialogListener{
        void onDialogDismiss(DialogInterface dialog);
    }
    protected final Window mWindow;
    protected XRelativeLayout rootView;
    private boolean blurBgDisable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = new XRelativeLayout(getContext());
        final XView background = new XView(rootView.getContext());
        // Index 0 keeps the background under any content added later by setContentView.
        rootView.addView(background, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(int idLayout) {
        // Inflating against rootView without attaching lets the XML layout params resolve as
        // RelativeLayout params before the view is added.
        setContentView(LayoutInflater.from(getContext()).inflate(idLayout, rootView, false));
    }

    @Override
    public void setContentView(@NonNull View view) {
        rootView.addView(view);
        super.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        initializeFocus();
    }


    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        rootView.addView(view);
        super.setContentView(rootView,  params);
        initializeFocus();
    }


    protected void initializeFocus() {
        if (!blurBgDisable) {
        }
        Window window = getWindow();
        if (window != null) {
            // Matching the window to the parent in both directions is what makes the dialog cover
            // the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onBaseDialogListener!=null){
            onBaseDialogListener.onDialogDismiss(dialog);
        }
    }
}
