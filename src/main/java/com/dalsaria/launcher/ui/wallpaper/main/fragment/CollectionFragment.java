/*
 * Shows the user's collected wallpapers in a vertical list, wrapped in a load-state layout that
 * switches between loading, error, empty and content views. onViewCreated builds the adapter,
 * subscribes to three bus events and asks the injected presenter for the collections. The
 * presenter answers through showWallpapers, showEmpty, showError, showLoading and removeItem.
 * Clicking an item opens the preview activity with a list and a start index, and onItemFocused
 * offers a dialog to cancel the collection. Subscriptions made in onViewCreated are unregistered
 * in onDestroyView, so the two must stay paired.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalsaria.launcher.bll.rxevents.CollectionOperationEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.impl.BaseDialogImpl;
import com.dalsaria.launcher.impl.callback.EmptyState;
import com.dalsaria.launcher.impl.callback.ErrorState;
import com.dalsaria.launcher.impl.callback.LoadingState;
import com.dalsaria.launcher.ui.base.BaseFragment;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.WallpaperAdapter;
import com.dalsaria.launcher.ui.wallpaper.main.event.WallpaperEvent;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity;
import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.library.loadsir.callback.SuccessCallback;
import com.dalsaria.library.loadsir.core.LoadService;
import com.dalsaria.library.loadsir.core.LoadSir;
import com.dalsaria.library.loadsir.core.Transport;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc1;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Implements XFunc1 so that a caller holding it as a function can pass a Boolean through call() to
 * move focus into this screen.
 */
public class CollectionFragment extends BaseFragment implements WallpaperContract.CollectionFragmentView, XFunc1 {
    /**
     * Filled by getViewerComponent().inject(this) in onCreateView, so it is null before that;
     * every use happens from onViewCreated onward.
     */
    @Inject
    WallpaperContract.WallpaperItemView presenter;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Raw adapter; the RecyclerView receives the wrapped version from AdapterHelper.wrap, while
     * all list reads and change notifications go through this field.
     */
    private WallpaperAdapter adapter;

    /** rxbus订阅 */
    private RxBusSubscription<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    private RxBusSubscription<WallpaperEvent> wallpaperEventSubscription;
    private RxBusSubscription<CollectionOperationEvent> collectionOpSubscription;

    @BindView(R.id.recyclerView)
    FitVerticalRecyclerView recyclerView;
    private View view;
    /**
     * Wraps the inflated layout; its current callback class (SuccessCallback, ErrorState,
     * EmptyState or LoadingState) serves as the screen state checked by focusContent and the
     * network handler.
     */
    LoadService loadService;

    @Override
    public void onDestroyView() {
        // Each subscription is unregistered under the same event class name it was registered
        // with, before the views are unbound; subscribeRxBus registers fresh ones on the next
        // onViewCreated.
        RxBus.get().unregister(WallpaperEvent.class.getName(), wallpaperEventSubscription);
        RxBus.get().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        RxBus.get().unregister(CollectionOperationEvent.class.getName(), collectionOpSubscription);
        unbinder.unbind();
        super.onDestroyView();
    }

    public CollectionFragment() {
    }

    public static CollectionFragment newInstance() {
        return new CollectionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from a parent are not applied; the view is
        // then wrapped by initLoadService and the wrapper is what the fragment returns.
        view = inflater.inflate(R.layout.fragment_wallpaper, null);
        unbinder = ButterKnife.bind(this, view);
        // Injection must happen here because onViewCreated, which runs after this returns, already
        // calls the presenter.
        getViewerComponent().inject(this);
        return initLoadService(view);
    }

    /**
     * 绑定Adapter
     */
    private void bindAdapter(RecyclerView.Adapter adapter) {


        // Stays false if the check throws; only in touch mode is a LinearLayoutManager set here,
        // otherwise no layout manager is assigned by this method.
        boolean isInTouchMode = false;
        try {
            isInTouchMode = recyclerView.isInTouchMode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isInTouchMode) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        recyclerView.setAdapter(adapter);
    }

