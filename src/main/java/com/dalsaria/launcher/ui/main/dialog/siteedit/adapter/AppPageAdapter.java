/*
 * Supplies the page holders for the site edit grid. Each call to createViewHolder builds an
 * AppPageViewHolder that reads its items from the shared AppGroupCounter and reports clicks and
 * menu requests to the listener given here.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.main.dialog.appcount.AppGroupCounter;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class AppPageAdapter extends ViewHolderOwner {

    private AppGroupCounter adapter;

    private AppPageViewHolder.AppItemListener listener;

    public AppPageAdapter(Context context, AppGroupCounter adapter,
                          AppPageViewHolder.AppItemListener listener) {
        super(context);
        this.adapter = adapter;
        this.listener = listener;

    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        // Every holder made here gets the same counter and listener, so all pages read one list
        // and report to one receiver.
        AppPageViewHolder appPageViewHolder = new AppPageViewHolder(parent, adapter);
        appPageViewHolder.setListener(listener);
        return appPageViewHolder;
    }

}
