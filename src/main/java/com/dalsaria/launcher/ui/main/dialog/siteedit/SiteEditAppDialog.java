package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.gonzalez.view.GonEditText;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.base.AnimDialog;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.tvlauncher.R;

import javax.inject.Inject;

/**
 * Renames an app on the home screen: the name is typed in and kept with OK.
 */
public class SiteEditAppDialog extends AnimDialog {

    @Inject
    SiteEditFolderContract.Presenter presenter;

    private AppInfo appInfo;

    public SiteEditAppDialog(Activity activity) {
        super(activity, R.style.ShowFolderAppDialogTheme);
    }

    public static class SiteEditAppDialogBuilder {
        private AppInfo appInfo;

        public SiteEditAppDialogBuilder setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public SiteEditAppDialog build(Activity activity) {
            SiteEditAppDialog dialog = new SiteEditAppDialog(activity);
            dialog.appInfo = appInfo;
            return dialog;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_site_edit_app);
        super.onCreate(savedInstanceState);
        getViewerComponent().inject(this);
        final GonEditText nameEdit = findViewById(R.id.dialog_site_edit_app_edt);
        FitSuperButton sureButton = findViewById(R.id.dialog_site_edit_app_sure);
        nameEdit.setText(appInfo.getAppname());
        sureButton.setOnClickListener(v -> {
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToast("名称不能为空");
                return;
            }
            presenter.renameApp(appInfo, name);
            dismiss();
        });
        nameEdit.requestFocus();
    }

    /**
     * Closes the window at once and hands the home screen back 300 ms later: the app menu that
     * opened this dialog left its cancel animation to it.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        UiHandler.runOnUiThreadDelayed(cancelAnimRunnable, 300);
    }
}
