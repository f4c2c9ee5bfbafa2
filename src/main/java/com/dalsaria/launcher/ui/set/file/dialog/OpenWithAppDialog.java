package com.dalsaria.launcher.ui.set.file.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.set.file.adapter.UsedAppAdapter;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.UpLoadUsedApp;
import com.dalsaria.tvlauncher.util.DownloadHelper;
import com.dalvino.downloader.entities.DownloadEntry;

import java.util.List;

/**
 * Offers the apps that open a received file: the chosen one is downloaded and installed, and the
 * listener gets the file to open once it is installed.
 */
public class OpenWithAppDialog extends BaseDialog {
    private List<UpLoadUsedApp> appList;
    private String filePath;
    private OnAppSelectedListener onAppSelectedListener;

    public interface OnAppSelectedListener {
        void onAppSelected(String filePath, long time);
    }

    public OpenWithAppDialog(Context context) {
        super(context);
    }

    public void setAppList(List<UpLoadUsedApp> appList) {
        this.appList = appList;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOnAppSelectedListener(OnAppSelectedListener onAppSelectedListener) {
        this.onAppSelectedListener = onAppSelectedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_with_app);
        UsedAppAdapter adapter = new UsedAppAdapter(new BaseViewHolder.NoOpItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                install(appList.get(position));
            }
        });
        adapter.setList(appList);
        FitVerticalRecyclerView recyclerView = findViewById(R.id.dialog_open_with_app_rv);
        recyclerView.setAdapter(AdapterHelper.wrap(adapter));
        recyclerView.requestFocus();
    }

    private void install(UpLoadUsedApp app) {
        DownloadEntry entry = new DownloadEntry(app.getPackname(), app.getDownurl(), app.getApptitle(), app.getAppico(),
                app.getPackname(), app.getReurl(), app.getReurl2());
        DownloadHelper.getInstance().handleButtonClick(getContext(), entry, null, true);
        if (onAppSelectedListener != null) {
            onAppSelectedListener.onAppSelected(filePath, System.currentTimeMillis());
        }
    }
}
