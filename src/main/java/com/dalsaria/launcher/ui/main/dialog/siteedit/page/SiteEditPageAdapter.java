/*
 * Builds the outer page holders of the site edit dialog. Each SiteEditPageViewHolder reads its
 * AppInfoVmGroupList from the shared FilteringAdapter by source position and forwards item clicks
 * and menu requests to the one SiteEditListener given here.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.page;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroupList;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class SiteEditPageAdapter extends ViewHolderOwner {

    private FilteringAdapter<AppInfoVmGroupList> groupAdapter;

    private SiteEditPageViewHolder.SiteEditListener listener;

    public SiteEditPageAdapter(Context context,
            FilteringAdapter<AppInfoVmGroupList> groupAdapter,
            SiteEditPageViewHolder.SiteEditListener listener) {
        super(context);
        this.groupAdapter = groupAdapter;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        // Each new holder gets the same group adapter and listener, so item events from every
        // holder arrive at that one listener.
        SiteEditPageViewHolder siteEditPageViewHolder = new SiteEditPageViewHolder(parent,
                groupAdapter);
        siteEditPageViewHolder.setListener(listener);
        return siteEditPageViewHolder;
    }
}
