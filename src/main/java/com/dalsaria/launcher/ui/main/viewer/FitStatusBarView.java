/*
 * Draws a launcher status bar with two stacked layouts: a compact bar of status icons, date and
 * weather, and a focus bar of action tiles that slides in when the view takes focus. The view
 * inflates its layout, finds the compact views and subscribes to bus events when attached; the
 * focus bar's stub is inflated lazily on first focus. Bus events, a Bluetooth receiver and a
 * message query refresh icons and text, and state such as cached weather and message data is
 * shared by both layouts. Key handlers hand DOWN and BACK presses to an exit listener so the host
 * can move focus away.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.agreement.ui.AgreementManager;
import com.dalsaria.calendar.calendar.CalendarDialog;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.flames.FlamesManager;
import com.dalsaria.flames.provider.bll.application.configuration.message.IFlamesMessageListener;
import com.dalsaria.flames.provider.bll.application.configuration.message.MessageReadEvent;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.provider.dal.util.TextUtil;
import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.launcher.bll.rxevents.BluetoothChangeEvent;
import com.dalsaria.launcher.bll.rxevents.HourFormatEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.TimeOrWeatherEvent;
import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.receiver.BluetoothReceiver;
import com.dalsaria.launcher.statistics.DataReportConstant;
import com.dalsaria.launcher.statistics.DataReportUploader;
import com.dalsaria.launcher.statistics.DataReportUtil;
import com.dalsaria.launcher.ui.autoclean.CleanActivity;
import com.dalsaria.launcher.ui.base.BaseConstraintLayout;
import com.dalsaria.launcher.ui.set.SetActivity;
import com.dalsaria.launcher.ui.set.WallpaperAndScreensaverSetActivity;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.util.ChannelUtil;
import com.dalsaria.launcher.util.FontUtils;
import com.dalsaria.launcher.util.ViewScaleUtils;
import com.dalsaria.launcher.widget.StatusBarWidget;
import com.dalsaria.library.permission.PermissionConstants;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.DeviceInfo2;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.MessageIndex;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xlog.XLog;
import com.github.mmin18.widget.RealtimeBlurView;

import java.lang.reflect.Field;

import javax.inject.Inject;

/**
 * 状态条View
 */
public class FitStatusBarView extends BaseConstraintLayout implements ViewTreeObserver.OnGlobalFocusChangeListener, EventContract.EventViewContract {

    /**
     * Views of the compact bar, looked up in findViews once the normal stub has been inflated;
     * they are null before the view is attached.
     */
    GonConstraintLayout normalBarLayout;//默认条
    FitImageView messageIcon;//消息
    FitImageView networkIcon;//网络
    FitImageView batteryIcon;//电量
    FitImageView usbIcon;//USB状态
    FitImageView bluetoothIcon;//蓝牙状态

    /**
     * Views of the focus bar stay null until initFocusBar inflates the focus stub, so each use
     * outside that method either checks for null or runs after it.
     */
    GonConstraintLayout focusBarLayout;//获得焦点之后的条

    RealtimeBlurView blurView;//毛玻璃
    GonConstraintLayout focusDateLayout;//时间、位置、天气
    GonTextView focusDateText;//当前日期
    GonTextView focusTimeText;//当前时间
    GonTextView focusCityText;//当前城市
    GonTextView focusTemperatureText;//当前温度
    GonTextView focusWeatherText;//当前天气
    GonView focusDivider;
    StatusBarWidget searchFilmWidget;//搜影视
    StatusBarWidget searchAppWidget;//搜应用
    StatusBarWidget uploadWidget;//资源上传
    StatusBarWidget clearWidget;//手机清理
    StatusBarWidget settingWidget;//设置
    StatusBarWidget screenBgWidget;//屏幕壁纸
    StatusBarWidget messageWidget;

    /**
     * Presenter injected in initViews; it supplies the USB visibility flag, click event reporting
     * and start/stop calls.
     */
    @Inject
    EventContract.EventPresenterContract presenter;

    private BluetoothReceiver bluetoothReceiver;
    /**
     * Set when the Bluetooth receiver is registered, so detaching unregisters only a receiver that
     * was really registered.
     */
    private boolean receiverRegistered = false;
    /**
     * Last seen result of hasFocus(), so the global focus callback reacts only when focus enters
     * or leaves this view tree, not on every move between its children.
     */
    private boolean hasFocus = false;

    /**
     * Time of the last date/city toggle, used by toggleDateAndCity to let a reverse request within
     * 480 ms interrupt a fade still running.
     */
    private long lastToggleTime = 0L;
    private RxBusSubscription<UsbChangeEvent> usbSubscription;
    private RxBusSubscription<BluetoothChangeEvent> bluetoothSubscription;
    private RxBusSubscription<TimeOrWeatherEvent> timeWeatherSubscription;
    private WifiManager wifiManager;
    FitTextView cityTv;
    FitTextView dateTv;

    /**
     * Latest message list, written by updateMessageIcon and read by the message-read subscriber
     * and by showFocusBar to refresh the badge.
     */
    ALLMessagePageData messageData;//包含所有得消息信息
    @BindView(R.id.status_bar_focus)
    ViewStub statusFocus;
    @BindView(R.id.status_bar_normal)
    ViewStub statusNormal;

    private RxBusSubscription<MessageReadEvent> messageReadEventRxBusSubscription;
    private RxBusSubscription<NetworkChangeEvent> networkChangeEventRxBusSubscription;

    public FitStatusBarView(Context context) {
        this(context, null);
    }