    private RecyclerView.Adapter createAdapter() {
        adapter = new WallpaperAdapter(new BaseViewHolder.NoOpItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Ignores a position that is no longer in the list, e.g. a click at position 5 on
                // a 5-item list returns without previewing.
                if (adapter.getList().size() <= position) {
                    return;
                }
                preview(position, adapter.getList().get(position).getModel());

            }

            private void preview(int position, WallpaperBean wallpaperBean) {
                // For local-source tags the preview list drops every "function" item, so the
                // adapter position cannot be used directly and the clicked item's index is looked
                // up in the filtered list.
                if (TextUtils.equals(wallpaperBean.tag, "function_image")
                        || TextUtils.equals(wallpaperBean.tag, "image_wx")
                        || TextUtils.equals(wallpaperBean.tag, "image_usb")
                        || TextUtils.equals(wallpaperBean.tag, "image_live")
                        || TextUtils.equals(wallpaperBean.tag, "image_file")) {
                    ArrayList<WallpaperBean> list = new ArrayList<>();
                    int selectedPos = 0;
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        WallpaperBean bean = adapter.getList().get(i).getModel();
                        if (!TextUtils.equals(bean.tag, "function")) {
                            list.add(bean);
                        }
                    }
                    // Matching key: the default-wallpaper marker URL maps to the new default
                    // drawable id, a positive localId is used as text, otherwise the download URL;
                    // a bean with localId 12 keys as "12" whatever its URL.
                    String first = TextUtils.equals(wallpaperBean.downloadUrl, "R.drawable.bg_launcher_default") ? String.valueOf(R.drawable.bg_launcher_default_new) : wallpaperBean.localId > 0 ? String.valueOf(wallpaperBean.localId) : wallpaperBean.downloadUrl;

                    // The first entry with an equal key wins; if none matches, selectedPos stays
                    // 0.
                    for (int i = 0; i < list.size(); i++) {
                        String url = TextUtils.equals(list.get(i).downloadUrl, "R.drawable.bg_launcher_default") ? String.valueOf(R.drawable.bg_launcher_default_new) : list.get(i).localId > 0 ? String.valueOf(list.get(i).localId) : list.get(i).downloadUrl;
                        if (TextUtils.equals(first, url)) {
                            selectedPos = i;
                            break;
                        }
                    }

                    PreviewWallpaperActivity.start2(getContext(), list, selectedPos);
                } else if (TextUtils.equals(wallpaperBean.tag, "image")) {
                    ArrayList<WallpaperBeanVm> list = (ArrayList<WallpaperBeanVm>) adapter.getList();
                    ArrayList<WallpaperBean> wallpaperBeans = new ArrayList<>();
                    for (WallpaperBeanVm wallpaperBeanVm : list) {
                        wallpaperBeans.add(wallpaperBeanVm.getModel());
                    }
                    PreviewWallpaperActivity.start2(getContext(), wallpaperBeans, position);
                }
            }

