/*
 * Shows a dialog where the user either types a new folder name or picks an existing folder from a
 * list, then hands the choice to the injected presenter. If the dialog is built with an AppInfo,
 * the choice files that app's package under the chosen folder name; if it is built with a
 * FolderInfo, the choice renames that folder and posts an edit event. onCreate has to bind views
 * and inject the presenter before anything touches them, and it ends by asking the presenter for
 * folders, which fill the list when showFolders is called. The dismissed flag, shared by both
 * click paths, lets only the first choice reach the presenter, and the bus subscription made in
 * onCreate is released in onDestroy.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.view.GonEditText;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.AnimDialog;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter.CreateFolderAdapter;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter.CreateFolderViewHolder;
import com.dalsaria.launcher.util.ViewScaleUtils;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.tvlauncher.R;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * 新建文件夹
 */
public class CreateAppFolderDialog extends AnimDialog implements View.OnClickListener, View.OnFocusChangeListener, CreateFolderViewHolder.CreateFolderClickListener, EditAppFolderContract.Viewer {

    @BindView(R.id.dialog_create_app_folder_rv)
    FitVerticalRecyclerView fitVerticalRecyclerView;

    @BindView(R.id.dialog_create_app_folder_edt)
    GonEditText editText;
    /**
     * Looked up with findViewById in onCreate rather than through a binding annotation, so the
     * binding class neither sets nor clears it.
     */
    FitSuperButton createButton;
    private InputMethodManager imm;

    /**
     * Holds the folders shown in the recycler view; its list is replaced on each showFolders call.
     */
    private FilteringAdapter<FolderInfo> folderAdapter;
    private String folderName;
    /**
     * Both click handlers return early once this is true, so a second click cannot send a second
     * update to the presenter; dismiss also sets it.
     */
    private volatile boolean dismissed = false;
    /**
     * Only one of these two is set, by whichever constructor ran; a non-null appInfo selects the
     * move-app path in both click handlers, otherwise folderInfo is renamed.
     */
    private AppInfo appInfo;
    private FolderInfo folderInfo;

    @Inject
    EditAppFolderContract.Presenter presenter;

    /**
     * Registered near the end of onCreate and unregistered in onDestroy.
     */
    private RxBusSubscription<SiteEditFocusEvent> focusEventSubject;

    public CreateAppFolderDialog(Context context, AppInfo appInfo) {
        super(context, R.style.ShowFolderAppDialogTheme);
        this.appInfo = appInfo;
    }

