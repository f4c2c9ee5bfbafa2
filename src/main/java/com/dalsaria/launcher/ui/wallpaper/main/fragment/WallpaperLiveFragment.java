/*
 * Shows one category of live wallpaper sets in a TV list, inside a LoadSir layout that switches
 * between loading, error, empty and success states. The injected presenter is asked to load the
 * list for the "url" argument and answers through showLoading, showError, showEmpty or
 * showWallpapers. Clicking an item moves its set through download states: missing files are
 * fetched on a network thread into the app's files/live/pic folder, and a fully downloaded set
 * opens the preview screen with all sets in the list. RxBus events move focus into the list or
 * retry a failed load when the network returns; both subscriptions are dropped in onDestroyView.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.library.loadsir.callback.SuccessCallback;
import com.dalsaria.library.loadsir.core.Transport;
import com.dalsaria.library.loadsir.core.LoadSir;
import com.dalsaria.library.loadsir.core.LoadService;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperLive;
import com.dalsaria.launcher.impl.callback.ErrorState;
import com.dalsaria.launcher.impl.callback.EmptyState;
import com.dalsaria.launcher.impl.callback.LoadingState;
import com.dalsaria.launcher.ui.base.BaseFragment;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperLiveSetVm;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.WallpaperLiveAdapter;
import com.dalsaria.launcher.ui.wallpaper.main.event.WallpaperEvent;
import com.dalsaria.launcher.ui.wallpaper.main.live.WallpaperLiveUtils;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the live wallpaper sets for one "id"/"url" pair from the arguments. As an XFunc1, call()
 * forwards its argument to requestListFocus.
 */
public class WallpaperLiveFragment extends BaseFragment implements WallpaperContract.LiveWallpaperView, XFunc1 {
    @BindView(R.id.recyclerView)
    FitVerticalRecyclerView recyclerView;
    /**
     * Injected in onCreateView; every load goes through its onPathSelected with the "url"
     * argument.
     */
    @Inject
    WallpaperContract.WallpaperPathCallback presenter;
    private Unbinder unbinder;
    /**
     * The inner adapter holding the set view models; the RecyclerView shows it wrapped by
     * AdapterHelper, so item positions and list positions differ (see notifyItemChanged).
     */
    private WallpaperLiveAdapter adapter;
    /**
     * Built in initLoadService; its current callback class tells requestListFocus and the network
     * listener which state is showing.
     */
    LoadService loadService;
    private View view;
    /**
     * Both subscriptions are created in subscribeEvents and unregistered in onDestroyView.
     */
    private RxBusSubscription<WallpaperEvent> liveSetSubscription;
    private RxBusSubscription<NetworkChangeEvent> networkChangeEventRxBusSubscription;

    @Override
    public void call(Object o) {
        // o must be a Boolean; true refocuses the selected row, false jumps to the first row.
        requestListFocus((Boolean) o);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribe before unbinding, since the focus handler reaches recyclerView, which unbind
        // sets to null.
        RxBus.getInstance().unregister(WallpaperEvent.class.getName(), liveSetSubscription);
        RxBus.getInstance().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        unbinder.unbind();
        super.onDestroyView();
    }


