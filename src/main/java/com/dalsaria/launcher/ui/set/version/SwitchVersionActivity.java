/*
 * Shows a full-screen prompt that steers the user to another app. It reads a JSON config string
 * stored under a global preference key, and closes at once if that config is missing, not flagged
 * to show, or lacks an app id, download URL, package name or jump router. Pressing the button
 * either routes into the target app if it is installed, or queues its download with the download
 * manager once per screen instance. A download observer reports completion with a statistics event
 * and a toast, and an RxBus package-change subscription opens the app as soon as its package is
 * added; onDestroy releases both listeners.
 */
package com.dalsaria.launcher.ui.set.version;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dalsaria.gonzalez.view.GonButton;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.launcher.ability.utils.RouterUtils;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.dal.http.pojo.RouterInfo;
import com.dalsaria.launcher.dal.http.response.SwitchVersionResponse;
import com.dalsaria.launcher.impl.StatisticsHelper;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.util.ClickUtils;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.tvlauncher.R;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;
import com.google.gson.Gson;

import javax.inject.Inject;

public class SwitchVersionActivity extends BaseActivity implements SwitchVersionContract.View2 {

    @Inject
    SwitchVersionContract.Presenter     presenter;
    /**
     * Source of the stored switch-version config string, read once in onCreate.
     */
    @Inject
    PreferenceInteractor                globalInteractor;
    private Gson                        gson;
    private RouterInfo                  routerInfo;
    private RxBusSubscription<PackageChangeEvent> eventSubscription;
    /**
     * Parsed config that every later step reads its package name, toasts, titles and images from;
     * once onCreate passes its checks it is non-null.
     */
    private SwitchVersionResponse       switchVersionResponse;
    private GonButton                   goButton;
    private GonImageView                backgroundView;
    /**
     * Filters download updates to the config's package; it is attached to the download manager
     * only when a download is queued.
     */
    private DataWatcher                 dataWatcher;
    /**
     * Built once in onCreate from the config, so each click reuses the same entry instead of
     * building a new one.
     */
    private DownloadEntry               downloadEntry;
    /**
     * Set after the first queueing so later clicks only log instead of adding the entry and
     * observer again; it lives on this instance, so a new screen starts at false.
     */
    private boolean                     downloadStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_version);
        // Injection must come before the preference read below, which uses globalInteractor.
        getViewerComponent().inject(this);
        try {
            String switchVersion = globalInteractor.getObject("GLOBAL_SWITCH_VERSION", String.class);
            // An empty or absent string means no config was stored, so there is nothing to show.
            if (TextUtils.isEmpty(switchVersion)) {
                finish();
                return;
            }
            gson = new Gson();
            switchVersionResponse = gson.fromJson(switchVersion, SwitchVersionResponse.class);
            // Each of these gaps would leave nothing to download or open, so the screen closes;
            // is_show must be exactly 1, so 0 or 2 also close it.
            if (switchVersionResponse == null || (1 != switchVersionResponse.getIs_show())
                    || TextUtils.isEmpty(switchVersionResponse.getAppid()) || TextUtils.isEmpty(switchVersionResponse.getDownurl())
                    || TextUtils.isEmpty(switchVersionResponse.getPackname())
                    || switchVersionResponse.getJumpConfig() == null
                    || switchVersionResponse.getJumpConfig().getRouter() == null) {
                finish();
                return;
            }
            routerInfo = switchVersionResponse.getJumpConfig().getRouter();
            dataWatcher = new DataWatcher() {
                @Override
                public void notifyUpdate(DownloadEntry object) {
                    // The manager can report other downloads; only updates for the configured
                    // package are handled.
                    if (switchVersionResponse.getPackname().equals(object.packName)) {
                        Log.e("SwitchVersionActivity", "status:" + object.status + "_progress:" + object.progress + "_packName:" + object.packName);
                        // Every update whose progress is at least 100.0 records the downloaded
                        // event and shows the install toast if one is configured.
                        if (object.progress >= 100.0) {
                            Log.e("SwitchVersionActivity", "downloaded");
                            StatisticsHelper.recordEvent(SwitchVersionActivity.this, "switch_version_downloaded", true);
                            if (!TextUtils.isEmpty(switchVersionResponse.getToast_install())) {
                                showToast(switchVersionResponse.getToast_install());
                            }
                        }
                    }
                }
            };
            // A missing or non-numeric length leaves the size at 0 instead of aborting setup; for
            // example "1048576" parses to 1048576, while null, "" or "1.5" throw
            // NumberFormatException and keep 0.
            int contentLength = 0;
            try {
                contentLength = Integer.parseInt(switchVersionResponse.getContent_length());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Prepared up front but handed to the download manager only by launchOrDownloadApp.
            downloadEntry = new DownloadEntry(switchVersionResponse.getAppid(), switchVersionResponse.getDownurl(), switchVersionResponse.getApptitle(), switchVersionResponse.getAppico(),
                    switchVersionResponse.getPackname(), switchVersionResponse.getMd5v(), contentLength, switchVersionResponse.getReurl(), switchVersionResponse.getReurl2());
            if (eventSubscription == null) {
                eventSubscription = RxBus.getInstance().register(PackageChangeEvent.class);
                // Events are moved to the main thread because handling one may start an activity
                // or a download.
                eventSubscription.getProcessor().observeOn(SchedulerProvider.mainThread())
                        .subscribe(eventSubscription.new RxBusSubscriber<PackageChangeEvent>() {
                            @Override
                            public void onNextCompat(PackageChangeEvent event) {
                                handlePackageChange(event);
                            }

                            public void handlePackageChange(PackageChangeEvent o) {
                                if (null != o) {
                                    Log.e("SwitchVersionActivity", "getPackageName:" + o.getPackageName());
                                    Log.e("SwitchVersionActivity", "getAction:" + o.getAction());
                                    // Once the target app is installed, open it right away
                                    if (switchVersionResponse.getPackname().equals(o.getPackageName()) && "android.intent.action.PACKAGE_ADDED".equals(o.getAction())) {
                                        launchOrDownloadApp();
                                    }
                                }
                            }
                        });
            }
            goButton = findViewById(R.id.btn_go);
            backgroundView = findViewById(R.id.iv_bg);
            // The button is shown only when show_button is exactly 1; any other value hides it,
            // though its text and click handler are still set.
            if (1 != switchVersionResponse.getShow_button()) {
                goButton.setVisibility(View.GONE);
            } else {
                goButton.setVisibility(View.VISIBLE);
            }
            goButton.setText(switchVersionResponse.getClick_title());
            goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickUtils drops rapid repeated presses, so one burst of presses does not
                    // route or queue twice.
                    if (!ClickUtils.isFastClick()) {
                        launchOrDownloadApp();
                    }
                }
            });
            // The background image is loaded by Glide from the config's click_pic value.
            Glide.with(this).load(switchVersionResponse.getClick_pic()).into(backgroundView);
            // The click statistics event is posted on the background view's queue and recorded 100
            // ms after setup.
            backgroundView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    StatisticsHelper.recordEvent(SwitchVersionActivity.this, "switch_version_click", true);
                }
            }, 100);
        } catch (Exception e) {
            // Any other setup failure is printed, and the screen closes instead of staying open
            // half-initialised.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are detached here so the download manager and RxBus stop calling into the
        // destroyed activity.
        DownloadManager.getInstance(this).removeObserver(dataWatcher);
        RxBus.getInstance().unregister(PackageChangeEvent.class.getName(), eventSubscription);
    }

    /**
     * Picks between opening and downloading on each call: an installed package is routed through
     * RouterUtils with the config's router and a go event is recorded. Otherwise the first call
     * queues the entry, attaches the observer and shows the download toast, and later calls only
     * log. It is reached from the button and from the package-added event.
     */
    private void launchOrDownloadApp() {
        if (AppUtils.isAppInstalled(switchVersionResponse.getPackname())) {
            Log.e("SwitchVersionActivity", switchVersionResponse.getPackname() + " installed");
            if (null != routerInfo) {
                RouterUtils.routerToApp(this, routerInfo);
                StatisticsHelper.recordEvent(this, "switch_version_go", true);
            }
        } else if (!downloadStarted) {
            Log.e("SwitchVersionActivity", "start  download");
            DownloadManager.getInstance(SwitchVersionActivity.this).add(downloadEntry);
            DownloadManager.getInstance(SwitchVersionActivity.this).addObserver(dataWatcher);
            if (!TextUtils.isEmpty(switchVersionResponse.getToast_download())) {
                showToast(switchVersionResponse.getToast_download());
            }
            downloadStarted = true;
        } else {
            Log.e("SwitchVersionActivity", "has added");
        }
    }
}
