package com.dalsaria;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.calendar.ui.weather.copy.SpUtil;
import com.dalsaria.launcher.bll.app.LauncherApp;
import com.dalsaria.launcher.bll.injection.BllComponent;
import com.dalsaria.launcher.bll.injection.BllComponentImpl;
import com.dalsaria.launcher.dal.application.DalManager;
import com.dalsaria.launcher.dal.db.config.DbConfig;
import com.dalsaria.launcher.dal.http.pojo.SilenceEntity;
import com.dalsaria.launcher.impl.StatisticsHelper;
import com.dalsaria.launcher.inject.app.ApplicationComponent;
import com.dalsaria.launcher.inject.app.ApplicationModule;
import com.dalsaria.launcher.inject.app.DaggerApplicationComponent;
import com.dalsaria.launcher.request.interceptor.CommonParamsInterceptor;
import com.dalsaria.launcher.request.interceptor.RequestLogInterceptor;
import com.dalsaria.launcher.statistics.DBAppUtils;
import com.dalsaria.launcher.util.ChannelUtil;
import com.dalsaria.launcher.util.glide.GlideImageLoader;
import com.dalsaria.library.imageLoader.ImageLoaderManager;
import com.dalsaria.library.support.application.ApplicationConfig;
import com.dalsaria.tvlauncher.BuildConfig;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.util.util;
import com.dalsaria.www.cache.CacheMannager;
import com.dalsaria.zenith.library.application.ZenithApplication;
import com.wangjie.dal.request.XHttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher's Application (manifest android:name): it sets up the libraries, the database and
 * the Dagger components every screen is injected from, and holds the process-wide flags that the
 * screens share.
 */
public class ZMApplication extends ZenithApplication {

    public static ZMApplication instance;

    public static Context context;

    /** True while an open-ability page plays its video. */
    public static boolean isAbilityPlaying;

    public static boolean openAbilityEnabled;

    public static boolean hourlyCheckEnabled;

    public static boolean touchMode;

    public static boolean touchActive;

    /** True while no launcher screen is in front (the old screensaver timer waits for false). */
    public static boolean onPause;

    public static boolean skipScreensaver;

    public static boolean blockScreensaver;

    /** Set while the old wifi screens are switching wifi on; they clear it when done. */
    public static boolean openWifi;

    /** The password lock setting, kept in step by the password screens. */
    public static boolean passwordEnabled;

    /** Cleared once the password has been entered in this run. */
    public static boolean passwordLocked = true;

    /** Package name to the report source of an app action that is still to come. */
    public static final Map<String, String> pendingAppActions = new HashMap<>();

    public static final Map<String, String> installSourceMap = new HashMap<>();

    public static final Map<String, String> appCategoryMap = new HashMap<>();

    /** How often the clock's tick lets the automatic clean run. */
    private static final long AUTO_CLEAN_INTERVAL = 60 * 60 * 1000L;

    private BllComponent bllComponent;

    private ApplicationComponent appComponent;

    private SilenceEntity silenceEntity;

    private long lastAutoClean;

    public static ZMApplication getInstance() {
        return instance;
    }

    public static boolean isLockEnabled() {
        return passwordEnabled;
    }

    public static boolean isPasswordEnabled() {
        return passwordEnabled;
    }

    public static boolean isPasswordLockEnabled() {
        return passwordEnabled;
    }

    public static boolean isPasswordLocked() {
        return passwordEnabled && passwordLocked;
    }

    @Override
    public void onCreate() {
        instance = this;
        context = this;
        // The older screens scale by these and keep their backgrounds under ALBUM_PATH.
        com.dalsaria.tvlauncher.util.Axis.init(this);
        com.dalsaria.tvlauncher.ui.shipei.Axis.init2(this);
        cu.ALBUM_PATH = util.getSDPath();
        super.onCreate();
    }

    @Override
    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    @Override
    public String getChannel() {
        return ChannelUtil.getChannel();
    }

    /**
     * The launcher's own start, after the quiz game's (main process only): the database named
     * after the package, the components, the image loaders, the analytics' pre-initialisation (AppInitializer
     * starts them once the user has accepted the agreement).
     */
    @Override
    protected void onAppInit() {
        ApplicationConfig config = new ApplicationConfig(this, BuildConfig.DEBUG);
        DalManager.getInstance().setSupport(config).initialize();
        XHttpManager.getInstance()
                .addRequestInterceptor(new CommonParamsInterceptor())
                .addRequestInterceptor(new RequestLogInterceptor(BuildConfig.DEBUG));
        new DbConfig().switchDatabase(getPackageName());

        bllComponent = BllComponentImpl.builder().build();
        LauncherApp.getInstance().init(config, bllComponent);
        appComponent = DaggerApplicationComponent.builder()
                .setApplicationModule(new ApplicationModule(this))
                .setLauncherComponent(bllComponent)
                .build();
        passwordEnabled = bllComponent.getSettingInteractor().isPasswordLockOn();

        SpUtil.init(this);
        CacheMannager.getInstance().init(this);
        ImageLoaderManager.getInstance().init(new GlideImageLoader());
        DBAppUtils.init(this);
        StatisticsHelper.preInitUmeng(this);
    }

    /**
     * The application-wide component: the interactors, Gson and the image disk cache. Screens build
     * their own components on it.
     */
    public ApplicationComponent getAppComponent() {
        return appComponent;
    }

    /**
     * The business layer's component (interactors and DAOs).
     */
    public BllComponent getComponent() {
        return bllComponent;
    }

    public BllComponent getInteractors() {
        return bllComponent;
    }

    public BllComponent getInteractorComponent() {
        return bllComponent;
    }

    /**
     * Keeps the last silence white list the server sent.
     */
    public void setSilenceEntity(SilenceEntity silenceEntity) {
        this.silenceEntity = silenceEntity;
    }

    /**
     * The home screen's clock ticks once a minute; once an hour the tick starts the automatic
     * clean (AutoClearAppService does nothing while auto-clean is off).
     */
    public void onTimeTick() {
        long now = System.currentTimeMillis();
        if (now - lastAutoClean >= AUTO_CLEAN_INTERVAL) {
            lastAutoClean = now;
            startService(new Intent().setClassName(this, "com.dalsaria.launcher.service.AutoClearAppService"));
        }
    }
}
