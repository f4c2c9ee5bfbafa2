package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.base.BaseFragment;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.WallpaperAdapter;
import com.dalsaria.launcher.ui.wallpaper.main.event.WallpaperEvent;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.tvlauncher.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The wallpapers of one online category (id, url): loaded from the url, shown four to a row; a
 * click opens the preview at that wallpaper.
 */
public class WallpaperFragment extends BaseFragment implements WallpaperContract.WallpaperFunctionView {

    @Inject
    WallpaperContract.WallpaperPathView mPresenter;

    private FitVerticalRecyclerView recyclerView;
    private WallpaperAdapter adapter;
    private RxBusSubscription<WallpaperEvent> wallpaperEventSubscription;

    public static WallpaperFragment newInstance(String id, String url) {
        WallpaperFragment fragment = new WallpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        getViewerComponent().inject(this);
        adapter = new WallpaperAdapter(new BaseViewHolder.NoOpItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                ArrayList<WallpaperBean> wallpapers = new ArrayList<>();
                for (WallpaperBeanVm vm : adapter.getList()) {
                    wallpapers.add(vm.getModel());
                }
                PreviewWallpaperActivity.start2(getContext(), wallpapers, position);
            }
        });
        recyclerView.setAdapter(AdapterHelper.wrap(adapter));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter.showPath(getArguments().getString("url"));
        wallpaperEventSubscription = RxBus.get().register(WallpaperEvent.class);
        wallpaperEventSubscription.getProcessor().observeOn(SchedulerProvider.mainThread())
                .subscribe(wallpaperEventSubscription.new RxBusSubscriber<WallpaperEvent>() {
                    @Override
                    public void onNextCompat(WallpaperEvent event) {
                        if (String.valueOf(event.id).equals(getArguments().getString("id"))) {
                            recyclerView.requestFocus();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(WallpaperEvent.class, wallpaperEventSubscription);
        super.onDestroyView();
    }

    @Override
    public void showWallpapers(List<WallpaperBeanVm> wallpapers) {
        adapter.setList(wallpapers);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        showWallpapers(null);
    }

    @Override
    public void showError() {
        showToast("壁纸加载失败，请检查网络");
    }

    @Override
    public void showLoading() {
    }
}
