/*
 * Adapts the app's ImageRequest to a Glide 3 load into an ImageView. loadImage turns each request
 * field into a DrawableRequestBuilder option and attaches a logging progress listener for String
 * models. It finishes with a custom view target that routes the result through the request's
 * success, failed and complete callbacks, before Glide's default display or instead of it.
 * Progress logging runs on a shared four-thread executor and is serialized on the loader instance.
 */
package com.dalsaria.launcher.util.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.dalsaria.launcher.bll.interactor.comb.AuthKeyStrippingUrl;
import com.dalsaria.library.imageLoader.ImageLoaderStrategy;
import com.dalsaria.library.imageLoader.glide.down.ProgressListener;
import com.dalsaria.library.imageLoader.glide.down.ProgressManager;
import com.dalsaria.library.imageLoader.glide.down.body.ProgressInfo;
import com.dalsaria.library.utils.LogUtils;
import com.dalsaria.library.utils.UrlUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlideImageLoader implements ImageLoaderStrategy<ImageRequest> {


    public final static String TAG = GlideImageLoader.class.getName();
    private Context mContext;
    private NoOpRequestListener requestListener = new NoOpRequestListener();

    /**
     * Shared by every load from this loader; a progress callback only queues a log task here, so
     * the thread delivering progress does not run the logging itself.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);
    @Override
    public void loadImage(final ImageRequest request) {

        // Glide.with gets the application context, so the load follows the app's lifetime rather
        // than an Activity or Fragment lifecycle.
        mContext = request.getContext().getApplicationContext();
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isDestroyed()) {
                return;
            }
        }

        // A progress listener is added on each load of a String model, keyed by that string; it
        // only logs, and is removed again when the load ends or is cleared.
        final ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(final ProgressInfo progressInfo) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Locking on the loader keeps the log lines of one progress or error event
                        // from interleaving with those of another.
                        synchronized(GlideImageLoader.this) {
                            LogUtils.d("下载ID___" + progressInfo.getId());
                            if (progressInfo.isFinish()) {
                                LogUtils.d("成功下载了");
                                LogUtils.d(String.valueOf(request.getModel() + "\n\n"));
                            } else {
                                LogUtils.d("下载进度___" + progressInfo.getPercent());
                            }
                        }
                    }
                });

            }

            @Override
            public void onError(long id, Exception e) {
                synchronized(GlideImageLoader.this) {
                    LogUtils.d("下载失败了~"+ id);
                    LogUtils.d(String.valueOf(request.getModel() + "\n\n"));
                }
            }
        };
        if (request.getModel() instanceof String) {
            ProgressManager.getInstance()
                    .addListener(String.valueOf(request.getModel()), progressListener);
        }
        // A String that UrlUtils accepts as a URL is wrapped in AuthKeyStrippingUrl before
        // loading; any other model is passed to Glide as is. dontAnimate turns off Glide's default
        // crossfade.
        DrawableRequestBuilder<Object> requestBuilder = Glide.with(mContext)
                .load(request.getModel() instanceof String && UrlUtils.isUrl(String.valueOf(request.getModel()))
                        ? new AuthKeyStrippingUrl(String.valueOf(request.getModel()))
                        : request.getModel())
                .dontAnimate();

        // An Integer tag is used as a placeholder resource id and a GlideDrawable tag as a
        // placeholder drawable; other tag types are ignored.
        if (request.getTag() != null) {
            if (request.getTag() instanceof Integer) {
                requestBuilder.placeholder((Integer) request.getTag());
            } else if (request.getTag() instanceof GlideDrawable) {
                requestBuilder.placeholder((GlideDrawable) request.getTag());
            }
        }
        // Called after the tag step, so a non-zero value replaces an Integer tag's placeholder id;
        // it also becomes the error image.
        if (request.getPlaceholderResId() != 0) {
            requestBuilder.placeholder(request.getPlaceholderResId());
            requestBuilder.error(request.getPlaceholderResId());
        }

        Transformation[] transformations = request.getTransformations();
        if (transformations != null) {
            requestBuilder.bitmapTransform(transformations);
        }

        if (request.getTransition() != null) {
            requestBuilder.animate(request.getTransition());
        }

        // The fallback key becomes the cache signature only for Integer models, so a changed key
        // makes the same resource id decode and cache anew.
        if (request.getFallback() != null && request.getModel() instanceof Integer) {
            requestBuilder.signature(request.getFallback());
        }

        // Both sides must differ from the builder default of -1 for a fixed size; with only one
        // set, Glide takes the size from the view.
        if (request.getWidth() != -1 && request.getHeight() != -1) {
            requestBuilder.override(request.getWidth(), request.getHeight());
        }

        // Skipping the memory cache leaves Glide's default disk strategy in place; otherwise
        // SOURCE keeps only the original data on disk, and transformations are applied again on
        // each decode.
        if (request.isSkipMemoryCache()) {
            requestBuilder.skipMemoryCache(true);
        } else {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }
        // 添加一个默认的空监听
        if (request.getModel() instanceof String) {
            // NoOpRequestListener returns false from both callbacks, so Glide still passes results
            // on to the target below.
            requestBuilder.listener(requestListener);
        }

        // impl into view
        final ImageView imageView = request.getImageView();
        if (imageView == null) {
            return;
        }
        requestBuilder.into(new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(GlideDrawable resource,
                                        GlideAnimation<? super GlideDrawable> transition) {
                ProgressManager.getInstance().removeListener(String.valueOf(request.getModel()), progressListener);
                if (request.getSuccessListener() != null) {
                    // A success listener that returns true has displayed the image itself, so the
                    // target does not set it; false falls through to the normal display.
                    if (!request.getSuccessListener().onLoadedSuccess(resource, request.getModel())) {
                        super.onResourceReady(resource, transition);
                    }
                } else {
                    super.onResourceReady(resource, transition);
                }

                // The complete listener runs only after success, whether or not the success
                // listener consumed the image; failure and clearing never call it.
                if (request.getCompleteListener() != null) {
                    request.getCompleteListener().onCompleted();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                ProgressManager.getInstance().removeListener(String.valueOf(request.getModel()), progressListener);
                if (request.getFailedListener() != null) {
                    // Same contract as on success: returning true suppresses the error drawable.
                    if (!request.getFailedListener().onLoadedFailed(e, request.getModel())) {
                        super.onLoadFailed(e, errorDrawable);
                    }
                } else {
                    super.onLoadFailed(e, errorDrawable);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // A request cleared before it ends, e.g. the view reused for another load.
                ProgressManager.getInstance().removeListener(String.valueOf(request.getModel()), progressListener);
                super.onLoadCleared(placeholder);
            }
        });
    }


    /**
     * Holds no state, so one instance is shared by every String load from this loader.
     */
    static class NoOpRequestListener implements RequestListener<Object, GlideDrawable> {

        @Override
        public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }

    }


}
