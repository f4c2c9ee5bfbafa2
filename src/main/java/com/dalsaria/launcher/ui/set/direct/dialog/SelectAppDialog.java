/*
 * Shows a dialog that lists installed apps in a horizontal list and reports the package name of
 * the clicked app to a registered listener. When the dialog is shown, the injected presenter loads
 * the apps in the background and calls showAppList, which fills a filtering adapter that uses one
 * item type. A click passes the package name to PackageSelectedListener and then closes the
 * dialog. Closing runs the parent dismiss and, 300 ms later, posts a cancel-animation event on the
 * UI thread. The listener must be set through resolveItemType before a click, or a click only
 * closes the dialog.
 */
package com.dalsaria.launcher.ui.set.direct.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.ui.base.AnimDialog;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.page.SiteEditPageAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.page.SiteEditPageViewHolder.SiteEditListener;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroupList;
import com.dalsaria.launcher.util.ShapeUtils;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.tvlauncher.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

/**
 * 选择应用的Dialog
 */

public class SelectAppDialog extends AnimDialog implements SiteEditListener, SelectAppContract.SelectAppViewContract {
    /**
     * Receives the chosen package name. It stays null until resolveItemType is called, and while
     * it is null a click only closes the dialog.
     */
    private PackageSelectedListener selectedListener;

    @Inject
    SelectAppPresenter presenter;
    @BindView(R.id.dialog_site_edit_rv)
    FitHorizontalRecyclerView fitHorizontalRecyclerView;
    @BindView(R.id.dialog_site_edit_tab1_ftv)
    FitTextView titleFtv;

    /**
     * Holds the grouped app list. It is created in init, so it exists only after onCreate has run.
     */
    FilteringAdapter<AppInfoVmGroupList> adapter;
    Disposable disposable;

    public SelectAppDialog(Context context) {
        super(context, R.style.ShowFolderAppDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so the bound views exist. Injection fills
        // presenter before show() uses it.
        setContentView(R.layout.dialog_new_show_folder_app);
        getViewerComponent().inject(this);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            ColorDrawable colorDrawable = new ColorDrawable();
            colorDrawable.setColor(0xe6000000);
            window.setBackgroundDrawable(colorDrawable);
        }
        init();
    }

    private void init() {
        ShapeDrawable drawable = new ShapeUtils.Builder()
                .topLeftRadius(60)
                .topRightRadius(60)
                .bottomRightRadius(60)
                .bottomLeftRadius(60)
                .color(getContext().getResources().getColor(R.color.a20_white))
                .build();
        fitHorizontalRecyclerView.setBackground(drawable);
        adapter = new FilteringAdapter<>();
        // Every group maps to the same view type. That value must equal the key passed to
        // addViewHolderOwner on the next line so that the items reach SiteEditPageAdapter.
        adapter.setItemTypeGetter(groupList -> itemTypeOf(groupList));
        // The dialog is passed as the SiteEditListener, so item clicks come back to onItemClick
        // and onItemMenu.
        adapter.addViewHolderOwner(-214340, new SiteEditPageAdapter(getContext(), adapter, this));
        adapter.attachToRecyclerView(fitHorizontalRecyclerView);
        fitHorizontalRecyclerView.setAdapter(AdapterHelper.wrap(adapter));
        titleFtv.setText("添加");
        ShapeDrawable titleBackground = new ShapeUtils.Builder()
                .topLeftRadius(36)
                .topRightRadius(36)
                .bottomRightRadius(36)
                .bottomLeftRadius(36)
                .color(getContext().getResources().getColor(R.color.color_801e1e1e))
                .build();
        titleFtv.setBackground(titleBackground);
    }

    /**
     * 所有分组使用同一种条目类型
     */
    private static Integer itemTypeOf(AppInfoVmGroupList groupList) {
        return -214340;
    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on first display, so the adapter exists before loadApps can
        // deliver a list to showAppList.
        super.show();
        if (presenter != null) {
            presenter.loadApps();
        }
    }


    @Override
    public void dismiss() {
        if (disposable != null) {
            disposable.dispose();
        }
        dismissWithAnimation();

    }

    /**
     * Stores the listener that onItemClick reports the chosen package to. A later call replaces
     * the earlier listener.
     */
    public void resolveItemType(PackageSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface PackageSelectedListener {

        /**
         * 选中应用时回调其包名
         *
         * @param str 包名
         */
        void onPackageSelected(String str);
    }

    /**
     * Calls the parent dismiss directly, because calling this class's dismiss here would recurse.
     * The cancel-animation event follows 300 ms later on the UI thread.
     */
    private void dismissWithAnimation() {
        super.dismiss();
        UiHandler.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                OnDialogAnimatorEvent.postCancelAnim();
            }
        }, 300L);
    }

    @Override
    public void showAppList(List<AppInfoVmGroupList> appAdMoreInfoList) {
        // Replaces the whole list and refreshes every row. Focus then moves to the list so
        // remote-key navigation starts inside it.
        adapter.setList(appAdMoreInfoList);
        adapter.notifyDataSetChanged();
        fitHorizontalRecyclerView.requestFocus();
    }

    @Override
    public void onItemClick(View view, int position, AppInfoVm appInfoVm) {
        if (selectedListener != null) {
            // Reports the package name of the clicked entry, then closes the dialog whether or not
            // a listener is set.
            selectedListener.onPackageSelected(appInfoVm.getModel().getPackageName());
        }
        dismiss();
    }

    @Override
    public void onItemMenu(View view, int position, AppInfoVm appInfoVm) {

    }
}
