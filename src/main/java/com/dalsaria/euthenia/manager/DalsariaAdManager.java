/*
 * Process-wide singleton that holds the SDK settings (application context, app key, channel,
 * secret bytes) and builds ad containers once init has succeeded. Each init overload passes into
 * the five-argument init. That init stores the context and returns unless the current process
 * matches. It then validates and stores the credentials once, registers request interceptors and a
 * download reporter, and preloads splash ads. Finally it asks AdStatusChecker whether the SDK is
 * enabled, and that answer loads the native library and helpers. The create methods return null
 * until the initialized flag is set. The static flags record native-library loading, the server's
 * init answer and the state of hasAd's blocking status request.
 */
package com.dalsaria.euthenia.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.view.KeyEvent;

import com.dalvino.downloader.DownloadManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.ui.IAdContainer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import app.ad.exception.AdException;
import adsdk.core.internal.module.logic.manager.placement.AdPlacementManager;
import app.ad.status.AdStatusChecker;
import synchronized_.synchronized_.synchronized_.b.a.endpoint.ApiEndpoints;
import synchronized_.synchronized_.synchronized_.net.request.params.DeviceParamsHandler;
import synchronized_.synchronized_.synchronized_.net.request.params.EncryptParamsHandler;
import synchronized_.synchronized_.synchronized_.net.request.RequestDispatcher;
import synchronized_.synchronized_.synchronized_.net.request.RequestFactory;
import synchronized_.synchronized_.synchronized_.net.request.ResponseCallback;
import ads.response.HttpBaseResponse;
import ads.response.StatusResponse;
import synchronized_.synchronized_.synchronized_.b.a.task.ResultCallback;
import app.ad.error.AdErrorReporter;
import synchronized_.synchronized_.synchronized_.container.ScreenSaverAd;
import creator.FloatAd;
import creator.ImageAd;
import creator.SplashAdFactory;
import creator.SplashAppFactory;
import creator.SplashImageFactory;
import creator.StyledImageAd;
import app.util.NativeLibLoader;
import app.util.ProcessUtils;
import app.util.StringUtils;
import ad.sdk.core.util.loader.image.ImageLoader;

public class DalsariaAdManager {
    public static final String TAG = "DalsariaAdManager";

    /**
     * Set by init before the process check, so it is filled even when init returns early for
     * another process.
     */
    public Context applicationContext;
    public String appKey;
    public String channel;
    /**
     * Holds the UTF-8 bytes of the app secret, and getSecret hands out a copy.
     */
    public byte[] secret;
    public boolean exitOrSplashShowing;
    public WeakReference<Activity> activityRef;
    public AdErrorReporter errorReporter = new AdErrorReporter();
    /**
     * Becomes true once appKey, appSecret and channel pass checkNotEmpty. It gates the create
     * methods and makes later init calls return early.
     */
    public boolean initialized = false;
    public static boolean libLoaded;
    /**
     * Volatile because the request callbacks write these flags from another thread. hasAd itself
     * waits on its own per-call AtomicInteger.
     */
    public static volatile boolean adResult = false;
    public static volatile boolean adRequestDone = false;
    public static boolean isRequest;
    /**
     * Holds the Boolean answer delivered to AdStatusChecker's callback during init.
     */
    public static boolean initSuccess;

    static {
        // On Android, loadLibrary looks for libeuthenia-lib.so. Any Throwable, such as
        // UnsatisfiedLinkError, leaves the flag false so that loadNativeLibIfNeeded can later try
        // the bundled copy.
        try {
            System.loadLibrary("euthenia-lib");
            libLoaded = true;
        } catch (Throwable throwable) {
            libLoaded = false;
        }
    }

