/*
 * A landscape, full-screen, keep-screen-on base screen that serves as a presenter's view through a
 * ViewerDelegate and mirrors that delegate's resume, pause and destroy. It reports resume and
 * pause to the analytics agent only once the user has agreed. Six seconds after creation it starts
 * the process-wide WebServerManager held in remote if none exists and the device check allows it.
 * It then subscribes to network-change events, and each of these restarts that server. String
 * toasts and loading-dialog calls are moved onto the UI thread, and touch and key events pass
 * through the shared InputEventHandler first.
 */
package com.dalsaria.launcher.ui.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.ZMApplication;
import com.dalsaria.agreement.ui.AgreementManager;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.inject.factory.DaggerAppComponent;
import com.dalsaria.launcher.inject.factory.PresenterModule;
import com.dalsaria.launcher.inject.factory.ViewerComponent;
import com.dalsaria.launcher.inject.factory.ViewerModule;
import com.dalsaria.launcher.statistics.DataReportEncryption;
import com.dalsaria.launcher.ui.base.presenter.ViewerView;
import com.dalsaria.launcher.ui.set.direct.DirectAppLauncher;
import com.dalsaria.library.input.InputEventHandler;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.utils.DeviceInfo2;
import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalsaria.tvlauncher.upLoadFile.core.WebServerManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class BaseActivity extends FragmentActivity implements ViewerView, ViewerDelegate.DismissListener {
    /**
     * Built in onCreate with this screen as its dismiss listener.
     */
    private ViewerDelegate                                                     viewerDelegate;
    /**
     * Holds this screen and is the context given to the analytics agent.
     */
    private Context                                                            context;
    /**
     * Static, so one RemoteController is shared by every activity in the process, fileFast.Base's
     * screens too. The launcher's screens create it only while DeviceInfo2.isEnabled() is true.
     */
    public static WebServerManager                                             remote;
    /**
     * Runs the delayed start task, and onDestroy clears all its callbacks, so a screen closed
     * within six seconds neither starts the server nor subscribes.
     */
    private Handler                                                            mHandler;
    /**
     * 网络状态跟随
     */
    private RxBusSubscription<NetworkChangeEvent> networkChangeEventRxBusSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setScreenOrientation();
        // The window flags and the no-title feature are set before super.onCreate, because
        // requestWindowFeature must come before any content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Records whether the window began in touch mode, and dispatchTouchEvent sets this flag to
        // true on the first touch.
        ZMApplication.touchMode = getWindow().getDecorView().isInTouchMode();
        this.context = this;
        this.viewerDelegate = new ViewerDelegate(this);
        this.viewerDelegate.setDismissListener(this);

        mHandler = new Handler();

        mHandler.postDelayed(()->{

            // A screen whose task runs while a server already exists reuses it and goes straight
            // on to subscribe.
            if (remote == null) {
                // With no server and the device check false, the task returns here, so this screen
                // never subscribes to network changes.
                if(! DeviceInfo2.isEnabled()){
                    return;
                }
                remote = new WebServerManager(ZMApplication.instance);
                remote.onStartCommand();
            }

            // Each screen registers its own subscription, so with two screens alive one network
            // change restarts the server twice.
            networkChangeEventRxBusSubscription = RxBus.get().register(NetworkChangeEvent.class);
            // Events are observed on the main thread, where the server is stopped and started.
            networkChangeEventRxBusSubscription.getProcessor().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Objects.requireNonNull(networkChangeEventRxBusSubscription).new RxBusSubscriber<NetworkChangeEvent>() {
                        @Override
                        public void onNextCompat(NetworkChangeEvent event) {
                            onNetworkChanged(event);
                        }

                        public void onNetworkChanged(NetworkChangeEvent event) {
                            long s = System.currentTimeMillis();
                            // Reports the change, and the time the report takes is logged under
                            // the TIME tag.
                            DataReportEncryption.networkStatusChanged();
                            Log.d("TIME", "onNextCompat: " + (System.currentTimeMillis() - s));

                            // A running server is destroyed and replaced so it restarts on the new
                            // network, and if the device check now fails, remote stays null.
                            if (remote != null) {
                                remote.onDestroy();
                                remote = null;
                            }
                            if(remote == null) {
                                if(! DeviceInfo2.isEnabled()){
                                    return;
                                }
                                remote = new WebServerManager(ZMApplication.instance);
                                remote.onStartCommand();
                            }
                        }
                    });

        }, 6000);
    }

    protected ViewerComponent getViewerComponent() {
        // Same as viewerComponent with this screen as the viewer.
        return viewerComponent(this);
    }

    /**
     * The component that injects a viewer (screen, dialog, fragment or view) and builds its
     * presenters around it.
     */
    public static ViewerComponent viewerComponent(BaseView viewer) {
        // Builds a new component on each call, and ZMApplication.instance must already be
        // initialised.
        return DaggerAppComponent.builder()
                .appComponent(ZMApplication.instance.getAppComponent())
                .viewerModule(new ViewerModule(viewer))
                .presenterModule(new PresenterModule())
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.viewerDelegate.onViewerResume();
        // Analytics sessions are reported only after AgreementManager reports agreement, and the
        // same check in onPause keeps each resume paired with a pause.
        if (AgreementManager.getInstance().isHaveAgreed(this)) {
            MobclickAgent.onResume(context);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        this.viewerDelegate.onViewerPause();
        if (AgreementManager.getInstance().isHaveAgreed(this)) {
            MobclickAgent.onPause(context);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the delegate also dismisses a showing loading dialog.
        this.viewerDelegate.onViewerDestroy();
        if(mHandler!= null) {
            // Removes the six-second start task if it has not run yet.
            mHandler.removeCallbacksAndMessages(null);
        }
        RxBus.get().unregister(NetworkChangeEvent.class, networkChangeEventRxBusSubscription);
    }

    protected void setScreenOrientation() {
        // Called first in onCreate, so a subclass can override it to request another orientation
        // before the window is set up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public BaseView bind(Presenter presenter) {
        return this.viewerDelegate.bind(presenter);
    }

    @Override
    @Nullable
    public Context context() {
        return this.viewerDelegate.context();
    }

    @Override
    public void showToast(final String msg) {
        // Posted to the UI thread, and dropped if the delegate has no context by the time it runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BaseActivity.this.context() != null) {
                    BaseActivity.this.viewerDelegate.showToast(msg);
                }
            }
        });
    }

    public void showToast(int resId) {
        // Unlike showToast(String), this runs on the calling thread.
        this.viewerDelegate.showToast(resId);
    }

    @Override
    public void showLoadingDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.this.viewerDelegate.showLoadingDialog(msg);
            }
        });
    }

    public void showLoadingDialog(final String keyTag, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // keyTag is handed back to onDismiss when this loading dialog is dismissed.
                BaseActivity.this.viewerDelegate.showLoadingDialog(keyTag, msg);
            }
        });
    }

    public void showLoadingDialog(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.this.viewerDelegate.showLoadingDialog(resId);
            }
        });
    }

    @Override
    public void cancelLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.this.viewerDelegate.cancelLoadingDialog();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch switches the app-wide flag to touch mode.
        ZMApplication.touchMode = true;
        boolean handled = InputEventHandler.getInstance().dispatchTouchEvent(this, ev);
        if (handled) {
            long now = SystemClock.uptimeMillis();
            // When the handler consumed the touch, a cancel at the same point is sent to it and to
            // the views so an ongoing gesture ends, and the original event is then not dispatched.
            MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0);
            cancelEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            InputEventHandler.getInstance().dispatchTouchEvent(this, cancelEvent);
            super.dispatchTouchEvent(cancelEvent);
        }
        return handled || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event, down or up, is reported with its action code before normal dispatch.
        InputEventHandler.getInstance().notifyKeyEvent(this, "Activity通知按键事件" + event.getAction());
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that DirectAppLauncher launches an app for is consumed here, and any other key
        // gets default handling.
        return DirectAppLauncher.launchDirectApp(this, keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDismiss(String keyTag) {

    }

    /**
     * Stops and clears the shared server, after which a newly created screen starts it again after
     * its delay if the device check allows.
     */
    public static  void quit(){
        if(remote!=null){
            remote.onDestroy();
            remote = null;
            System.gc();
        }
    }
}
