/*
 * Shows a wallpaper grid in a recycler view wrapped by a LoadSir layout that switches between
 * error, empty, loading and success pages, while the injected presenter fills it through the
 * WallpaperFragmentView callbacks. onCreateView binds views and injects the presenter before
 * building the load layout. onViewCreated creates the adapter before registering RxBus
 * subscriptions, because their handlers touch it, and onActivityCreated then starts the presenter.
 * USB, refresh, network and upload events mostly clear the list and ask the presenter to reload.
 * Item clicks open transmission screens or a preview, and focusing a user-added image opens a
 * confirmation dialog.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.bll.rxevents.FastFileUploadEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.UpdataChangeDataEvent;
import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.impl.BaseDialogImpl;
import com.dalsaria.launcher.impl.PermissionHelper;
import com.dalsaria.launcher.impl.callback.EmptyState;
import com.dalsaria.launcher.impl.callback.ErrorState;
import com.dalsaria.launcher.impl.callback.LoadingState;
import com.dalsaria.launcher.receiver.UsbReceiver;
import com.dalsaria.launcher.ui.base.BaseFragment;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.launcher.ui.set.transmission.UTransmissionSetActivity;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetActivity;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.WallpaperAdapter;
import com.dalsaria.launcher.ui.wallpaper.main.event.WallpaperEvent;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity;
import com.dalsaria.launcher.widget.toast.AppCacheCleaner;
import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.library.loadsir.callback.SuccessCallback;
import com.dalsaria.library.loadsir.core.LoadSir;
import com.dalsaria.library.loadsir.core.LoadService;
import com.dalsaria.library.loadsir.core.Transport;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc1;
import com.dalsaria.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 壁纸UI
 */
public class WallpaperFunctionFragment extends BaseFragment implements WallpaperContract.WallpaperFragmentView, XFunc1 {

    /**
     * Static factory; no arguments Bundle is set, so the fragment needs nothing from its creator.
     */
    public static WallpaperFunctionFragment newInstance() {
        return new WallpaperFunctionFragment();
    }

    // region 1. Field

    @Inject
    WallpaperContract.WallpaperListView presenter;
    /**
     * Set by ButterKnife.bind in onCreateView and released by unbinder in onDestroyView;
     * onDeleteResult checks it for null before posting.
     */
    @BindView(R.id.recyclerView)
    FitVerticalRecyclerView recyclerView;

    /**
     * The raw adapter; createAdapter wraps it with AdapterHelper for the recycler view, but every
     * list read and change in this class goes through this field.
     */
    private WallpaperAdapter adapter;
    /**
     * Wraps the inflated layout; its current callback class is read by restoreFocus and by the
     * network listener to decide what to do.
     */
    LoadService loadService;
    /**
     * Inflated root kept so handleItemClick can take a Context from it.
     */
    private View view;
    /**
     * Returned by ButterKnife.bind and used once, in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * u盘的监听
     */
    private RxBusSubscription<UsbChangeEvent> usbChangeEventSubscription;

    /**
     * 刷新列表数据
     */
    private RxBusSubscription<UpdataChangeDataEvent> updataChangeDataSubscription;

    /**
     * 网络链接发生改变的监听
     */
    private RxBusSubscription<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    /**
     * 文件快传（图片）
     */
    private RxBusSubscription<FastFileUploadEvent> fastFileUploadSubscription;

    /**
     * Set in onSubscribeCompat of the upload buffer pipeline and disposed in onDestroyView; the
     * PublishSubject feeding it is local to initRxBus.
     */
    private Disposable fileUploadDisposable;
    /**
     * 壁纸订阅
     */
    private RxBusSubscription<WallpaperEvent> wallpaperChangeSubscription;

    /**
     * Set by startAutoRefresh and disposed only in onDestroy, so the interval keeps running after
     * onDestroyView until the fragment itself is destroyed.
     */
    private Disposable timerDisposable;
    // true表示第一次加载
    private boolean isFirstLoad = true;

    // endregion

    // region 2. Life