            @Override
            public void onItemFocused(final int position) {
                // No dialog can be built without a context, so nothing is shown when the fragment
                // has none.
                if (CollectionFragment.this.getContext() == null) {
                    return;
                }
                new BaseDialogImpl.Builder().setTitle("取消收藏")
                        .setOnConfirm(new XFunc0() {
                            @Override
                            public void call() {
                                // Checked again at confirm time because the list can change while
                                // the dialog is open; the presenter receives both the index and
                                // the bean.
                                if (position >= adapter.getList().size()) {
                                    return;
                                }
                                presenter.cancelCollection(position, adapter.getList().get(position).getModel());
                            }
                        })
                        .build(CollectionFragment.this.getContext())
                        .show();
            }
        });

        // Returns the wrapped adapter for the RecyclerView while the field keeps the raw one.
        return AdapterHelper.wrap(adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapter must exist before events arrive or the first request answers,
        // since showWallpapers and the handlers read it.
        bindAdapter(createAdapter());
        subscribeRxBus();
        presenter.requestCollections();
    }

    private View initLoadService(View view) {
        // Registers error, empty and loading views with Success as default; a reload from one of
        // them re-requests the collections.
        loadService = new LoadSir.Builder()
                .addCallback(new ErrorState(false))
                .addCallback(new EmptyState())
                .addCallback(new LoadingState())
                .setDefaultCallback(SuccessCallback.class)
                .build().register(view, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        presenter.requestCollections();
                    }
                });


        // Pushes the loading animation down with a top margin of 420 whenever the loading view is
        // shown.
        loadService.setCallBack(LoadingState.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                FitLottieAnimationView lottieAnimationView = view.findViewById(R.id.dialog_loading_view);
                lottieAnimationView.setGonMarginTop(420);
            }
        });


        // Returns the load layout rather than the inflated view, so state views can replace the
        // content.
        return loadService.getLoadLayout();
    }

    private void subscribeRxBus() {
        /** 焦点事件订阅 */
        wallpaperEventSubscription = RxBus.get().register(WallpaperEvent.class);
        wallpaperEventSubscription.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(Objects.requireNonNull(wallpaperEventSubscription).new RxBusSubscriber<WallpaperEvent>() {
                    @Override
                    public void onNextCompat(WallpaperEvent event) {
                        onWallpaperEvent(event);
                    }

                    public void onWallpaperEvent(WallpaperEvent wallpaperEvent) {
                        // Only events with id -2 move focus; all other ids are ignored.
                        if (wallpaperEvent.id == -2) {
                            focusContent(wallpaperEvent.focus);
                        }
                    }
                });

        /** 收藏的图片、视频增删改订阅 */
        collectionOpSubscription = RxBus.get().register(CollectionOperationEvent.class);
        // Any add, delete or change of a collected picture or video reloads the whole list instead
        // of patching it.
        collectionOpSubscription.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(Objects.requireNonNull(collectionOpSubscription).new RxBusSubscriber<CollectionOperationEvent>() {
                    @Override
                    public void onNextCompat(CollectionOperationEvent event) {
                        onCollectionOperation(event);
                    }

                    public void onCollectionOperation(CollectionOperationEvent collectionOperationEvent) {
                        presenter.requestCollections();
                    }

                });

        /** 网络变化订阅 */
        networkChangeEventRxBusSubscription = RxBus.get().register(NetworkChangeEvent.class);
        // Unlike the other two subscriptions there is no observeOn, so this handler runs on the
        // thread that posts the event.
        networkChangeEventRxBusSubscription.getProcessor()
                .subscribe(Objects.requireNonNull(networkChangeEventRxBusSubscription).new RxBusSubscriber<NetworkChangeEvent>() {
                    @Override
                    public void onNextCompat(NetworkChangeEvent event) {
                        onNetworkChange(event);
                    }

                    public void onNetworkChange(NetworkChangeEvent netWorkEvent) {
                        // Acts only when the network comes up, and refetches only if the error
                        // view is showing, so a loaded list is not reloaded on every reconnect.
                        if (!netWorkEvent.isNetState()) return;
                        if (loadService.getCurrentCallback() == ErrorState.class) {
                            presenter.requestCollections();
                        }
                    }
                });
    }


    @Override
    public void showError() {
        loadService.showCallback(ErrorState.class);
    }

    @Override
    public void showWallpapers(List<WallpaperBeanVm> wallpaperBeans) {
        // Replaces the list, redraws every row, then switches the load layout to the content view.
        adapter.setList(wallpaperBeans);
        adapter.notifyDataSetChanged();
        loadService.showSuccess();
    }

    @Override
    public void removeItem(int position) {
        // The index must be within the list; removing index 0 of a one-item list leaves size 0 and
        // switches to the empty view.
        adapter.getList().remove(position);
        adapter.notifyDataSetChanged();
        if (adapter.getList() != null && adapter.getList().size() <= 0) {
            showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        loadService.showCallback(EmptyState.class);
    }

    @Override
    public void showLoading() {
        loadService.showCallback(LoadingState.class);
    }

    public void focusContent(Boolean focus) {
        // Only with content shown and a non-empty list: true refocuses the selected row, false
        // scrolls to the top and focuses row 0. If that row is not laid out the lookup gives null,
        // the call throws and focus falls back to the recycler itself.
        if (loadService.getCurrentCallback() == SuccessCallback.class) {
            if (adapter.getList().size() != 0) {
                try {
                    if (focus) {
                        recyclerView.findViewHolderForLayoutPosition(recyclerView.getSelectedPosition()).itemView.requestFocus();
                    } else {
                        recyclerView.smoothScrollToPosition(0);
                        recyclerView.findViewHolderForLayoutPosition(0).itemView.requestFocus();
                    }
                } catch (Exception e) {
                    recyclerView.requestFocus();
                }
            }
        } else if (loadService.getCurrentCallback() == ErrorState.class) {
            loadService.getLoadLayout().setCallBack(ErrorState.class, new Transport() {
                @Override
                public void order(Context context, View view) {
                    View errorLayout = view.findViewById(R.id.layout_error_lianjie);
                    errorLayout.requestFocus();
                    errorLayout.requestFocusFromTouch();
                }
            });
        }
    }

    @Override
    public void call(final Object o) {
        // The argument is cast to Boolean, so any other type throws ClassCastException.
        focusContent((Boolean) o);
    }
}