    public CreateAppFolderDialog(Context context, FolderInfo folderInfo) {
        super(context, R.style.ShowFolderAppDialogTheme);
        this.folderInfo = folderInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.ShowFolderAppDialogAnim);
        }
        setContentView(R.layout.dialog_create_app_folder);
        super.onCreate(savedInstanceState);
        // Binding has to come before any use of editText or fitVerticalRecyclerView, which stay
        // null until it runs; injection fills presenter, which is called at the end of onCreate.
        ButterKnife.bind(this);
        getViewerComponent().inject(this);

        createButton = (FitSuperButton) this.findViewById(R.id.bt_create_new_folder);
        // The button starts disabled, unfocusable and at 20% alpha because the edit box starts
        // empty; the text watcher turns it back on once text appears.
        createButton.setEnabled(false);
        createButton.setFocusable(false);
        createButton.setAlpha(0.2f);

        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        folderAdapter = new FilteringAdapter<>();
        // every folder item uses the same view type
        folderAdapter.setItemTypeGetter(info -> -214340);
        folderAdapter.registerViewHolderOwner(-214340, new CreateFolderAdapter(this.getContext(), folderAdapter, this));

        // The helper wraps the folder adapter and is the adapter actually set on the recycler view
        // below.
        AdapterHelper adapterHelper = new AdapterHelper();
        adapterHelper.setSeizeAdapters(new com.wangjie.seizerecyclerview.SeizeAdapter[]{folderAdapter});

        folderAdapter.attachToRecyclerView(fitVerticalRecyclerView);

        // Adds a scaled gap of 12 below every item but the last; with 3 items, positions 0 and 1
        // get the gap and position 2 gets none.
        fitVerticalRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemCount = parent.getLayoutManager().getItemCount();
                if (parent.getChildAdapterPosition(view) != itemCount - 1) {
                    outRect.bottom = GonScreenAdapter.getInstance().scaleY(12);
                }
            }
        });
        fitVerticalRecyclerView.setAdapter(adapterHelper);
        // Pressing up from the list goes to the edit box while it is empty; the watcher switches
        // this to the create button once a name is typed.
        fitVerticalRecyclerView.setFocusUpView(editText);

        createButton.setOnClickListener(this);
        createButton.setOnFocusChangeListener(this);
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box disables and fades the button, left-aligns the text and sends
                // up-focus from the list to the edit box, since the button cannot take focus; any
                // text reverses all of this and centres the text.
                if (TextUtils.isEmpty(s)) {
                    createButton.setEnabled(false);
                    createButton.setFocusable(false);
                    createButton.setAlpha(0.2f);
                    editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    fitVerticalRecyclerView.setFocusUpView(editText);
                } else {
                    fitVerticalRecyclerView.setFocusUpView(createButton);
                    createButton.setAlpha(1f);
                    createButton.setFocusable(true);
                    createButton.setEnabled(true);
                    editText.setGravity(Gravity.CENTER);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts loading the folder list; the rows appear only once showFolders runs.
        presenter.loadDefaultCategories();

        // Each SiteEditFocusEvent on the bus moves focus to the create button; delivery is
        // switched to the main thread because the handler touches a view.
        focusEventSubject = RxBus.get().register(SiteEditFocusEvent.class);
        focusEventSubject.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(Objects.requireNonNull(focusEventSubject).new RxBusSubscriber<SiteEditFocusEvent>() {
                    @Override
                    public void onNextCompat(SiteEditFocusEvent entity) {
                        createButton.requestFocus();
                    }
                });
    }

    /**
     * Replaces the whole list, redraws every row and then puts focus in the edit box, so typing a
     * new name is the starting point.
     */
    @Override
    public void showFolders(List<FolderInfo> folderInfos) {
        folderAdapter.setList(folderInfos);
        folderAdapter.notifyDataSetChanged();
        editText.requestFocus();
    }

    /**
     * The count is ignored; only an add-folder event is posted.
     */
    @Override
    public void onFolderUpdated(Integer count) {
        UpdateRecyclerViewDataEvent.AddFolderEvent();
    }

    /**
     * The start-animation event is posted before the dialog is shown.
     */
    @Override
    public void show() {
        OnDialogAnimatorEvent.postStartAnim();
        super.show();
    }

    /**
     * The flag is set first, so clicks that arrive while the dialog closes are ignored.
     */
    @Override
    public void dismiss() {
        dismissed = true;
        finishDismiss();
    }

    /**
     * Unregistering stops bus events that arrive after close from reaching this dialog's button.
     */
    @Override
    public void onDestroy() {
        RxBus.get().unregister(SiteEditFocusEvent.class.getName(), focusEventSubject);
        super.onDestroy();
    }

    /**
     * Uses the picked row's name: with an app it moves that app into the folder, otherwise it
     * copies the name onto this dialog's own folder and renames it. The dialog closes 500 ms later
     * through the clicked view.
     */
    @Override
    public void onItemClick(View view, int position, FolderInfo folderInfo) {
        if (dismissed) {
            return;
        }
        if (appInfo != null) {
            folderName = folderInfo.getFolderName();
            presenter.updateAppEntry(folderName, appInfo.getPackageName());
        } else {
            this.folderInfo.setFolderName(folderInfo.getFolderName());
            presenter.renameFolder(this.folderInfo);
            UpdateRecyclerViewDataEvent.EditFolderEvent();
        }
        // dismissed is set now, so further clicks within the 500 ms no longer reach the presenter.
        dismissed = true;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }

    /**
     * The typed name is trimmed, so input of only spaces counts as empty and shows a toast while
     * the dialog stays open.
     */
    @Override
    public void onClick(View view) {
        if (dismissed) {
            return;
        }
        folderName = editText.getText().toString().trim();
        if (TextUtils.isEmpty(folderName)) {
            showToast("请输入文件件名称");
        } else {
            if (appInfo != null) {
                presenter.updateAppEntry(folderName, appInfo.getPackageName());
            } else {
                // If neither appInfo nor folderInfo is set, nothing is sent and the dialog just
                // closes.
                if (this.folderInfo != null) {
                    this.folderInfo.setFolderName(folderName);
                    presenter.renameFolder(this.folderInfo);
                    UpdateRecyclerViewDataEvent.EditFolderEvent();
                }
            }
            dismiss();
        }
    }

    /**
     * The keyboard is hidden on every focus change and shown again only when the edit box gains
     * focus; the create button grows to 1.09 while focused and returns to 1.0 otherwise.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        if (v == editText && hasFocus) {
            imm.showSoftInput(editText, 0);
        } else if (v == createButton) {
            ViewScaleUtils.scale(createButton, hasFocus ? 1.09f : 1.0f);
        }
    }

    /**
     * Calls the superclass dismiss directly, skipping this class's override, which would loop back
     * here; the cancel-animation event follows 300 ms later on the UI thread.
     */
    private void finishDismiss() {
        super.dismiss();
        UiHandler.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                OnDialogAnimatorEvent.postCancelAnim();
            }
        }, 300);
    }
}
