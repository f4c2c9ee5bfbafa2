/*
 * Application entry point that sets up logging and the UI library in every process, then picks a
 * setup path by process. The main process builds the user component, the HTTP interceptors, the
 * session for the last saved user, and the analytics, TalkingData, ad and player services. Other
 * processes only start analytics. switchZenithUser rebuilds the session component for a given user
 * id and replaces the previous session and database. Subclasses adjust behaviour through isDebug,
 * getChannel and onAppInit.
 */
package com.dalsaria.zenith.library.application;

import android.app.Application;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.haqu.thirdparty.agent.talkingdata.TcAgent;
import com.dalsaria.haqu.thirdparty.agent.talkingdata.TcID;
import com.dalsaria.hqplayer.HqMediaPlayerManager;
import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.xlog.XLog;
import com.dalsaria.xlog.XLogDelegateAndroid;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.application.configuration.http.interceptor.request.HeaderRequestInterceptor;
import com.dalsaria.zenith.library.application.configuration.http.interceptor.request.ParamRequestInterceptor;
import com.dalsaria.zenith.library.application.configuration.http.interceptor.request.SignRequestInterceptor;
import com.dalsaria.zenith.library.application.configuration.http.interceptor.response.OriginResponseInterceptor;
import com.dalsaria.zenith.library.application.configuration.http.interceptor.response.ZenithResponseInterceptor;
import com.dalsaria.zenith.library.application.configuration.lifecycle.ZenithActivityLifecycle;
import com.dalsaria.zenith.library.control.sound.SoundManager;
import com.dalsaria.zenith.library.inject.data.SessionDataModule;
import com.dalsaria.zenith.library.inject.session.SessionComponent;
import com.dalsaria.zenith.library.inject.session.SessionComponentBuilder;
import com.dalsaria.zenith.library.inject.session.SessionModule;
import com.dalsaria.zenith.library.inject.user.AppModule;
import com.dalsaria.zenith.library.inject.user.UserComponent;
import com.dalsaria.zenith.library.inject.user.UserComponentBuilder;
import com.dalsaria.zenith.library.provider.bll.event.ZenithSwitchUserEvent;
import com.dalsaria.zenith.library.provider.bll.session.SessionManager;
import com.dalsaria.zenith.library.provider.dal.db.manager.DatabaseManager;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.support.bridge.compat.provider.setup.BridgeInitializer;
import com.dalsaria.zenith.library.provider.support.bus.EventBus;
import com.dalsaria.zenith.library.provider.util.analytics.AnalyticsConfig;
import com.dalsaria.zenith.library.provider.util.analytics.AnalyticsManager;
import com.dalsaria.zenith.library.utils.ProcessUtil;
import com.dalsaria.zenith.library.util.ResourceUtil;
import com.wangjie.dal.request.XHttpManager;
import com.wangjie.rapidorm.constants.RapidORMConfig;

public class ZenithApplication extends Application {
    private static final String TAG = ZenithApplication.class.getSimpleName();
    private boolean debugMode;
    /**
     * Assigned at the start of onCreate and read by static helpers such as ZenithManager.dispatch,
     * so it is null before the application is created.
     */
    public static ZenithApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Read once here, before any library is set up, so every debug flag set below uses the
        // same value even if an override of isDebug would change later.
        debugMode = isDebug();

        initLibraries();

