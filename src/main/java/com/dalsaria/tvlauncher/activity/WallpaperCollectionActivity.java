package com.dalsaria.tvlauncher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.adapter.ActivityCollectionAdapter;
import com.dalsaria.tvlauncher.bean.CollectionWallper;
import com.dalsaria.tvlauncher.mvp.component.DaggerActivityCollectionComponent;
import com.dalsaria.tvlauncher.mvp.modle.ActivityCollectModle;
import com.dalsaria.tvlauncher.mvp.presenter.ActivityCollectPresenter;
import com.dalsaria.tvlauncher.mvp.view.ActivityCollectionView;

import java.io.File;
import java.util.ArrayList;

import dagger.Lazy;

/**
 * 我的收藏: the saved wallpapers in a grid; a tile opens the wallpaper's preview, where it can be
 * set or taken out of the collection. Its parts come from ActivityCollectModle through the
 * component (WallpaperCollectionActivity_MembersInjector).
 */
public class WallpaperCollectionActivity extends BaseActivity implements ActivityCollectionView, AdapterView.OnItemClickListener {

    ActivityCollectPresenter presenter;
    ActivityCollectionAdapter adapter;
    Lazy<RelativeLayout> rlEmptySource;
    TextView tvTitle;
    private RelativeLayout root;
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerActivityCollectionComponent.builder()
                .activityCollectModle(new ActivityCollectModle(this, this)).build().inject(this);
        root = new RelativeLayout(this);
        setContentView(root);
        root.addView(tvTitle);
        gridView = new GridView(this);
        gridView.setNumColumns(4);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, tvTitle.getId());
        root.addView(gridView, lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getCollections();
    }

    @Override
    public void ongetCollectionResult(ArrayList<CollectionWallper> result) {
        adapter.getDatas().clear();
        if (result != null) {
            adapter.getDatas().addAll(result);
        }
        adapter.notifyDataSetChanged();
        RelativeLayout empty = rlEmptySource.get();
        if (adapter.getCount() == 0) {
            if (empty.getParent() == null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                root.addView(empty, lp);
            }
        } else if (empty.getParent() != null) {
            root.removeView(empty);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<File> files = new ArrayList<File>();
        for (CollectionWallper wallper : adapter.getDatas()) {
            files.add(new File(wallper.path));
        }
        Intent intent = new Intent(this, PreviewWallpaperActivity.class);
        intent.putExtra("wallpaper_type", 252);
        intent.putExtra("wallpaper_file_list", files);
        intent.putExtra("position_url", position);
        startActivity(intent);
    }

    @Override
    public void onDeleteSuccess(String flag, boolean isAll) {
        presenter.getCollections();
    }

    @Override
    public void onSaveSuccess(String path) {
        presenter.getCollections();
    }

    @Override
    public void onError(String error) {
    }
}