    /**
     * url selects what the presenter loads; id is compared with WallpaperEvent.id to decide
     * whether a focus event is meant for this fragment.
     */
    public static WallpaperLiveFragment newInstance(String id, String url) {
        WallpaperLiveFragment wallpaperFragment = new WallpaperLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("id", id);
        wallpaperFragment.setArguments(bundle);
        return wallpaperFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds to this inflated layout, but the method returns the LoadSir wrapper
        // around it, so onViewCreated receives the wrapper.
        view = inflater.inflate(R.layout.fragment_wallpaper, null);
        unbinder = ButterKnife.bind(this, view);
        // Injection has to happen before the first presenter call, which comes in
        // onActivityCreated.
        getViewerComponent().inject(this);
        return initLoadService(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built after binding, and event subscriptions start only once the list has
        // its adapter.
        applyAdapter(createAdapter());
        subscribeEvents();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With an empty url nothing is requested and the layout stays on its default success state
        // with an empty list; exceptions such as missing arguments are only printed.
        try {
            String url = getArguments().getString("url");
            if (!TextUtils.isEmpty(url)) {
                presenter.onPathSelected(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShow() {
        super.onShow();

    }

    private View initLoadService(View view) {
        loadService = new LoadSir.Builder()
                .addCallback(new ErrorState(false))
                .addCallback(new EmptyState())
                .addCallback(new LoadingState())
                .setDefaultCallback(SuccessCallback.class)
                .build()
                .register(view, new Callback.OnReloadListener() {
                    // Tapping a state view reruns the same load as onActivityCreated.
                    @Override
                    public void onReload(View v) {
                        try {
                            String url = getArguments().getString("url");
                            if (!TextUtils.isEmpty(url)) {
                                presenter.onPathSelected(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Each time the loading state is shown, its animation view gets a fixed top margin.
        loadService.setCallBack(LoadingState.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                FitLottieAnimationView loadingView = view.findViewById(R.id.dialog_loading_view);
                loadingView.setGonMarginTop(420);
            }
        });
        // This wrapper becomes the fragment's root view.
        return loadService.getLoadLayout();
    }

    private void subscribeEvents() {
        liveSetSubscription = RxBus.getInstance().register(WallpaperEvent.class);
        // Handled on the main thread, and only when the event id as a string equals the "id"
        // argument; event id 7 matches argument "7".
        liveSetSubscription.getProcessor().observeOn(SchedulerProvider.mainThread()).subscribe(liveSetSubscription.new RxBusSubscriber<WallpaperEvent>() {
            @Override
            public void onNextCompat(WallpaperEvent wallpaperEvent) {
                try {
                    String id = getArguments().getString("id");
                    if (TextUtils.equals(String.valueOf(wallpaperEvent.id), id)) {
                        requestListFocus(wallpaperEvent.focus);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        networkChangeEventRxBusSubscription = RxBus.getInstance().register(NetworkChangeEvent.class);
        // No observeOn here, so this handler runs on whichever thread delivers the event.
        networkChangeEventRxBusSubscription.getProcessor().subscribe(networkChangeEventRxBusSubscription.new RxBusSubscriber<NetworkChangeEvent>() {
            @Override
            public void onNextCompat(NetworkChangeEvent networkChangeEvent) {
                onNetworkChanged(networkChangeEvent);
            }

            private void onNetworkChanged(NetworkChangeEvent networkChangeEvent) {
                // Only a reconnect matters; losing the network leaves the current state alone.
                if (!networkChangeEvent.isNetState()) {
                    return;
                }
                try {
                    String url = getArguments().getString("url");
                    // Retry only from the error state, so a list already shown or loading is not
                    // reloaded.
                    if (!TextUtils.isEmpty(url) && loadService.getCurrentCallback() == ErrorState.class) {
                        presenter.onPathSelected(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void applyAdapter(RecyclerView.Adapter wraper) {
        // In touch mode a plain vertical LinearLayoutManager is installed; otherwise the view
        // keeps its existing layout manager. A failing isInTouchMode check counts as not touch
        // mode.
        boolean ism;
        try {
            ism = recyclerView.isInTouchMode();
        } catch (Exception e) {
            e.printStackTrace();
            ism = false;
        }
        if (ism) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(wraper);
    }

    private RecyclerView.Adapter createAdapter() {
        adapter = new WallpaperLiveAdapter(new BaseViewHolder.NoOpItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores clicks on positions past the end of the current list.
                if (adapter.getList().size() <= position) {
                    return;
                }
                WallpaperLive.LiveSet liveSet = adapter.getList().get(position).getModel();
                handleClick(position, liveSet);
            }

            // Only status 1 and 3 start downloadLiveSet, and each first sets a busy status (2 or
            // 4) so further clicks are ignored until the download ends and the status is
            // recomputed.
            private void handleClick(int position, WallpaperLive.LiveSet liveSet) {
                // 没有下载的
                if (1 == liveSet.status) {
                    // 转圈圈
                    liveSet.status = 2;
                    // Redraws the item at once so the busy state shows before the download starts.
                    notifyItemChanged(position);
                    // 下载文件
                    downloadLiveSet(position, liveSet);

                } else if (2 == liveSet.status) {
                    // 下载中，不处理
                } else if (4 == liveSet.status) {
                    // 等待中，不处理
                } else if (3 == liveSet.status) {
                    //下载失败，改为等待中
                    liveSet.status = 4;
                    notifyItemChanged(position);
                    // 重新下载
                    downloadLiveSet(position, liveSet);

                } else if (5 == liveSet.status) {
                    // 跳转到预览界面
                    ArrayList<WallpaperLiveSetVm> liveSetVms = (ArrayList<WallpaperLiveSetVm>) adapter.getList();
                    // The preview gets every set in the list, each wrapped as an image_live
                    // WallpaperBean, and opens at the clicked position.
                    ArrayList<WallpaperBean> wallpaperBeans = new ArrayList<>();
                    for (WallpaperLiveSetVm wallpaperLiveSetVm : liveSetVms) {
                        WallpaperBean wallpaperBean = new WallpaperBean();
                        wallpaperBean.tag = "image_live";
                        wallpaperBean.id = String.valueOf(wallpaperLiveSetVm.getModel().getId());
                        wallpaperBean.liveSet = wallpaperLiveSetVm.getModel();
                        wallpaperBean.downloadUrl = wallpaperLiveSetVm.getModel().getPic();
                        wallpaperBean.thumbLargeUrl = wallpaperLiveSetVm.getModel().getThumbnail();
                        wallpaperBeans.add(wallpaperBean);
                    }
                    PreviewWallpaperActivity.start2(getContext(), wallpaperBeans, position);
                }
            }
        });
        // The wrapper, not adapter itself, is what the RecyclerView displays.
        return AdapterHelper.wrap(adapter);
    }

    @Override
    public void showError() {
        loadService.showCallback(ErrorState.class);
    }

    @Override
    public void showEmpty() {
        loadService.showCallback(EmptyState.class);
    }


    @Override
    public void showWallpapers(List<WallpaperLiveSetVm> builtInSets) {
        // After onDestroyView the bound list is null, so late results are dropped instead of
        // reaching a destroyed view.
        if (null != recyclerView && adapter != null) {
            adapter.setList(builtInSets);
            // The inner adapter is told the whole list changed, then the success state replaces
            // loading.
            adapter.notifyDataSetChanged();
            loadService.showSuccess();
        }
    }

    @Override
    public void showLoading() {
        loadService.showCallback(LoadingState.class);
    }


    /**
     * Acts only in the success and error states. In success an empty list is left alone; otherwise
     * true focuses the selected row and false scrolls to the top and focuses row 0. If no holder
     * is laid out for that position the lookup throws, and focus falls back to the list itself.
     */
    public void requestListFocus(Boolean keepSelection) {
        if (loadService.getCurrentCallback() == SuccessCallback.class) {
            if (adapter.getList().size() == 0) {
                return;
            }
            try {
                if (keepSelection) {
                    recyclerView.findViewHolderForLayoutPosition(recyclerView.getSelectedPosition()).itemView.requestFocus();
                } else {
                    recyclerView.smoothScrollToPosition(0);
                    recyclerView.findViewHolderForLayoutPosition(0).itemView.requestFocus();
                }
            } catch (Exception e) {
                recyclerView.requestFocus();
            }
        } else if (loadService.getCurrentCallback() == ErrorState.class) {
            // In the error state focus goes to the retry view inside the error layout, applied
            // through a transport on the load layout.
            loadService.getLoadLayout().setCallBack(ErrorState.class, new Transport() {
                @Override
                public void order(Context context, View view) {
                    View btn = view.findViewById(R.id.layout_error_lianjie);
                    btn.requestFocus();
                    btn.requestFocusFromTouch();
                }
            });
        }
    }


    /**
     * Splits an item position into a row of the wrapped adapter and a child in that row: with 3
     * columns, position 7 refreshes row 2 and focuses its child 1. The focus request is posted
     * with a 100 ms delay after the refresh is requested.
     */
    private void notifyItemChanged(final int position) {
        // Returns quietly once the view is destroyed, since download callbacks can arrive later.
        if (recyclerView == null) {
            return;
        }
        recyclerView.getAdapter().notifyItemChanged(position / adapter.getColumnCount());
        // 将view设置为FocusView
        final View childAt = recyclerView.getLayoutManager().findViewByPosition(position / adapter.getColumnCount());
        if (childAt != null && childAt instanceof ViewGroup) {
            final View childItem = ((ViewGroup) childAt).getChildAt(position % adapter.getColumnCount());
            if (childItem != null) {
                childItem.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        childItem.requestFocus();
                    }
                }, 100);
            }
        }
    }


    /**
     * Without Wi-Fi nothing is fetched: the status is recomputed from files already on disk,
     * replacing the busy state set by the click, a toast is shown and the item redrawn. With no
     * activity attached the check is skipped and the download goes ahead.
     */
    private void downloadLiveSet(final int position, final WallpaperLive.LiveSet liveSet) {
        if (getActivity() != null && !NetworkUtils.isWifiConnected(getActivity())) {
            liveSet.status = WallpaperLiveUtils.checkPicFiles(liveSet);
            showToast(R.string.wallpaper_action_6);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(position);
                }
            });
            return;
        }


        // observeOn moves onNext and onComplete onto the network scheduler, so the blocking
        // download and the status check both run off the main thread.
        Observable.just(liveSet)
                .observeOn(SchedulerProvider.net())
                .subscribeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Object o) {
                        download((WallpaperLive.LiveSet) o);
                    }

                    private void download(@io.reactivex.annotations.NonNull WallpaperLive.LiveSet liveSet) {
                        try {

                            // Files go to files/live/pic in app storage, each named by its item's
                            // md5.
                            File picDir = new File(Utils.getApp().getFilesDir(), "live");
                            File targetDir = new File(picDir, "pic");
                            if (!targetDir.exists()) {
                                targetDir.mkdirs();
                            }

                            for (WallpaperLive.LiveSet.LiveItem liveItem : liveSet.getItems()) {
                                File targetFile = new File(targetDir, liveItem.getMd5());
                                // A file that already exists with the expected size is skipped, so
                                // a retry fetches only what is missing or a different size.
                                if (targetFile.exists() && targetFile.length() == liveItem.getSize()) {
                                    continue;
                                }
                                Log.e("WallpaperLiveFragment","download " + liveItem.getDownloadUrl());
                                // get() blocks this network thread until Glide has the file; it is
                                // then copied to its md5 name and Glide's file deleted.
                                File tempFile = Glide.with(Utils.getApp()).load(liveItem.getDownloadUrl()).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                                copyFile(tempFile, targetFile);
                                tempFile.delete();
                            }
                        } catch (Exception e) {
                            // Any failure ends the loop without rethrowing, so onComplete still
                            // runs and the status reflects what was saved.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // The status is recomputed with checkPicFiles rather than assumed, then
                        // the row is redrawn on the UI thread if the fragment is still attached.
                        liveSet.status = WallpaperLiveUtils.checkPicFiles(liveSet);
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyItemChanged(position);
                            }
                        });
                    }
                });
    }

    /**
     * Copies in 10 KB chunks until read reports end of stream; errors are printed, not thrown, and
     * a short or missing target is caught later by the size check in download.
     */
    public void copyFile(File source, File target) {
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(source);
            output = new FileOutputStream(target);
            byte[] buf = new byte[10240];
            int bytesRead;
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                input.close();
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