        // Only the main process gets users, sessions, HTTP and players; secondary processes such
        // as the ad process named below only report analytics.
        if (ProcessUtil.isMainProcess(this)) {
            initServices();
        }else {
            initAnalytics();
        }
    }

    private void initLibraries() {
        Axis.init(this);
        XLog.initialize(new XLogDelegateAndroid());
        XLog.setDEBUG(debugMode);
    }

    private void initServices() {
        // SessionManager has to be initialised before autoSwitchZenithUser runs, because
        // switchZenithUser reads its session and database name.
        SessionManager.getInstance().init(this).setDebug(debugMode);
        // Built here and built again in autoSwitchZenithUser, so the later instance is the one
        // that stays in use.
        userComponent = UserComponentBuilder
                .builder()
                .appModule(new AppModule(this))
                .build();

        RapidORMConfig.DEBUG = debugMode;
        EventBus.setDebug(debugMode);
        BridgeInitializer.init();

        XHttpManager.getInstance()
                .addRequestInterceptor(new HeaderRequestInterceptor())
                .addRequestInterceptor(new ParamRequestInterceptor())
                .addRequestInterceptor(new SignRequestInterceptor())
                .setOriginResponseInterceptor(new OriginResponseInterceptor())
                .addResponseInterceptor(new ZenithResponseInterceptor()).setDebug(debugMode);

        // Restores the user saved by the last switchZenithUser call, which creates
        // sessionComponent before any later step can need it.
        autoSwitchZenithUser();

        this.initAnalytics();

        // The singleton lifecycle callback is registered only in the main process.
        registerActivityLifecycleCallbacks(ZenithActivityLifecycle.getInstance());

        TcID tcID = new TcID("YOUR_TALKINGDATA_APP_ID");

        TcAgent.with(instance)
                .init(tcID, getChannel())
                .setDebugModel(debugMode);

        DalsariaAdManager.init(this, "YOUR_AD_APP_KEY",
                "YOUR_AD_APP_SECRET", this.getChannel(),
                getPackageName() + ResourceUtil.getString(R.string.zenith_process_name));

        this.initPlayer();
        this.onAppInit();
    }

    private void initPlayer() {
        HqMediaPlayerManager.getInstance().setShowHqPlayerInfo(debugMode);
        HqMediaPlayerManager.getInstance().setPlayerType(178);
        // 初始化声音管理
        SoundManager.getInstance().init();

        // A SurfaceView is used only on the MiTV3S and MiTV4 models when they run API 23 (M), and
        // every other device gets false.
        boolean useSurfaceView = ("MiTV3S".equals(Build.MODEL)
                || "MiTV4".equals(Build.MODEL)) && Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
        HqMediaPlayerManager.getInstance().setSurfaceView(useSurfaceView);
    }

    private void initAnalytics() {
        AnalyticsConfig analyticsConfig = new AnalyticsConfig("YOUR_ANALYTICS_APP_KEY");
        AnalyticsManager.getInstance()
                .init(this, analyticsConfig, this.getChannel())
                .setDebug(debugMode)
                .start(instance);
    }

    /**
     * Hook with an empty body that subclasses can override; it runs last in main-process setup,
     * after the player is ready.
     */
    protected void onAppInit() {

    }

    /**
     * 自动切换用户：读取上次保存的userId并切换到该用户
     */
    public void autoSwitchZenithUser() {
        // Builds a new user component from instance and reads the stored user id from its
        // settings, then switches with no user object, so no user record is saved.
        userComponent = UserComponentBuilder.builder().appModule(new AppModule(instance)).build();
        long userId = userComponent.userSettings().getUserId();

        XLog.i(TAG, "-----------> autoSwitchUser, userId: " + userId);
        switchZenithUser(userId, null);
    }

    public void switchZenithUser(long userId, @Nullable ZenithUser zenithUser) {
        XLog.i(TAG, "-----------> switchUser, userId: " + userId + ", ZenithUser: " + zenithUser);

        // 传入的ZenithUser与userId不一致时视为异常情况，丢弃该用户并改用异常标记id
        if (zenithUser != null && zenithUser.getUserIdDefaultNotLogin() != userId) {
            zenithUser = null;
            userId = -3377459L;
        }

        // Saved first so that the next autoSwitchZenithUser starts with this id, even if a later
        // step fails.
        userComponent.userSettings().saveUserId(userId);

        // The previous session's provider is released before its database is reset, and on the
        // first switch there is no session, so this step is skipped.
        if (SessionManager.getInstance().session != null) {
            SessionManager.getInstance().session
                    .provider()
                    .release();
        }

        // Each user id maps to its own database file, named from getDatabaseName(userId) plus
        // ".db".
        DatabaseManager.getInstance().resetDatabase(SessionManager.getInstance().getDatabaseName(userId) + ".db");
        sessionComponent = SessionComponentBuilder.builder()
                .sessionModule(new SessionModule(instance))
                .sessionDataModule(new SessionDataModule())
                .userComponent(userComponent)
                .build();

        // Called only after sessionComponent has been replaced, so anything notified here sees the
        // new user's session.
        SessionManager.getInstance().onSessionCreated();

        // The user is saved last, through the new session's interactor, so the record goes into
        // the database that was just reset for this userId.
        if (zenithUser != null) {
            sessionComponent.userInteractor().saveUser(zenithUser);
        }
    }

    /**
     * Read once in onCreate; subclasses override it to turn on debug output for logging, ORM,
     * event bus, HTTP, analytics and player.
     */
    public boolean isDebug() {
        return false;
    }

    /**
     * The channel is passed to analytics, TalkingData and the ad manager; subclasses override it
     * to supply their own.
     */
    public String getChannel() {
        return "lib_unknown";
    }

    // 退出登录，切换到未登录用户
    public static void logoutZenith() {
        logoutZenith(null);
    }

    /**
     * Does not switch users itself; it only posts a switch event for the not-logged-in user with
     * an optional reason, and the event's subscribers handle the switch.
     */
    public static void logoutZenith(@Nullable String switchReason) {
        ZenithSwitchUserEvent zenithSwitchUserEvent = new ZenithSwitchUserEvent(ZenithUser.USER_NOT_LOGIN);
        zenithSwitchUserEvent.setSwitchReason(switchReason);
        EventBus.getInstance().post(zenithSwitchUserEvent);
    }

    /**
     * Set only in the main process, through initServices and autoSwitchZenithUser.
     */
    public UserComponent userComponent;

    /**
     * Replaced on every switchZenithUser call, so holders of an old reference keep the previous
     * session.
     */
    public SessionComponent sessionComponent;

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (ProcessUtil.isMainProcess(this)) {
            // Glide's memory trimming runs only in the main process and only on the main thread,
            // and calls on other threads skip it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(this).trimMemory(level);
            }
        }
    }
}