    /**
     * Blocks the calling thread until this call's status callback answers, or 10,000 ms pass.
     * The answer is kept per call, so a late callback of an earlier call is not returned.
     */
    public static boolean hasAd(AdPosition currPosition) {
        // The shared flag is reset, but the wait loop below reads callResult, not this flag.
        DalsariaAdManager.adRequestDone = false;
        // -1 means no answer yet, 1 means the status is true and 0 means false or an error.
        final AtomicInteger callResult = new AtomicInteger(-1);
        long timeMillis = System.currentTimeMillis();
        // An encrypted, uncached POST with 3000 ms connect and read timeouts. The app key comes
        // from the singleton and is null before init.
        new RequestFactory()
                .create(ApiEndpoints.getValidResultUrl(), new StatusResponse())
                .setPost(true)
                .setEncryptEnabled(true)
                .setUseCache(false).addParam("appkey", DalsariaAdManager.getInstance().getKey())
                .addParam("key", "YOUR_API_KEY")
                .addParam("adposition", currPosition.getId())
                .setConnectTimeout(3000)
                .setReadTimeout(3000)
                .build()
                .setCallback(new ResponseCallback() {

                    @Override
                    public void onSuccess(@NonNull HttpBaseResponse response) throws Throwable {
                        handleStatusResponse((StatusResponse) response);
                    }

                    public void handleStatusResponse(@NonNull StatusResponse statusResponse) throws Throwable {
                        try {
                            // setAdResult returns its argument, so the shared flag and this call's
                            // result always match.
                            callResult.set(setAdResult(statusResponse.isDefault()) ? 1 : 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callResult.set(setAdResult(false) ? 1 : 0);
                        }
                        // The result is stored in this call's own state, so the wait loop never
                        // sees done with an unset result.
                        setAdRequestDone(true);
                    }

                    @Override
                    public void onError(int errcode, String errmsg, @Nullable Throwable throwable) throws Throwable {
                        // Any request error counts as no ad.
                        setAdResult(false);
                        callResult.set(0);
                        setAdRequestDone(true);
                    }
                }).execute();
        // waits up to 10 seconds for the request to finish
        do {
            // The loop spins without sleeping. It re-reads the result until a callback sets it or
            // until more than 10,000 ms have passed since just before the request was built.
            int result = callResult.get();
            if (result >= 0) {
                return result == 1;
            }
        } while (System.currentTimeMillis() - timeMillis <= 10000L);
        // A timeout is reported as no ad.
        return false;
    }

    /**
     * These setters return their argument so they can be used inline, as in the status handler
     * above.
     */
    public static boolean setAdRequestDone(boolean adRequestDone) {
        DalsariaAdManager.adRequestDone = adRequestDone;
        return adRequestDone;
    }

    public static boolean setAdResult(boolean adResult) {
        DalsariaAdManager.adResult = adResult;
        return adResult;
    }

    public static boolean isIsRequest() {
        return isRequest;
    }

    public static boolean isLoadLib() {
        return libLoaded;
    }

    public static void setIsRequest(boolean isRequest) {
        DalsariaAdManager.isRequest = isRequest;
    }

    public static boolean setInitSuccess(boolean initSuccess) {
        DalsariaAdManager.initSuccess = initSuccess;
        return initSuccess;
    }

    /**
     * Each create method returns null before a successful init, and each container gets its own
     * new AdPlacementManager.
     */
    public IAdContainer createExitAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        return new SplashAppFactory(context,
                AdPosition.AD_EXIT,
                new AdPlacementManager());
    }

    /**
     * The button color is passed through to StyledImageAd unchanged.
     */
    public IAdContainer createExitAdFullContainer(Context context, int buttonColor) {
        if (!isInitialized()) {
            return null;
        }
        return new StyledImageAd(context,
                AdPosition.AD_EXIT,
                new AdPlacementManager(),
                buttonColor);
    }

