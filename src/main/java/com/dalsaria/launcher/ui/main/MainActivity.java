/*
 * Runs the launcher's home screen: a vertical pager of screens over an auto wallpaper, with
 * dialogs for apps, folders, sites and a first-run guide. Start-up is gated on the user agreement.
 * onCreate sends a user who has not agreed to WelcomeActivity; otherwise it starts
 * AgreementManager, whose onAgree callback shows a splash ad or ends the splash.
 * onAttachedToWindow builds the presenter, wallpaper and pager and queues background work. The
 * first effective finishSplash starts the presenter's hourly check, hides the splash, registers
 * the RxBus subscriptions that route events to dialogs and the presenter, and queues focus and
 * reload tasks; onDestroy unregisters them. The dialogShowing and dialogAnimating flags decide
 * when the pager is hidden and when the wallpaper counts as visible, and key timestamps drop
 * repeated Back and up presses.
 */
package com.dalsaria.launcher.ui.main;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalsaria.ZMApplication;
import com.dalsaria.agreement.ui.AgreementActivity;
import com.dalsaria.agreement.ui.AgreementManager;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.config.AppConfig;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.rxevents.AddAppToFolderEvent;
import com.dalsaria.launcher.bll.rxevents.AppListItemClickEvent;
import com.dalsaria.launcher.bll.rxevents.AppListItemMenuEvent;
import com.dalsaria.launcher.bll.rxevents.AutoClearEvent;
import com.dalsaria.launcher.bll.rxevents.CheckThirdScreenDataEvent;
import com.dalsaria.launcher.bll.rxevents.DeleteSureEvent;
import com.dalsaria.launcher.bll.rxevents.FirstItemFocusEvent;
import com.dalsaria.launcher.bll.rxevents.GoBackSecondEvent;
import com.dalsaria.launcher.bll.rxevents.HomeAppForegroundEvent;
import com.dalsaria.launcher.bll.rxevents.MainActivityExitEvent;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.PasswordEvent;
import com.dalsaria.launcher.bll.rxevents.PasswordOpenEvent;
import com.dalsaria.launcher.bll.rxevents.ReNameAppEvent;
import com.dalsaria.launcher.bll.rxevents.RecommendAppEvent;
import com.dalsaria.launcher.bll.rxevents.ShowDialogEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.impl.AppInitializer;
import com.dalsaria.launcher.impl.AppUpdateHelper;
import com.dalsaria.launcher.impl.FileOpener;
import com.dalsaria.launcher.impl.LauncherItemClicker;
import com.dalsaria.launcher.receiver.NetworkReceiver;
import com.dalsaria.launcher.receiver.PackageReceiver;
import com.dalsaria.launcher.receiver.ReceiverHelper;
import com.dalsaria.launcher.receiver.ScreenBroadcastReceiver;
import com.dalsaria.launcher.receiver.UsbReceiver;
import com.dalsaria.launcher.service.HomeKeyEventCatchService;
import com.dalsaria.launcher.statistics.DataReportConstant;
import com.dalsaria.launcher.statistics.DataReportUtil;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.main.dialog.FirstWelcomeDialog;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.DeleteSureDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.AddAppToFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog;
import com.dalsaria.launcher.ui.main.viewer.AutoWallpaperImageView;
import com.dalsaria.launcher.ui.mode.SelectModeActivity;
import com.dalsaria.launcher.ui.necessary.event.OperationAppEvent;
import com.dalsaria.launcher.ui.screensaver.ScreensaverService;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.ui.set.wifi.WifiConnectHelper;
import com.dalsaria.launcher.ui.welcome.WelcomeActivity;
import com.dalsaria.launcher.util.ChannelUtil;
import com.dalsaria.launcher.widget.viewpage.ViewPager;
import com.dalsaria.library.permission.PermissionConstants;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.ActivityStack;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.DeviceInfo2;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.library.utils.ServiceUtils;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.tvlauncher.LauncherFlags;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.ReportHelper;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc0R;
import com.dalsaria.xfunc.func.XFunc1;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The overridden show methods implement MainContract.MainItemView, the view interface handed to
 * MainPresenter in onAttachedToWindow. Each one replaces any dialog of the same kind still held in
 * its field.
 */
public class MainActivity extends BaseActivity implements MainContract.MainItemView {

    /**
     * Created lazily in onAttachedToWindow and never cleared. Event handlers dereference it
     * without checks; they are safe only because registerEvents runs from finishSplash, which
     * returns early while this is null.
     */
    MainContract.MainView presenter;

    @BindView(R.id.activity_main_view_pager)
    ViewPager mViewPager;

    /**
     * Bound by ButterKnife. It is inflated once, by initBackground, into wallpaperView.
     */
    @BindView(R.id.main_bg_stub)
    ViewStub viewStub;

    /**
     * Stays null until initBackground has inflated the stub. The page listener and the dialog
     * animation methods call it without a null check.
     */
    AutoWallpaperImageView wallpaperView;

    /**
     * Built once in initPager. Its non-null value is the guard that keeps the pager from being set
     * up twice.
     */
    private MainPagerAdapter mainPagerAdapter;

    RxBusSubscription<OperationAppEvent> operationAppSubscriber;
    RxBusSubscription<RecommendAppEvent> recommendAppSubscriber;
    RxBusSubscription<AutoClearEvent> autoClearSubscriber;
    RxBusSubscription<ShowDialogEvent> showDialogSubscriber;
    RxBusSubscription<MainActivityExitEvent> exitSubscriber;

    private SiteEditAppDialog addSiteEditDialog;
    private GivenAppDialog givenAppDialog;
    private EditAppDialog editAppDialog;
    ShowFolderAppDialog folderAppDialog;
    private EditAppFolderDialog editAppFolderDialog;
    private SiteEditDialog siteEditDialog;
    private View lastFocusedView;
    RxBusSubscription<AppListItemMenuEvent> appListMenuSubscriber;
    RxBusSubscription<AppListItemClickEvent> appListClickSubscriber;
    RxBusSubscription<AddAppToFolderEvent> addAppToFolderSubscriber;
    RxBusSubscription<DeleteSureEvent> deleteSureSubscriber;
    RxBusSubscription<OnDialogAnimatorEvent> dialogAnimatorSubscriber;
    RxBusSubscription<ReNameAppEvent> reNameAppSubscriber;
    RxBusSubscription<PasswordEvent> passwordSubscriber;
    RxBusSubscription<PasswordOpenEvent> passwordOpenSubscriber;

    /**
     * Set by enterDialogAnimation and cleared by onExitAnimationEnd. The wallpaper's visible check
     * reads it to hide the pager and to report the wallpaper as not visible.
     */
    private volatile boolean dialogShowing;
    /**
     * Written only by the adapter callback set in initPager. While true, the wallpaper's visible
     * check returns false on every page unless the adapter is empty.
     */
    private volatile boolean dialogAnimating;
    private int screenHeight;
    /**
     * Static, so it is shared by every instance. onDestroy removes only focusRunnable and
     * startupTasks from it.
     */
    private static MainHandler mainHandler = new MainHandler();
    /**
     * Static pool of three threads. It runs display metrics, app info, services, recommendation
     * searches and icon update checks off the main thread.
     */
    private static ExecutorService backgroundExecutor = Executors.newFixedThreadPool(3);
    private GestureDetector gestureDetector;

