/*
 * Focus-change listener whose callback ignores both the view and the focus flag.
 */
package com.dalsaria.tvlauncher.listner;

import android.view.View;

public class OnFocusedChangedListner implements View.OnFocusChangeListener {


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