    public FitStatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitStatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated with this view as root and attached, so the ViewStubs exist
        // before ButterKnife binds them in the next steps.
        LayoutInflater.from(context).inflate(R.layout.layout_status_bar, FitStatusBarView.this, true);
        // Injection must happen here, before onAttachedToWindow, because start() and the icon
        // updates call the presenter.
        getViewerComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach order matters: findViews must fill dateTv, cityTv and the icons before
        // showNormalStatusBar touches them, and the subscribers assume those views exist.
        XLog.e("FitStatusBar", "onAttachedToWindow");
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        findViews();
        showNormalStatusBar();
        subscribeEvents();

        start();
    }

    private void findViews() {
        // Making the stub visible inflates the compact bar, so the findViewById calls below can
        // find its children.
        statusNormal.setVisibility(VISIBLE);
        normalBarLayout = findViewById(R.id.layout_first_screen_status_bar_parent_normal);
        dateTv = findViewById(R.id.layout_first_screen_status_bar_time);
        cityTv = findViewById(R.id.layout_first_screen_status_bar_city);
        messageIcon = findViewById(R.id.layout_first_screen_status_bar_message);
        networkIcon = findViewById(R.id.layout_first_screen_status_bar_network);
        batteryIcon = findViewById(R.id.layout_first_screen_status_bar_battery);
        usbIcon = findViewById(R.id.layout_first_screen_status_bar_usb);
        bluetoothIcon = findViewById(R.id.layout_first_screen_status_bar_bluetooth);
    }

    public void start() {
        // Posting defers receiver registration to a later pass of the UI message queue instead of
        // doing it inside the attach callback.
        post(() -> registerBluetoothReceiver());
        // Calls the presenter's stop hook before initFlames; the hook's effect lies in the
        // presenter.
        presenter.onStop();
        initFlames();
    }

    private void registerBluetoothReceiver() {
        // The null check keeps a second start() from registering a second receiver;
        // onDetachedFromWindow clears the field so a later attach registers again.
        if (bluetoothReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            // The flag is set before registerReceiver, and the unregister in onDetachedFromWindow
            // sits in a try/catch that swallows any exception.
            receiverRegistered = true;
            bluetoothReceiver = new BluetoothReceiver();
            getContext().registerReceiver(bluetoothReceiver, filter);
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // hasFocus() is true while this view or any descendant holds focus; an unchanged value
        // means focus moved inside the bar, or elsewhere outside it, and nothing needs to change.
        if (hasFocus == hasFocus()) {
            return;
        }
        hasFocus = hasFocus();
        // This callback only handles focus leaving; showing the focus bar is done in
        // onFocusChanged when this view itself takes focus.
        if (!hasFocus) {
            showNormalStatusBar();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Runs when this container itself receives focus (for example when the host requests it),
        // and then builds and slides in the focus bar; losing focus is left to
        // onGlobalFocusChanged.
        hasFocus = hasFocus();
        if (hasFocus) {
            showFocusBar();
        }
    }

    private void initFlames() {
        // FlamesManager keeps its context in a private field; initialise the provider when it is still missing
        try {
            // Reflection reads the manager's private context field; a missing field or denied
            // access throws and ends up in the catch below, so the bar still works without
            // messages.
            Field field = FlamesManager.class.getDeclaredField("context");
            field.setAccessible(true);
            if (field.get(FlamesManager.getInstance()) == null) {
                Log.e("FitStatusBarView", "context == null");
                // The device id stays empty unless the user has accepted the agreement, so no
                // device identifier goes to the provider before consent.
                String openid = "";
                if (AgreementManager.getInstance().isHaveAgreed(ZMApplication.instance)) {
                    openid = DeviceInfo2.getDeviceId(ZMApplication.instance);
                }
                // On this first-time branch the provider is only initialised and no message list
                // is requested; messages are loaded only when the context was already set.
                FlamesManager.getInstance()
                        .setApplicationContext(ZMApplication.instance)
                        .setChannel(ChannelUtil.getChannel())
                        .setDeviceId(openid)
                        .initProvider();
            } else {
                Log.e("FitStatusBarView", "context != null");
                loadMessages();
            }
        } catch (Throwable e) {
            // Any Throwable, including reflection failures, is logged and swallowed so a failure
            // here cannot break attaching the status bar.
            XLog.d(FitStatusBarView.class.getSimpleName(), "Flames  init failed");
        }
    }

    private void loadMessages() {
        // Without a connection no request is made and the icon keeps its current state.
        boolean connected = NetworkUtils.isConnected(getContext());
        if (!connected) {
            return;
        }
        FlamesManager.getInstance().getMessageDataList(new IFlamesMessageListener() {
            @Override
            public void onRequestAllMessage(ALLMessagePageData dataList) {
                // Despite its name, isSave becomes true as soon as one message reports getIsSave()
                // false; the icon is then refreshed with the whole list. Example: flags [true,
                // false] give true at index 1 and the loop stops there.
                boolean isSave = false;
                for (int i = 0; i < dataList.getMessageList().size(); i++) {
                    if (!dataList.getMessageList().get(i).getIsSave()) {
                        isSave = true;
                        break;
                    }
                }
                // When every message reports saved, or the list is empty, updateMessageIcon is not
                // called and messageData keeps its previous value.
                if (isSave) {
                    updateMessageIcon(dataList);
                }
            }

            @Override
            public void onRequestAllMessageError() {

            }
        });
    }

    /**
     * Callback through which the key handlers ask the host to take focus away from the status bar.
     */
    public interface OnExitListener {
        void onExitRequested();
    }

    /**
     * Stores the exit listener; while it is null, DOWN and BACK presses on the focus tiles are not
     * consumed and pass on to the normal key handling.
     */
    public void setOnKey(OnExitListener listener) {
        keyListener = listener;
    }

    private OnExitListener keyListener;

    /**
     * Fades the date and city text in or out. A request that matches the current state is ignored,
     * except within 480 ms of the last toggle, so a quick reverse can cut into a fade still
     * running. Example: hide at t=0 starts a fade-out, show at t=200 finds dateTv still VISIBLE
     * but 200 ≤ 480, so it fades back in.
     */
    public void toggleDateAndCity(boolean isShow) {
        if (isShow) {
            if (dateTv.getVisibility() == VISIBLE && (System.currentTimeMillis() - lastToggleTime) > 480) {
                return;
            }
        } else {
            if (dateTv.getVisibility() == GONE && (System.currentTimeMillis() - lastToggleTime) > 480) {
                return;
            }
        }
        // Both views are forced visible before animating so a fade-out starts from shown content
        // and a fade-in is not hidden by GONE; the end callbacks then set the final state.
        lastToggleTime = System.currentTimeMillis();
        dateTv.setVisibility(VISIBLE);
        cityTv.setVisibility(VISIBLE);
        if (isShow) {
            AnimImpl.fadeIn(dateTv, new XFunc0() {
                @Override
                public void call() {
                    dateTv.setVisibility(VISIBLE);
                }
            });
            AnimImpl.fadeIn(cityTv, new XFunc0() {
                @Override
                public void call() {
                    cityTv.setVisibility(VISIBLE);
                }
            });
        } else {
            AnimImpl.fadeOut(dateTv, new XFunc0() {
                @Override
                public void call() {
                    dateTv.setVisibility(GONE);
                }
            });
            AnimImpl.fadeOut(cityTv, new XFunc0() {
                @Override
                public void call() {
                    cityTv.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * Slides the compact bar from 58 px below down to 0 while fading it in, and moves the focus
     * bar up by 58 px while fading it out and making it GONE. Before the focus stub is inflated
     * focusBarLayout is null and animateTranslation just returns.
     */
    private void showNormalStatusBar() {
        animateTranslation(normalBarLayout, 58, 0, 1);
        animateTranslation(focusBarLayout, 0, -58, 0);
        // Icons are refreshed each time the compact bar comes back, so changes missed while the
        // focus bar was shown are picked up.
        updateNetworkIcon();
        updateUsbIcon();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        dateTv.setTypeface(FontUtils.getInstance().getTypeface());
        cityTv.setTypeface(FontUtils.getInstance().getTypeface());
        // The Bluetooth icon shows only when a default adapter exists and is enabled; on devices
        // without Bluetooth getDefaultAdapter() returns null and the icon is hidden.
        bluetoothIcon.setVisibility((adapter != null && adapter.isEnabled()) ? VISIBLE : GONE);
        // The blur view is taken out of the focus bar while it is hidden, and showFocusBar adds it
        // back at index 0.
        if (focusBarLayout != null) {
            focusBarLayout.removeView(blurView);
        }
    }

    private void subscribeEvents() {
        // Each subscription is created only while its field is null, so a re-attach does not
        // subscribe twice; all five are released in onDestroy, not on detach.
        if (networkChangeEventRxBusSubscription == null) {
            networkChangeEventRxBusSubscription = RxBus
                    .get()
                    .register(NetworkChangeEvent.class);
            //noinspection ConstantConditions
            networkChangeEventRxBusSubscription.getProcessor()
                    .observeOn(SchedulerProvider.main())
                    .subscribe(networkChangeEventRxBusSubscription.new RxBusSubscriber<NetworkChangeEvent>() {
                        @Override
                        public void onNextCompat(NetworkChangeEvent event) {
                            onNetworkChanged(event);
                        }

                        public void onNetworkChanged(NetworkChangeEvent event) {
                            updateNetworkIcon();
                            // A connected network state also calls presenter.onStart(), after the
                            // icon refresh.
                            if (event.netState) {
                                presenter.onStart();
                            }
                        }
                    });
        }
        if (usbSubscription == null) {
            usbSubscription = RxBus
                    .get()
                    .register(UsbChangeEvent.class);
            //noinspection ConstantConditions
            usbSubscription.getProcessor()
                    .observeOn(SchedulerProvider.main())
                    .subscribe(usbSubscription.new RxBusSubscriber<UsbChangeEvent>() {
                        @Override
                        public void onNextCompat(UsbChangeEvent event) {
                            onUsbChanged(event);
                        }

                        public void onUsbChanged(UsbChangeEvent event) {
                            XLog.i("FitStatusBarView", "u盘的添加删除");
                            // USB icon visibility comes from the presenter's isEventEnabled(), the
                            // same check updateUsbIcon uses.
                            usbIcon.setVisibility(presenter.isEventEnabled() ? VISIBLE : GONE);
                        }
                    });
        }
        if (bluetoothSubscription == null) {
            bluetoothSubscription = RxBus
                    .get()
                    .register(BluetoothChangeEvent.class);
            //noinspection ConstantConditions
            bluetoothSubscription.getProcessor()
                    .observeOn(SchedulerProvider.main())
                    .subscribe(bluetoothSubscription.new RxBusSubscriber<BluetoothChangeEvent>() {
                        @Override
                        public void onNextCompat(BluetoothChangeEvent event) {
                            onBluetoothChanged(event);
                        }

                        public void onBluetoothChanged(BluetoothChangeEvent event) {
                            // Reads the adapter state again instead of the event's contents, with
                            // the same rule as showNormalStatusBar.
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            bluetoothIcon.setVisibility((adapter != null && adapter.isEnabled()) ? VISIBLE : GONE);
                        }
                    });
        }
        if (timeWeatherSubscription == null) {
            timeWeatherSubscription = RxBus
                    .get()
                    .register(TimeOrWeatherEvent.class);
            //noinspection ConstantConditions
            timeWeatherSubscription.getProcessor()
                    .observeOn(SchedulerProvider.main())
                    .subscribe(timeWeatherSubscription.new RxBusSubscriber<TimeOrWeatherEvent>() {
                        @Override
                        public void onNextCompat(TimeOrWeatherEvent event) {
                            onTimeWeatherChanged(event);
                        }

                        public void onTimeWeatherChanged(TimeOrWeatherEvent timeOrWeatherEvent) {
                            updateWeather(timeOrWeatherEvent);
                        }
                    });
        }

        if (messageReadEventRxBusSubscription == null) {
            messageReadEventRxBusSubscription = RxBus.get().register(MessageReadEvent.class);
            //noinspection ConstantConditions
            messageReadEventRxBusSubscription.getProcessor()
                    .observeOn(SchedulerProvider.main())
                    .subscribe(messageReadEventRxBusSubscription.new RxBusSubscriber<MessageReadEvent>() {

                        @Override
                        public void onNextCompat(MessageReadEvent messageReadEvent) {
                            // The event's message id is compared with each message's openid; the
                            // first match is marked read and the icon is re-evaluated with the
                            // whole list, even when no message matched.
                            XLog.e("MessageReadEvent", JsonUtils.toJson(messageReadEvent) + "--");
                            String openid = messageReadEvent.getMessageId();
                            // Before any list has been loaded messageData is null and the event is
                            // ignored.
                            if (messageData != null) {
                                for (MessageData msgData : messageData.getMessageList()) {
                                    if (TextUtil.isEquals(msgData.getOpenid(), openid)) {
                                        msgData.setIsRead("read_yes");
                                        break;
                                    }
                                }
                                updateMessageIcon(messageData);
                            }
                        }
                    });
        }
    }

    /**
     * Latest non-empty time, temperature, city and weather values, merged across events so a
     * partial event does not wipe fields it did not carry; the focus bar reads it.
     */
    private TimeOrWeatherEvent cachedWeather;

    private void updateWeather(TimeOrWeatherEvent event) {
        if (event != null) {
            // Only non-empty fields of the event overwrite the cache, and the compact date text
            // changes only when the event carries a time.
            try {
                if (cachedWeather == null) {
                    cachedWeather = new TimeOrWeatherEvent();
                }
                if (!TextUtils.isEmpty(event.getTime())) {
                    dateTv.setText(event.getTime());//日期
                    cachedWeather.setTime(event.getTime());
                }
                if (!TextUtils.isEmpty(event.getTemperature())) {
                    cachedWeather.setTemperature(event.getTemperature());//温度
                }

                if (!TextUtils.isEmpty(event.getCity())) {
                    cachedWeather.setCity(event.getCity());//城市
                }

                if (!TextUtils.isEmpty(event.getToday())) {
                    cachedWeather.setToday(event.getToday());//天气
                }

                // The compact city text joins temperature and city with one space, for example a
                // temperature of "25" and a city of "Shanghai" give "25 Shanghai"; it is updated
                // when either field is non-empty.
                if (!TextUtils.isEmpty(event.getCity()) || !TextUtils.isEmpty(event.getTemperature())) {
                    cityTv.setText(event.getTemperature() + " " + event.getCity());//显示城市name和温度
                }
                // The focus texts are refreshed only if the focus date block is already shown;
                // otherwise initFocusBar fills them from the cache when the bar next opens.
                updateFocusWeather();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateFocusWeather() {
        // All three checks are needed: no cached data yet, a focus stub not yet inflated, or a
        // date block hidden to mirror a hidden dateTv.
        if (cachedWeather != null && focusDateLayout != null && focusDateLayout.getVisibility() == VISIBLE) {
            // Focus time text copies whatever dateTv currently shows, so both bars agree even when
            // the text came through showEvent instead of a weather event.
            focusTimeText.setText(dateTv.getText().toString());
            focusCityText.setText(cachedWeather.getCity());
            focusTemperatureText.setText(cachedWeather.getTemperature());
            focusWeatherText.setText(TextUtils.isEmpty(cachedWeather.getToday()) ? "" : cachedWeather.getToday());
            // The focus date line is formatted from the current clock with DateUtils on each
            // refresh, not taken from the event.
            focusDateText.setText(DateUtils.format(System.currentTimeMillis(), "MM月dd日  E"));
        }
    }

    private void updateUsbIcon() {
        usbIcon.setVisibility(presenter.isEventEnabled() ? VISIBLE : GONE);
    }

    /**
     * Chooses the network icon by priority: ethernet, then Wi-Fi, then the reported network type.
     * An unknown type shows the no-Wi-Fi icon, 2G/3G/4G show the mobile icon, and any other type
     * hides the icon. The type is read before the checks even though only the last branch uses it.
     */
    void updateNetworkIcon() {
        networkIcon.setVisibility(VISIBLE);
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType2(getContext());

        if (NetworkUtils.isEthernetConnected(getContext())) {
            networkIcon.setImageResource(R.drawable.ic_status_ethernet);
        } else if (NetworkUtils.isWifiConnected(getContext())) {
            updateWifiIcon();
        } else {
            if (networkType == NetworkUtils.NetworkType.UnKnown) {
                networkIcon.setImageResource(R.drawable.ic_status_wifi_none);

            } else if (networkType == NetworkUtils.NetworkType.Net2G || networkType == NetworkUtils.NetworkType.Net3G || networkType == NetworkUtils.NetworkType.Net4G) {
                networkIcon.setImageResource(R.drawable.ic_status_mobile);
            } else {
                networkIcon.setVisibility(GONE);
            }
        }
    }

    private void updateWifiIcon() {
        int icon;
        // The Wi-Fi service is fetched once from the application context and reused; if it is
        // unavailable the no-Wi-Fi icon is shown.
        if (wifiManager == null) {
            wifiManager = (WifiManager) ZMApplication.instance.getSystemService(Context.WIFI_SERVICE);
        }
        if (wifiManager == null) {
            networkIcon.setImageResource(R.drawable.ic_status_wifi_none);
            return;
        }
        // RSSI is negative in dBm, so its magnitude is bucketed: below 50 selects
        // ic_status_wifi_50, below 80 selects ic_status_wifi_80, anything else ic_status_wifi_100.
        // Example: -45 dBm gives 45 and the first drawable; -85 gives 85 and the last.
        int rssi = wifiManager.getConnectionInfo().getRssi();
        rssi = Math.abs(rssi);
        if (Math.abs(rssi) < 50) {
            icon = R.drawable.ic_status_wifi_50;
        } else if (Math.abs(rssi) < 80) {
            icon = R.drawable.ic_status_wifi_80;
        } else {
            icon = R.drawable.ic_status_wifi_100;
        }
        networkIcon.setImageResource(icon);
    }

    private void setDateText(String time) {
        dateTv.setText(time);
    }

    @Override
    public void showEvent(String msg) {
        // Posting through dateTv queues the update on the UI thread, so the presenter may call
        // showEvent from any thread.
        FitStatusBarView.this.dateTv.post(() -> setDateText(msg));
    }

    private void showFocusBar() {
        // Ensures the focus stub is inflated and listeners are attached before the animations,
        // which would otherwise get a null focusBarLayout and skip.
        initFocusBar();

        animateTranslation(normalBarLayout, 0, 58, 0);
        animateTranslation(focusBarLayout, -58, 0, 1);
        // Re-applies the stored message list so the message tile's badge, null before inflation,
        // matches the compact icon.
        updateMessageIcon(messageData);
        if (focusBarLayout != null) {
            // The blur view is added only when missing, at index 0 so it draws under the other
            // children, and slides in with the bar.
            if (focusBarLayout.indexOfChild(blurView) < 0) {
                focusBarLayout.addView(blurView, 0);
                animateTranslation(blurView, -58, 0, 1);
            }
        }
    }

    private void initFocusBar() {
        // The first call inflates the focus stub; the null check on focusDateLayout below limits
        // lookups and listener setup to that first pass.
        statusFocus.setVisibility(VISIBLE);
        if (focusDateLayout == null) {
            focusBarLayout = findViewById(R.id.layout_first_screen_status_bar_parent_focus);
            blurView = findViewById(R.id.realtime_blur);
            focusDateLayout = findViewById(R.id.layout_status_bar_focus_date_parent);
            focusDateText = findViewById(R.id.layout_status_bar_focus_date);
            focusTimeText = findViewById(R.id.layout_status_bar_focus_time);
            focusCityText = findViewById(R.id.layout_status_bar_focus_city);
            // The minimum text width is 72 design units, scaled to the current screen by
            // GonScreenAdapter, and is shared by city, temperature and weather.
            int cityTxtWidth=com.dalsaria.gonzalez.GonScreenAdapter.getInstance().scaleX(72);
            focusCityText.setMinWidth(cityTxtWidth);
            focusTemperatureText = findViewById(R.id.layout_status_bar_focus_temperature);
            focusTemperatureText.setMinWidth(cityTxtWidth);
            focusWeatherText = findViewById(R.id.layout_status_bar_focus_weather);
            focusWeatherText.setMinWidth(cityTxtWidth);
            focusDivider = findViewById(R.id.divider);
            focusDateText.setTypeface(FontUtils.getInstance().getTypeface());
            focusTimeText.setTypeface(FontUtils.getInstance().getTypeface());
            focusCityText.setTypeface(FontUtils.getInstance().getTypeface());
            focusTemperatureText.setTypeface(FontUtils.getInstance().getTypeface());
            focusWeatherText.setTypeface(FontUtils.getInstance().getTypeface());
            searchFilmWidget = findViewById(R.id.layout_status_bar_focus_search_film);
            searchAppWidget = findViewById(R.id.layout_status_bar_focus_search_app);
            uploadWidget = findViewById(R.id.layout_status_bar_focus_upload);
            clearWidget = findViewById(R.id.layout_status_bar_focus_clear);
            settingWidget = findViewById(R.id.layout_status_bar_focus_setting);
            screenBgWidget = findViewById(R.id.layout_status_bar_focus_screen_bg);
            messageWidget = findViewById(R.id.layout_status_bar_focus_message);

            focusDateLayout.setOnFocusChangeListener((view, hasFocus) -> applyFocusStyle(view, hasFocus));
            focusCityText.setSelected(false);
            focusDateLayout.setOnTouchListener((view, event) -> onDateTouch(view, event));
            focusDateLayout.setOnClickListener(v -> onWeatherClick(v));

            screenBgWidget.setOnTouchListener((view, event) -> onScreenBgTouch(view, event));
            screenBgWidget.setOnClickListener(v -> onScreenBgClick(v));
            messageWidget.setOnClickListener(v -> onMessageClick(v));
            // Acts on press: ACTION_DOWN focuses and clicks the message tile and consumes the
            // event; other actions return false.
            messageWidget.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //touch 阻断
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.requestFocus();
                        v.performClick();
                        return true;
                    }
                    return false;
                }
            });
            settingWidget.setOnTouchListener((view, event) -> onSettingTouch(view, event));
            settingWidget.setOnClickListener(v -> onSettingClick(v));

            uploadWidget.setOnTouchListener((view, event) -> onUploadTouch(view, event));
            uploadWidget.setOnClickListener(v -> onUploadClick(v));

            searchAppWidget.setOnTouchListener((view, event) -> onSearchAppTouch(view, event));
            searchAppWidget.setOnClickListener(v -> onSearchAppClick(v));

            searchFilmWidget.setOnTouchListener((view, event) -> onSearchFilmTouch(view, event));
            searchFilmWidget.setOnClickListener(v -> onSearchFilmClick(v));
        }
        // The focus date block mirrors dateTv visibility, so when toggleDateAndCity has hidden the
        // date, focus starts on the film search tile instead.
        focusDateLayout.setVisibility(dateTv.getVisibility());
        if (focusDateLayout.getVisibility() == VISIBLE) {
            focusDateLayout.requestFocus();
            // With the date block shown, LEFT from the film search tile points back to it;
            // onSearchFilmKey also handles that key directly.
            searchFilmWidget.setNextFocusLeftId(R.id.layout_status_bar_focus_date_parent);
            updateFocusWeather();
        } else {
            searchFilmWidget.requestFocus();
        }
        // Key and clear listeners are set on every call, not only the first; setting the same
        // handlers again replaces them and changes nothing.
        focusDateLayout.setOnKeyListener((view, keyCode, event) -> onDateKey(view, keyCode, event));
        clearWidget.setOnClickListener(v -> onClearClick(v));

        searchFilmWidget.setOnKeyListener((view, keyCode, event) -> onSearchFilmKey(view, keyCode, event));
        searchAppWidget.setOnKeyListener((view, keyCode, event) -> onSearchAppKey(view, keyCode, event));
        uploadWidget.setOnKeyListener((view, keyCode, event) -> onUploadKey(view, keyCode, event));
        clearWidget.setOnKeyListener((view, keyCode, event) -> onClearKey(view, keyCode, event));
        settingWidget.setOnKeyListener((view, keyCode, event) -> onSettingKey(view, keyCode, event));
        screenBgWidget.setOnKeyListener((view, keyCode, event) -> onScreenBgKey(view, keyCode, event));
        messageWidget.setOnKeyListener((view, keyCode, event) -> onMessageKey(view, keyCode, event));
    }

    /**
     * Focus styling for the date block: scaled to 1.09 with dark text and divider while focused,
     * back to 1 with white text otherwise. Elevation 10 is applied only on API 21 and later, where
     * setElevation exists.
     */
    private void applyFocusStyle(View view, boolean hasFocus) {
        ViewScaleUtils.scale(view, hasFocus ? 1.09f : 1f);
        focusDateText.setTextColor(Color.parseColor(hasFocus ? "#333333" : "#FFFFFF"));
        focusTimeText.setTextColor(Color.parseColor(hasFocus ? "#333333" : "#FFFFFF"));
        focusCityText.setTextColor(Color.parseColor(hasFocus ? "#333333" : "#FFFFFF"));
        focusTemperatureText.setTextColor(Color.parseColor(hasFocus ? "#333333" : "#FFFFFF"));
        focusWeatherText.setTextColor(Color.parseColor(hasFocus ? "#333333" : "#FFFFFF"));
        focusDivider.setBackgroundColor(Color.parseColor(hasFocus ? "#33333333" : "#33FFFFFF"));
        if (hasFocus) {
            focusCityText.setGonDrawableRight(ContextCompat.getDrawable(getContext(), R.drawable.icon_address_focused), 5, 15, 15);
        } else {
            focusCityText.setGonDrawableRight(ContextCompat.getDrawable(getContext(), R.drawable.icon_address_unfocused), 5, 15, 15);
        }
        // The selected state of the city text follows focus, and the right-hand drawable switches
        // between the focused and unfocused address icons.
        focusCityText.setSelected(hasFocus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (hasFocus) {
                focusDateLayout.setElevation(10);
            } else {
                focusDateLayout.setElevation(0);
            }
        }
    }

    /**
     * Turns a touch press into focus plus click and consumes it, so a click fires on press rather
     * than on release; later actions of the gesture are not consumed.
     */
    private static boolean onDateTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.requestFocus();
            view.performClick();
            return true;
        }
        return false;
    }

    private void onWeatherClick(View v) {
        // Opens the calendar dialog; when it closes an HourFormatEvent is posted on the bus.
        CalendarDialog.showWithBackground(context(), null, dialog -> RxBus.get().post(new HourFormatEvent()));
        DataReportUploader.getInstance().reportWeatherClick();
    }

    /**
     * 壁纸
     */
    private static boolean onScreenBgTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.requestFocus();
            view.performClick();
            return true;
        }
        return false;
    }

    /**
     * 壁纸
     */
    private void onScreenBgClick(View v) {
        // With the lock on, the wallpaper settings open only after the password dialog succeeds;
        // the click report and presenter event below run in either case.
        if (ZMApplication.isLockEnabled()) {
            PasswordDialog dialog = new PasswordDialog(getContext(), false);
            dialog.setOnSuccess(() -> openWallpaperSettings());
            dialog.show();
        } else {
            openWallpaperSettings();
        }

        DataReportUploader.getInstance().reportStatusBarClick("壁纸");
        presenter.onEvent(v.getContext(), "but_bzpb");
    }

    private void openWallpaperSettings() {
        WallpaperAndScreensaverSetActivity.launch(getContext());
    }

    /**
     * 消息
     */
    private void onMessageClick(View v) {
        // Opening the message list goes through the message manager, which also needs the
        // initialisation done in initFlames.
        FlamesManager.getInstance().startMessageListActivity(getContext());
        DataReportUploader.getInstance().reportStatusBarClick("消息");
    }

    /**
     * 设置
     */
    private static boolean onSettingTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.requestFocus();
            view.performClick();
            return true;
        }
        return false;
    }

    private void onSettingClick(View view) {
        // Same lock gate as the wallpaper tile: settings open directly or after a correct
        // password, and the report is sent either way.
        if (ZMApplication.isLockEnabled()) {
            PasswordDialog dialog = new PasswordDialog(getContext(), false);
            dialog.setOnSuccess(() -> openSettings());
            dialog.show();
        } else {
            openSettings();
        }
        DataReportUploader.getInstance().reportStatusBarClick("设置");
    }

    private void openSettings() {
        SetActivity.start(context());
    }

    /**
     * 资源上传
     */
    private static boolean onUploadTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.requestFocus();
            view.performClick();
            return true;
        }

        return false;
    }

    private void onUploadClick(View v) {
        // Without the storage permission group only a toast is shown; the transfer screen, click
        // report and presenter event all need the permission.
        if (!PermissionUtils.isGranted(PermissionConstants.getPermissions(Manifest.permission_group.STORAGE))) {
            Toast.makeText(v.getContext(), "无存储空间权限，请前往【桌面设置】-【系统权限管理】开启", Toast.LENGTH_SHORT).show();
        } else {
            FileFastTransmissionActivity.start(getContext(), "main");
            DataReportUploader.getInstance().reportStatusBarClick("快传");
            presenter.onEvent(v.getContext(), "ZuoCe_YuanCheng");
        }

    }

    /**
     * 搜应用
     */
    private static boolean onSearchAppTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.requestFocus();
            view.performClick();
            return true;
        }
        return false;
    }

    /**
     * Launches a third-party search app by package name. If it is not installed, a pending action
     * is recorded under the package in ZMApplication.pendingAppActions before launching; if it is
     * installed after the launch call, an open action is reported.
     */
    private void onSearchAppClick(View v) {
        final String pkg = "com.dalvino";
        MessageIndex messageIndex = new MessageIndex();
        messageIndex.packname = pkg;
        messageIndex.classname = "8";
        // Install state is checked before the launch and again after it, so each click takes
        // exactly one of the two paths: record a pending action or report an open.
        if (!AppUtils.isAppInstalled(messageIndex.packname)) {
            ZMApplication.pendingAppActions.put(messageIndex.packname, DataReportConstant.APP_ACTION.VALUE_APP_FIRST_TOP);
        }
        PackageUtil.startMessageThirdApp(getContext(), messageIndex);
        DataReportUploader.getInstance().reportStatusBarClick("搜应用");
        presenter.onEvent(v.getContext(), "click_searchapp");
        if (AppUtils.isAppInstalled(messageIndex.packname)) {
            DataReportUtil.getInstance().reportAppAction(messageIndex.packname, "", "", DataReportConstant.APP_ACTION.VALUE_APP_FIRST_TOP, DataReportConstant.APP_ACTION.VALUE_APP_ACTION_OPEN);
        }
    }

    /**
     * 搜影视
     */
    private static boolean onSearchFilmTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.requestFocus();
            view.performClick();
            return true;
        }
        return false;
    }

    /**
     * Same launch flow as onSearchAppClick with another package and classname; not installed
     * records a pending action, installed reports an open.
     */
    private void onSearchFilmClick(View v) {
        final String pkg = "com.tv.kuaisou";
        MessageIndex messageIndex = new MessageIndex();
        messageIndex.packname = pkg;
        messageIndex.classname = "9";
        if (!AppUtils.isAppInstalled(messageIndex.packname)) {
            ZMApplication.pendingAppActions.put(messageIndex.packname, DataReportConstant.APP_ACTION.VALUE_APP_FIRST_TOP);
        }
        PackageUtil.startMessageThirdApp(getContext(), messageIndex);
        DataReportUploader.getInstance().reportStatusBarClick("搜影视");
        presenter.onEvent(v.getContext(), "click_searchfime");
        if (AppUtils.isAppInstalled(messageIndex.packname)) {
            DataReportUtil.getInstance().reportAppAction(messageIndex.packname, "", "", DataReportConstant.APP_ACTION.VALUE_APP_FIRST_TOP, DataReportConstant.APP_ACTION.VALUE_APP_ACTION_OPEN);
        }
    }

    /**
     * The date block is the left end of the row: LEFT shakes it, RIGHT moves focus explicitly to
     * the film search tile, UP shakes it vertically, and DOWN or BACK goes to the exit listener.
     * Only ACTION_DOWN is handled, so key-up events return false.
     */
    private boolean onDateKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            AnimImpl.shake(view, 0.02f);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            searchFilmWidget.requestFocus();
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {

            // When no exit listener is set the press is not consumed and falls through to return
            // false, leaving normal focus search to handle it.
            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            AnimImpl.shakeVertical(view, 0.02f);
            return true;
        }
        return false;
    }

    private void onClearClick(View v) {
        CleanActivity.start(v.getContext());
        DataReportUploader.getInstance().reportStatusBarClick("清理");
        presenter.onEvent(v.getContext(), "ZuoCe_QingLi");
    }


    /**
     * From the film search tile, LEFT goes to the date block when it is visible, making it
     * focusable first, and shakes the tile when the date is hidden; UP shakes, and DOWN or BACK
     * asks the host to exit.
     */
    private boolean onSearchFilmKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (focusDateLayout.getVisibility() == VISIBLE) {
                focusDateLayout.setFocusable(true);
                focusDateLayout.requestFocus();
            } else {
                AnimImpl.shake(view, 0.02f);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            AnimImpl.shakeVertical(view, 0.02f);
            return true;
        }
        return false;

    }

    /**
     * The middle tiles have no left or right handling, so horizontal moves use the default focus
     * search; UP shakes because nothing lies above, and DOWN or BACK are passed to the exit
     * listener when one is set.
     */
    private boolean onSearchAppKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            AnimImpl.shakeVertical(view, 0.02f);
            return true;
        }
        return false;
    }

    /**
     * Same rules as onSearchAppKey: UP shakes, DOWN and BACK go to the exit listener when set,
     * other keys fall through.
     */
    private boolean onUploadKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            AnimImpl.shakeVertical(view, 0.02f);
            return true;
        }
        return false;
    }

    /**
     * Same rules as the other middle tiles.
     */
    private boolean onClearKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            AnimImpl.shakeVertical(view, 0.02f);
            return true;
        }
        return false;
    }

    /**
     * Same rules as the other middle tiles.
     */
    private boolean onSettingKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            AnimImpl.shakeVertical(view, 0.02f);
            return true;
        }
        return false;
    }

    /**
     * Same rules as the other middle tiles.
     */
    private boolean onScreenBgKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            AnimImpl.shakeVertical(view, 0.02f);
            return true;
        }
        return false;
    }

    /**
     * The message tile is the right end of the row: RIGHT and UP shake it instead of moving, and
     * DOWN or BACK go to the exit listener when one is set.
     */
    private boolean onMessageKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            AnimImpl.shake(view, 0.02f);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            AnimImpl.shakeVertical(view, 0.02f);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyListener != null) {
                keyListener.onExitRequested();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The global focus listener added on attach is removed first, so focus changes during
        // teardown do not trigger showNormalStatusBar.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDetachedFromWindow();
        try {
            // Clearing bluetoothReceiver lets a later start() register again; any exception from
            // unregistering is printed and ignored.
            if (receiverRegistered) {
                getContext().unregisterReceiver(bluetoothReceiver);
                receiverRegistered = false;
                bluetoothReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each bus subscription is removed under its event class name. The message read subscription
     * belongs to RxBus, not RxBus.
     */
    @Override
    public void onDestroy() {
        // Bus subscriptions outlive detach and are released only here; each one is unregistered
        // only if it was created.
        if (usbSubscription != null) {
            RxBus.get().unregister(UsbChangeEvent.class.getName(), usbSubscription);
        }
        if (bluetoothSubscription != null) {
            RxBus.get().unregister(BluetoothChangeEvent.class.getName(), bluetoothSubscription);
        }
        if (networkChangeEventRxBusSubscription != null) {
            RxBus.get().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        }
        if (timeWeatherSubscription != null) {
            RxBus.get().unregister(TimeOrWeatherEvent.class.getName(), timeWeatherSubscription);
        }
        if (messageReadEventRxBusSubscription != null) {
            RxBus.get().unregister(MessageReadEvent.class.getName(), messageReadEventRxBusSubscription);
        }
        super.onDestroy();
    }


    /**
     * Animates translationY from start to end and alpha from its current value to endAlpha over
     * 300 ms. endAlpha 1 makes the view visible when the animation starts, endAlpha 0 makes it
     * GONE when it ends, and other values leave visibility alone. Example: (view, 0, -58, 0)
     * slides up 58 px while fading out, then hides it.
     */
    public void animateTranslation(View viewTemp, float startPosition, float endtPosition, float endAlpha) {
        if (viewTemp == null) return;
        // 动画部分
        ObjectAnimator translationAnim = ObjectAnimator.ofPropertyValuesHolder(viewTemp, PropertyValuesHolder.ofFloat("translationY", startPosition, endtPosition),
                PropertyValuesHolder.ofFloat("alpha", endAlpha)).setDuration(300);
        translationAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (endAlpha == 1) {
                    viewTemp.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (endAlpha == 0) {
                    viewTemp.setVisibility(GONE);
                }
            }
        });
        translationAnim.start();
    }


    /**
     * Stores the list as the shared messageData and chooses the icon: a message counts as unread
     * when its read flag is empty or "read_no". A null or empty list counts as nothing new. The
     * focus tile's badge is updated only once the focus stub has been inflated.
     */
    public void updateMessageIcon(ALLMessagePageData dataList) {
        messageData = dataList;
        boolean hasNew = false;
        if (messageData != null && messageData.getMessageList() != null && !messageData.getMessageList().isEmpty()) {
            for (MessageData msgData : messageData.getMessageList()) {
                if (TextUtils.isEmpty(msgData.getIsRead()) || "read_no".equals(msgData.getIsRead())) {
                    hasNew = true;
                    break;
                }
            }
        }
        if (hasNew) {
            messageIcon.setImageResource(R.drawable.ic_status_message_new);
            if (messageWidget != null) {
                messageWidget.setBadgeVisible(true);
            }
        } else {
            messageIcon.setImageResource(R.drawable.ic_status_message);
            if (messageWidget != null) {
                messageWidget.setBadgeVisible(false);
            }
        }
    }

    /**
     * Returns the film search tile, which is null until the focus bar has been shown once.
     */
    public View getDefaultFocusedView() {
        return searchFilmWidget;
    }
}