    /**
     * Stamped in onActivityResult for request 0x1101. While the first screen's item menu is open,
     * onKeyDown swallows Back for 1000 ms after this time.
     */
    private long lastActivityResultTime = 0;
    /**
     * The value -1 also means no page has been selected yet, so onPageSelected skips its
     * direction-based focus logic on the first selection. It also skips it after leaving page -1.
     */
    private int lastPage = -1;
    private boolean resumed = false;
    /**
     * Set by onAgree. It lets onAttachedToWindow finish the splash when the agreement arrived
     * before the window was attached.
     */
    private volatile boolean agreed = false;
    /**
     * Agreement payload handed to AgreementManager.setLocalJson in onCreate. It is a fixed JSON
     * string: code, message, and a data object with title, agreement links, content and colours.
     */
    public static final String agreementJson = "{\n" +
            "\"code\": 0,\n" +
            "\"message\": \"success\",\n" +
            "\"data\": {\n" +
            "\"time\": 1663689600,\n" +
            "\"title\": \"个人信息保护指引\",\n" +
            "\"agreement\": [\n" +
            "{\n" +
            "\"title\": \"《示例桌面隐私政策》\",\n" +
            "\"url\": \"\"\n" +
            "}\n" +
            "],\n" +
            "\"content\": \"尊敬的用户，感谢您信任并使用示例产品及相关服务!我们将严格按照《隐私政策》和有关法律的规定收集、使用、存储、处理和保护您的个人信息，为您提供了解、控制这些信息的方式。在此特提醒:请仔细阅读并充分理解其中的条款，特别是其中加粗的条款内容。如果您不同意本《隐私政策》，您可能无法使用我们部分产品及相关服务，但只要您继续使用我们的产品，就不影响《隐私政策》的生效。\",\n" +
            "\"bg\": \"\",\n" +
            "\"color\": \"#333333\"\n" +
            "}\n" +
            "}";