    private View initLoadSir(View view) {
        // SuccessCallback is the default, so the registered view starts out showing its content;
        // the reload listener retries through presenter.showEmpty, the same call onActivityCreated
        // makes.
        loadService = new LoadSir.Builder()
                .addCallback(new ErrorState(false))
                .addCallback(new EmptyState())
                .addCallback(new LoadingState())
                .setDefaultCallback(SuccessCallback.class)
                .build()
                .register(view, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        presenter.showEmpty();
                    }
                });
        // The Transport runs against the loading page's view and moves its animation down with
        // setGonMarginTop.
        loadService.setCallBack(LoadingState.class, new Transport() {
            @Override
            public void order(final Context context, View view) {
                FitLottieAnimationView loadingView = view.findViewById(R.id.dialog_loading_view);
                loadingView.setGonMarginTop(420);
            }
        });
        // The load layout, not the inflated view, becomes the fragment root, so LoadSir can swap
        // its state pages over the list.
        return loadService.getLoadLayout();
    }

    /**
     * XFunc1 entry point; the argument is cast to Boolean, so any other type throws
     * ClassCastException, and null fails when restoreFocus unboxes it.
     */
    @Override
    public void call(Object o) {
        restoreFocus((Boolean) o);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        view = inflater.inflate(R.layout.fragment_wallpaper, null);
        // Binding and injection run before initLoadSir, so the presenter exists by the time the
        // reload listener can fire.
        unbinder = ButterKnife.bind(this, view);
        getViewerComponent().inject(this);
        try {
            // Without an activity, getContext() is cast to FragmentActivity; any failure,
            // including that cast, is caught and only printed, so the view is still created.
            if (getActivity() == null) {
                UsbReceiver.register((FragmentActivity) getContext());
            } else {
                UsbReceiver.register(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initLoadSir(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before initRxBus, because its handlers call clearList and read
        // adapter state.
        setupRecyclerView(createAdapter());
        initRxBus();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is started only once the activity exists: showEmpty is called first, then
        // hideLoading.
        presenter.showEmpty();
        presenter.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the auto-refresh interval started by startAutoRefresh; nothing else stops it.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * Registers five RxBus subscriptions and keeps each in a field so onDestroyView can unregister
     * it; they are registered anew every time the view is created.
     */
    private void initRxBus() {
        // 焦点恢复的事件
        wallpaperChangeSubscription = RxBus
                .get()
                .register(WallpaperEvent.class);

        wallpaperChangeSubscription.getProcessor()
                .observeOn(SchedulerProvider.main())
                .subscribe(wallpaperChangeSubscription.new RxBusSubscriber<WallpaperEvent>() {
                    @Override
                    public void onNextCompat(WallpaperEvent wallpaperEvent) {
                        // Only events with id -1 count as focus requests for this fragment; all
                        // others are ignored.
                        if (wallpaperEvent.id == -1) {
                            restoreFocus(wallpaperEvent.focus);
                        }
                    }
                });

        // 监听U盘挂载
        final int[] previousState = {0};

        // previousState holds the last delivered state: 0 at start, 1 mounted, -1 unmounted, in an
        // array so the anonymous classes can change it. Debounce keeps only the last event of a
        // 400 ms burst, and the filter drops an event whose state equals the last delivered one.
        // Example: a first mount (0 to 1) passes, a repeated mount (1 to 1) is dropped, and a
        // later unmount (1 to -1) passes; map records the state only for events that passed.
        usbChangeEventSubscription = RxBus.get().register(UsbChangeEvent.class);
        usbChangeEventSubscription
                .getProcessor()
                .debounce(400, TimeUnit.MILLISECONDS)
                .filter(new Predicate<UsbChangeEvent>() {
                    @Override
                    public boolean test(UsbChangeEvent usbChangeEvent) throws Exception {
                        int newState = usbChangeEvent.isMount() ? 1 : -1;
                        return newState != previousState[0];
                    }
                })
                .map(new Function<UsbChangeEvent, UsbChangeEvent>() {
                    @Override
                    public UsbChangeEvent apply(UsbChangeEvent usbChangeEvent) throws Exception {
                        previousState[0] = usbChangeEvent.isMount() ? 1 : -1;
                        return usbChangeEvent;
                    }
                })
                .observeOn(SchedulerProvider.main())
                .subscribe(usbChangeEventSubscription.new RxBusSubscriber<UsbChangeEvent>() {
                    @Override
                    public void onNextCompat(UsbChangeEvent usbChangeEvent) {
                        // The list is cleared before the presenter reloads, so stale USB items
                        // never show beside new ones.
                        clearList();
                        presenter.showEmpty();
                    }
                });

        //更新数据（列表刷新）
        updataChangeDataSubscription = RxBus.get().register(UpdataChangeDataEvent.class);
        updataChangeDataSubscription
                .getProcessor()
                .observeOn(SchedulerProvider.main())
                .subscribe(updataChangeDataSubscription.new RxBusSubscriber<UpdataChangeDataEvent>() {
                    @Override
                    public void onNextCompat(UpdataChangeDataEvent updataChangeDataEvent) {
                        // The toast appears only for a positive count, but the list is cleared and
                        // reloaded in every case.
                        if (updataChangeDataEvent.addNum > 0) {
                            showToast("从 我的U盘 添加了" + updataChangeDataEvent.addNum + "张图片");
                        }
                        clearList();
                        presenter.showEmpty();
                    }
                });

        //网络连接发生改变
        networkChangeEventRxBusSubscription = RxBus.get().register(NetworkChangeEvent.class);
        // Unlike the other subscriptions this one has no observeOn, so the handler runs on
        // whichever thread publishes the event. It reloads only while the error page is showing,
        // so a load that failed can recover when the network changes.
        networkChangeEventRxBusSubscription
                .getProcessor()
                .subscribe(networkChangeEventRxBusSubscription.new RxBusSubscriber<NetworkChangeEvent>() {
                    @Override
                    public void onNextCompat(NetworkChangeEvent networkChangeEvent) {
                        if (loadService.getCurrentCallback() == ErrorState.class) {
                            clearList();
                            presenter.showEmpty();
                        }
                    }
                });

        //文件快传
        final io.reactivex.subjects.PublishSubject<FastFileUploadEvent> subject = io.reactivex.subjects.PublishSubject.create();
        // Upload paths are gathered in 3-second windows. The time-based buffer emits a list every
        // window even when nothing arrived, and the filter drops empty lists, so a burst of
        // uploads reaches presenter.setTags as one list. That call runs on the buffer's timer
        // thread, not the main thread.
        subject
                .map(new Function<FastFileUploadEvent, String>() {
                    @Override
                    public String apply(FastFileUploadEvent fastFileUploadEvent) throws Exception {
                        return fastFileUploadEvent.getPath();
                    }
                })
                .buffer(3, TimeUnit.SECONDS)
                .filter(new Predicate<List<String>>() {
                    @Override
                    public boolean test(List<String> path) throws Exception {
                        return path != null && path.size() > 0;
                    }
                })
                .subscribeOn(SchedulerProvider.background())
                .subscribe(new CompatObserver<List<String>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        fileUploadDisposable = d;
                    }

                    @Override
                    public void onNextCompat(List<String> objects) {
                        XLog.i("jdoe----->", "文件快传过来的图片mFileFastPublish" + objects.size());

                        presenter.setTags(objects);
                    }
                });
        // Only events whose type is "wallpaper" are handled. Storage permission is requested for
        // each event; on grant the event is pushed into the subject above, and on denial a toast
        // is posted to the UI thread.
        fastFileUploadSubscription = RxBus.get().register(FastFileUploadEvent.class);
        fastFileUploadSubscription.getProcessor().subscribe(fastFileUploadSubscription.new RxBusSubscriber<FastFileUploadEvent>() {
            @Override
            public void onNextCompat(final FastFileUploadEvent fastFileUploadEvent) {
                if (TextUtils.equals(fastFileUploadEvent.getType(), "wallpaper")) {
                    PermissionHelper.requestStoragePermissionWithDenied(getContext(), new PermissionHelper.PermissionGrantedListener() {
                        @Override
                        public void onPermissionGranted() {
                            XLog.i("jdoe----->", "文件快传过来的图片" + fastFileUploadEvent.getPath());
                            subject.onNext(fastFileUploadEvent);
                        }
                    }, new PermissionHelper.PermissionDeniedListener() {
                        @Override
                        public void onPermissionDenied() {
                            final Runnable hideWordTipRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    AppCacheCleaner.show("图片不被允许写入设备");
                                }
                            };
                            UiHandler.runOnUiThread(hideWordTipRunnable);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Disposing the upload pipeline and unregistering each subscription by its event class
        // name ties their life to the view, matching the register calls in initRxBus.
        if (fileUploadDisposable != null) {
            fileUploadDisposable.dispose();
        }
        RxBus.get().unregister(WallpaperEvent.class.getName(), wallpaperChangeSubscription);

        RxBus.get().unregister(UpdataChangeDataEvent.class.getName(), updataChangeDataSubscription);

        RxBus.get().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);

        RxBus.get().unregister(FastFileUploadEvent.class.getName(), fastFileUploadSubscription);

        RxBus.get().unregister(UsbChangeEvent.class.getName(), usbChangeEventSubscription);

        // Unbinding happens after all subscriptions are released, so no handler can reach the
        // bound recycler view once it is unbound.
        unbinder.unbind();
        super.onDestroyView();
    }

    // endregion

    // region 3. Body implement

    private void setupRecyclerView(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        recyclerView.setHorizontalSpacing(GonScreenAdapter.getInstance().scaleY(24));
        recyclerView.setVerticalSpacing(GonScreenAdapter.getInstance().scaleX(-10));
        recyclerView.setVisibility(View.VISIBLE);
    }

    private RecyclerView.Adapter createAdapter() {
        // Clicks check the index because the list can shrink through clearList or a deletion
        // between layout and click.
        adapter = new WallpaperAdapter(new BaseViewHolder.NoOpItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (adapter.getList().size() <= position) return;
                WallpaperBean rawItem = adapter.getList().get(position).getModel();
                handleItemClick(position, rawItem);
            }

            @Override
            public void onItemFocused(final int position) {
                // Every focus of an item tagged image_usb, image_file or image_wx opens the dialog
                // while a Context exists. The confirm action reads the item at position again when
                // pressed, not rawItem, and passes it with position to presenter.setWallpaper.
                if (position < adapter.getList().size() && getContext() != null) {
                    WallpaperBean rawItem = adapter.getList().get(position).getModel();
                    if (TextUtils.equals(rawItem.tag, "image_usb") || TextUtils.equals(rawItem.tag, "image_file") || TextUtils.equals(rawItem.tag, "image_wx")) {
                        new BaseDialogImpl.Builder()
                                .setTitle("删除图片")
                                .setOnConfirm(new XFunc0() {
                                    @Override
                                    public void call() {
                                        presenter.setWallpaper(adapter.getList().get(position).getModel(), position);
                                    }
                                })
                                .build(getContext())
                                .show();
                    }
                }
            }
        });
        // The wrapped adapter goes to the recycler view; the raw one stays in the field for list
        // access.
        return AdapterHelper.wrap(adapter);
    }

    // endregion

    // region 4. WallpaperFragmentView implement


    @Override
    public void showError(boolean showToast) {
        loadService.showCallback(ErrorState.class);
    }

    @Override
    public void clearList() {
        adapter.clear();
    }

    @Override
    public void showLoadingState() {
        loadService.showCallback(LoadingState.class);
    }

    @Override
    public void showWallpapers(List<WallpaperBeanVm> list) {
        // Replaces the whole list and switches to the success page, which is also the state
        // restoreFocus needs before it will move focus into the list.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        loadService.showSuccess();
    }

    /**
     * The change is posted to the recycler view so the list is changed on the main thread. On
     * success the item at the given position, the one passed to setWallpaper from the dialog, is
     * removed.
     */
    @Override
    public void onDeleteResult(final boolean success, final int position) {
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        adapter.getList().remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast("删除失败!");
                    }
                }
            });
        }
    }

    @Override
    public void onNewWallpapers(List<WallpaperBeanVm> wallpapers) {
        // Acts only when something was appended. The toast is skipped on the first batch, and
        // isFirstLoad stays true until a batch actually adds items.
        if (addNewItems(wallpapers)) {
            if (!isFirstLoad) {
                Toast.makeText(getActivity(), "接收到新的图片", Toast.LENGTH_SHORT).show();
            }
            isFirstLoad = false;
            adapter.notifyDataSetChanged();
            loadService.showSuccess();
        }
    }

    @Override
    public void startAutoRefresh(int timeSecond) {
        // The period has a floor of 5 seconds: 3 becomes 5, while 30 stays 30. The first tick
        // comes after one full period, each tick calls presenter.showLoading, and errors are
        // ignored.
        Observable.interval(timeSecond < 5 ? 5 : timeSecond, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                timerDisposable = d;

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                presenter.showLoading();
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void appendWallpapers(List<WallpaperBeanVm> hotList) {
        // Appends and refreshes without changing the load page, unlike showWallpapers.
        adapter.addItems(hotList);
        adapter.notifyDataSetChanged();
    }

    // endregion

    // region 5. Helper methods

    private boolean addNewItems(List<WallpaperBeanVm> wallpapers) {
        try {
            boolean isHaveNewItems;
            List<WallpaperBeanVm> newItems = new ArrayList<>();
            List<WallpaperBeanVm> oldList = adapter.getList();

            for (WallpaperBeanVm e : wallpapers) {
                String newUrl = e.getModel().downloadUrl;
                if (TextUtils.isEmpty(newUrl)) continue;
                int index = newUrl.indexOf("?");
                if (index > 0) {
                    newUrl = newUrl.substring(0, index);
                }
                boolean isExisted = false;
                for (WallpaperBeanVm old : oldList) {
                    String oldUrl = old.getModel().downloadUrl;
                    if (TextUtils.isEmpty(oldUrl))
                        continue;
                    if (oldUrl.contains(newUrl)) {
                        isExisted = true;
                        break;
                    }
                }
                if (!isExisted) newItems.add(e);
            }

            if (newItems.size() > 0) {
                adapter.addItems(newItems);
            }
            isHaveNewItems = newItems.size() > 0;

            return isHaveNewItems;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Dispatches by tag. "function" items open the screen named by goActivityClass; listed image
     * tags open a preview at the matching index among non-function items; "image" previews the
     * whole list at the clicked position. Any other tag does nothing.
     */
    private void handleItemClick(int position, WallpaperBean model) {
        if (TextUtils.equals(model.tag, "function")) {
            // 点击的是传输方式

            if (model.goActivityClass == FileFastTransmissionActivity.class) {
                // The event name is passed to the presenter before the file transmission screen is
                // started with type "wallpaper".
                presenter.onEvent(view.getContext(), "BiZhi_Kuaichuan");
                FileFastTransmissionActivity.start(getContext(), "wallpaper");
                return;
            }

            Class goActivityClass = model.goActivityClass;
            if (UTransmissionSetActivity.class == goActivityClass) {
                if (getContext() == null)
                    return;
                // The USB screen opens only when presenter.isSelected() is true; otherwise the
                // user sees a hint toast.
                if (presenter.isSelected()) {
                    UTransmissionSetActivity.start(getContext(), "wallpaper");
                } else {
                    showToast("提示：将壁纸存入U盘，再插入电视即可。");
                }
                return;
            }

            if (WxFastTransmissionSetActivity.class == model.getGoActivityClass()) {
                WxFastTransmissionSetActivity.start(getContext());
            }
            return;
        }

        if (TextUtils.equals(model.tag, "function_image")
                || TextUtils.equals(model.tag, "image_wx")
                || TextUtils.equals(model.tag, "image_usb")
                || TextUtils.equals(model.tag, "image_live")
                || TextUtils.equals(model.tag, "image_file")) {
            // 点击的是图片
            ArrayList<WallpaperBean> itemModelList = new ArrayList<>();

            // The preview list leaves out "function" items, so adapter positions no longer line up
            // with it, and the target index is found by key search below.
            for (int i = 0; i < adapter.getList().size(); i++) {
                WallpaperBean item = adapter.getList().get(i).getModel();
                if (!TextUtils.equals(item.tag, "function")) {
                    itemModelList.add(item);
                }
            }

            // The key is the 1080 default resource id when downloadUrl names the default drawable,
            // else localId when positive, else downloadUrl. Keys are compared as strings together
            // with the tag. Example: a clicked item with localId 7 and tag image_usb matches the
            // entry with localId 7 and tag image_usb.
            String tag = model.getTag();
            Object target = null;
            if (TextUtils.equals(model.downloadUrl, "R.drawable.bg_launcher_default")) {
                target = R.drawable.bg_launcher_default_1080;
            } else {
                if (model.localId > 0) {
                    target = model.localId;
                } else {
                    target = model.downloadUrl;
                }
            }

            int indexTarget = -1;
            for (int i = 0; i < itemModelList.size(); i++) {
                WallpaperBean item = itemModelList.get(i);

                Object itemKey = null;
                if (TextUtils.equals(item.downloadUrl, "R.drawable.bg_launcher_default")) {
                    // 默认壁纸图
                    itemKey = R.drawable.bg_launcher_default_1080;
                } else {
                    if (item.localId > 0) {
                        itemKey = item.localId;
                    } else {
                        itemKey = item.downloadUrl;
                    }
                }

                // Several entries can share the default-wallpaper key, so for that key
                // localSubscriptText must match as well.
                if (TextUtils.equals(String.valueOf(target), String.valueOf(itemKey)) && TextUtils.equals(tag, item.getTag())) {
                    // 找到匹配项
                    if (TextUtils.equals(String.valueOf(target), String.valueOf(R.drawable.bg_launcher_default_1080))) {
                        if (TextUtils.equals(model.localSubscriptText, item.localSubscriptText)) {
                            indexTarget = i;
                            break;
                        }
                    } else {
                        indexTarget = i;
                        break;
                    }
                }
            }

            // Without a match no preview opens and the click is ignored.
            if (indexTarget != -1) {
                PreviewWallpaperActivity.start2(getContext(), itemModelList, indexTarget);
            }
            return;
        }

        // Here the full list, "function" items included, goes to the preview, so the adapter
        // position can be used as is.
        if (TextUtils.equals(model.tag, "image")) {
            // 预览列表中的全部壁纸

            ArrayList<WallpaperBeanVm> rawList = (ArrayList<WallpaperBeanVm>) adapter.getList();
            ArrayList<WallpaperBean> itemModelList = new ArrayList<>();

            for (WallpaperBeanVm item : rawList) {
                itemModelList.add(item.getModel());
            }

            PreviewWallpaperActivity.start2(getContext(), itemModelList, position);
        }
    }

    /**
     * 恢复列表或错误页的焦点
     */
    public void restoreFocus(Boolean isSelect) {
        // Acts on the list only when the success page shows and items exist.
        // findViewHolderForLayoutPosition returns null for a position not laid out, and the
        // resulting exception falls back to focusing the recycler view itself. When isSelect is
        // false the list scrolls to 0 and focuses the first item.
        if (loadService.getCurrentCallback() == SuccessCallback.class) {
            if (adapter.getList().size() != 0) {
                try {
                    if (isSelect) {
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
            // On the error page, a Transport is set on ErrorState that gives layout_error_lianjie
            // focus in both normal and touch mode.
            loadService.getLoadLayout().setCallBack(ErrorState.class, new Transport() {
                @Override
                public void order(final Context context, View view) {
                    View child = view.findViewById(R.id.layout_error_lianjie);
                    child.requestFocus();
                    child.requestFocusFromTouch();
                }
            });
        }

    }

    // endregion
}
