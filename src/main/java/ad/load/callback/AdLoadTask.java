/*
 * Validates an ad placement off the main thread, turns it into a typed ad item and hands that item
 * to a callback. submit stores the placement in the shared ad field and runs the task on the
 * executor. run checks the placement and each of its contents with the optional filters, calls the
 * subclass's buildResult, and posts onSuccess to the main handler. Any failure goes to
 * onConvertFailed on the worker thread instead. Two helpers support subclasses: one attaches a
 * bitmap looked up by the app info's uuid, the other prefetches a file into the image disk cache
 * after checking its MD5.
 */
package ad.load.callback;

import android.support.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ad.exception.AdException;
import app.ad.filter.AdFilter;
import app.ad.model.AdItem;
import ads.sdk.core.data.local.db.entity.AdContent;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import ads.sdk.core.data.local.db.entity.AppInfo2;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatcher;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.MainThreadDispatcher;
import synchronized_.synchronized_.synchronized_.b.a.task.ThreadPools;
import app.util.Md5Util;
import ad.sdk.core.util.loader.net.BytesDownloader;
import ad.sdk.core.util.loader.image.ImageLoader;

/**
 * Title: 广告获取任务
 */
public abstract class AdLoadTask<T extends AdItem<AdPlacement>> implements Runnable {

    public static final String TAG = AdLoadTask.class.getSimpleName();
    public Dispatcher executor;
    public AdLoadCallback<AdPlacement, T> listener;

    /**
     * A null filter accepts every placement; the same holds for contentValidator and contents.
     */
    @Nullable
    public AdFilter<AdPlacement> validator;
    @Nullable
    public AdFilter<AdContent> contentValidator;

    public AdPlacement ad;


    public AdLoadTask(Dispatcher executor) {
        this.executor = executor;
    }

    private void validateAd(AdPlacement adContext) {
        AdFilter<AdPlacement> contextValidator = validator;
        if (contextValidator != null && !contextValidator.accept(adContext)) {
            throw new AdException("Advertisement validate failed");
        }
    }

    private void validateContents(AdPlacement adContext) {
        AdFilter<AdContent> contentValidator = this.contentValidator;
        if (contentValidator == null) {
            return;
        }
        // Every content must pass; the first rejection throws and stops the check.
        for (AdContent adContent : adContext.getAdvertisement().getContents()) {
            if (!contentValidator.accept(adContent)) {
                throw new AdException("Advertisement content validate failed");
            }
        }
    }

    /**
     * Casts the item without a check and hands it to onResult. run never calls this, so it is a
     * separate entry point for subclasses.
     */
    public void deliver(AdItem<AdPlacement> ad) throws Throwable {
        onResult((T) ad);
    }

    @Override
    public void run() {
        // A null placement ends the task silently, with neither callback.
        if (ad == null) {return;}
        try {
            validateAd(ad);
            validateContents(ad);
            notifyResult(buildResult(ad));
        } catch (Throwable t) {
            // Validation, build and posting errors all arrive here, on the executor's thread.
            if (listener != null) {listener.onConvertFailed(t);}
        }
    }

    public void setListener(AdLoadCallback listener) {
        this.listener = listener;
    }

    /**
     * Stores the ad and runs this task on the executor.
     *
     * @param ad the ad to load
     */
    public final void submit(AdPlacement ad) {
        this.ad = ad;
        // run reads the ad field rather than taking a parameter, so the field must be set before
        // the task is handed to the executor.
        executor.execute(this);
    }


    /**
     * Posts the result to the listener on the main thread.
     *
     * @param rs inputting result.
     */
    public void notifyResult(final T rs) {
        if (listener != null) {
            // The post is made even from a worker thread, so onSuccess always runs on the main
            // thread, as its annotation requires.
            MainThreadDispatcher.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(rs);
                }
            });
        }
    }

    public abstract void onResult(T rs);

    public abstract T buildResult(AdPlacement ad) throws Throwable;

    public void attachResource(AdItem rs, AppInfo2 appInfo2) {
        // Video-float placements never get a bitmap.
        if (rs.getAd().getAdvertisement().getAdPositionOrDefault() == AdPosition.VIDEO_FLOAT.getId()) {
            return;
        }
        // Load errors are swallowed, leaving the item's bitmap as it was.
        try {
            if (appInfo2 != null && appInfo2.getUuid() != null) {
                rs.setBitmap(ImageLoader.getInstance().loadBitmap(appInfo2.getUuid(), DalsariaAdManager.getInstance().getApplicationContext(), new ImageLoader.Callback() {
                    @Override
                    public void onComplete() {}
                }));
            }
        } catch (Throwable t) {}
    }

    public void cacheFile(final String md5, final String url) {
        Dispatchers.fromExecutor(ThreadPools.netExecutor).execute(new Runnable() {
            @Override
            public void run() {
                // A URL that is already cached is not downloaded again.
                if (ImageLoader.getInstance().getCachedFile(url) != null) {
                    return;
                }
                final BytesDownloader fileDownloader = new BytesDownloader();
                byte[] bytes = fileDownloader.fetch(url, null);
                if (bytes != null && bytes.length > 0) {
                    // Bytes are cached only when their MD5 equals the expected one. Null, empty or
                    // mismatched downloads are dropped without a retry.
                    if (md5.equals(Md5Util.getInstance().md5OfBytes(bytes))) {
                        ImageLoader.getInstance().getDiskCache().put(url, bytes);
                        String message = "Download succeed url: " + url;
                    }
                }
            }
        });
    }
}
