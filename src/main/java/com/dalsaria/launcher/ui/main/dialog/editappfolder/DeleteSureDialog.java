/*
 * Asks the user to confirm deleting a folder, with a sure button and a cancel button. Sure tells
 * the presenter to delete the folder and posts a delete event; either button then closes the
 * dialog, and the dismissed flag makes later clicks do nothing. The buttons grow to 1.09 when
 * focused by keys, and the touch listener copies that for touch: the pressed button grows, the
 * other returns to normal, and both reset when the touch ends. showFolders and onFolderUpdated do
 * nothing because this dialog only deletes.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.ui.base.AnimDialog;
import com.dalsaria.launcher.util.ViewScaleUtils;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.tvlauncher.R;

import java.util.List;

import javax.inject.Inject;

public class DeleteSureDialog extends AnimDialog implements View.OnClickListener, View.OnFocusChangeListener, EditAppFolderContract.Viewer {

    @BindView(R.id.dialog_delete_sure_ok_ftv)                      FitSuperButton sureFiv;
    @BindView(R.id.dialog_delete_sure_cancel_ftv)                  FitSuperButton cancelFtv;

    /**
     * The folder passed to the presenter when sure is clicked.
     */
    FolderInfo folderInfo;

    /**
     * Makes the reset of both button scales run at most once until PRESSED comes again, which clears
     * the flag.
     */
    private boolean touchHandled = false;
    /**
     * CLICK runs onClick and then resets both scales; RELEASED, LEFT and CANCELLED only reset the
     * scales; PRESSED grows the touched button and shrinks the other.
     */
    private BeautyTouchListener touchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onBeautyTouch(View view, int action) {
            switch (action) {
                case BeautyTouchListener.CLICK:
                    onClick(view);
                    if (!touchHandled) {
                        touchHandled = true;
                        onFocusChange(sureFiv, false);
                        onFocusChange(cancelFtv, false);
                    }
                    return;
                case BeautyTouchListener.RELEASED:
                case BeautyTouchListener.LEFT:
                case BeautyTouchListener.CANCELLED:
                    if (!touchHandled) {
                        touchHandled = true;
                        onFocusChange(sureFiv, false);
                        onFocusChange(cancelFtv, false);
                    }
                    return;
                case BeautyTouchListener.PRESSED:
                    touchHandled = false;
                    // Any view that is not sureFiv counts as cancel here: pressing cancel grows
                    // cancel to 1.09 and sets sure back to 1.0.
                    onFocusChange(view == sureFiv ? sureFiv : cancelFtv, true);
                    onFocusChange(view == sureFiv ? cancelFtv : sureFiv, false);
                    return;
                default:
            }
        }
    });

    /**
     * Set by dismiss; onClick returns early once it is true.
     */
    private volatile boolean dismissed;

    @Inject EditAppFolderContract.Presenter presenter;

    public DeleteSureDialog(Activity activity, FolderInfo folderInfo) {
        super(activity, R.style.ShowFolderAppDialogTheme);
        this.folderInfo = folderInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.ShowFolderAppDialogAnim);
        }
        setContentView(R.layout.dialog_delete_sure);
        super.onCreate(savedInstanceState);

        // Views are bound only after the layout is set, and both buttons then get the same focus,
        // touch and click listeners.
        ButterKnife.bind(this);
        getViewerComponent().inject(this);

        sureFiv.setOnFocusChangeListener(this);
        sureFiv.setOnTouchListener(touchListener);
        sureFiv.setOnClickListener(this);
        cancelFtv.setOnFocusChangeListener(this);
        cancelFtv.setOnTouchListener(touchListener);
        cancelFtv.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        OnDialogAnimatorEvent.postStartAnim();
    }

    /**
     * The flag is set before closing, so clicks still in flight are ignored; the cancel-animation
     * event is posted 300 ms after the dialog closes.
     */
    @Override
    public void dismiss() {
        dismissed = true;
        UiHandler.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                OnDialogAnimatorEvent.postCancelAnim();
            }
        }, 300);
        super.dismiss();
    }

    @Override
    public void showFolders(List<FolderInfo> folderInfos) {

    }

    @Override
    public void onFolderUpdated(Integer count) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the two buttons are scaled; focus changes on any other view are ignored.
        if (view == sureFiv || view == cancelFtv) {
            ViewScaleUtils.scale(view, hasFocus ? 1.09f : 1.0f);
        }
    }

    @Override
    public void onClick(View view) {
        if (dismissed) {
            return;
        }
        // Only sure deletes; cancel just closes the dialog.
        if (view == sureFiv) {
            presenter.deleteFolder(folderInfo);
            UpdateRecyclerViewDataEvent.DeleteFolderEvent();
        }
        dismiss();
    }

}
