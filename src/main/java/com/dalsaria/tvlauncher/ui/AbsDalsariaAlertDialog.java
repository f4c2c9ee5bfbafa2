/*
 * Base AlertDialog whose subclasses supply their data setup and content view, which onCreate
 * builds, and which route button clicks and the back key to one optional listener. Subclasses call
 * notifyOnButtonClick from their own button handlers; with no listener set, clicks do nothing and
 * back keeps the default dialog handling.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public abstract class AbsDalsariaAlertDialog  extends AlertDialog{

    public AbsDalsariaAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected IDalsariaALertDialogOnButtonClicklistener mOnButtonClickListener;
    protected Context mContext;

    protected abstract void initData();
    protected abstract View initView(Context context);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initView, so the view can be built from data already loaded.
        initData();
        setContentView(initView(mContext));
    }

    /**
     * isPositive picks which callback fires; the clicked view and this dialog are passed through
     * unchanged.
     */
    public void notifyOnButtonClick(View view,boolean isPositive) {
        if (mOnButtonClickListener != null) {
            if (isPositive) {
                mOnButtonClickListener.onPositiveClick(view, this);
            } else {
                mOnButtonClickListener.onNegativeClick(view, this);
            }
        }
    }

    public IDalsariaALertDialogOnButtonClicklistener getmOnButtonClickListener() {
        return mOnButtonClickListener;
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    public AbsDalsariaAlertDialog setmOnButtonClickListener(IDalsariaALertDialogOnButtonClicklistener mOnButtonClickListener) {
        this.mOnButtonClickListener = mOnButtonClickListener;
        return this;
    }

    public interface IDalsariaALertDialogOnButtonClicklistener {
        void onPositiveClick(View view, AbsDalsariaAlertDialog dialog);

        void onNegativeClick(View view, AbsDalsariaAlertDialog dialog);

        void onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener is only notified here; the event still goes to super, so the back key is
        // not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mOnButtonClickListener != null)
                mOnButtonClickListener.onBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
