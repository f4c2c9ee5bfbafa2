/*
 * Presents an edit menu for one installed app: launch, uninstall, move to a folder, rename, toggle
 * top display and reset the launch count. Each choice is carried out through the injected
 * presenter, a bus event or another dialog. Builder hands the app record, mode and dismiss
 * callback to applyBuilder. onCreate then wires the buttons, binds the record and subscribes to
 * package-change events. The mode, read through isStandaloneType, decides whether the top and
 * reset buttons appear and whether show reloads the record. It also decides whether closing posts
 * cancelAnimRunnable or runs the dismiss callback. The dismissing and dismissedByAction flags are
 * shared by the click, show and dismiss paths.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.bll.rxevents.ReNameAppEvent;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.impl.ApkInstaller;
import com.dalsaria.launcher.impl.LauncherItemClicker;
import com.dalsaria.launcher.receiver.ReceiverHelper;
import com.dalsaria.launcher.statistics.DataReportConstant;
import com.dalsaria.launcher.statistics.DataReportUtil;
import com.dalsaria.launcher.ui.base.AnimDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.ViewScaleUtils;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.launcher.widget.roundimage.NewRoundedImageView;
import com.dalsaria.library.SafeClickListener;
import com.dalsaria.library.imageLoader.ImageLoadCallbacks;
import com.dalsaria.library.imageLoader.ImageLoaderManager;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.DrawableHolder;
import com.dalsaria.library.utils.DrawableUtils;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class EditAppDialog extends AnimDialog implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener,
        EditAppDialogContract.EditAppViewer {
    private static final String TAG = EditAppDialog.class.getSimpleName();

    /**
     * Call order matters: asStandalone and withDismissCallback both write type, so the later call
     * wins, while a callback set earlier stays set.
     */
    public static class Builder {
        private AppInfo appInfo;

        @IEidtAppType
        int type;

        private XFunc0 dismissCallback;

        public Builder asStandalone() {
            this.type = IEidtAppType.TYPE_STANDALONE;
            return this;

        }

        public Builder withDismissCallback(XFunc0 callback) {
            this.type = IEidtAppType.TYPE_FROM_CATEGORY;
            this.dismissCallback = callback;
            return this;
        }

        public Builder withAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public EditAppDialog build(Activity activity) {
            EditAppDialog dialog = new EditAppDialog(activity);
            dialog.applyBuilder(this);
            return dialog;
        }
    }

    public @interface IEidtAppType {
        int TYPE_CLASSIFICATION = 2;
        int TYPE_STANDALONE = 1;
        int TYPE_FROM_CATEGORY = 3;
    }

    /**
     * Registered in onCreate. The package-change handler, dismissWithCallback and onDestroy each
     * unregister it and set it to null, so whichever runs later skips it.
     */
    RxBusSubscription<PackageChangeEvent> packageChangeSubscriber;
    private XFunc0 dismissCallback;
    @Inject
    EditAppDialogContract.EditAppPresenter presenter;
    private FitSuperButton uninstallButton;
    private FitSuperButton classifyButton;
    private FitSuperButton startButton;
    private FitSuperButton renameButton;
    private FitSuperButton topDisplayButton;
    private FitSuperButton resetCountButton;
    private NewRoundedImageView iconView;
    private FitTextView startCountView;
    /**
     * Set by uninstallApp and read by the package-change handler, so only a change that arrives
     * while an uninstall is pending closes the dialog.
     */
    boolean uninstalling;
    /**
     * Volatile so the check in onClick sees the latest write; set by dismissWithCallback, cleared
     * by show.
     */
    private volatile boolean dismissing;
    private AppInfo appInfo;
    private int mType;
    /**
     * Set just before the classify and rename closes, so the dismiss listener skips the callback
     * and dismissWithCallback skips posting cancelAnimRunnable. Only onBackPressed sets it back to
     * false.
     */
    private boolean dismissedByAction = false;

    public EditAppDialog(@NonNull Activity context) {
        this(context, R.style.ShowFolderAppDialogTheme);
    }

    public EditAppDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Fallback close posted by uninstallApp; onDestroy removes it.
     */
    private Runnable runnable = () -> dismissIfShowing();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) {
            // Set before setContentView and super.onCreate.
            window.setWindowAnimations(R.style.ShowFolderAppDialogAnim);
        }
        setContentView(R.layout.dialog_new_edit_app);
        super.onCreate(savedInstanceState);
        // presenter is null until this runs.
        getViewerComponent().inject(this);
        initView();
        bindAppInfo(appInfo);


        packageChangeSubscriber = RxBus.getInstance().register(PackageChangeEvent.class);
        packageChangeSubscriber.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(Objects.requireNonNull(packageChangeSubscriber).new RxBusSubscriber<PackageChangeEvent>() {
                    @Override
                    public void onNextCompat(PackageChangeEvent data) {
                        handlePackageChange(data);
                    }

                    private void handlePackageChange(PackageChangeEvent event) {
                        // The event's content is not checked, so any package change closes the
                        // dialog once an uninstall is pending. The close comes 500 ms later, and
                        // the subscription is dropped so it reacts only once.
                        if (uninstalling) {
                            uninstalling = false;
                            UiHandler.runOnUiThreadDelayed(() -> dismissIfShowing(), 500);
                            if (packageChangeSubscriber != null) {
                                RxBus.getInstance().unregister(PackageChangeEvent.class.getName(), packageChangeSubscriber);
                                packageChangeSubscriber = null;
                            }
                        }
                    }
                });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The classify and rename closes skip this. Other closes, such as back, start,
                // top, reset or a package change, fall through.
                if (dismissedByAction) {
                    return;
                }
                // isStandaloneType is false for both 2 and 3, so in effect this checks only that
                // mType is TYPE_FROM_CATEGORY.
                if (!isStandaloneType(mType) && mType == IEidtAppType.TYPE_FROM_CATEGORY) {
                    if (dismissCallback != null) {
                        dismissCallback.call();
                    }
                }
            }
        });
    }

    private void initView() {
        iconView = (NewRoundedImageView) findViewById(R.id.fiv_app_icon);
        startCountView = (FitTextView) findViewById(R.id.tv_app_start_count);
        uninstallButton = (FitSuperButton) findViewById(R.id.bt_app_uninstall);
        // Each button gets a fresh SafeClickListener wrapper here; show installs new ones, and
        // dismissWithCallback removes them all.
        uninstallButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));
        uninstallButton.setOnFocusChangeListener(this);
        classifyButton = (FitSuperButton) findViewById(R.id.bt_app_classification);
        classifyButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));
        classifyButton.setOnFocusChangeListener(this);
        startButton = (FitSuperButton) findViewById(R.id.bt_start_app);
        startButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));
        startButton.setOnFocusChangeListener(this);
        renameButton = (FitSuperButton) findViewById(R.id.bt_rename_app);
        renameButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));
        renameButton.setOnFocusChangeListener(this);
        topDisplayButton = (FitSuperButton) findViewById(R.id.bt_top_display);
        topDisplayButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));
        topDisplayButton.setOnFocusChangeListener(this);
        resetCountButton = (FitSuperButton) findViewById(R.id.bt_reset_start_count);
        resetCountButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));
        resetCountButton.setOnFocusChangeListener(this);

        // Only made visible here; in the other modes these two buttons keep the visibility set in
        // the layout.
        if (isStandaloneType(mType)) {
            topDisplayButton.setVisibility(View.VISIBLE);
            resetCountButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // Back counts as a plain close, so in category mode the dismiss listener runs the
        // callback.
        dismissedByAction = false;
        super.onBackPressed();
    }

    private void bindAppInfo(AppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        String packageName = appInfo.getPackageName();
        loadAppIcon(packageName);
        startCountView.setText(getContext().getString(R.string.start_count_colon, appInfo.getLaunchTimes()));
        // getTopping returns a Boolean that may be null, which is shown the same as not topped.
        if (appInfo.getTopping() != null && appInfo.getTopping()) {
            topDisplayButton.setText(R.string.cancel_top_display);
        } else {
            topDisplayButton.setText(R.string.top_display);
        }
    }

    private void loadAppIcon(String packageName) {
        // The cached path for the package may be null; any load failure falls back to the
        // installed app's own icon through loadLocalIcon.
        String iconPath = com.dalsaria.launcher.help.IconCache.getIconMap().get(packageName);
        ImageLoaderManager.getInstance().load(
                ImageRequest.newBuilder()
                        .setModel(iconPath)
                        .setImageView(iconView)
                        .setFailedListener(new ImageLoadCallbacks.OnLoadFailedListener() {
                            @Override
                            public boolean onLoadedFailed(Exception e, Object object) {
                                loadLocalIcon(packageName);
                                return true;
                            }
                        })
                        .setSuccessListener(new ImageLoadCallbacks.OnLoadSuccessListener<Object>() {
                            @Override
                            public boolean onLoadedSuccess(Object data, Object object) {
                                if (data instanceof Drawable) {
                                    Drawable drawable = (Drawable) data;
                                    int width = drawable.getIntrinsicWidth();
                                    int height = drawable.getIntrinsicHeight();
                                    // Non-square icons fill the view; square ones get a padded background
                                    boolean nonSquare = height != 0 && width != 0 && Math.abs((float) width / height - 1) > 0.2f;
                                    if (nonSquare) {
                                        setIconDrawable(drawable);
                                    } else {
                                        // The background is a color drawable derived from the icon
                                        // itself.
                                        setIconDrawables(drawable, DrawableUtils.drawableToColorDrawable(drawable));
                                    }
                                }
                                // A result that is not a Drawable leaves the view unchanged.
                                return true;
                            }
                        })
                        .build(getContext()));
    }

    /**
     * Uses the holder's overlay as a full-bleed image if there is one, otherwise its foreground
     * over its background; a null holder leaves the view as it is.
     */
    private void loadLocalIcon(String packageName) {
        DrawableHolder drawableHolder = AppUtils.getAppIconHolder(packageName);
        if (drawableHolder != null) {
            Drawable overlayDrawable = drawableHolder.getOverlay();
            if (overlayDrawable != null) {
                setIconDrawable(overlayDrawable);
            } else {
                setIconFromInfo(drawableHolder);
            }
        }
    }

    private void setIconFromInfo(DrawableHolder drawableHolder) {
        setIconDrawables(drawableHolder.getForeground(), drawableHolder.getBackground());
    }

    private void setIconDrawables(Drawable foreDrawable, Drawable backgroundDrawable) {
        if (foreDrawable != null) {
            // 24 design units scaled to the screen, applied top and bottom only; a null foreground
            // leaves the view untouched, background included.
            int padding = GonScreenAdapter.getInstance().scaleX(24);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconView.setPadding(0, padding, 0, padding);
            iconView.setImageDrawable(foreDrawable);
            iconView.setBackground(backgroundDrawable);
        }
    }

    private void setIconDrawable(Drawable drawable) {
        // Clears the background and padding a padded icon may have set, so the two setters can
        // follow each other in any order.
        iconView.setBackground(null);
        iconView.setPadding(0, 0, 0, 0);
        iconView.setImageDrawable(drawable);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void show() {
        // On first show, super.show runs onCreate, so views and presenter exist before the lines
        // below use them.
        super.show();
        // Cancels a cancelAnimRunnable still pending from a recent close and clears dismissing, so
        // a re-shown dialog accepts clicks again.
        UiHandler.removeFromUiThread(cancelAnimRunnable);
        dismissing = false;
        // Reinstalled because dismissWithCallback set every button's listener to null.
        uninstallButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));
        classifyButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));
        startButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));
        renameButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));
        topDisplayButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));
        resetCountButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));
        if (!isStandaloneType(mType)) {
            // In these modes appInfo must be set; the presenter reloads it synchronously and calls
            // back updateAppInfo.
            presenter.loadAppInfo(appInfo.getPackageName());
        }

        if (isStandaloneType(mType)) {
            OnDialogAnimatorEvent.postStartAnim();
        }
    }

    @Override
    public void onDestroy() {
        UiHandler.removeFromUiThread(runnable);
        if (packageChangeSubscriber != null) {
            RxBus.getInstance().unregister(PackageChangeEvent.class.getName(), packageChangeSubscriber);
            packageChangeSubscriber = null;
        }
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        dismissWithCallback(null);
    }

    @Override
    public boolean isShowing() {
        // Reports false as soon as dismissing is set, so dismissIfShowing skips a dialog that is
        // already closing.
        return (!dismissing) && super.isShowing();
    }

    /**
     * The callback runs after the window is dismissed; the start button relies on this to launch
     * the app only once the dialog is gone.
     */
    public void dismissWithCallback(XFunc0 callback) {
        dismissing = true;
        super.dismiss();
        if (callback != null) {
            callback.call();
        }
        if (isStandaloneType(mType)) {
            if (!dismissedByAction) {
                // A plain standalone close posts cancelAnimRunnable after 300 ms; show removes it
                // if the dialog reopens first.
                UiHandler.runOnUiThreadDelayed(cancelAnimRunnable, 300);
            }
        }
        if (packageChangeSubscriber != null) {
            RxBus.getInstance().unregister(PackageChangeEvent.class.getName(), packageChangeSubscriber);
            packageChangeSubscriber = null;
        }
        uninstallButton.setOnClickListener(null);
        classifyButton.setOnClickListener(null);
        startButton.setOnClickListener(null);
        renameButton.setOnClickListener(null);
        topDisplayButton.setOnClickListener(null);
        resetCountButton.setOnClickListener(null);
    }

    private void dismissIfShowing() {
        // No close is attempted once the owning activity has been destroyed.
        Activity activity = ActivityUtils.findActivity(getContext());
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        if (isShowing()) {
            dismiss();

        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive after dismissWithCallback has begun are dropped.
        synchronized (this) {
            if (dismissing) {
                return;
            }
        }
        if (v == classifyButton) {
            EditAppFolderDialog.Builder builder = new EditAppFolderDialog.Builder().setAppInfo(appInfo).setSourceDesktop(false);
            // In standalone mode the folder dialog's type is reset; category and classification
            // modes pass TYPE_FROM_CATEGORY on.
            if (isStandaloneType(mType)) {
                builder.resetType();
            } else {
                builder.setType(IEidtAppType.TYPE_FROM_CATEGORY);
            }
            EditAppFolderDialog dialog =
                    builder.create(getContext() instanceof ContextThemeWrapper ? (Activity) ((ContextThemeWrapper) getContext()).getBaseContext() : (Activity) getContext());
            dialog.show();
            // Marked before dismiss so the dismiss callback and the cancelAnimRunnable posting are
            // skipped while the folder dialog takes over.
            dismissedByAction = true;
            dismiss();
        } else if (v == startButton) {
            dismissWithCallback(() -> {
                launchApp();
            });
        } else if (v == uninstallButton) {
            uninstallApp(appInfo);
        } else if (v == topDisplayButton) {
            // The local record is flipped first, so the presenter saves the new value; a null
            // topping counts as false and becomes true.
            boolean topping = appInfo.getTopping() != null && appInfo.getTopping();
            appInfo.setTopping(!topping);
            presenter.toggleTopping(appInfo);
            // Closes 500 ms later through the button's own handler rather than at once.
            v.postDelayed(this::dismiss, 500);
        } else if (v == resetCountButton) {
            presenter.resetStartCount(appInfo);
            v.postDelayed(this::dismiss, 500);
        } else if (v == renameButton) {
            // The rename is handled wherever the event is received; this dialog only closes, as an
            // action close.
            ReNameAppEvent.sendReNameEvent(appInfo);
            dismissedByAction = true;
            dismiss();
        }
    }

    private void launchApp() {
        LauncherItemClicker.launchApp(getContext(), appInfo.getPackageName());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v != null) {
            // A focused button grows to 109 percent and returns to normal size when focus leaves.
            ViewScaleUtils.scale(v, hasFocus ? 1.09f : 1);
        }
    }

    @Override
    public void updateAppInfo(AppInfo appInfo) {
        // The reloaded record takes the current record's folder id, so this.appInfo must already
        // be set.
        appInfo.setFolderId(this.appInfo.getFolderId());
        this.appInfo = appInfo;
        bindAppInfo(appInfo);
    }

    /**
     * Example: 1 gives true, 2 or 3 give false, and 0 (type never set) or any other value gives
     * true.
     */
    private boolean isStandaloneType(@IEidtAppType int type) {
        if (type == IEidtAppType.TYPE_STANDALONE) {
            return true;
        }
        if (type == IEidtAppType.TYPE_CLASSIFICATION || type == IEidtAppType.TYPE_FROM_CATEGORY) {
            return false;
        }
        return true;
    }

    private void applyBuilder(Builder builder) {
        dismissCallback = builder.dismissCallback;
        mType = builder.type;
        appInfo = builder.appInfo;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                event.startTracking();
                if (event.getRepeatCount() == 0) {
                    onClick(v);
                }
                return true;
            }
        }
        return false;
    }


    private void uninstallApp(final AppInfo info) {
        // A null or empty package name shows a toast and closes instead.
        if (!TextUtils.isEmpty(info.getPackageName())) {
            uninstalling = true;
            // The presenter deletes the stored record before the uninstall starts.
            presenter.markUninstalling(info.getPackageName());
            // A one-off single-thread executor runs the uninstall off the UI thread; shutdown lets
            // the submitted task finish and then ends the thread.
            ExecutorService uninstallExecutor = Executors.newSingleThreadExecutor();
            uninstallExecutor.submit(new Runnable() {
                @Override
                public void run() {

                    // Locking on the class serializes uninstalls started from any EditAppDialog
                    // instance.
                    synchronized (EditAppDialog.class) {
                        try {
                            if (AppUtils.isAppInstalled(info.getPackageName())) {
                                ApkInstaller.uninstallPackage(info.getPackageName());
                                ReceiverHelper.notifyUninstalled();
                            }
                        } catch (Exception e) {
                            ApkInstaller.uninstallPackage(info.getPackageName());
                            ReceiverHelper.notifyUninstalled();
                        }

                    }
                }
            });
            uninstallExecutor.shutdown();
            // Fallback dismiss in case no package change event arrives
            UiHandler.runOnUiThreadDelayed(runnable, 6000);
            DataReportUtil.getInstance().reportAppAction(info.getPackageName(), info.getAppname(), "",
                    DataReportConstant.APP_ACTION.VALUE_APP_APP, DataReportConstant.APP_ACTION.VALUE_APP_ACTION_UNINSTALL);
        } else {
            showToast("该应用不存在！");
            dismiss();
        }
    }

}
