/*
 * Variant of BaseDialog for the city picker that uses PalaemonDelegateForDialog instead of
 * PalaemonDelegate. Content is wrapped in an XRelativeLayout created in onCreate, the window is
 * made full screen and centred, a new delegate is attached on each setContentView, and dismiss
 * detaches it. setContentView must come after super.onCreate.
 */
package com.dalsaria.calendar.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.palaemon.PalaemonDelegateForDialog;
import com.dalsaria.calendar.control.view.XRelativeLayout;

/**
 * [选择城市对话框]
 */
public class BaseDialogForCity extends Dialog {

    /**
     * Stays null unless the dialog is built from an Activity.
     */
    private Activity activity;
    private XRelativeLayout rootView;

    protected PalaemonDelegateForDialog dbPalaemonFocusedMoveDelegate;

    public BaseDialogForCity(@NonNull Context context) {
        super(context, R.style.DialogBase);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before this line rootView is null, and setContentView would fail.
        rootView = new XRelativeLayout(getContext());
    }

    @Override
    public void setContentView(int layoutResID) {
        // Passing rootView as the parent without attaching gives the inflated view params suited
        // to the root.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, rootView, false));
    }

    @Override
    public void setContentView(@NonNull View view) {
        rootView.addView(view);
        // The root, not the given view, becomes the window content, always at full size in this
        // overload.
        super.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initializeFocus();
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        rootView.addView(view);
        super.setContentView(rootView, params);
        initializeFocus();
    }

    private void initializeFocus() {

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }

        // Replaces any delegate built by an earlier setContentView call.
        dbPalaemonFocusedMoveDelegate = new PalaemonDelegateForDialog(rootView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Skipped when no content was ever set.
        if (dbPalaemonFocusedMoveDelegate != null) {
            dbPalaemonFocusedMoveDelegate.onDetach();
        }
    }
}
