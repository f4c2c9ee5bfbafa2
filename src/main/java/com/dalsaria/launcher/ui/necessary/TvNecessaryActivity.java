package com.dalsaria.launcher.ui.necessary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.BaseListAdapter;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.necessary.event.OperationAppEvent;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.DownloadHelper;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;
import com.wangjie.seizerecyclerview.RecyclerViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

import java.util.List;

import javax.inject.Inject;

/**
 * The "TV necessary" apps (the home screen's app store tile): the recommended apps, one row each;
 * a click installs the app, or opens it once installed.
 */
public class TvNecessaryActivity extends BaseActivity implements NecessaryContract.View {

    @Inject
    NecessaryContract.Presenter presenter;

    private final BaseListAdapter<RecommendAppBean> adapter = new BaseListAdapter<RecommendAppBean>() {
        @Override
        public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new AppHolder(parent);
        }
    };

    private final DataWatcher dataWatcher = new DataWatcher() {
        @Override
        public void notifyUpdate(DownloadEntry data) {
            adapter.notifyDataSetChanged();
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TvNecessaryActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_necessary);
        getViewerComponent().inject(this);
        FitVerticalRecyclerView recyclerView = findViewById(R.id.activity_tv_necessary_rv);
        recyclerView.setAdapter(AdapterHelper.wrap(adapter));
        presenter.loadApps();
        DownloadManager.getInstance(this).addObserver(dataWatcher);
    }

    @Override
    protected void onDestroy() {
        DownloadManager.getInstance(this).removeObserver(dataWatcher);
        super.onDestroy();
    }

    @Override
    public void showApps(List<RecommendAppBean> apps) {
        adapter.setList(apps);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        showToast("应用列表加载失败，请检查网络");
    }

    class AppHolder extends BaseViewHolder {
        AppHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_auto_clean_app);
            itemView.setOnClickListener(v -> {
                RecommendAppBean app = adapter.getItem(getSeizePosition().getSourcePosition());
                DownloadEntry entry = new DownloadEntry(app.getAppid(), app.getDownurl(), app.getApptitle(), app.getAppico(),
                        app.getPackname(), app.getReurl(), app.getReurl2());
                DownloadHelper.getInstance().handleButtonClick(TvNecessaryActivity.this, entry, action -> {
                    // The home screen's download watcher, asked first, installs the app once it is downloaded.
                    if (action == DownloadHelper.DownloadButtonListener.ButtonAction.Action_downloadButton_onclick_doStart) {
                        OperationAppEvent.post(entry);
                        DownloadManager.getInstance(TvNecessaryActivity.this).add(entry);
                    }
                }, true);
            });
        }

        @Override
        public void bind(BaseViewHolder holder, SeizePosition position) {
            RecommendAppBean app = adapter.getItem(position.getSourcePosition());
            DownloadEntry entry = DownloadManager.getInstance(TvNecessaryActivity.this).queryDownloadEntry(app.getAppid());
            ((TextView) findView(R.id.adapter_auto_clean_app_name)).setText(app.getApptitle());
            ((TextView) findView(R.id.adapter_auto_clean_app_state)).setText(AppUtils.isAppInstalled(app.getPackname()) ? "打开"
                    : entry != null && entry.progress > 0 ? (int) entry.progress + "%" : "安装");
            Glide.with(TvNecessaryActivity.this).load(app.getAppico()).into((ImageView) findView(R.id.adapter_auto_clean_app_icon));
        }
    }
}
