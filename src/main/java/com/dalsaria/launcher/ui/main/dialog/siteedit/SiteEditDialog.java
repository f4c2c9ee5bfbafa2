package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.ui.base.AnimDialog;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.page.SiteEditPageAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.page.SiteEditPageViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroupList;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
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
    private RxBusSubscription<SiteEditFocusEvent> focusEventSubscription;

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
        // Up from the first row of a section's first page (the page posts SiteEditFocusEvent) goes
        // to the section above.
        focusEventSubscription = RxBus.get().register(SiteEditFocusEvent.class);
        focusEventSubscription.getProcessor()
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(focusEventSubscription.new RxBusSubscriber<SiteEditFocusEvent>() {
                    @Override
                    public void onNextCompat(SiteEditFocusEvent event) {
                        focusSection(getCurrentFocus(), -1);
                    }
                });
        load();
    }

    /**
     * A section's pages keep the focus below their last row: down there goes to the next section.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        View focused = getCurrentFocus();
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && focused != null
                && focused.focusSearch(View.FOCUS_DOWN) == focused && focusSection(focused, 1)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Focuses the section step sections away from the one holding the view; false when there is
     * none.
     */
    private boolean focusSection(View view, int step) {
        View section = view == null ? null : recyclerView.findContainingItemView(view);
        if (section == null) {
            return false;
        }
        View next = recyclerView.getLayoutManager().findViewByPosition(recyclerView.getChildAdapterPosition(section) + step);
        return next != null && next.requestFocus();
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(SiteEditFocusEvent.class.getName(), focusEventSubscription);
        super.onDestroy();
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
