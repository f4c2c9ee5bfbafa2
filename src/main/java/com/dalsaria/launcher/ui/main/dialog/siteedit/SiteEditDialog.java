package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.ui.base.AnimDialog;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.page.SiteEditPageAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.page.SiteEditPageViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroupList;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.tvlauncher.R;

import java.util.List;

import javax.inject.Inject;

/**
 * Picks the app or folder for a shortcut slot of the home screen: all apps in pages (recommended,
 * user, folders, system), one row of pages each. The folder and add-to-folder dialogs show their
 * pages the same way.
 */
public class SiteEditDialog extends AnimDialog implements SiteEditContract.SiteEditView, SiteEditPageViewHolder.SiteEditListener {

    @Inject
    SiteEditContract.SiteEditPresenter presenter;

    FitTextView titleView;
    FitVerticalRecyclerView recyclerView;
    private FilteringAdapter<AppInfoVmGroupList> groupAdapter;
    private int fromIndex;
    private boolean dismissAnimated = true;

    public SiteEditDialog(Activity activity) {
        super(activity, R.style.ShowFolderAppDialogTheme);
    }

    /**
     * The shortcut slot that the chosen app fills.
     */
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * Whether dismissing tells the home screen to play its return animation.
     */
    public void setDismissAnimated(boolean dismissAnimated) {
        this.dismissAnimated = dismissAnimated;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_site_edit);
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.dialog_site_edit_title);
        recyclerView = findViewById(R.id.dialog_site_edit_rv);
        getViewerComponent().inject(this);
        titleView.setText(getTitle());
        groupAdapter = new FilteringAdapter<>();
        groupAdapter.setItemTypeGetter(group -> -214340);
        groupAdapter.registerViewHolderOwner(-214340, new SiteEditPageAdapter(getContext(), groupAdapter, this));
        groupAdapter.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(AdapterHelper.wrap(groupAdapter));
        load();
    }

    protected String getTitle() {
        return "选择应用";
    }

    protected void load() {
        presenter.loadAllApps(getContext());
    }

    @Override
    public void showGroups(List<AppInfoVmGroupList> pageGroups) {
        groupAdapter.setList(pageGroups);
        groupAdapter.notifyDataSetChanged();
        recyclerView.requestFocus();
    }

    @Override
    public void onItemClick(View v, int positionInGroup, AppInfoVm vm) {
        presenter.addShortcut(vm, fromIndex);
        dismiss();
    }

    @Override
    public void onItemMenu(View v, int positionInGroup, AppInfoVm vm) {
    }

    /**
     * Shows the dialog and lets the home screen play its entering animation.
     */
    public void showImmediately() {
        show();
        OnDialogAnimatorEvent.postStartAnim();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissAnimated) {
            UiHandler.runOnUiThreadDelayed(cancelAnimRunnable, 300);
        }
    }
}
