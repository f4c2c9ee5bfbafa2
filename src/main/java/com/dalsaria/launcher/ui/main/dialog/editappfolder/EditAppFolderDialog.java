/*
 * Shows a vertical list of folder entries and menu options, either for moving an app between
 * folders or for acting on one folder, and is built through the nested Builder. The type copied
 * from the Builder picks which presenter loader onCreate runs: 0 gives folders plus a new-folder
 * entry, 1 an add-app option, 2 folder options, and 3 folders plus move-to-desktop and new-folder
 * entries. The presenter answers through showFolders, which fills the FilteringAdapter and sizes
 * the list. A click is routed by type to a presenter call, an RxBus event or another dialog, and
 * dismiss then runs after a short delay, animated or not depending on animateDismiss.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.bll.rxevents.AddAppToFolderEvent;
import com.dalsaria.launcher.bll.rxevents.DeleteSureEvent;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.AnimDialog;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter.FolderItemAdapter;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter.FolderItemViewHolder;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xlog.XLog;

import java.util.List;

import javax.inject.Inject;

public class EditAppFolderDialog extends AnimDialog
        implements FolderItemViewHolder.FolderItemClickListener, EditAppFolderContract.Viewer {


    private static final String TAG = EditAppFolderDialog.class.getSimpleName();
    /**
     * Filled by getViewerComponent().inject in onCreate, so it is null until then.
     */
    @Inject
    EditAppFolderContract.Presenter presenter;

    /**
     * Created in onCreate; holds the entries the presenter last passed to showFolders.
     */
    FilteringAdapter<FolderInfo> adapter;

    @BindView(R.id.dialog_edit_app_folder_rv)
    FitVerticalRecyclerView fitVerticalRecyclerView;


    /**
     * Chooses between dismissWithAnimation and a plain dismiss; click branches and onBackPressed
     * set it before dismiss runs.
     */
    private boolean animateDismiss;
    /**
     * Set in dismiss and cleared in show; while set, onItemClick returns at once, so a click
     * during the closing delay starts no second action.
     */
    private volatile boolean dismissing;

    /**
     * The app being moved; read only by the type 0 and 3 click branches.
     */
    private AppInfo appInfo;
    /**
     * The folder the options act on in types 1 and 2, distinct from the clicked entry that
     * onItemClick receives.
     */
    private FolderInfo folderInfo;
    /**
     * When true, show posts the start-animation event, and the type 2 add-app branch passes this
     * flag in AddAppToFolderEvent.
     */
    private boolean isSourceDesktop;

    /**
     * Selects both the list loaded in onCreate and the click handling; a value outside 0 to 3
     * loads nothing.
     */
    private int type = 0;


    public EditAppFolderDialog(Context context) {
        super(context, R.style.ShowFolderAppDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.ShowFolderAppDialogAnim);
        }
        // The content view must be set before ButterKnife.bind below, which looks up the
        // RecyclerView in this layout.
        setContentView(R.layout.dialog_new_edit_app_folder);
        super.onCreate(savedInstanceState);

        XLog.d(TAG, "onCreate: " + type);
        ButterKnife.bind(this);
        // Injection must precede the loader calls at the end of onCreate, which use presenter.
        getViewerComponent().inject(this);

        adapter = new FilteringAdapter<>();
        // Every item gets the same type key, and the next line registers FolderItemAdapter under
        // that key, so every row is drawn by it with this dialog as click listener.
        adapter.setItemTypeGetter(info -> folderKey(info));
        adapter.addViewHolderOwner(-214340, new FolderItemAdapter(getContext(), adapter, this));

        // The RecyclerView holds this AdapterHelper, which wraps the FilteringAdapter.
        AdapterHelper seizeAdapter = new AdapterHelper();
        seizeAdapter.setSeizeAdapters(new com.wangjie.seizerecyclerview.SeizeAdapter[]{adapter});
        adapter.attachToRecyclerView(fitVerticalRecyclerView);
        fitVerticalRecyclerView.setAdapter(seizeAdapter);
        fitVerticalRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 12-unit gap, scaled to the screen height, under each row except the last,
                // matching the (size - 1) * 12 term in updateRecyclerHeight.
                int itemCount = parent.getLayoutManager().getItemCount();
                if (parent.getChildAdapterPosition(view) != itemCount - 1) {
                    outRect.bottom = GonScreenAdapter.getInstance().scaleY(12);
                }
            }
        });

        // create applies the Builder before the dialog is shown, so type is already set here; for
        // example, type 2 yields add-app, delete-folder and rename rows.
        if (type == 0) {
            presenter.loadFoldersWithNew();
        } else if (1 == type) {
            presenter.loadAddAppOption();
        } else if (2 == type) {
            presenter.loadFolderOptions();
        } else if (3 == type) {
            presenter.loadDesktopFolders();
        }
    }

    @Override
    public void onItemClick(View view, int position, FolderInfo folderInfo) {
        if (dismissing) {
            return;
        }
        // A nonzero value makes the dismiss delay 500 ms instead of 10 ms; it is set only when the
        // app was moved into a folder or out to the desktop.
        int animize = 0;
        if (type == 0 || type == 3) {
            // Real folders carry an id; the entries the presenter appends have none and are told
            // apart by name below.
            if (folderInfo.getFolderId() != null) {
                presenter.addAppToFolder(folderInfo.getFolderId(), appInfo.getPackageName());
                animateDismiss = true;
                animize = 1;
            } else if (TextUtils.equals(folderInfo.getFolderName(), getContext().getString(R.string.move_to_desktop))) {
                presenter.removeAppFromFolder(appInfo);
                UpdateRecyclerViewDataEvent.EditFolderEvent();
                animateDismiss = true;
                animize = 1;
            } else if (TextUtils.equals(folderInfo.getFolderName(), getContext().getString(R.string.new_folder))) {
                animize = 0;
                // The new-folder dialog is given the app being moved, and this dialog then closes
                // without animation.
                CreateAppFolderDialog createAppFolderDialog = new CreateAppFolderDialog(getContext(), appInfo);
                createAppFolderDialog.show();
                animateDismiss = false;
            }
        } else if (1 == type) {

            animize = 0;
            // With the password lock on, the add-app event is posted only after PasswordDialog
            // reports success; otherwise it is posted at once.
            if (!ZMApplication.isPasswordLockEnabled()) {
                RxBus.get().post(new AddAppToFolderEvent(this.folderInfo, true));
                animateDismiss = false;
            } else {
                PasswordDialog pwDialog = new PasswordDialog(getContext(), false);
                pwDialog.setOnSuccess(new XFunc0() {
                    @Override
                    public void call() {
                        RxBus.get().post(new AddAppToFolderEvent(EditAppFolderDialog.this.folderInfo, true));
                        animateDismiss = false;
                    }
                });
                pwDialog.show();
            }
        } else {

            animize = 0;
            // The clicked row is matched by its resource name: add-app and delete-folder post
            // events carrying this dialog's folder, and any other name, the rename row, opens
            // CreateAppFolderDialog for that folder.
            if (folderInfo.getFolderName().equals(getContext().getString(R.string.add_app))) {
                animateDismiss = false;
                RxBus.get().post(new AddAppToFolderEvent(this.folderInfo, isSourceDesktop));
            } else if (folderInfo.getFolderName().equals(getContext().getString(R.string.delete_folder))) {
                RxBus.get().post(new DeleteSureEvent(this.folderInfo));
            } else {
                animateDismiss = false;
                new CreateAppFolderDialog(getContext(), this.folderInfo).show();
            }
        }

        // The delay is 500 ms when animize was set by a move or removal, and 10 ms otherwise.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, animize != 0 ? 500 : 10);
    }

    @Override
    public void show() {
        super.show();
        // Cancels any cancelAnimRunnable still pending from an earlier animated dismiss and
        // accepts clicks again.
        UiHandler.removeFromUiThread(cancelAnimRunnable);
        dismissing = false;
        if (isSourceDesktop) {
            OnDialogAnimatorEvent.postStartAnim();
        }
    }

    @Override
    public void onBackPressed() {
        // Pressing back always closes the dialog with animation.
        animateDismiss = true;
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        // Blocks further clicks before closing, whichever way the dialog closes.
        dismissing = true;
        if (animateDismiss) {
            dismissWithAnimation();
        } else {
            super.dismiss();
        }
    }

    private void dismissWithAnimation() {
        // Closes at once, then runs cancelAnimRunnable on the UI thread 300 ms later; show removes
        // it if the dialog reopens first.
        super.dismiss();
        UiHandler.runOnUiThreadDelayed(cancelAnimRunnable, 300);
    }

    @Override
    public void showFolders(List<FolderInfo> folderInfos) {
        // The height is set from the same list before notifyDataSetChanged redraws the rows.
        adapter.setList(folderInfos);
        updateRecyclerHeight(folderInfos);
        adapter.notifyDataSetChanged();


    }


    private void updateRecyclerHeight(List<FolderInfo> folderInfos) {
        // A null list leaves the current height unchanged.
        if (folderInfos == null) {
            return;
        }
        // at most 10 rows of height 66 with a 12 gap between them
        int size = Math.min(folderInfos.size(), 10);
        // Example: 3 entries give 3*66 + 2*12 = 222 before scaling, and 15 entries are capped at
        // 10, giving 660 + 108 = 768.
        int height = GonScreenAdapter.getInstance().scaleY(size * 66 + (size - 1) * 12);
        ViewGroup.LayoutParams rvLayoutParams = fitVerticalRecyclerView.getLayoutParams();
        rvLayoutParams.height = height;
        fitVerticalRecyclerView.setLayoutParams(rvLayoutParams);

        Log.d(TAG, "setRecyclerViewHeight: " + height);
    }


    @Override
    public void onFolderUpdated(Integer folderId) {
        UpdateRecyclerViewDataEvent.EditFolderEvent();
    }


    // every item uses the same view type
    private static Integer folderKey(FolderInfo folderInfo) {
        return -214340;
    }

    /**
     * create calls this before the dialog is shown, so onCreate sees these values.
     */
    private void applyBuilder(Builder builder) {
        appInfo = builder.appInfo;
        folderInfo = builder.folderInfo;
        type = builder.type;
        isSourceDesktop = builder.isSourceDesktop;
    }

    /**
     * Collects the dialog's inputs; type defaults to 0, and resetType restores that default.
     */
    public static class Builder {
        private AppInfo appInfo;
        private FolderInfo folderInfo;
        private int type = 0;

        private boolean isSourceDesktop;

        public Builder setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;

            return this;
        }

        public Builder setFolderInfo(FolderInfo folderInfo) {
            this.folderInfo = folderInfo;

            return this;

        }

        public Builder resetType() {
            this.type = 0;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setSourceDesktop(boolean isSourceDesktop) {
            this.isSourceDesktop = isSourceDesktop;
            return this;
        }


        /**
         * Each call builds a new dialog from the current values, so one Builder can create several
         * dialogs.
         */
        public EditAppFolderDialog create(Activity activity) {
            EditAppFolderDialog editAppFolderDialog = new EditAppFolderDialog(activity);
            editAppFolderDialog.applyBuilder(this);
            return editAppFolderDialog;
        }
    }
}