    public IAdContainer createScreenSaverAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        // Unlike the other containers, this one takes no position or placement manager.
        return new ScreenSaverAd(context);
    }

    public IAdContainer createSplashAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        return new SplashImageFactory(context,
                AdPosition.SPLASH,
                new AdPlacementManager());
    }

    public IAdContainer createVideoFloatAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        return new FloatAd(context,
                AdPosition.VIDEO_FLOAT,
                new AdPlacementManager());
    }

    public IAdContainer createVideoPauseAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        return new ImageAd(context,
                AdPosition.VIDEO_PAUSE,
                new AdPlacementManager());
    }

    public IAdContainer createVideoPreAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        return new SplashAdFactory(context,
                AdPosition.VIDEO_PRE,
                new AdPlacementManager());
    }

    private boolean isInitialized() {
        return this.initialized;
    }

    public Activity getActivity() {
        // Needs activityRef to be set first; it returns null once the Activity has been garbage
        // collected.
        return this.activityRef.get();
    }

    public Context getApplicationContext() {
        return this.applicationContext;
    }

    public String getChannel() {
        return this.channel;
    }

    public AdErrorReporter getErrorReporter() {
        return this.errorReporter;
    }

    public String getKey() {
        return this.appKey;
    }

    public String getPackageName() {
        Context context = this.applicationContext;
        // The application context is null until init runs, so this returns null before then.
        if (context == null) {
            return null;
        }
        return context.getPackageName();
    }

    public byte[] getSecret() {
        // Cloning keeps callers from changing the stored secret; secret is only non-null after
        // init's checks pass.
        return this.secret.clone();
    }

    public String getVersion() {
        return "{3.6.5 - 70}";
    }

    public boolean isExitOrSplashShowing() {
        return this.exitOrSplashShowing;
    }

    /**
     * True only for a key-down of Back or Escape while no exit or splash ad
     * is showing, so the matching key-up does not trigger a second show.
     */
    public boolean isNeedShow(KeyEvent keyEvent) {
        // Both Back and Escape count as exit keys.
        return (!isExitOrSplashShowing()) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN) && ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) || (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ESCAPE));
    }

    public void setExitOrSplashShowing(boolean showing) {
        this.exitOrSplashShowing = showing;
    }

    public static DalsariaAdManager getInstance() {
        // The instance can be replaced through setDalsariaAdManager, so later calls see the new
        // manager.
        return InstanceHolder.get();
    }

    public static String readChannel(Context context) {
        // Reads the "euthenia_channel" meta-data string from the app's manifest. It returns null
        // when the entry or the meta-data is missing or the package lookup fails, and a null
        // channel then fails checkNotEmpty in init.
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                return applicationInfo.metaData.getString("euthenia_channel");
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return null;
    }

    public static void init(Context context, String appKey, String appSecret) {
        init(context, appKey, appSecret, readChannel(context));
    }

    public static void init(Context context, String appKey, String appSecret, String channel) {
        // Using the package name as the process name lets init proceed only in the app's default
        // main process.
        init(context, appKey, appSecret, channel, context.getPackageName());
    }

    public static void checkNotEmpty(String value, String name) throws AdException {
        // Rejects null and "", but a blank string such as " " passes.
        if ((value == null) || (value.length() <= 0)) {
            throw new AdException("The parameter `" + name + "` can not be empty");
        }
    }

    public static void loadNativeLib(Context context) {
        loadNativeLibIfNeeded(context);
    }

    public static void loadNativeLibIfNeeded(Context context) {
        // Only tries when neither the static block nor an earlier call succeeded; a failure leaves
        // the flag false for the next attempt.
        if (!libLoaded && context != null) {
            try {
                NativeLibLoader.loadBundledLibs(context, new String[]{"libeuthenia-lib.so"});
                libLoaded = true;
            } catch (Throwable throwable) {
                libLoaded = false;
                String message = "localThrowable = " + throwable;
            }
        }
    }

    public static void init(final Context context, String appKey, String appSecret, String channel, String processName) {
        final DalsariaAdManager instance = getInstance();
        instance.applicationContext = context.getApplicationContext();
        // Endpoints are set up before the process check, so they are initialized in every process
        // that calls init.
        ApiEndpoints.initEndpoints();

        // In another process init returns quietly and leaves initialized false there.
        if (!StringUtils.safeEquals(ProcessUtils.getProcessName(context), processName)) {
            String message = "is not `" + processName + "` process ,unavailable init ";
            return;
        }
        // A second init in the same process is ignored, even with a different key or channel.
        if (instance.initialized) {
            return;
        }
        try {
            checkNotEmpty(appKey, "appKey");
            checkNotEmpty(appSecret, "appSecret");
            checkNotEmpty(channel, "channel");
            // The flag is set before the rest of setup. An exception later in this block is
            // swallowed but leaves the instance initialized.
            instance.initialized = true;
            instance.appKey = appKey;
            instance.channel = channel;
            instance.secret = appSecret.getBytes("UTF-8");
            // Because of the initialized guard, the interceptors are registered at most once per
            // process.
            RequestDispatcher.getInstance()
                    .addInterceptor(new DeviceParamsHandler())
                    .addInterceptor(new EncryptParamsHandler());

            DownloadManager.getInstance(context).setReporter(new com.dalvino.downloader.DownloadReporter() {
                @Override
                public void uplodaFile(String tag, File file) {
                    String message = "uplodaFile" + file.getPath();
                }

                @Override
                public void reportProgressLog(String tag, com.dalvino.downloader.entities.DownloadEntry entry, String progressLog, int progress, String packageName) {
                    String message = "reportProgressLog" + progressLog + "packageName =" + packageName;
                }

                @Override
                public void onResponseCode(int responseCode, String url) {

                }

                @Override
                public void onNoMemory(com.dalvino.downloader.entities.DownloadEntry entry) {

                }

                @Override
                public void reportMD5Error(com.dalvino.downloader.entities.DownloadEntry entry, String url) {
                    String message = "reportMD5Error" + url;
                }
            });



            // Preloads splash ads with a null callback, so no completion is reported.
            AdPlacementManager.loadSplashAds((AdPlacementManager.AdsCallback) null);
        } catch (Exception exception) {
            String message = exception + "---sdk unavailable!!!---";
        }
        try {
            // This runs in its own try block, so the status check happens even if validation above
            // failed, in which case appKey or channel may be null here.
            new AdStatusChecker().checkAndLoadAd(channel, appKey, new ResultCallback() {
                @Override
                public void onSuccess(Object respData) {
                    handleInitResult((Boolean) respData);
                }

                public void handleInitResult(Boolean respData) {
                    // The server answer is stored as initSuccess before branching. False throws
                    // out of the callback; true loads the native library, image loader and
                    // error reporter, ignoring their exceptions.
                    DalsariaAdManager.setInitSuccess(respData);
                    if (!respData) {
                        throw new AdException("sdk unavailable!!!");
                    } else {
                        try {
                            DalsariaAdManager.loadNativeLib(context);
                            ImageLoader.init();
                            DalsariaAdManager.getErrorReporter(instance).reset();
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {

                }
            });
        } catch (Exception exception) {
            return;
        }
    }

    public static AdErrorReporter getErrorReporter(DalsariaAdManager instance) {
        // Static form of getErrorReporter, taking the instance explicitly.
        return instance.errorReporter;
    }

    @VisibleForTesting
    public static void setDalsariaAdManager(DalsariaAdManager manager) {
        // Test hook that swaps the instance returned by getInstance.
        DalsariaAdManager.InstanceHolder.set(manager);
    }

    public static class InstanceHolder {

        @SuppressLint("StaticFieldLeak")
        public static DalsariaAdManager instance = new DalsariaAdManager();

        public static DalsariaAdManager get() {
            return instance;
        }

        public static DalsariaAdManager set(DalsariaAdManager manager) {
            // Replaces the shared instance outright with no synchronization; a null manager makes
            // getInstance return null.
            DalsariaAdManager.InstanceHolder.instance = manager;
            return manager;
        }
    }
}
