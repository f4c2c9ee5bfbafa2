/*
 * Dialog base that wraps every content view in an XRelativeLayout root, stretches the window to
 * full screen and centres it, and attaches a PalaemonDelegate to that root for focus movement. The
 * root is created in onCreate, so setContentView only works after super.onCreate has run; dismiss
 * then detaches the delegate.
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
import com.dalsaria.calendar.control.palaemon.PalaemonDelegate;
import com.dalsaria.calendar.control.view.XRelativeLayout;

public class BaseDialog extends Dialog {

    /**
     * Set only when the dialog is built from an Activity; otherwise it stays null.
     */
    private Activity activity;
    private XRelativeLayout rootView;

    protected PalaemonDelegate dbPalaemonFocusedMoveDelegate;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.DialogBase);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView exists only from here on, so calling any setContentView before super.onCreate
        // would fail on the null root.
        rootView = new XRelativeLayout(getContext());
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating against rootView without attaching gives the view layout params of the root's
        // type, while the overload below does the actual adding.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, rootView, false));
    }

    @Override
    public void setContentView(@NonNull View view) {
        // Each call adds another child to the same root, so calling it twice keeps both views.
        rootView.addView(view);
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
            // Full-screen layout lets the full-size root cover the whole window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }

        // Every setContentView call builds a new delegate and replaces the field, without
        // detaching the earlier one.
        dbPalaemonFocusedMoveDelegate = new PalaemonDelegate(rootView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The check covers a dismiss that happens before any setContentView has created the
        // delegate.
        if (dbPalaemonFocusedMoveDelegate != null) {
            dbPalaemonFocusedMoveDelegate.onDetach();
        }
    }

    /**
     * 直接显示焦点框
     */
    public void showFocusPaintViewDirectly() {

        // Does nothing until setContentView has created the delegate.
        if (dbPalaemonFocusedMoveDelegate != null) {
            dbPalaemonFocusedMoveDelegate.showFocusedPaintView(null);
            dbPalaemonFocusedMoveDelegate.isShowFocus = true;
        }
    }

}
