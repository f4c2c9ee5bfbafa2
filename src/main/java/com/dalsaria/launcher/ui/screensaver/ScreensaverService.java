/*
 * Runs a background countdown that opens the screensaver activity once the foreground app has gone
 * a set time without any dispatcher event. All timing runs as numbered messages on
 * ScreensaverHandler's worker thread: 0 checks the timeout, 1 stores the start id, 2 ticks once a
 * second, 3 stops the service and 5 reloads the timeout. Dispatcher events (debounced) and returns
 * to the foreground call resetCountdown, which pushes the deadline back. Other classes start the
 * service with startScreensaver and control it with the local broadcasts sent by stopScreensaver
 * and refreshScreensaver. onCreate sets up the handler and timeoutMillis that onStart relies on.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.ZMApplication;
import com.dalsaria.agreement.ui.AgreementManager;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.library.event.EventDispatcher;
import com.dalsaria.library.event.base.Event;
import com.dalsaria.library.event.base.EventListener;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ScreensaverService extends Service {

    /*定时检测时间*/
    public long timeoutMillis;

    /**
     * Looper of the worker HandlerThread; onDestroy quits it so that thread ends.
     */
    private volatile Looper looper;
    private volatile ScreensaverHandler handler;
    /**
     * Chooses onStartCommand's return value; while false the result is START_NOT_STICKY.
     */
    private boolean isStopped;
    /**
     * Event subscription, kept so onDestroy can dispose it, which unregisters the dispatcher
     * listener.
     */
    private Disposable subscription;
    /**
     * Seconds counted by message 2 since the last reset; it is only logged.
     */
    private int num;
    private SystemInteractor settingsInteractor;
    private String mName = "ScreensaverService";

    /**
     * On Android O and later the service must start in the foreground, so onStartCommand calls
     * startForeground to meet that requirement.
     */
    public static void startScreensaver(Context context) {
        Intent intent = new Intent(context, ScreensaverService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Delivered in-process only; actionReceiver answers with stopSelf, but only after onCreate has
     * registered it.
     */
    public static void stopScreensaver(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_screensaver"));
    }

    /**
     * Makes a running service re-read its timeout and restart the countdown through message 5.
     */
    public static void refreshScreensaver(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("updata_screensaver"));
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("stop_screensaver")) {
                stopSelf();
            } else if (intent != null && intent.getAction() != null && intent.getAction().equals("updata_screensaver")) {
                // Posted to the worker thread, so loadTimeout and resetCountdown run there and not
                // on the thread that delivers the broadcast.
                handler.sendEmptyMessage(5);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        settingsInteractor = ZMApplication.instance.getAppComponent().getPageInteractor();
        HandlerThread thread = new HandlerThread("IntentService[" + mName + "]");
        thread.start();
        // Coming back to the foreground restarts the full countdown, so a timeout that passed in
        // the background never opens the screensaver.
        AppUtils.registerAppStatusListener("", new Utils.Callback() {
            @Override
            public void onForeground() {
                resetCountdown();
            }

            @Override
            public void onBackground() {

            }
        });
        SystemInteractor settingsInteractor = ZMApplication.instance.getAppComponent().getPageInteractor();

        // The handler is bound to the worker looper, so every message below is handled off the
        // main thread.
        this.looper = thread.getLooper();
        this.handler = new ScreensaverHandler(this.looper);
        // An empty property counts as enabled. Otherwise only the exact text "true" enables the
        // screensaver, so "TRUE" or "1" leaves it off.
        String screensaverIsOpen = settingsInteractor.getSystemProperty("SCREENSAVER_IS_OPEN");
        boolean screensaverEnabled = false;
        if (!TextUtils.isEmpty(screensaverIsOpen)) {
            screensaverEnabled = false | TextUtils.equals(screensaverIsOpen, "true");
        } else {
            screensaverEnabled = true;
        }
        if (!screensaverEnabled) {
            // When disabled, message 3 stops the service, and the early return skips the timeout
            // load, the event subscription and the receiver registration.
            handler.sendEmptyMessage(3);
            return;
        }
        loadTimeout();
        // Turns EventDispatcher into an Observable: subscribing registers a listener that forwards
        // each event, and disposing unregisters it.
        new Observable<Event>() {
            @Override
            protected void subscribeActual(Observer<? super Event> observer) {
                EventBusDisposable disposable = new EventBusDisposable(observer);
                observer.onSubscribe(disposable);
                EventDispatcher.getInstance().register(disposable);
            }


            // RxAndroid's MainThreadDisposable runs onDispose on the main thread, posting it there
            // when dispose is called from another thread.
            final class EventBusDisposable extends io.reactivex.android.MainThreadDisposable implements EventListener {
                Observer<? super Event> observer;

                public EventBusDisposable(Observer<? super Event> observer) {
                    this.observer = observer;
                }

                @Override
                public boolean onEvent(Event o) {
                    observer.onNext(o);
                    return false;
                }

                @Override
                protected void onDispose() {
                    EventDispatcher.getInstance().unregister(this);
                }
            }
        }
                .debounce(100, TimeUnit.MILLISECONDS)
                .subscribe(
                        new CompatObserver() {
                            @Override
                            public void onSubscribeCompat(Disposable disposable) {
                                subscription = disposable;
                            }

                            @Override
                            public void onNextCompat(Object event) {
                                // The 100 ms debounce merges a burst of events into one reset:
                                // five events within 80 ms cause a single reset 100 ms after the
                                // last one. That reset arrives on an Rx background thread, which
                                // is fine because it only posts handler messages.
                                onEventReceived((Event) event);
                            }

                            public void onEventReceived(Event event) {
                                resetCountdown();
                            }
                        }
                );

        // The receiver is registered last, once the handler it posts message 5 to exists.
        IntentFilter filter = new IntentFilter();
        filter.addAction("stop_screensaver");
        filter.addAction("updata_screensaver");
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);
    }


    /**
     * The property value is used directly as milliseconds: "60000" gives one minute. An empty or
     * non-numeric value such as "5min" falls back to 300000 ms, which is five minutes.
     */
    private void loadTimeout() {
        String minute = ZMApplication.instance.getAppComponent().getPageInteractor().getSystemProperty("SCREENSAVER_IS_OPEN_TIME");
        if (TextUtils.isEmpty(minute)) {
            /*默认检测时间五分钟 单位毫秒*/
            timeoutMillis = 5L * 60 * 1000;
        } else {
            try {
                timeoutMillis = Long.valueOf(minute);
            } catch (Exception e) {
                timeoutMillis = 5L * 60 * 1000;
            }
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Message 1 is queued ahead of the tick and the timeout, so stopId is set before message 0
        // can stop the service. Pending ticks and timeouts are then replaced, so repeated starts
        // keep a single countdown.
        Message message = this.handler.obtainMessage();
        message.arg1 = startId;
        message.obj = intent;
        message.what = 1;
        this.handler.sendMessage(message);
        this.num = 0;
        this.handler.removeMessages(0);
        this.handler.removeMessages(2);
        this.handler.sendEmptyMessage(2);
        // Message 0 carries no Intent, so canStartScreensaver receives null; its body does not
        // read that argument.
        this.handler.sendEmptyMessageDelayed(0, timeoutMillis);
    }


    /**
     * Message 2 is removed before it is sent again because each tick re-posts itself, and a second
     * chain would double the tick rate. Removing message 0 moves the deadline to now plus
     * timeoutMillis.
     */
    private void resetCountdown() {
        this.num = 0;
        this.handler.removeMessages(0);
        this.handler.removeMessages(2);
        this.handler.sendEmptyMessageDelayed(0, timeoutMillis);
        this.handler.sendEmptyMessage(2);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A high-importance channel and an empty notification with id 3 meet the foreground
            // requirement that startForegroundService sets.
            NotificationManager notificationManager = (NotificationManager) ZMApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("ScreensaverService_ID", "示例启动器", NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            Notification notification = new Notification.Builder(getApplicationContext(), "ScreensaverService_ID")
                    .build();
            startForeground(3, notification);
        }
        onStart(intent, startId);
        // START_NOT_STICKY while isStopped is false: a killed service is not recreated until
        // something starts it again.
        return isStopped ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        //当 intentSert 子线程 不在执行 立刻 杀死子线程
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        this.handler.removeMessages(5);
        this.looper.quit();
        if (subscription != null) {
            subscription.dispose();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound; it is only started.
        return null;
    }

    /**
     * Decides what a timeout does. True makes message 0 stop the service; false resets the
     * countdown for another timeoutMillis. Checks run in order: skipScreensaver stops without
     * launching; blockScreensaver, a missing agreement or a background app wait again; a negative
     * timeout stops; a foreground app launches ScreensaverActivity unless the IsShowHomeDilog flag
     * is set.
     */
    protected boolean canStartScreensaver(Intent intent) {
        if (ZMApplication.skipScreensaver) {
            return true;
        } else if (ZMApplication.blockScreensaver) {
        } else if (!AgreementManager.getInstance().isHaveAgreed(this)) {
        } else if (!(timeoutMillis >= 0)) {
            return true;
        } else if (AppUtils.isAppForeground()) {
            XLog.i("dev---》", "在服务中 开始启动 屏保");
            boolean isShowHomeDialog = settingsInteractor.getDeviceInfo().getBoolean("IsShowHomeDilog", false);
            // The result of ScreensaverActivity.start decides whether the service stops or counts
            // down again.
            return isShowHomeDialog ? false : ScreensaverActivity.start(ZMApplication.instance);
        } else {
            XLog.i("dev---》", "在服务中 检查 到 当前app 不是前台服务~~~ 不能开启 屏保");
            return false;
        }
        return false;
    }

    /**
     * Handles message codes 0, 1, 2, 3 and 5 one at a time on the worker looper, so countdown
     * steps never overlap.
     */
    private final class ScreensaverHandler extends Handler {

        /**
         * Stays -1 until message 1 arrives; stopSelf(-1) stops the service whatever the latest
         * start id is, just like plain stopSelf.
         */
        private int stopId = -1;

        public ScreensaverHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                if (ScreensaverService.this.canStartScreensaver((Intent) msg.obj)) {
                    ScreensaverService.this.stopSelf(this.stopId);
                } else {
                    resetCountdown();
                }
            } else if (msg.what == 1) {
                // With the latest start id stored, stopSelf(stopId) is ignored if a newer start
                // request has come in since then.
                this.stopId = msg.arg1;
            } else if (msg.what == 2) {
                num++;
                Log.i("ScreensaverService", "屏保倒计时" + num);
                // The tick reschedules itself every second until resetCountdown or onDestroy
                // removes it.
                this.sendEmptyMessageDelayed(2, 1000);
            } else if (msg.what == 3) {
                stopSelf(this.stopId);
            } else if (msg.what == 5) {
                // The timeout is re-read before the reset, so the new value applies to the very
                // next deadline.
                loadTimeout();
                resetCountdown();
            }
        }
    }
}