    /**
     * Starts the home screen with a plain explicit intent that carries no extras or flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // If this launch only brought the task to the front and some activity is on top of the
        // stack, only the mandatory super.onCreate runs. The stack is then returned to that
        // activity, skipping layout, binding and agreement setup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Activity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                super.onCreate(savedInstanceState);
                ActivityStack.returnToActivity(activity.getClass());
                return;
            }
        }

        super.onCreate(savedInstanceState);
        // Without a prior agreement, the welcome activity takes over and this one finishes.
        // onResume, onAttachedToWindow and onStop also return early in that case, so the pager is
        // never built.
        if (!AgreementManager.getInstance().isHaveAgreed(this)) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        DeviceInfo2.setEnabled(true);
        setContentView(R.layout.activity_main);
        // activity_main also holds the older tvlauncher home screen's views (their activities inflate
        // the same layout): out of sight and out of the focus search here.
        findViewById(R.id.activity_main_older).setVisibility(View.GONE);
        // Must follow setContentView. ButterKnife fills mViewPager and viewStub from the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
        // Fed from dispatchTouchEvent; see gestureListener.
        this.gestureDetector = new GestureDetector(this, this.gestureListener);
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        AgreementManager.getInstance().setErrorPass(true);
        // Initialises the agreement flow with the local JSON, the local HTML asset and the channel
        // string. The callback below is what carries a first-time agreement into start-up.
        AgreementManager.getInstance().setLocalJson(agreementJson).setLocalHtml("file:///android_asset/local/agreement.html").init(this, ChannelUtil.getChannel(), new AgreementActivity.AgreementClickListener() {
            @Override
            public void onAgree() {
                // Set before anything else so that an onAttachedToWindow running later sees the
                // agreement and finishes the splash itself.
                agreed = true;
                DeviceInfo2.setEnabled(true);
                checkSelectMode();
                // The splash ad is tried only when the storage permission group is granted.
                // Posting it on the pager defers it to the main queue. Without the permission the
                // splash ends at once, which does nothing until the presenter exists.
                if (PermissionUtils.isGranted(PermissionConstants.getPermissions("android.permission-group.STORAGE"))) {
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            openSplashAd();
                        }
                    });
                } else {
                    finishSplash();
                }
                AppInitializer.init(ZMApplication.instance);
                DataReportUtil.getInstance().setHasRefuseReport(false);
                DataReportUtil.getInstance().reportLocalApp();
                DataReportUtil.getInstance().init();
                // These reloads matter only when onAttachedToWindow already built the adapter
                // before the user agreed. Otherwise the screens load when they are created.
                if (mainPagerAdapter != null && mainPagerAdapter.getFirstScreen() != null){
                    mainPagerAdapter.getFirstScreen().loadData();
                }
                if (mainPagerAdapter != null && mainPagerAdapter.getSecondScreen() != null){
                    mainPagerAdapter.getSecondScreen().reloadContent();
                    RxBus.get().post(new UpdateRecyclerViewDataEvent(6));
                }
            }

            private void openSplashAd() {
                showSplashAd();
            }

            @Override
            public void onDisAgree() {
                // Refusing disables DeviceInfo2, finishes the activity and ends the whole process
                // with System.exit(0).
                DeviceInfo2.setEnabled(false);
                finish();
                System.exit(0);
            }
        });

    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is set up without an agreement, so there is nothing to resume.
        if (!AgreementManager.getInstance().isHaveAgreed(this)){
            return;
        }
        resumed = true;
        // 500 ms after every resume, dismissDialogs runs the screensaver check and closes a folder
        // or site edit dialog left open. The delay is not cancelled if the activity stops
        // meanwhile.
        mainHandler.postDelayed(() -> dismissDialogs(), 500);
        // The first screen resumes playback and reloads its data only when it is the current page;
        // other pages keep whatever state they had.
        if (this.mViewPager != null && this.mViewPager.getCurrentItem() == 0) {
            if (this.mainPagerAdapter != null && this.mainPagerAdapter.getFirstScreen() != null) {
                this.mainPagerAdapter.getFirstScreen().setPrimaryItemPlaying(true);
                this.mainPagerAdapter.getFirstScreen().checkNeedRefresh();
                this.mainPagerAdapter.getFirstScreen().loadData();
            }
        }
    }

    /**
     * Any exception thrown while checking or dismissing the two dialogs is dropped, so the resume
     * path cannot fail here.
     */
    private void dismissDialogs() {
        stopScreensaverIfNeeded();
        try {
            if (folderAppDialog != null && folderAppDialog.isShowing()) {
                folderAppDialog.dismiss();
            }
            if (siteEditDialog != null && siteEditDialog.isShowing()) {
                // The site edit dialog is switched to its animated dismiss before being dismissed;
                // the folder dialog is dismissed plainly.
                siteEditDialog.setDismissAnimated(true);
                siteEditDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The presenter, background and pager are guarded and built once. The Wi-Fi check, background
     * jobs, receivers, delayed silence load and 10 s splash timeout are scheduled on every call.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!AgreementManager.getInstance().isHaveAgreed(this)){
            return;
        }
        // Fills the static application instance if it is still null, since later steps and
        // background jobs read ZMApplication.instance.
        if (ZMApplication.instance == null && getApplication() instanceof ZMApplication) {
            ZMApplication.instance = (ZMApplication) getApplication();
        }
        if (presenter == null) {
            presenter = new MainPresenter(this);
        }
        initBackground();
        initPager();
        scheduleWifiCheck();
        startMetricsInit();
        startServicesInit();
        startAppInfoInit();
        // Silence info is loaded 3000 ms after attach through the presenter, which is non-null by
        // then.
        UiHandler.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadSilenceInfo();
            }
        }, 3000);
        RxBus.get().post(new HomeAppForegroundEvent());
        // Example: the user agrees before the window attaches and storage is not granted.
        // finishSplash runs from onAgree but returns because the presenter is null, so the splash
        // is finished here instead.
        if (!splashFinished) {
            if (this.agreed) {
                finishSplash();
            }
        }
        // setTheme is applied after the content view is already inflated.
        startReceivers();
        //应用首页的主题样式
        setTheme(R.style.AppMainTheme);
        // After 10000 ms the splash is hidden if it is not GONE. hideSplash itself acts only when
        // the splash is VISIBLE, so an INVISIBLE splash is left as is.
        UiHandler.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (findViewById(R.id.main_splash).getVisibility() != View.GONE) {
                    hideSplash();
                }
            }
        }, 10000);
    }

    /**
     * Clears the foreground flag and pauses first-screen playback. onResume turns both back on
     * only when page 0 is current.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!AgreementManager.getInstance().isHaveAgreed(this)){
            return;
        }
        resumed = false;
        if (this.mainPagerAdapter != null && this.mainPagerAdapter.getFirstScreen() != null) {
            this.mainPagerAdapter.getFirstScreen().setPrimaryItemPlaying(false);
        }
    }

    /**
     * Drops every RxBus subscription and the two runnables this instance may have posted on the
     * shared static handler, before the base class destroys the activity.
     */
    @Override
    protected void onDestroy() {
        unregisterEvents();
        mainHandler.removeCallbacks(focusRunnable);
        mainHandler.removeCallbacks(startupTasks);
        super.onDestroy();
    }

    /**
     * True from an agreed onResume until onStop.
     */
    public boolean isForeground() {
        return resumed;
    }

    /**
     * Opens the 2000 ms double-Back window on page 1. dispatchKeyEvent resets it to 0 on any other
     * key, so the second Back must directly follow the first.
     */
    private long lastBackPressTime = 0;
    /**
     * Time of the last Back, left or right key-down, written after dispatch. onKeyDown for a Back
     * therefore compares against the previous such press, not the current one.
     */
    private long lastKeyTime = 0;
    /**
     * Stamped when page 1 is selected. dispatchKeyEvent swallows non-repeat up keys for 300 ms
     * after it.
     */
    private long lastPageSelectedTime = 0;
    //手势变量
    private boolean gestureOnHome = false;

    /**
     * Only onDown and onScroll do anything, and every callback returns false, so the detector
     * never claims a touch in dispatchTouchEvent.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            if (mViewPager.getCurrentItem() == 0) {
                gestureOnHome = true;
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the Y distance since the previous scroll callback, old minus new.
            // Example: a finger moving from y=500 to y=540 gives -40, below -30, so the status-bar
            // view is fitted. Moving from 540 to 500 gives +40 and unfits it. Steps of 30 px or
            // less change nothing.
            if (gestureOnHome && mViewPager.getCurrentItem() == 0) {
                if (mainPagerAdapter != null && mainPagerAdapter.getFirstScreen() != null) {
                    if (distanceY < -30) {
                        gestureOnHome = false;
                        mainPagerAdapter.getFirstScreen().setFitStatusBarView(true);
                    } else if (distanceY > 30) {
                        gestureOnHome = false;
                        mainPagerAdapter.getFirstScreen().setFitStatusBarView(false);
                    }
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }
    };

    /**
     * Back is always consumed, so the home screen never closes on Back, and repeats are ignored.
     * Page -1 returns to page 0. Page 1 needs two presses within 2000 ms; the first shows a toast.
     * On page 0 a press is dropped within 480 ms of the last Back, left or right key. The press
     * then goes to the open item menu, restores focus to shortcuts, or clears item focus.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.mViewPager.getCurrentItem() == -1 && event.getRepeatCount() == 0) {
                this.mViewPager.setCurrentItem(0);
            } else if (this.mViewPager.getCurrentItem() == 1 && event.getRepeatCount() == 0) {
                // Example: Back at t=10000 shows the toast and stamps 10000. Back at 11500 is 1500
                // ms later, so it posts GoBackSecondEvent and goes to page 0. A Back at 12500
                // would have shown the toast again instead.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    showToast(getString(R.string.main_press_back_again));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    RxBus.get().post(new GoBackSecondEvent());
                    mViewPager.setCurrentItem(0);
                }
            } else if (this.mViewPager.getCurrentItem() == 0 && event.getRepeatCount() == 0) {
                if (mainPagerAdapter != null && mainPagerAdapter.getFirstScreen() != null) {
                    if (System.currentTimeMillis() - lastKeyTime < 480) {
                        return true;
                    }
                    // With an item menu open, the only action here is dropping a Back that comes
                    // within 1000 ms of the activity result. Otherwise nothing further happens and
                    // the key is still consumed.
                    if (mainPagerAdapter.getFirstScreen().hasItemMenuOpen()) {
                        if (System.currentTimeMillis() - lastActivityResultTime < 1000) {
                            Log.e(TAG, "too short");
                            return true;
                        }
                    } else if (mainPagerAdapter.getFirstScreen().isAnyShortcutFocused()) {
                        mainPagerAdapter.getFirstScreen().setFocusView(true);
                    } else {
                        mainPagerAdapter.getFirstScreen().setFocusView(false);
                        mainPagerAdapter.getFirstScreen().clearAllItemFocus();
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Marks touch as active application-wide. A touch on page 0 with an item menu open first
     * clears item focus, then the event goes through the gesture detector and on to normal
     * dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ZMApplication.touchActive = true;
        if (this.mViewPager != null && this.mViewPager.getCurrentItem() == 0 && this.mainPagerAdapter != null && this.mainPagerAdapter.getFirstScreen() != null && this.mainPagerAdapter.getFirstScreen().hasItemMenuOpen()) {
            this.mainPagerAdapter.getFirstScreen().clearAllItemFocus();
        }
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up action of a non-repeat up key are swallowed within 300 ms of
        // selecting page 1.
        if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode() && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - lastPageSelectedTime < 300) {
                return true;
            }
        }
        if (KeyEvent.KEYCODE_BACK != event.getKeyCode()) {
            lastBackPressTime = 0;
        }
        boolean result = super.dispatchKeyEvent(event);
        // The stamp comes after super.dispatchKeyEvent, which runs onKeyDown, so the 480 ms check
        // there sees the previous key's time.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() || KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode() || KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                lastKeyTime = System.currentTimeMillis();
            }
        }
        return result;
    }

    /**
     * Posted once per splash end by onSplashEnd and removed in onDestroy. It queues recommendation
     * searches, focuses the first tile and starts the icon update check.
     */
    private final Runnable startupTasks = new Runnable() {
        @Override
        public void run() {
            loadRecommendApps();
            runFocusRunnable();
            refreshAppIcons();
        }
    };

    public void setCurrentPage(int page) {
        mViewPager.setCurrentItem(page);
    }

    /**
     * A dialog's enter animation hides the pager, saving its focus, and marks a dialog as showing.
     * The wallpaper is then refreshed so its visible check re-runs with the new flag.
     */
    public void enterDialogAnimation() {
        setPagerVisible(true);
        dialogShowing = true;
        wallpaperView.refreshWallpaper(false);
    }

    /**
     * A true argument saves the focused view and makes the pager INVISIBLE. False makes it VISIBLE
     * and hands focus back to the saved view once, then forgets it.
     */
    private void setPagerVisible(boolean visible) {
        if (visible) {
            View focused = this.mViewPager.findFocus();
            // Only a non-null focus is saved. A repeated call after the pager is already hidden
            // finds no focus and keeps the view saved the first time.
            if (focused != null) {
                this.lastFocusedView = focused;
            }
            this.mViewPager.setVisibility(View.INVISIBLE);
            return;
        }
        mViewPager.setVisibility(View.VISIBLE);
        View view = this.lastFocusedView;
        if (view != null) {
            view.requestFocus();
            this.lastFocusedView = null;
        }
    }

    /**
     * Only request code 0x1101 is handled. It stamps the time for onKeyDown's 1000 ms guard and
     * resumes first-screen playback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x1101) {
            lastActivityResultTime = System.currentTimeMillis();
            if (mainPagerAdapter != null && mainPagerAdapter.getFirstScreen() != null) {
                mainPagerAdapter.getFirstScreen().setPrimaryItemPlaying(true);
            }
        }
    }

    /**
     * Called when a dialog's exit animation ends. It restores the pager and its focus, clears
     * dialogShowing, and refreshes the wallpaper only while page 0 is current.
     */
    public void onExitAnimationEnd() {
        Log.e(TAG, "onExitEnd");
        setPagerVisible(false);
        dialogShowing = false;
        if (mViewPager.getCurrentItem() == 0) {
            wallpaperView.refreshWallpaper(false);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    private void initView() {
    }

    /**
     * Runs once, when wallpaperView is still null. It falls back to a manual lookup if binding
     * left the stub null and gives up silently if the stub is absent. It then inflates the stub
     * and wires the wallpaper's enable and visible checks.
     */
    private void initBackground() {
        if (wallpaperView == null) {
            if (this.viewStub == null) {
                this.viewStub = (ViewStub) findViewById(R.id.main_bg_stub);
                if (this.viewStub == null) {
                    return;
                }
            }
            viewStub.inflate();
            wallpaperView = findViewById(R.id.activity_main_background_iv);
            wallpaperView.setBuild(new com.dalsaria.launcher.ui.main.viewer.AutoWallpaperImageView.Callbacks()
                    // 设置是否可用的check
                    .setEnableCheck(new XFunc0R<Boolean>() {

                        // The wallpaper is enabled only while the app is in the foreground and
                        // this activity is the top of the activity stack.
                        @Override
                        public Boolean call() {
                            if (!AppUtils.isAppForeground()) {
                                return false;
                            }
                            return ActivityStack.getTopActivity() == MainActivity.this;
                        }
                    })
                    // 设置是否可见的check
                    .setVisibleCheck(new XFunc0R<Boolean>() {

                        // Besides answering, this check syncs the pager's visibility with
                        // dialogShowing on each call. It returns true on page 0 or 1 with no
                        // dialog showing or animating, or whenever the adapter has no pages.
                        // Example: page 2 gives false, page 1 with dialogAnimating set gives
                        // false. It synchronizes on the callback object, not the activity.
                        @Override
                        public synchronized Boolean call() {
                            if (dialogShowing) {
                                setPagerVisible(true);
                            } else {
                                setPagerVisible(false);
                            }
                            return (mViewPager.getCurrentItem() == 0
                                    || mViewPager.getCurrentItem() == 1) && !dialogShowing && !dialogAnimating || mViewPager.getAdapter().getCount() == 0;
                        }
                    }));

        }
    }

    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Runs once; the adapter field is the guard. It looks the pager up again if binding left it
     * null, makes it vertical with layout transitions, and installs the adapter, the page listener
     * and the custom scroller.
     */
    private void initPager() {
        if (mainPagerAdapter != null) {
            return;
        }
        if (mViewPager == null) {
            mViewPager = findViewById(R.id.activity_main_view_pager);
        }
        mViewPager.setLayoutTransition(new LayoutTransition());
        mViewPager.setOrientation(ViewPager.VERTICAL);
        mViewPager.setAdapter(mainPagerAdapter = new MainPagerAdapter(this, true));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Glide's memory cache is cleared on every page change.
                Glide.get(MainActivity.this).clearMemory();
                // Direction logic runs only after a real previous page. Arriving at page 0 from a
                // lower index focuses the weather view, and arriving from a higher index calls
                // setFocusView2(false). Because -1 is also the initial marker, leaving page -1
                // runs neither branch.
                if (lastPage != -1) {
                    if (lastPage < position) {
                        if (position == 0) {
                            View v = mViewPager.findViewById(R.id.layout_first_screen_weather_rl);
                            if (v != null) {
                                v.requestFocus();
                            }
                        }
                    } else if (position < lastPage) {
                        if (position == 0) {
                            if (mainPagerAdapter != null && mainPagerAdapter.getFirstScreen() != null) {
                                mainPagerAdapter.getFirstScreen().setFocusView2(false);
                            }
                        }
                    }
                }
                lastPage = position;
                // Both branches refresh the wallpaper the same way. Pages 1 and -1 additionally
                // raise the pager above its siblings.
                synchronized (MainActivity.this) {
                    if (position != 1 && position != -1) {
                        wallpaperView.refreshWallpaper(false);
                    } else {
                        wallpaperView.refreshWallpaper(false);
                        mViewPager.bringToFront();
                    }
                }
                // Page -1 focuses its search view. Page 1 asks for third-screen data and
                // first-item focus, stops first-screen playback, and stamps the time for the 300
                // ms up-key guard.
                if (position == -1) {
                    View v = mViewPager.findViewById(R.id.dialog_tab_menu_search_video_bg_fiv);
                    if (v != null) {
                        v.requestFocus();
                    }
                } else if (position == 1) {
                    RxBus.get().post(new CheckThirdScreenDataEvent());
                    RxBus.get().post(new FirstItemFocusEvent());
                    if (mainPagerAdapter != null && mainPagerAdapter.getFirstScreen() != null) {
                        mainPagerAdapter.getFirstScreen().setPrimaryItemPlaying(false);
                    }
                    lastPageSelectedTime = System.currentTimeMillis();
                }
            }
        });
        // Swaps the support ViewPager's private mScroller for a SpeedScroller with a decelerating
        // interpolator and a 300 ms duration. Any failure, such as a missing field, is printed and
        // the default scroller stays.
        try {
            // 调用SpeedScroller来设置私有变量mSroller
            Field field = android.support.v4.view.ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            ViewPager.SpeedScroller scroller = new ViewPager.SpeedScroller(mViewPager.getContext(), new DecelerateInterpolator());
            field.set(mViewPager, scroller);
            scroller.setScrollDuration(300);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Pager clicks are wired only when the build flag enables them; a click starts the
        // automatic wallpaper.
        if (LauncherFlags.pagerClickEnabled) {
            mViewPager.setOnClickListener(v -> onPagerClicked(v));
        }
        if (this.mainPagerAdapter != null) {
            // The adapter reports its animation state as a Boolean, which is cast from Object.
            // Reports that arrive before the wallpaper exists are ignored entirely, so
            // dialogAnimating is not updated then.
            mainPagerAdapter.setFunc(new XFunc1() {
                @Override
                public void call(Object o) {
                    Boolean animating = (Boolean) o;
                    if (wallpaperView != null) {
                        dialogAnimating = animating;
                        wallpaperView.refreshWallpaper(false);
                    }
                }
            });
        }
    }

    private void onPagerClicked(View v) {
        wallpaperView.startAutoWallpaper();
    }

    /**
     * At most one rename dialog is held. The previous one is dismissed through dismissSafely
     * before a new one is built for the given app.
     */
    public void showRenameDialog(AppInfo appInfo) {
        if(addSiteEditDialog != null) {
            addSiteEditDialog.dismissSafely();
        }
        addSiteEditDialog = new SiteEditAppDialog
                .SiteEditAppDialogBuilder()
                .setAppInfo(appInfo)
                .build(this);

        addSiteEditDialog.show();
    }

    @Override
    public void showInstalledApp(AppInfo appInfo) {
        if(givenAppDialog != null){
            givenAppDialog.dismissSafely();
        }
        givenAppDialog = new GivenAppDialog(this, appInfo);
        givenAppDialog.show();

        // The listener clears the field only if it still points at the dialog being dismissed.
        // Example: dialog A is dismissed when dialog B replaces it, so A's listener sees B in the
        // field and leaves it.
        givenAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (givenAppDialog == dialog) {
                    givenAppDialog = null;
                }
            }
        });

    }

    @Override
    public void showAppInfo(AppInfo appInfo, int index) {
        if(editAppDialog != null) {
            editAppDialog.dismissSafely();
        }
        editAppDialog = new EditAppDialog.Builder().withAppInfo(appInfo).asStandalone().build(this);
        editAppDialog.show();

        // Same identity check as in showInstalledApp, done by clearEditAppDialog, so a replaced
        // dialog's late dismiss cannot clear its successor.
        editAppDialog.setOnDismissListener(dialog -> clearEditAppDialog(dialog));
    }

    private void clearEditAppDialog(DialogInterface dialog) {
        if (editAppDialog == dialog) {
            editAppDialog = null;
        }
    }

    @Override
    public void showFolderInfo(FolderInfo folderInfo) {
        // Folder id 1 asks for the password first when passwords are enabled. Its dialog opens
        // only from the success callback; other folders open at once.
        if (folderInfo.getFolderId() == 1 && ZMApplication.isPasswordEnabled()) {
            new PasswordDialog(this, false).setOnSuccess(() -> showFolderDialogAfterPassword(folderInfo)).show();
        } else {
            showFolderDialog(folderInfo, true);
        }

    }

    private void showFolderDialogAfterPassword(FolderInfo folderInfo) {
        showFolderDialog(folderInfo, true);
    }

    /**
     * Synchronized on the activity and keeps a single folder dialog. showAnim true calls
     * showImmediately and false calls show; the add-to-folder callback reopens with false.
     */
    public synchronized void showFolderDialog(FolderInfo folderInfo, boolean showAnim) {
        if(folderAppDialog != null) {
            folderAppDialog.dismissSafely();
        }
        folderAppDialog = new ShowFolderAppDialog(MainActivity.this);
        folderAppDialog.setFolderInfo(folderInfo);
        if (showAnim) {
            folderAppDialog.showImmediately();
        } else {
            folderAppDialog.show();
        }
    }

    @Override
    public void showFolderEditor(FolderInfo folderInfo) {
        if(editAppFolderDialog != null) {
            editAppFolderDialog.dismissSafely();
        }
        // The type is 1 only for a folder with id 1 and 2 for any other folder or for null.
        // Example: a folder with id 7 gives type 2. The editor is marked as opened from the
        // desktop.
        editAppFolderDialog = new EditAppFolderDialog.Builder()
                .setFolderInfo(folderInfo)
                .setType(folderInfo == null || folderInfo.getFolderId() != 1 ? 2 : 1)
                .setSourceDesktop(true)
                .create(this);
        editAppFolderDialog.show();
    }

    /**
     * Synchronized like showFolderDialog. Any previous site edit dialog is dismissed before a new
     * one records the index it was opened from.
     */
    final synchronized void showSiteEditDialog(int index) {
        if(siteEditDialog != null) {
            siteEditDialog.dismissSafely();
        }
        siteEditDialog = new SiteEditDialog(this);
        siteEditDialog.setFromIndex(index);
        siteEditDialog.show();
    }

    //选择 HOME 模式
    private boolean modeChecked = false;

    /**
     * The mode picker opens only when the system interactor exists and returns an empty
     * PREFS_SELECTED_MODE property; any stored value skips it.
     */
    private void checkSelectMode() {
        if (modeChecked) {
            return;
        }
        modeChecked = true;

        String mSelectedMode;

        SystemInteractor systemInteractor = ZMApplication.instance.getInteractors().getSystemInteractor();
        if (systemInteractor != null) {
            mSelectedMode = systemInteractor.getSystemProperty("PREFS_SELECTED_MODE");
            if (!TextUtils.isEmpty(mSelectedMode)) {
                return;
            } else {
                startActivity(new Intent(MainActivity.this, SelectModeActivity.class));
            }
        }
    }

    /**
     * The automatic Wi-Fi connect is tried 5000 ms after each attach.
     */
    private void scheduleWifiCheck() {
        mainHandler.postDelayed(() -> requestLocationAndWifi(), 5000L);
    }

    /**
     * Connects only when the location permission group is granted. Any exception is printed rather
     * than thrown onto the handler.
     */
    private static void requestLocationAndWifi() {
        try {
            if (PermissionUtils.isGranted(PermissionConstants.getPermissions("android.permission-group.LOCATION"))) {
                WifiConnectHelper.autoConnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The screen adapter is initialised with the display metrics on the background pool, not the
     * main thread.
     */
    private void startMetricsInit() {
        backgroundExecutor.execute(() -> initDisplayMetrics());
    }

    private void initDisplayMetrics() {
        com.dalsaria.gonzalez.GonScreenAdapter.getInstance().init(getResources().getDisplayMetrics());
    }

    private void startAppInfoInit() {
        backgroundExecutor.execute(() -> initAppInfo());
    }

    /**
     * Runs on the background pool and sets two static AppConfig flags. forceUpdate is only ever
     * set to true here, while pendingUpdate is overwritten each time.
     */
    private void initAppInfo() {
        if (FileOpener.hasNoPackageInstaller(this)) {
            AppConfig.forceUpdate = true;
        }
        AppConfig.pendingUpdate = AppUtils.hasPendingUpdate();
    }

    private void startServicesInit() {
        backgroundExecutor.execute(() -> initServices());
    }

    /**
     * Runs on the background pool. Any exception from the screensaver check, the home-key service
     * or the silence monitor sync is dropped.
     */
    private void initServices() {
        try {
            stopScreensaverIfNeeded();
            startHomeKeyService();
            syncReceivers();
        } catch (Exception ignored) {
        }
    }

    /**
     * True from the ad's onDisplaying until finishSplash. While true, the first-run welcome dialog
     * is held back.
     */
    private boolean splashDisplaying = false;
    /**
     * One-way flag set by the first effective finishSplash. Later calls only hand focus back after
     * an ad.
     */
    private volatile boolean splashFinished = false;

    /**
     * An exception from the ad manager is printed only. In that case nothing here finishes the
     * splash, and splashFinished stays false.
     */
    private void showSplashAd() {
        try {
            // Finishing relies on onFailed, onFinished, onClosed, onTerminated or onSkipped. The
            // trigger callback does not finish. A null container finishes at once.
            IAdContainer splashContainer = DalsariaAdManager.getInstance().createSplashAdContainer(this);
            if (splashContainer != null) {
                splashContainer.setOnAdDisplayListener(new OnAdDisplayListener() {
                    @Override
                    public void onFetch() {
                    }

                    @Override
                    public void onDisplaying() {
                        splashDisplaying = true;
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        finishSplash();
                    }

                    @Override
                    public void onFinished() {
                        finishSplash();
                    }

                    @Override
                    public void onClosed() {
                        finishSplash();
                    }

                    @Override
                    public void onTerminated() {
                        finishSplash();
                    }

                    @Override
                    public void onSkipped() {
                        finishSplash();
                    }

                    @Override
                    public void onTriggered() {
                    }
                });
                splashContainer.open();
            } else {
                finishSplash();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, and effective once. Before the presenter exists it returns without setting
     * splashFinished, leaving the work to onAttachedToWindow. The first real call then starts the
     * hourly check, hides the splash, registers events and posts onSplashEnd.
     */
    private synchronized void finishSplash() {
        if (this.splashFinished) {
            // An ad that showed after the splash had finished (onAgree before the window attached)
            // held the focus: its end hands it back to the first tile.
            if (splashDisplaying) {
                splashDisplaying = false;
                runFocusRunnable();
            }
            return;
        }
        if (presenter == null) {
            return;
        }
        splashDisplaying = false;
        splashFinished = true;
        presenter.startHourlyCheck();
        // The splash (ad or none) is over: the home screen shows, and the key guide on a first run
        // (hideSplash tries it; it never shows over a visible splash).
        hideSplash();
        registerEvents();
        // Posted so the startup tasks queue behind the current main-thread message instead of
        // running inside it.
        mainHandler.post(() -> onSplashEnd());
    }

    /**
     * The startup tasks go on the shared handler, where onDestroy can remove them.
     * presenter.openSettings follows 2000 ms later.
     */
    private void onSplashEnd() {
        mainHandler.post(startupTasks);
        mainHandler.postDelayed(() -> scheduleSplashEnd(), 2000L);
    }

    private void scheduleSplashEnd() {
        presenter.openSettings();
    }

    public static final String TAG = MainActivity.class.getName();

    /**
     * Each subscription is unregistered by its event class and nulled. Clearing
     * showDialogSubscriber lets registerEvents register again.
     */
    public void unregisterEvents() {
        if (showDialogSubscriber != null) {
            RxBus.get().unregister(ShowDialogEvent.class, showDialogSubscriber);
            showDialogSubscriber = null;
        }
        if (reNameAppSubscriber != null) {
            RxBus.get().unregister(ReNameAppEvent.class, reNameAppSubscriber);
            reNameAppSubscriber = null;
        }
        if (recommendAppSubscriber != null) {
            RxBus.get().unregister(RecommendAppEvent.class, recommendAppSubscriber);
            recommendAppSubscriber = null;
        }
        if (operationAppSubscriber != null) {
            RxBus.get().unregister(OperationAppEvent.class, operationAppSubscriber);
            operationAppSubscriber = null;
        }
        if (autoClearSubscriber != null) {
            RxBus.get().unregister(AutoClearEvent.class, autoClearSubscriber);
            autoClearSubscriber = null;
        }
        if (appListMenuSubscriber != null) {
            RxBus.get().unregister(AppListItemMenuEvent.class, appListMenuSubscriber);
            appListMenuSubscriber = null;
        }
        if (appListClickSubscriber != null) {
            RxBus.get().unregister(AppListItemClickEvent.class, appListClickSubscriber);
            appListClickSubscriber = null;
        }
        if (dialogAnimatorSubscriber != null) {
            RxBus.get().unregister(OnDialogAnimatorEvent.class, dialogAnimatorSubscriber);
            dialogAnimatorSubscriber = null;
        }
        if (deleteSureSubscriber != null) {
            RxBus.get().unregister(DeleteSureEvent.class, deleteSureSubscriber);
            deleteSureSubscriber = null;
        }
        if (passwordOpenSubscriber != null) {
            RxBus.get().unregister(PasswordOpenEvent.class, passwordOpenSubscriber);
            passwordOpenSubscriber = null;
        }
        if (addAppToFolderSubscriber != null) {
            RxBus.get().unregister(AddAppToFolderEvent.class, addAppToFolderSubscriber);
            addAppToFolderSubscriber = null;
        }
        if (passwordSubscriber != null) {
            RxBus.get().unregister(PasswordEvent.class, passwordSubscriber);
            passwordSubscriber = null;
        }
        if (exitSubscriber != null) {
            RxBus.get().unregister(MainActivityExitEvent.class, exitSubscriber);
            exitSubscriber = null;
        }
    }

    /**
     * The ShowDialogEvent subscriber doubles as the already-registered guard. Every subscription
     * observes on the main thread, so all handlers below may touch views and dialogs.
     */
    private void registerEvents() {
        if (showDialogSubscriber != null) {
            return;
        }
        showDialogSubscriber = RxBus.get().register(ShowDialogEvent.class);
        showDialogSubscriber.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(showDialogSubscriber.new RxBusSubscriber<ShowDialogEvent>() {

                    @Override
                    public void onNextCompat(ShowDialogEvent event) {
                        handleEvent(event);
                    }

                    private void handleEvent(ShowDialogEvent event) {
                        // Type 1 opens a folder with the event's animation choice, type 2 opens
                        // the site editor at the event's index, and any other type is ignored.
                        if (event.type == 1) {
                            showFolderDialog(event.folderInfo, event.showAnim);
                        } else if (event.type == 2) {
                            showSiteEditDialog(event.index);
                        }
                    }
                });
        reNameAppSubscriber = RxBus.get().register(ReNameAppEvent.class);
        reNameAppSubscriber.getProcessor().observeOn(SchedulerProvider.mainThread())
                .subscribe(reNameAppSubscriber.new RxBusSubscriber<ReNameAppEvent>() {

                    @Override
                    public void onNextCompat(ReNameAppEvent event) {
                        handleEvent(event);
                    }

                    private void handleEvent(ReNameAppEvent event) {
                        showRenameDialog(event.getAppInfo());
                    }
                });
        recommendAppSubscriber = RxBus.get().register(RecommendAppEvent.class);
        recommendAppSubscriber.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(recommendAppSubscriber.new RxBusSubscriber<RecommendAppEvent>() {

                    @Override
                    public void onNextCompat(RecommendAppEvent event) {
                        handleEvent(event);
                    }

                    private void handleEvent(RecommendAppEvent event) {
                        loadRecommendApps();
                    }
                });
        operationAppSubscriber = RxBus.get().register(OperationAppEvent.class);
        operationAppSubscriber.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(operationAppSubscriber.new RxBusSubscriber<OperationAppEvent>() {

                    @Override
                    public void onNextCompat(OperationAppEvent event) {
                        handleEvent(event);
                    }

                    private void handleEvent(OperationAppEvent event) {
                        // Only "open_manage" operations are handled; their flag registers or
                        // unregisters the presenter's download watcher.
                        if (event.type.equals("open_manage")) {
                            if (event.isOpenManage) {
                                presenter.registerDownloadWatcher();
                            } else {
                                presenter.unregisterDownloadWatcher();
                            }
                        }
                    }
                });
        dialogAnimatorSubscriber = RxBus.get().register(OnDialogAnimatorEvent.class);
        dialogAnimatorSubscriber.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(dialogAnimatorSubscriber.new RxBusSubscriber<OnDialogAnimatorEvent>() {

                    @Override
                    public void onNextCompat(OnDialogAnimatorEvent event) {
                        // A cancel-animation event ends a dialog's exit: the pager comes back. Any
                        // other event begins an enter: the pager hides.
                        if (event.isRunCancelAnim()) {
                            onExitAnimationEnd();
                        } else {
                            enterDialogAnimation();
                        }
                    }
                });
        appListMenuSubscriber = RxBus.get().register(AppListItemMenuEvent.class);
        appListMenuSubscriber.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(appListMenuSubscriber.new RxBusSubscriber<AppListItemMenuEvent>() {

                    @Override
                    public void onNextCompat(AppListItemMenuEvent event) {
                        handleEvent(event);
                    }

                    private void handleEvent(AppListItemMenuEvent event) {
                        GeneralItem generalItem = event.getGeneralItem();
                        // A menu action dispatches on the item type: APP opens the app,
                        // RECOMMEND_APP opens or installs it, and FOLDER edits the folder. Other
                        // types are ignored.
                        if (generalItem.getType().equals("APP")) {
                            presenter.openApp(generalItem);
                        } else if (generalItem.getType().equals("RECOMMEND_APP")) {
                            presenter.openOrInstallApp(generalItem);
                        } else if (generalItem.getType().equals("FOLDER")) {
                            presenter.editFolder(generalItem);
                        }
                    }
                });

        appListClickSubscriber = RxBus.get().register(AppListItemClickEvent.class);
        appListClickSubscriber.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(appListClickSubscriber.new RxBusSubscriber<AppListItemClickEvent>() {
                    @Override
                    public void onNextCompat(AppListItemClickEvent event) {
                        handleEvent(event);
                    }

                    private void handleEvent(AppListItemClickEvent event) {
                        GeneralItem generalItem = event.getGeneralItem();
                        // The shared click handler always runs first. A folder then opens through
                        // the presenter. An installed app is reported as opened, with the push
                        // event's name and md5 or empty strings. A package that is not installed
                        // only has its category recorded in appCategoryMap.
                        LauncherItemClicker.onItemClick(MainActivity.this, generalItem);
                        if (generalItem.getType().equals("FOLDER")) {
                            presenter.openFolder(generalItem);
                        } else {
                            if (AppUtils.isAppInstalled(generalItem.getPackageName())) {
                                DataReportUtil.getInstance().reportAppAction(generalItem.getPackageName(),
                                        generalItem.getPushEventApp() != null ? generalItem.getPushEventApp().getName() : "",
                                        generalItem.getPushEventApp() != null ? generalItem.getPushEventApp().getMd5() : "",
                                        DataReportConstant.APP_ACTION.VALUE_APP_APP, DataReportConstant.APP_ACTION.VALUE_APP_ACTION_OPEN);
                            } else {
                              ZMApplication.appCategoryMap.put(generalItem.getPackageName(), DataReportConstant.APP_ACTION.VALUE_APP_APP);
                            }
                        }
                    }
                });

        addAppToFolderSubscriber = RxBus.get().register(AddAppToFolderEvent.class);
        addAppToFolderSubscriber.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(addAppToFolderSubscriber.new RxBusSubscriber<AddAppToFolderEvent>() {

                    @Override
                    public void onNextCompat(AddAppToFolderEvent event) {
                        handleEvent(event);
                    }

                    private void handleEvent(AddAppToFolderEvent event) {
                        // When the add-to-folder dialog reports completion, the folder is shown
                        // again with showAnim false, so it goes through show.
                        new AddAppToFolderDialog.Builder()
                                .setFolderInfo(event.getFolderInfo())
                                .setSourceDesktop(event.isSourceDesktop())
                                .setCallback(new XFunc0() {
                                    @Override
                                    public void call() {
                                        showFolderDialog(event.getFolderInfo(), false);
                                    }
                                }).build(MainActivity.this).show();
                    }
                });
        deleteSureSubscriber = RxBus.get().register(DeleteSureEvent.class);
        deleteSureSubscriber.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(deleteSureSubscriber.new RxBusSubscriber<DeleteSureEvent>() {
                    @Override
                    public void onNextCompat(DeleteSureEvent event) {
                        handleEvent(event);
                    }

                    private void handleEvent(DeleteSureEvent event) {
                        new DeleteSureDialog(MainActivity.this, event.getFolderInfo()).show();
                    }
                });
        passwordSubscriber = RxBus.get().register(PasswordEvent.class);
        passwordSubscriber.getProcessor()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(passwordSubscriber.new RxBusSubscriber<PasswordEvent>() {
                    @Override
                    public void onNextCompat(PasswordEvent event) {
                        handleEvent(event);
                    }

                    private void handleEvent(PasswordEvent event) {
                        // A correct password clears the application-wide lock and shows a success
                        // toast; a wrong one leaves the lock and shows an error toast.
                        if (event.isOK()) {
                            ZMApplication.passwordLocked = false;
                            showToast("解锁成功");
                        } else {
                            showToast("密码错误");
                        }
                    }
                });
        passwordOpenSubscriber = RxBus.get().register(PasswordOpenEvent.class);
        passwordOpenSubscriber.getProcessor().observeOn(SchedulerProvider.mainThread()).subscribe(passwordOpenSubscriber.new RxBusSubscriber<PasswordOpenEvent>() {
            @Override
            public void onNextCompat(PasswordOpenEvent event) {
                handleEvent(event);
            }

            private void handleEvent(PasswordOpenEvent event) {
                // Opening the password lock restarts the presenter's hourly check, as finishSplash
                // does.
                presenter.startHourlyCheck();
            }
        });
        autoClearSubscriber = RxBus.get().register(AutoClearEvent.class);
        autoClearSubscriber.getProcessor().observeOn(SchedulerProvider.mainThread()).subscribe(autoClearSubscriber.new RxBusSubscriber<AutoClearEvent>() {
            @Override
            public void onNextCompat(AutoClearEvent event) {
                handleEvent(event);
            }

            private void handleEvent(AutoClearEvent event) {
                // Auto-clear changes re-sync the silence monitor with the presenter's current
                // setting.
                syncReceivers();
            }
        });
        exitSubscriber = RxBus.get().register(MainActivityExitEvent.class);
        exitSubscriber.getProcessor().observeOn(SchedulerProvider.mainThread()).subscribe(exitSubscriber.new RxBusSubscriber<MainActivityExitEvent>() {
            @Override
            public void onNextCompat(MainActivityExitEvent event) {
                handleEvent(event);
            }

            private void handleEvent(MainActivityExitEvent event) {
                // The exit event only sets the activity transition animations; it does not finish
                // anything here.
                MainActivity.this.overridePendingTransition(R.anim.activity_translate_enter, R.anim.activity_translate_exit);
            }
        });
    }

    /**
     * A new thread is started on every attach to register the network, USB, package and screen
     * receivers off the main thread.
     */
    private void startReceivers() {
        new Thread(() -> registerReceivers()).start();
    }

    private void registerReceivers() {
        NetworkReceiver.register(this);
        UsbReceiver.register(this);
        PackageReceiver.register(this);
        ScreenBroadcastReceiver.register(this);
    }

    /**
     * An enabled silence setting starts the monitor on the application context; a disabled one
     * removes every observer from the silence observable.
     */
    final void syncReceivers() {
        if (presenter.isSilenceEnabled()) {
            ReceiverHelper.startSilenceMonitor(getApplicationContext());
        } else {
            ReceiverHelper.getSilenceObservable().deleteObservers();
        }
    }

    /**
     * The update check runs on the background pool with this activity and a null second argument.
     */
    private void refreshAppIcons() {
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AppUpdateHelper.startUpdateCheck(new WeakReference<>(MainActivity.this).get(), null);
            }
        });
    }

    /**
     * Starting the home-key service may throw; any exception is dropped.
     */
    private void startHomeKeyService() {
        try {
            HomeKeyEventCatchService.start(this);
        } catch (Exception ignored) {

        }
    }

    /**
     * Acts only when ScreensaverService is not already running. It then starts the screensaver if
     * the presenter reports silence on, and prints any exception.
     */
    private void stopScreensaverIfNeeded() {
        if (!ServiceUtils.isServiceRunning(ScreensaverService.class)) {
            try {
                if (presenter.isSilenceOn()) {
                    ScreensaverService.startScreensaver(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both recommendation searches run on the background pool, one after the other, through the
     * presenter.
     */
    final void loadRecommendApps() {
        backgroundExecutor.execute(() -> requestRecommendApps());
    }

    private void requestRecommendApps() {
        presenter.search("REQUEST_RECOMMEND_HOME_APP_NEW");
        presenter.search("REQUEST_RECOMMEND_SELECT_APP_NEW");
    }


    /**
     * A one-element array so the runnable can mutate it. It is never reset, so the five retries
     * are shared across the activity's whole lifetime.
     */
    final int[] focusRetryCount = {0};
    /**
     * Nothing happens if the first tile is not in the pager. If it refuses focus, report 76 is
     * sent and the attempt repeats every 200 ms. Example: the first run and five retries fail,
     * with the counter going 0 to 5. The sixth attempt, about 1000 ms after the first, focuses the
     * weather view instead.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            View firtItem = mViewPager.findViewById(R.id.layout_first_screen_zero_shortcut_view);
            if (firtItem != null) {
                if (!firtItem.requestFocus()) {
                    if (focusRetryCount[0] < 5) {
                        ReportHelper.report(76);
                        mainHandler.postDelayed(this, 200);
                        focusRetryCount[0]++;
                    } else {
                        View v = mViewPager.findViewById(R.id.layout_first_screen_weather_rl);
                        if (v != null) {
                            v.requestFocus();
                        }
                    }
                }
            }
        }
    };

    /**
     * The first screen's tiles are loaded: focus the first tile, unless a view of the home screen
     * already holds the focus (the tile the user left it on when the tiles reload).
     */
    public void onShortcutsLoaded() {
        if (mViewPager.findFocus() == null) {
            runFocusRunnable();
        }
    }

    /**
     * Runs the focus attempt synchronously on the calling thread; only the retries go through the
     * handler.
     */
    private void runFocusRunnable() {
        focusRunnable.run();
    }

    /**
     * Acts only on a VISIBLE splash. An ImageView splash also drops its drawable and the window
     * background to free them. The first-run dialog is then tried.
     */
    public void hideSplash() {
        if (findViewById(R.id.main_splash).getVisibility() == View.VISIBLE) {
            findViewById(R.id.main_splash).setVisibility(View.GONE);
            if (findViewById(R.id.main_splash) instanceof ImageView) {
                ((ImageView) findViewById(R.id.main_splash)).setImageDrawable(null);
                getWindow().setBackgroundDrawable(null);
            }
            showFirstWelcomeDialog();
        }
    }

    /**
     * Held back while an ad is displaying or the splash is visible. The guide shows only when
     * either of the two introduction properties is empty; both markers are written to preferences
     * before it opens. Any exception is printed.
     */
    private void showFirstWelcomeDialog() {
        try {
            if (this.splashDisplaying) {
                return;
            }
            if (findViewById(R.id.main_splash).getVisibility() == View.VISIBLE) {
                return;
            }
            SystemInteractor systemInteractor = ZMApplication.instance.getInteractors().getSystemInteractor();
            final String introductionKey = "Novice_introduction";
            String introductionShown = systemInteractor.getSystemProperty(introductionKey);

            //404 弹框
            final String introduction404Key = "Novice_introduction_404";
            String introduction404Shown = systemInteractor.getSystemProperty(introduction404Key);
            if (!TextUtils.isEmpty(introductionShown) && !TextUtils.isEmpty(introduction404Shown)) {
                return;
            }
            ZMApplication.instance.getInteractors().getPreferenceInteractor().putString(introductionKey, "is_ok");
            ZMApplication.instance.getInteractors().getPreferenceInteractor().putString(introduction404Key, "is_ok");
            PreferenceInteractor prefs = ZMApplication.instance.getInteractors().getPreferenceInteractor();
            FirstWelcomeDialog dialog = new FirstWelcomeDialog(this);
            // While the guide is on screen, the preference IsShowHomeDilog is true; the dismiss
            // listener sets it back to false.
            dialog.setOnShowListener(dialog1 -> onHomeDialogShown(prefs, dialog1));
            dialog.setOnDismissListener(dialog1 -> onHomeDialogDismissed(prefs, dialog1));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the listener keeps no reference to the activity.
     */
    private static void onHomeDialogShown(PreferenceInteractor prefs, DialogInterface dialog) {
        prefs.putObject("IsShowHomeDilog", true);
    }

    /**
     * Counterpart of onHomeDialogShown; it resets the preference when the guide closes.
     */
    private static void onHomeDialogDismissed(PreferenceInteractor prefs, DialogInterface dialog) {
        prefs.putObject("IsShowHomeDilog", false);
    }
}
