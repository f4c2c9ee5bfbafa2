/*
 * Shows images found on a USB drive as a selectable grid and copies the chosen ones into the
 * screensaver or wallpaper folder. onCreate binds the views, injects the presenter, builds the
 * adapter, reads the type extra and listens for USB change events. Once storage permission is
 * granted it asks the presenter to load the drive's images, which come back through
 * showWallpapers. Clicking an item toggles its selection and swaps the two hint layouts. Pressing
 * Back runs confirmAdd, which either finishes or shows a confirmation dialog whose confirm path
 * asks the presenter to copy; the presenter then calls onCopyFinished, which posts an update event
 * and closes the page.
 */
package com.dalsaria.launcher.ui.set.transmission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.bll.rxevents.UpdataChangeDataEvent;
import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.BaseDialogImpl;
import com.dalsaria.launcher.impl.PermissionHelper;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.WallpaperAdapter;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.widget.toast.AppCacheCleaner;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xlog.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UTransmissionSetActivity extends BaseActivity implements UTransmissionSetContract.View2 {
    /**
     * Injected in onCreate through getViewerComponent().inject. The USB handler and the permission
     * callback both use it, so injection must happen before they are set up.
     */
    @Inject
    UTransmissionSetContract.Presenter mPresenter;


    /**
     * Shown while no item is selected and hidden as soon as one is.
     */
    @BindView(com.dalsaria.tvlauncher.R.id.layout_u_transmission_ok)
    FitLinearLayout layoutUTransmissionOk;

    /**
     * Shown only while at least one item is selected, together with the hint text in fitTextView.
     */
    @BindView(com.dalsaria.tvlauncher.R.id.layout_u_transmission_back)
    FitLinearLayout layoutUTransmissionBack;

    @BindView(R.id.text)
    FitTextView fitTextView;

    @BindView(com.dalsaria.tvlauncher.R.id.recyclerView)
    FitVerticalRecyclerView recyclerView;

    /**
     * Inner adapter, kept for list access and change notifications; the recycler holds the wrapper
     * returned by AdapterHelper.wrap instead.
     */
    WallpaperAdapter wallpaperAdapter;

    /**
     * Kept so that onDestroy can unregister it.
     */
    private RxBusSubscription<UsbChangeEvent> usbEventSubscriber;

    /**
     * Read from the "type" extra. The value "Screensaver" selects the screensaver texts and target
     * folder; any other value, including null, selects the wallpaper ones.
     */
    String mType;

    /**
     * Puts the type under the "type" extra that onCreate reads back, then plays the enter
     * animation only if an Activity can be found from the given context.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, UTransmissionSetActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            AnimImpl.enterAnim(activity);
        }
    }

    /**
     * Plays the exit animation after the base finish, so every close path gets it: Back with
     * nothing selected, cancel, copy done, permission denied and USB removed.
     */
    @Override
    public void finish() {
        super.finish();
        AnimImpl.exitAnim(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dalsaria.tvlauncher.R.layout.activity_u_fast_transmission_set_new);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        setupRecycler(createAdapter());
        // The adapter is created before mType is read; mType is only used inside later click and
        // dialog callbacks.
        mType = getIntent().getStringExtra("type");

        usbEventSubscriber = RxBus.getInstance().register(UsbChangeEvent.class);

        // Close the page once the USB drive is gone
        usbEventSubscriber.getProcessor()
                .observeOn(SchedulerProvider.main())
                .subscribe(usbEventSubscriber.new RxBusSubscriber<UsbChangeEvent>() {
                    @Override
                    public void onNextCompat(UsbChangeEvent usbChangeEvent) {

                        // Every USB event is checked against the presenter, and the page closes
                        // only when no drive remains, so other changes keep it open.
                        if (!mPresenter.hasUsb()) {
                            UTransmissionSetActivity.this.finish();
                        }
                    }
                });

        // Images are loaded only from the grant callback.
        PermissionHelper.requestStoragePermission(this, new PermissionHelper.PermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                mPresenter.loadUsbWallpapers();
            }
        });
    }

    /**
     * Both spacings are scaled through GonScreenAdapter before the adapter is attached.
     */
    private void setupRecycler(RecyclerView.Adapter adapter) {
        recyclerView.setHorizontalSpacing(GonScreenAdapter.getInstance().scaleY(24));
        recyclerView.setVerticalSpacing(GonScreenAdapter.getInstance().scaleX(-10));
        recyclerView.setAdapter(adapter);
    }
    private RecyclerView.Adapter createAdapter() {
        wallpaperAdapter = new WallpaperAdapter(new BaseViewHolder.NoOpItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Toggles the item's select flag in place; confirmAdd later collects items by this
                // flag.
                wallpaperAdapter.getList().get(position).setSelect(!wallpaperAdapter.getList().get(position).isSelect());

                // Items are laid out in rows, so refresh the row holding this item
                wallpaperAdapter.notifyItemChanged(position / wallpaperAdapter.getColumnCount());

                // Stops at the first selected item. For example, deselecting the only selected
                // item leaves anySelected false, which hides the back hint and shows the ok layout
                // again.
                boolean anySelected = false;
                for (int i = 0; i < wallpaperAdapter.getList().size(); i++) {
                    if (wallpaperAdapter.getList().get(i).isSelect()) {
                        anySelected = true;
                        break;
                    }
                }
                layoutUTransmissionBack.setVisibility(anySelected ? View.VISIBLE : View.GONE);
                layoutUTransmissionOk.setVisibility(anySelected ? View.GONE : View.VISIBLE);

                // The hint wording follows mType: screensaver text for "Screensaver", wallpaper
                // text otherwise.
                if (layoutUTransmissionBack.getVisibility() == View.VISIBLE) {
                    fitTextView.setText(TextUtils.equals(mType, "Screensaver") ? "返回键添加至屏保列表": "返回键添加至壁纸列表");
                }

            }
        });
        wallpaperAdapter.setEditMode(false);
        return AdapterHelper.wrap(wallpaperAdapter);
    }

    @Override
    protected void onDestroy() {
        // Closes any loading dialog the presenter left open, then unregisters the USB subscription
        // from onCreate under the event class name.
        cancelLoadingDialog();
        RxBus.getInstance().unregister(UsbChangeEvent.class.getName(), usbEventSubscriber);
        super.onDestroy();
    }

    @Override
    public void showWallpapers(List<WallpaperBeanVm> wallpapers) {
        // An empty batch leaves the current list untouched; the presenter's timed buffering can
        // deliver empty lists.
        if (wallpapers.size() == 0) {
            return;
        }
        wallpaperAdapter.setList(wallpapers);
        wallpaperAdapter.notifyDataSetChanged();
    }

    @Override
    public void confirmAdd() {
        // Collects the selected items in list order; the dialog callbacks capture both the list
        // and its count.
        final List<WallpaperBeanVm> selected = new ArrayList<>();
        for (WallpaperBeanVm w : wallpaperAdapter.getList()) {
            if (w.isSelect()) {
                selected.add(w);
            }
        }

        final int count = selected.size();
        // With nothing selected, Back simply closes the page; otherwise a dialog shows the count
        // and names the target list.
        if (count > 0) {
            new BaseDialogImpl.Builder()
                    .setContent("已勾选" + count + " 张图片，" + (TextUtils.equals(mType, "Screensaver") ? "是否添加到屏保列表": "是否添加的壁纸列表"))
                    .setOnConfirm(new XFunc0() {
                        @Override
                        public void call() {
                            // Permission is requested again before writing. On grant, the view
                            // models are unwrapped to their WallpaperBean models and passed to the
                            // presenter together with mType.
                            PermissionHelper.requestStoragePermissionWithDenied(UTransmissionSetActivity.this,
                                    new PermissionHelper.PermissionGrantedListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            List<WallpaperBean> selectWallPaper = new ArrayList<>();
                                            for (int i=0; i<count; i++) {
                                                selectWallPaper.add(selected.get(i).getModel());
                                            }
                                            mPresenter.copyWallpapers(selectWallPaper, mType);
                                        }
                                    },
                                    new PermissionHelper.PermissionDeniedListener() {
                                        @Override
                                        public void onPermissionDenied() {
                                            // Shows the message on the UI thread, and the page
                                            // closes without copying.
                                            UiHandler.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AppCacheCleaner.show("图片不被允许写入设备");
                                                }
                                            });
                                            finish();
                                        }
                                    });
                        }
                    })
                    .setOnCancel(new XFunc0() {
                        @Override
                        public void call() {
                            // Cancel closes the page and drops the selection.
                            finish();
                        }
                    })
                    .build(this)
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public void onCopyFinished(Integer count) {

        // A null count comes from the presenter's error path. Only a real count is broadcast as
        // UpdataChangeDataEvent, and the page closes in both cases.
        if (count != null) {
            RxBus.getInstance().post(new UpdataChangeDataEvent(count));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Back is consumed here and routed to confirmAdd, so it never finishes the page directly;
        // all other keys fall through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            confirmAdd();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
