/*
 * Activity base that places all content inside an XRelativeLayout root and attaches a
 * PalaemonDelegate to it for focus movement, with its paint view hidden at first. The layout-id
 * overload merges the layout into the root and then tries to put the root directly into the
 * window's LinearLayout. If no such LinearLayout is found, it falls back to the View overload,
 * which installs the root as normal content. onDestroy detaches the delegate.
 */
package com.dalsaria.calendar.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.FitWindowsLinearLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalsaria.calendar.control.palaemon.PalaemonDelegate;
import com.dalsaria.calendar.control.view.XRelativeLayout;

public class BaseFocusActivity extends Activity {


    private PalaemonDelegate dbPalaemonFocusedMoveDelegate;

    private XRelativeLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRootView();
    }

    private void initRootView() {
        rootView = new XRelativeLayout(this);
        // Full-size FrameLayout params fit the root when it goes into the window's content frame.
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initializeFocus() {
        dbPalaemonFocusedMoveDelegate = new PalaemonDelegate(rootView);
        // The focus frame starts hidden until the delegate shows it.
        dbPalaemonFocusedMoveDelegate.getDalsariaFocusPaintView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        rootView.mergeView(layoutResID);
        // The window's content frame is the starting point for the upward search.
        View contentView = findViewById(android.R.id.content);
        ViewGroup viewGroup = null;

        if (contentView instanceof FrameLayout) {

            // 向上查找装载内容的 LinearLayout，清空后放入 rootView
            while (contentView != null && contentView.getParent() instanceof View) {
                // FitWindowsLinearLayout is skipped, so the search goes past it to a higher
                // LinearLayout if one exists.
                if (contentView.getParent() instanceof LinearLayout && !(contentView.getParent() instanceof FitWindowsLinearLayout)) {
                    viewGroup = (ViewGroup) contentView.getParent();
                    // Removing every child also drops the branch holding the content frame, so
                    // rootView becomes that LinearLayout's only child.
                    viewGroup.removeAllViews();
                    break;
                }
                contentView = (View) contentView.getParent();
            }
            if (viewGroup != null) {
                viewGroup.addView(rootView);
                initializeFocus();
            } else {
                // No suitable LinearLayout was found, so the View overload installs rootView and
                // builds the delegate.
                setContentView(rootView);
                return;
            }
        } else {
            setContentView(rootView);
        }
    }

    @Override
    public void setContentView(View view) {

        // rootView, passed in by the layout-id path, is never added to itself, and a view that
        // already has a parent is not added either.
        if (view != rootView && view.getParent() == null) {
            rootView.addView(view);
        }

        super.setContentView(rootView);
        initializeFocus();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

        if (view != rootView && view.getParent() == null) {
            rootView.addView(view, params);
        }

        // The same params are applied both to the child inside the root and to the root in the
        // window.
        super.setContentView(rootView, params);
        initializeFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The delegate is null if no setContentView call ever ran.
        if (dbPalaemonFocusedMoveDelegate != null) {
            dbPalaemonFocusedMoveDelegate.onDetach();
        }
    }

}
