/*
 * Shows the quick-transfer screen: a list of received files, or, when there are none, the upload
 * server's address and a QR code linking to it. Creation checks storage permission, sets the title
 * from the "type" extra, registers the upload receiver and three RxBus subscriptions, then asks
 * the injected presenter to load files. The presenter answers through the View2 methods. The
 * receiver hands each upload to onFileReceived, which passes it on to the presenter. Subscribers
 * in this package read and write the package-visible fields presenter, urlFtv, noFileUrlFtv,
 * zxingFtv, fitVerticalRecyclerView and fileToOpen directly, so those fields must stay
 * non-private.
 */
package com.dalsaria.launcher.ui.set.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.FastFileUploadEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.launcher.ui.set.file.adapter.FastUploadAdapter;
import com.dalsaria.launcher.ui.set.file.adapter.FastUploadViewHolder;
import com.dalsaria.launcher.ui.set.file.dialog.QrCodeDialog;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.FontUtils;
import com.dalsaria.library.permission.PermissionConstants;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.fileFast.QR_code;
import com.dalsaria.tvlauncher.upLoadFile.core.WebServer;

import java.util.List;

import javax.inject.Inject;

/**
 * 文件快传
 */
public class FileFastTransmissionActivity extends BaseActivity
        implements View.OnClickListener, View.OnFocusChangeListener,
        FileOnUploadBroadcastReceiver.UploadListener, FastUploadViewHolder.ActionListener,
        FileFastTransmissionContract.View2 {

    /**
     * Read only when showFileList shows a list with isArr true; a value of 0 or less means the
     * selection is left alone.
     */
    private int selectedPosition;
    /**
     * Screen kind from the "type" extra; it picks the title and is sent with each image upload
     * event.
     */
    String mType;
    @BindView(R.id.activity_file_fast_no_file_url_ftv)
    FitTextView noFileUrlFtv;
    @BindView(R.id.activity_file_fast_no_file_zxing_fiv)
    FitImageView noFileZxingFiv;
    @BindView(R.id.activity_file_fast_file_url_ftv)
    FitTextView urlFtv;
    /**
     * QR button beside the list; its id ends in zxing_fiv but it is bound as a FitTextView, so the
     * layout element must be a FitTextView.
     */
    @BindView(R.id.activity_file_fast_file_zxing_fiv)
    FitTextView zxingFtv;
    @BindView(R.id.activity_file_fast_file_frl)
    FitRelativeLayout fileFrl;
    @BindView(R.id.activity_file_fast_no_file_frl)
    FitRelativeLayout noFileFrl;
    @BindView(R.id.activity_file_fast_file_rv)
    FitVerticalRecyclerView fitVerticalRecyclerView;
    @BindView(R.id.activity_file_title)
    FitTextView fiteTitle;
    /**
     * Written by the injector during getViewerComponent().inject(this) and read directly by
     * NetworkChangeSubscriber, so it must not be private.
     */
    @Inject
    FileFastTransmissionContract.Presenter presenter;
    private FileOnUploadBroadcastReceiver uploadReceiver = null;

    /**
     * Path the presenter stores through setFileToOpen; PackageChangeRunnable opens it after a
     * matching app has been installed.
     */
    String fileToOpen;
    /**
     * Null until showFileList gets a non-empty list; each such call replaces it with a new
     * adapter.
     */
    FilteringAdapter<FastUploadFileInfo> fileAdapter;

    /**
     * Starts the screen with the given type and, when the context resolves to an Activity, plays
     * the enter animation on that Activity.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, FileFastTransmissionActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            AnimImpl.enterAnim(activity);
        }
    }

    /**
     * Plays the exit animation right after finishing, to match the enter animation that start
     * plays.
     */
    @Override
    public void finish() {
        super.finish();
        AnimImpl.exitAnim(this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_fast_transmission);
        // Views must be bound before the presenter is injected and before register, which attaches
        // listeners to zxingFtv and the list.
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        relaxVmPolicy();
        mType = getIntent().getStringExtra("type");
        // Without storage permission the screen shows a toast and finishes at once, returning
        // before any receiver or subscription is set up.
        boolean writeGranted = PermissionUtils.isGranted(PermissionConstants.getPermissionGroup("android.permission-group.STORAGE"));
        if (!writeGranted) {
            Toast.makeText(this, "无存储空间权限，请前往【桌面设置】-【系统权限管理】开启", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Any other type leaves the title text from the layout unchanged.
        switch (mType) {
            case "Screensaver"://屏保快传
                fiteTitle.setText("屏保快传");
                break;
            case "wallpaper"://壁纸快传
                fiteTitle.setText("壁纸快传");
                break;
            case "main"://文件快传
                fiteTitle.setText("文件快传");
                break;
            default:
                break;
        }
        noFileUrlFtv.setTypeface(FontUtils.getInstance().getTypeface());
        register();
        presenter.loadFileList();
        subscribeEvents();
        doNothing();
    }

    /**
     * On Android N and later, installs a VM policy built with no detections, replacing the current
     * one; this turns off StrictMode VM checks, such as the file-URI exposure check, for the whole
     * process.
     */
    private void relaxVmPolicy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//需要关闭这个模式
            StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder()
                    .build();
            StrictMode.setVmPolicy(policy);
        }
    }

    private void doNothing() {
    }

    RxBusSubscription<PackageChangeEvent> packageChangeSubscriber;

    private RxBusSubscription<NetworkChangeEvent> networkChangeSubscriber;

    /**
     * Each subscription delivers on the main thread because its subscriber touches views; the
     * handles are kept so onDestroy can unregister them.
     */
    private void subscribeEvents() {
        packageChangeSubscriber = RxBus.getInstance().register(PackageChangeEvent.class);
        packageChangeSubscriber.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new PackageChangeSubscriber(this, packageChangeSubscriber));
        networkChangeSubscriber = RxBus.getInstance().register(NetworkChangeEvent.class);
        networkChangeSubscriber.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new NetworkChangeSubscriber(this, networkChangeSubscriber));
    }

    /**
     * Listens for the upload broadcast action, wires the QR button's click and focus handlers,
     * subscribes to site-edit focus events, and makes Up from the list move focus to the QR
     * button.
     */
    private void register() {
        uploadReceiver = new FileOnUploadBroadcastReceiver();
        uploadReceiver.setUploadListener(this);
        IntentFilter uploadFilter = new IntentFilter();
        uploadFilter.addAction("com.dnagbeimarket.fileupload.action");
        registerReceiver(uploadReceiver, uploadFilter);
        zxingFtv.setOnClickListener(this);
        zxingFtv.setOnFocusChangeListener(this);
        siteEditFocusSubscriber = RxBus.getInstance().register(SiteEditFocusEvent.class);
        siteEditFocusSubscriber.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new SiteEditFocusSubscriber(this, siteEditFocusSubscriber));
        fitVerticalRecyclerView.setNextFocusUpId(R.id.activity_file_fast_file_zxing_fiv);
    }

    @Override
    public void onClick(View view) {
        // Only zxingFtv registers this listener, so any click opens a new QR code dialog.
        new QrCodeDialog(FileFastTransmissionActivity.this).show();
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        // Focused: focus background with dark gray text (0xFF333333); unfocused: normal background
        // with near-white text (0xFFF1F1F1).
        zxingFtv.setBackgroundResource(isFocused ? R.drawable.bg_foc : R.drawable.bg_nor);
        zxingFtv.setTextColor(isFocused ? 0xFF333333 : 0xFFF1F1F1);
    }


    @Override
    public void showFileList(List<FastUploadFileInfo> fileList, boolean isArr) {
        if (fileList != null && fileList.size() > 0) {
            noFileFrl.setVisibility(View.GONE);
            fileFrl.setVisibility(View.VISIBLE);
            fileAdapter = new FilteringAdapter<>();
            fileAdapter.setGetItemType(FileFastTransmissionActivity::itemType);
            // -214340 is the only view type key; it must match what itemType returns, or no item
            // finds a view holder.
            fileAdapter.addSupportViewHolder(-214340, new FastUploadAdapter(FileFastTransmissionActivity.this, fileAdapter, this));
            fileAdapter.attachToRecyclerView(fitVerticalRecyclerView);
            fileAdapter.setList(fileList);
            // The filtering adapter was attached to the list above, and the RecyclerView gets the
            // AdapterHelper wrapper of it.
            fitVerticalRecyclerView.setAdapter(AdapterHelper.wrap(fileAdapter));
            if (NetworkUtils.isConnected(this)) {
                urlFtv.setText(WebServer.addr.indexOf('.') < 0 ? "" : WebServer.addr);
            } else {
                urlFtv.setText("请检查网络连接");
            }
            fitVerticalRecyclerView.requestFocus();
            // With isArr false the last item is selected, e.g. index 4 of 5 files; with isArr true
            // the selection goes to selectedPosition - 1, e.g. 3 gives index 2, and a value of 0
            // changes nothing.
            if (!isArr) {
                fitVerticalRecyclerView.setSelectedPosition(fileList.size() - 1);
            } else if (selectedPosition > 0) {
                fitVerticalRecyclerView.setSelectedPosition(selectedPosition - 1);
            }
        } else {
            noFileFrl.setVisibility(View.VISIBLE);
            fileFrl.setVisibility(View.GONE);
            if (NetworkUtils.isConnected(this)) {
                noFileUrlFtv.setText(WebServer.addr.indexOf('.') < 0 ? "" : WebServer.addr);
            } else {
                noFileUrlFtv.setText("请检查网络连接");
            }
            // The QR link is built from WebServer.addr even when the address has no dot or the
            // network is down.
            String link = "http://" + WebServer.addr + "/wap";
            // Html.fromHtml turns any HTML entities or tags in the link into plain text before
            // encoding.
            link = Html.fromHtml(link).toString();
            Bitmap bitmap = QR_code.createQRBitmap(link);
            // When no bitmap is made, the image view keeps whatever it showed before.
            if (bitmap == null) return;
            noFileZxingFiv.setImageBitmap(bitmap);
        }
    }

    // 列表中的所有条目使用同一种视图类型
    private static Integer itemType(FastUploadFileInfo item) {
        return -214340;
    }


    @Override
    public void setFileToOpen(String file) {
        fileToOpen = file;
    }

    @Override
    public List<FastUploadFileInfo> getFileList() {
        // Throws NullPointerException if called before showFileList has built the adapter from a
        // non-empty list.
        return fileAdapter.getList();
    }

    @Override
    public void onOpen(View view, FastUploadFileInfo fileInfo) {
        // Row callbacks from FastUploadAdapter; open and delete both go straight to the presenter.
        presenter.openFile(fileInfo);
    }

    @Override
    protected void onDestroy() {
        // uploadReceiver is null when onCreate returned early for lack of permission, so the
        // receiver is unregistered only if it was registered.
        if (uploadReceiver != null) {
            unregisterReceiver(uploadReceiver);
            uploadReceiver = null;
        }
        // Site-edit focus is unregistered by class name, the other two by class object.
        RxBus.getInstance().unregister(SiteEditFocusEvent.class.getName(), siteEditFocusSubscriber);
        RxBus.getInstance().unregister(PackageChangeEvent.class, packageChangeSubscriber);
        RxBus.getInstance().unregister(NetworkChangeEvent.class, networkChangeSubscriber);
        super.onDestroy();
        System.gc();
    }

    RxBusSubscription<SiteEditFocusEvent> siteEditFocusSubscriber;

    @Override
    public void onDelete(View view, FastUploadFileInfo fileInfo) {
        presenter.deleteFile(fileInfo);
    }

    @Override
    public void onFileReceived(FastUploadFileInfo fileInfo) {
        // Files of type 2 are also announced on RxBus with this screen's type; after that, every
        // file goes to the presenter.
        if (fileInfo.getfType() == 2) {
            RxBus.getInstance().post(new FastFileUploadEvent(fileInfo.getFilePath(), mType));
        }
        presenter.uploadFile(fileInfo);
    }
}
