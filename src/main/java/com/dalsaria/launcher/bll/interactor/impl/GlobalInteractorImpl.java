/*
 * Keeps global key-value preferences on two separate paths. putString, getString and removeString
 * use an in-memory cache with asynchronous writes to GlobalPreferenceDao, while getObject,
 * putObject, removeKey and getDefaultKey use the shared-preferences helper, and this class never
 * reads a value back through the other path. Writes update the cache at once and queue the
 * database work on the db scheduler without waiting for it. If injection throws, local instances
 * are built so that every field is set.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import android.support.annotation.Nullable;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.cache.GlobalPreferenceCache;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.db.dao.impl.GlobalPreferenceDaoImpl;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.SharedPreferencesHelper;
import com.dalsaria.xfunc.func.XAction;
import com.dalsaria.xlog.XLog;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public class GlobalInteractorImpl extends BaseInteractor implements PreferenceInteractor {

    @Inject
    GlobalPreferenceDao globalPreferenceDao;

    @Inject
    GlobalPreferenceCache memoryCache;

    @Inject
    SharedPreferencesHelper prefsHelper;

    public GlobalInteractorImpl() {
        try {
            // The fallback builds a new, separate cache and DAO, plus a helper over the file named
            // general_file with mode 0, the same file name CacheInteractorImpl falls back to.
            getDataManager().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
            memoryCache = new GlobalPreferenceCache();
            globalPreferenceDao = new GlobalPreferenceDaoImpl();
            prefsHelper = new SharedPreferencesHelper("general_file", 0);
        }
    }


    @Override
    public String getString(final String key) {
        // Reads only the memory cache. putString updates the cache entry and removeString clears it.
        return memoryCache.getPreference(key);
    }

    @Nullable
    @Override
    public <T> T getObject(final String key, final Class<T> type) {
        // Only String and Boolean are handled. Any other type returns null, and the cast to T is
        // unchecked.
        if (type == String.class) {
            return (T) prefsHelper.getString(key);
        } else if (type == Boolean.class) {
            return (T) prefsHelper.getBooleanOrFalse(key);
        } else {
            return null;
        }
    }

    @Override
    public void removeKey(String key) {
        prefsHelper.removeKey(key).apply();
    }

    @Override
    public synchronized <T> void putObject(final String key, final T value) {
        // Values of any other type, including null, are silently ignored.
        if (value instanceof String) {
            prefsHelper.putString(key, (String) value).apply();
        } else if (value instanceof Boolean) {
            prefsHelper.putBoolean(key, (Boolean) value).apply();
        }
    }

    @Override
    public synchronized void putString(final String key, final String value) {
        // Only the key is logged, not the value.
        XLog.e("GlobalInteractorImpl", "key:" + key);
        synchronized (this) {
            // The cache entry takes the value first, and the DAO write is then queued on the db
            // scheduler. A read that runs before the write finishes finds the cached value.
            memoryCache.putPreference(key, value);
            // A failed queued write goes to onErrorCompat, which just defers to CompatObserver's
            // default handling. The cache keeps the new value either way.
            executeAction(() -> writeGlobalPreference(key, value))
                    .subscribeOn(SchedulerProvider.db())
                    .subscribe(new CompatObserver<Void>() {
                        @Override
                        public void onSubscribeCompat(Disposable d) {

                        }

                        @Override
                        public void onNextCompat(Void aVoid) {

                        }

                        @Override
                        public void onErrorCompat(ApiException e) {
                            super.onErrorCompat(e);
                        }
                    });
        }

    }

    /**
     * Declared to throw Throwable so it can run as the action inside executeAction.
     */
    private void writeGlobalPreference(String key, String value) throws Throwable {
        globalPreferenceDao.saveKeyValue(key, value);
    }

    @Override
    public void removeString(final String key) {
        // The cache is cleared first, then the row is deleted asynchronously.
        memoryCache.removePreference(key);

        // Unlike putString, this subscriber has no onErrorCompat override, so failures get
        // CompatObserver's default handling.
        executeAction(new XAction() {
            @Override
            public void call() throws Throwable {
                globalPreferenceDao.deleteByKey(key);
            }
        })
                .subscribeOn(SchedulerProvider.db())
                .subscribe(new CompatObserver<Void>() {

                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(Void aVoid) {

                    }
                });
    }

    @Override
    public String getDefaultKey() {
        // Reads a fixed key from the shared-preferences helper, not the memory cache, so putString
        // with that key does not change this result.
        return prefsHelper.getString("SPLASH_DATA_SILENCE_INFO");
    }
}
