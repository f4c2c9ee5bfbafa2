/*
 * Runs one garbage-clean pass on a background worker when started through start(), but only when
 * the setting interactor reports auto clean as on and an app entry is available. The text returned
 * by AutoCleanUtil.cleanGarbage is shown through AppCacheCleaner on the UI thread, and only while
 * the recorded running app is in the foreground.
 */
package com.dalsaria.launcher.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.ui.autoclean.AutoCleanUtil;
import com.dalsaria.launcher.widget.toast.AppCacheCleaner;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.UiHandler;

public class AutoClearAppService extends IntentService {


    /**
     * Set on the first handled intent and not cleared here, so later intents delivered to the same
     * instance return at once; IntentService stops itself when its queue drains, and a new
     * instance starts with false again.
     */
    private boolean handling;
    private SettingInteractor interactor;

    public AutoClearAppService() {
        super("AutoClearAppService");
        handling = false;
    }

    public static void start(Context context) {
        context.startService(new Intent(context, AutoClearAppService.class));
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (handling) {
            return;
        }
        handling = true;
        // Looked up lazily and cached; a failed lookup leaves it null, which the next check treats
        // as auto clean switched off.
        if (interactor == null) {
            interactor = obtainInteractor();
        }
        if (interactor == null ? false : interactor.isAutoCleanOn()) {
            if (AppUtils.getAppEntry() == null) {
                return;
            }
            try {
                final String cleanStr = AutoCleanUtil.cleanGarbage(getApplicationContext());

                AppUtils.AppEntry runApp = AppUtils.getAppEntry();
                if (runApp != null) {
                    if (AppUtils.isAppForeground(runApp.getPackageName())) {
                        // onHandleIntent runs on the worker thread, so the result is posted to the
                        // UI thread, 100 ms later.
                        UiHandler.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppCacheCleaner.showCleanResult(cleanStr);
                            }
                        }, 100L);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private SettingInteractor obtainInteractor() {
        try {
            return ZMApplication.instance.getInteractorComponent().getSettingInteractor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
