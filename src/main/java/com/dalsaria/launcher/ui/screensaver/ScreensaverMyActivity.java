/*
 * A screen that lists the user's own screensaver images from USB, file transfer and WeChat
 * transfer in a grid and lets them select, apply or delete them. onCreate binds the views, injects
 * the presenter and builds the adapter, then subscribes to RxBus events and asks the presenter for
 * the first load. The presenter answers through the View2 callbacks, which merge, replace or
 * update the adapter's list. The subscriptions and the refresh timer are kept in fields so that
 * onDestroy can release them.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.FastFileUploadEvent;
import com.dalsaria.launcher.bll.rxevents.UpdataChangeDataEvent;
import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.BaseDialogImpl;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.launcher.ui.set.transmission.UTransmissionSetActivity;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetActivity;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.WallpaperAdapter;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ScreensaverMyActivity extends BaseActivity implements ScreensaverMyContract.View2 {

    /**
     * Starts this screen from any Context and plays the enter animation only when an Activity can
     * be found behind that context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ScreensaverMyActivity.class);
        context.startActivity(intent);
        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            AnimImpl.enterAnim(activity);
        }
    }

    /**
     * The exit animation runs after super.finish() so it pairs with the enter animation used in
     * start.
     */
    @Override
    public void finish() {
        super.finish();
        AnimImpl.exitAnim(this);
    }

    @BindView(R.id.recyclerView)
    FitVerticalRecyclerView recyclerView;
    @Inject
    ScreensaverMyContract.Presenter presenter;

    WallpaperAdapter adapter;
    private Disposable subscription;
    private Disposable timerDisposable;

    /**
     * The order matters: ButterKnife must set recyclerView before createAdapter and bindAdapter
     * use it, and the presenter must be injected before the event handlers or the final load calls
     * can reach it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screensaver_my_new);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        bindAdapter(createAdapter());

        // ignores repeated events that report the same mount state
        final int[] lastMountState = {0};
        // Debounce keeps only the last USB event of a 400 ms burst. The filter then drops it if it
        // reports the same state as the last one let through. The state is 1 for mounted, -1 for
        // unmounted and 0 at start, so the first event always passes, and a mount followed later
        // by another mount passes only once.
        usbEventSubscriber = RxBus.getInstance().register(UsbChangeEvent.class);
        usbEventSubscriber.getProcessor()
                .debounce(400, TimeUnit.MILLISECONDS)
                .filter(new Predicate<UsbChangeEvent>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull UsbChangeEvent usbChangeEvent) throws Exception {
                        int newState = usbChangeEvent.isMount() ? 1 : -1;
                        return newState != lastMountState[0];
                    }
                })
                .map(new Function<UsbChangeEvent, UsbChangeEvent>() {
                    @Override
                    public UsbChangeEvent apply(@io.reactivex.annotations.NonNull UsbChangeEvent usbChangeEvent) throws Exception {
                        lastMountState[0] = usbChangeEvent.isMount() ? 1 : -1;
                        return usbChangeEvent;
                    }
                })
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(usbEventSubscriber.new RxBusSubscriber<UsbChangeEvent>() {
                    @Override
                    public void onNextCompat(UsbChangeEvent event) {
                        adapter.clear();
                        presenter.loadWallpapers();
                    }
                });

        // Any data change clears the grid and reloads it; the toast appears only when the event
        // reports a positive number of added images.
        dataChangeSubscriber = RxBus.getInstance().register(UpdataChangeDataEvent.class);
        dataChangeSubscriber.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(dataChangeSubscriber.new RxBusSubscriber<UpdataChangeDataEvent>() {
                    @Override
                    public void onNextCompat(UpdataChangeDataEvent event) {
                        if (event.addNum > 0) {
                            showToast("从 我的U盘 添加了" + event.addNum + "张图片");
                        }
                        adapter.clear();
                        presenter.loadWallpapers();
                    }
                });

        // A PublishSubject carries upload events out of the RxBus handler so they can be batched
        // below; only events whose type is "Screensaver" enter it.
        final io.reactivex.subjects.PublishSubject subject = io.reactivex.subjects.PublishSubject.create();
        fileUploadSubscriber = RxBus.getInstance().register(FastFileUploadEvent.class);
        fileUploadSubscriber.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(fileUploadSubscriber.new RxBusSubscriber<FastFileUploadEvent>() {
                    @Override
                    public void onNextCompat(FastFileUploadEvent event) {
                        if (TextUtils.equals(event.getType(), "Screensaver")) {
                            subject.onNext(event);
                        }
                    }
                });

        // uploaded paths are collected over 3 seconds and handed over together
        subject
                .map(new Function<FastFileUploadEvent, String>() {
                    @Override
                    public String apply(@io.reactivex.annotations.NonNull FastFileUploadEvent fastFileUploadEvent) throws Exception {
                        return fastFileUploadEvent.getPath();
                    }
                })
                .buffer(3, TimeUnit.SECONDS)
                .filter(new Predicate<List<String>>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull List<String> strings) throws Exception {
                        return strings != null && strings.size() > 0;
                    }
                })
                .subscribeOn(SchedulerProvider.background())
                .subscribe(new CompatObserver<List<String>>() {

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // The disposable is kept so onDestroy can stop the buffer's periodic
                        // timer.
                        subscription = d;
                    }

                    @Override
                    public void onNextCompat(List<String> strings) {
                        presenter.removeWallpapers(strings);
                    }

                });

        // The first load goes through showWallpapers; loadMoreWallpapers answers through
        // showMoreWallpapers.
        presenter.loadWallpapers();
        presenter.loadMoreWallpapers();
    }

    private void bindAdapter(RecyclerView.Adapter adapter) {


        recyclerView.setAdapter(adapter);
    }

    private RxBusSubscription<UsbChangeEvent> usbEventSubscriber;
    private RxBusSubscription<FastFileUploadEvent> fileUploadSubscriber;
    private RxBusSubscription<UpdataChangeDataEvent> dataChangeSubscriber;

    /**
     * The local disposables and all three RxBus registrations are released before
     * super.onDestroy(), so no handler reaches the adapter or presenter afterwards.
     */
    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.dispose();
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        RxBus.getInstance().unregister(UsbChangeEvent.class.getName(), usbEventSubscriber);
        RxBus.getInstance().unregister(FastFileUploadEvent.class.getName(), fileUploadSubscriber);
        RxBus.getInstance().unregister(UpdataChangeDataEvent.class.getName(), dataChangeSubscriber);
        super.onDestroy();
    }

    /**
     * Suppresses the "new images" toast for the first batch that adds anything, which is the
     * initial content rather than a new arrival.
     */
    private boolean firstLoad = true;

    /**
     * The adapter is refreshed only when at least one wallpaper was actually new.
     */
    @Override
    public void showWallpapers(List<WallpaperBeanVm> list1) {

        if (addNewWallpapers(list1)) {
            if (!firstLoad) {
                Toast.makeText(this, "接收到新的图片", Toast.LENGTH_SHORT).show();
            }
            firstLoad = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Merges wallpapers whose URL is not already shown and returns whether any were added. An item
     * with an empty downloadUrl is never added. Any exception makes the result false, so the
     * caller shows no toast and no refresh.
     */
    private boolean addNewWallpapers(List<WallpaperBeanVm> list1) {
        try {
            List<WallpaperBeanVm> addList = new ArrayList<>();
            List<WallpaperBeanVm> oldList = adapter.getList();
            for (WallpaperBeanVm vm : list1) {
                WallpaperBean model = vm.getModel();
                String url = model.downloadUrl;
                if (TextUtils.isEmpty(url)) {
                    continue;
                }

                // Drops the query string before comparing, so "a.jpg?t=1" becomes "a.jpg". A '?'
                // at index 0 leaves the URL unchanged.
                int queryStart = url.indexOf("?");
                if (queryStart > 0) {
                    url = url.substring(0, url.indexOf("?"));
                }

                boolean isFind = false;
                for (WallpaperBeanVm wallpaperBeanVm : oldList) {
                    WallpaperBean wallpaper = wallpaperBeanVm.getModel();
                    String oldUrl = wallpaper.downloadUrl;
                    if (TextUtils.isEmpty(oldUrl)) {
                        continue;
                    }
                    // A match is a substring test against the full existing URL, so "a.jpg" is
                    // found inside "a.jpg?t=2" and counts as already present.
                    if (oldUrl.contains(url)) {
                        isFind = true;
                        break;
                    }
                }

                if (!isFind) {
                    addList.add(vm);
                }
            }
            if (addList.size() > 0) {
                adapter.addItems(addList);
            }
            return addList.size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Polls for new wallpapers every tag seconds, but never faster than every 5 seconds: tag 3
     * gives 5 s and tag 8 gives 8 s. Without observeOn, the ticks call the presenter on RxJava's
     * computation scheduler.
     */
    @Override
    public void showPageCount(int tag) {
        Observable.interval((tag < 5 ? 5 : tag), TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Stored so onDestroy can stop the polling.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long tick) {
                        presenter.refreshWallpapers();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Replaces the whole list, unlike showWallpapers, which only appends new items; null is
     * treated as an empty list.
     */
    @Override
    public void showMoreWallpapers(List<WallpaperBeanVm> list) {
        adapter.setList(list == null ? new ArrayList<>() : list);
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter is built with click and focus listeners and then wrapped by AdapterHelper; the
     * unwrapped instance stays in the adapter field for list access.
     */
    private RecyclerView.Adapter createAdapter() {
        adapter = new WallpaperAdapter(new BaseViewHolder.NoOpItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions outside the current list, for example a click that arrives
                // after items were removed.
                if (position < 0 || position > adapter.getList().size() - 1) {
                    return;
                }
                handleItemClick(position, adapter.getList().get(position).getModel());
            }

            @Override
            public void onItemFocused(final int position) {
                // When an item's model tag is one of the three image sources, focusing it opens a
                // delete confirmation; function tiles never get the dialog.
                if (position < adapter.getList().size()) {
                    WallpaperBean model = adapter.getList().get(position).getModel();
                    if (!TextUtils.equals(model.tag, "image_usb") && !TextUtils.equals(model.tag, "image_file") && !TextUtils.equals(model.tag, "image_wx")) {
                        return;
                    }
                    new BaseDialogImpl.Builder()
                            .setContent("删除图片")
                            .setOnConfirm(new XFunc0() {
                                @Override
                                public void call() {
                                    // Reads the item again at confirm time, because the list may
                                    // have changed while the dialog was open.
                                    presenter.selectWallpaperVm(adapter.getList().get(position), position);
                                }
                            })
                            .build(context())
                            .show();
                }
            }
        });
        // Edit mode is turned off from the start.
        adapter.setEditMode(false);
        return AdapterHelper.wrap(adapter);
    }


    /**
     * Items tagged "function" open a transfer screen chosen by goActivityClass. The USB transfer
     * settings screen opens only in selection mode; otherwise a hint toast explains how to use a
     * USB drive. For image items, the first click selects and a click on an already selected item
     * applies it as the wallpaper.
     */
    private void handleItemClick(int position, WallpaperBean model) {

        if (TextUtils.equals(model.tag, "function")) {//功能

            if (model.goActivityClass == FileFastTransmissionActivity.class) {
                FileFastTransmissionActivity.start(this, "Screensaver");
            } else if (UTransmissionSetActivity.class == model.goActivityClass) {
                if (presenter.isSelectionMode()) {
                    UTransmissionSetActivity.start(this, "Screensaver");
                } else {
                    showToast("提示：将壁纸存入U盘，再插入电视即可。");
                }
            } else if (WxFastTransmissionSetActivity.class == model.goActivityClass) {
                WxFastTransmissionSetActivity.start(this);
            }

        } else if (TextUtils.equals(model.tag, "image_file") || TextUtils.equals(model.tag, "image_usb") || TextUtils.equals(model.tag, "image_wx")) {//壁纸
            if (!adapter.getList().get(position).isSelect()) {
                presenter.selectWallpaper(adapter.getList().get(position).getModel(), position);
            } else {
                presenter.applyWallpaper(adapter.getList().get(position).getModel(), position);
            }
        }
    }

    /**
     * The update is posted to the RecyclerView's message queue so it runs on the UI thread after
     * pending layout. The adapter is notified by row: position / columnCount, so item 7 with 3
     * columns refreshes row 2.
     */
    @Override
    public void setItemSelected(Boolean isSelectd, final int position) {
        if (isSelectd) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.getList().get(position).setSelect(true);
                    adapter.notifyItemChanged(position / adapter.getColumnCount());
                }
            });
        } else {
            showToast("设置屏保失败!");
        }
    }

    /**
     * Clears the select flag on success, using the same row notification as setItemSelected; on
     * failure only a toast is shown.
     */
    @Override
    public void setItemChecked(final Boolean isSelectd, final int position) {

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (isSelectd) {
                    adapter.getList().get(position).setSelect(false);
                    adapter.notifyItemChanged(position / adapter.getColumnCount());
                } else {
                    showToast("操作失败!");
                }
            }
        });

    }

    /**
     * A removal shifts every later item to another row, so the whole data set is refreshed instead
     * of a single row.
     */
    @Override
    public void setItemDeleted(final boolean isDeleted, final int position) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (isDeleted) {
                    adapter.getList().remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast("删除图片失败!");
                }
            }
        });

    }

}
