/*
 * Shows the launcher wallpaper through a BackgroundHelper bound to the host activity. On window
 * attach it injects dependencies, binds the helper, starts the presenter cycle and subscribes to
 * two bus events; wallpapers then arrive through setWallpaperBean. loadWallpaper turns a bean into
 * a Glide model, either a URL with its auth key stripped or a built-in drawable chosen by screen
 * size and time-of-day type, and loads it as a tinted drawable or a plain bitmap depending on the
 * visibility callback. UpdateEventSubscriber reads and updates currentHour, currentType and
 * lastFullscreen, and onDestroy unregisters the events and closes the disk cache.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.dalsaria.launcher.ui.base.BaseImageView;
import com.dalsaria.launcher.bll.interactor.comb.AuthKeyStrippingUrl;
import com.dalsaria.launcher.bll.interactor.config.AppConfig;
import com.dalsaria.launcher.bll.rxevents.UpdateWallpaperServiceEvent;
import com.dalsaria.launcher.bll.rxevents.WallpaperChangerEvent;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.help.FaultToleranceHelp;
import com.dalsaria.launcher.impl.background.BackgroundHelper;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.glide.ColorOverlayTransformation;
import com.dalsaria.launcher.util.glide.ExternalDiskCache;
import com.dalsaria.launcher.util.glide.key.GlideUrlKeyFactory;
import com.dalsaria.launcher.util.glide.key.GlideWallpaperKey;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.UrlUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.DeviceUtil;
import com.dalsaria.xfunc.func.XFunc1;
import com.dalsaria.xfunc.func.XFunc0R;
import com.dalsaria.xlog.XLog;

import java.io.File;
import java.io.IOException;

public class AutoWallpaperImageView extends BaseImageView implements AutoWallpaperContract.AutoWallpaperViewContract {

    private Callbacks callbacks;

    /**
     * Latest bean given to setWallpaperBean; refreshWallpaper reloads it.
     */
    private WallpaperBean wallpaperBean;
    /**
     * Bean whose image last reached backgroundHelper; the offline check skips the cache lookup
     * when the URL is unchanged from it.
     */
    private WallpaperBean lastWallpaper;


    AutoWallpaperContract.AutoWallpaperPresenterContract viewerPresenter;

    private BackgroundHelper backgroundHelper;

    ExternalDiskCache fileCacheHelper;
    private GlideUrlKeyFactory glideCache;

    private com.bumptech.glide.disklrucache.DiskLruCache diskCache;
    /**
     * Screen size in pixels, read once in the constructor; their product picks the 720, 1080 or 4k
     * built-in set.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Both stay -1 until the first hourly update event; while currentType is -1 each set's default
     * image is used.
     */
    int currentHour = -1;
    int currentType = -1;
    /**
     * Mode of the last started load, reused when an hour change reloads the wallpaper.
     */
    boolean lastFullscreen;
    /**
     * Built on the first tinted load and reused by every later fullscreen request.
     */
    private com.bumptech.glide.load.Transformation<Bitmap> overlayTransform;


    public AutoWallpaperImageView(Context context) {
        this(context, null);
    }

    public AutoWallpaperImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoWallpaperImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScaleType(context);
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }

    private void initScaleType(Context context) {
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        XLog.e("AutoWallpa", "AutoWallpagerImageView onAttachedToWindow");
        getViewerComponent().inject(this);
        // The helper is bound before the presenter starts, because result handlers drop images
        // while backgroundHelper is null.
        attachBackground(ActivityUtils.findActivity(getContext()));
        startAutoWallpaper();
        register();
    }

    /**
     * Lazily builds the key factory, the external cache helper and a Glide DiskLruCache over that
     * helper's folder with version 1, one value per entry and a 250 MiB cap. An IOException or
     * NullPointerException (for example a null folder) is printed and leaves diskCache null, so
     * the next call tries again.
     */
    private void initCaches() {
        if (glideCache == null) {
            glideCache = new GlideUrlKeyFactory();
        }
        if (fileCacheHelper == null) {
            fileCacheHelper = new ExternalDiskCache(getContext());
        }
        if (diskCache == null) {
            File file = fileCacheHelper.getCacheFolder();
            try {
                diskCache = com.bumptech.glide.disklrucache.DiskLruCache.open(new File(file.getAbsolutePath()), 1, 1, 250 * 1024 * 1024);
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The helper is created once and attached only if not already attached, so repeated window
     * attachments do not bind it twice; it is released in onDestroy rather than on stop.
     */
    private void attachBackground(Activity activity) {
        if (backgroundHelper == null) {
            backgroundHelper = BackgroundHelper.with(activity);
            backgroundHelper.setAutoReleaseOnStop(false);
        }

        if (!backgroundHelper.isAttached()) {
            backgroundHelper.attachToView(this);
        }
    }


    /**
     * Each subscription is made only while its field is null, so another onAttachedToWindow adds
     * no duplicate subscriber; both streams are observed on the UI scheduler because the handlers
     * reload wallpapers into this view.
     */
    private void register() {
        if (updateEvents == null) {
            updateEvents = RxBus.get().register(UpdateWallpaperServiceEvent.class);
            updateEvents
                    .getProcessor()
                    .observeOn(SchedulerProvider.ui())
                    .subscribe(new UpdateEventSubscriber(this, updateEvents));
        }

        if (changerEvents == null) {
            changerEvents = RxBus.get().register(WallpaperChangerEvent.class);
            changerEvents
                    .getProcessor()
                    .observeOn(SchedulerProvider.ui())
                    .subscribe(new ChangerEventSubscriber(this, changerEvents));
        }
    }

    RxBusSubscription<UpdateWallpaperServiceEvent> updateEvents;
    RxBusSubscription<WallpaperChangerEvent> changerEvents;

    /**
     * Creates the presenter on first use, then turns auto refresh off, reloads the cached
     * wallpaper and starts the refresh timer, in that order. Runs on attach and again for each
     * WallpaperChangerEvent.
     */
    public void startAutoWallpaper() {
        if (viewerPresenter == null) {
            viewerPresenter = new AutoWallpaperPresenter(this);
        }
        viewerPresenter.setAutoRefresh(false);
        viewerPresenter.loadWallpaperCache();
        viewerPresenter.startRefreshTimer();
    }


    /**
     * Before any setWallpaperBean call the stored bean is null, which loadWallpaper turns into the
     * built-in default.
     */
    public void refreshWallpaper(boolean fullscreen) {
        loadWallpaper(wallpaperBean, fullscreen);
    }

    /**
     * Hours 5–6 give 1, 7–11 give 2, 12–16 give 3, 17–18 give 4, and every other value, including
     * 19–23, 0–4 and -1, gives 5; for example hour 8 returns 2 and hour 23 returns 5.
     */
    final int hourToType(int currentHour) {
        if (currentHour >= 5 && currentHour <= 6) {
            return 1;
        } else if (currentHour >= 7 && currentHour <= 11) {
            return 2;
        } else if (currentHour >= 12 && currentHour <= 16) {
            return 3;
        } else if (currentHour >= 17 && currentHour <= 18) {
            return 4;
        } else {
            return 5;
        }
    }

    /**
     * 按壁纸地址加载壁纸；地址为空或为默认值时，按屏幕分辨率和当前时段选择内置背景
     */
    private void loadWallpaper(WallpaperBean wallpaperBean, final boolean fullscreen) {
        // Null arrives from the load-failure handlers and from refreshWallpaper before any bean is
        // set.
        if (wallpaperBean == null) {
            wallpaperBean = new WallpaperBean();
            wallpaperBean.downloadUrl = "R.drawable.bg_launcher_default";
        }
        Object model;
        if (TextUtils.isEmpty(wallpaperBean.downloadUrl) || TextUtils.equals(wallpaperBean.downloadUrl, "R.drawable.bg_launcher_default")) {
            Log.e("AutoWallpaperImageView", "width:" + width + "_height:" + height);
            // Tiers by total pixels: 1280x720 is 921,600, below 2,073,600, so the 720 set; exactly
            // 1920x1080 is not below it and gets the 1080 set; 3840x2160 or more gets the 4k set.
            // Within a set currentType 1 to 5 picks an image, and any other value picks the set's
            // default.
            int widthHeight = width * height;
            if (widthHeight < 1920 * 1080) {
                if (1 == currentType) {
                    model = R.drawable.bg_launcher_default_5_7_720;
                } else if (2 == currentType) {
                    model = R.drawable.bg_launcher_default_7_12_720;
                } else if (3 == currentType) {
                    model = R.drawable.bg_launcher_default_new_720;
                } else if (4 == currentType) {
                    model = R.drawable.bg_launcher_default_19_21_720;
                } else if (5 == currentType) {
                    model = R.drawable.bg_launcher_default_21_5_720;
                } else {
                    model = R.drawable.bg_launcher_default_new_720;
                }
            } else if (widthHeight < 3840 * 2160) {
                if (1 == currentType) {
                    model = R.drawable.bg_launcher_default_5_7_1080;
                } else if (2 == currentType) {
                    model = R.drawable.bg_launcher_default_7_12_1080;
                } else if (3 == currentType) {
                    model = R.drawable.bg_launcher_default_new;
                } else if (4 == currentType) {
                    model = R.drawable.bg_launcher_default_19_21_1080;
                } else if (5 == currentType) {
                    model = R.drawable.bg_launcher_default_21_5_1080;
                } else {
                    model = R.drawable.bg_launcher_default_new;
                }
            } else {
                if (1 == currentType) {
                    model = R.drawable.bg_launcher_default_5_7_4k;
                } else if (2 == currentType) {
                    model = R.drawable.bg_launcher_default_7_12_4k;
                } else if (3 == currentType) {
                    model = R.drawable.bg_launcher_default_new_4k;
                } else if (4 == currentType) {
                    model = R.drawable.bg_launcher_default_19_21_4k;
                } else if (5 == currentType) {
                    model = R.drawable.bg_launcher_default_21_5_4k;
                } else {
                    model = R.drawable.bg_launcher_default_new_4k;
                }
            }
        } else {
            // Any other non-empty string goes to Glide as is; only strings UrlUtils accepts as
            // URLs get the offline check and the key-stripping wrapper.
            model = wallpaperBean.downloadUrl;
        }

        if (!NetworkUtils.isConnected(getContext()) && model instanceof String && UrlUtils.isUrl(String.valueOf(model))
                && (lastWallpaper == null || !TextUtils.equals(wallpaperBean.downloadUrl, lastWallpaper.downloadUrl))) {
            // 无网络且壁纸有变化时，磁盘缓存中没有该图片则重新刷新壁纸
            GlideWallpaperKey wallpaperKey = new GlideWallpaperKey(String.valueOf(model), com.bumptech.glide.signature.EmptySignature.obtain());
            // Caches are opened lazily here because only this offline path needs them; returning
            // early skips the Glide load and leaves lastFullscreen unchanged.
            initCaches();
            if (FaultToleranceHelp.getCachedFile(glideCache.getSafeKey(wallpaperKey), diskCache) == null) {
                viewerPresenter.refreshWallpaper();
                return;
            }
        }

        Object glideModel;
        if (model instanceof String && UrlUtils.isUrl(String.valueOf(model))) {
            glideModel = new AuthKeyStrippingUrl((String) model);
        } else {
            glideModel = model;
        }

        com.bumptech.glide.DrawableTypeRequest<Object> request = com.bumptech.glide.Glide
                .with(getContext().getApplicationContext())
                .load(glideModel);

        // fullscreen is true when the visibility callback says the view is not visible. This
        // branch tints the image with a50_black and hands a GlideDrawable to the helper; the else
        // branch hands over a plain bitmap.
        if (fullscreen) {
            if (overlayTransform == null) {
                final int tintColor = getResources().getColor(R.color.a50_black);
                overlayTransform = new ColorOverlayTransformation(getContext(), 15, 10).setOverlayColor(tintColor);
            }
            request.bitmapTransform(overlayTransform);
            if (TextUtils.equals(wallpaperBean.downloadUrl, "R.drawable.bg_launcher_default")) {
                // The signature adds AppConfig.startTime to Glide's cache key, so a tinted default
                // cached under one startTime value is not reused under another.
                request.signature(new com.bumptech.glide.signature.StringSignature(AppConfig.startTime));
            }

            // The parameter may be reassigned above, so the anonymous target needs this final
            // copy; it also lets the handlers reload and record exactly the bean that was
            // requested.
            final WallpaperBean requested = wallpaperBean;
            request.priority(com.bumptech.glide.Priority.HIGH)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // Without callbacks, visible is taken as !fullscreen, so the default
                            // is reloaded in the same mode.
                            boolean visible = callbacks != null ? callbacks.visibleCheck.call() : !fullscreen;
                            loadWallpaper(null, !visible);
                        }

                        @Override
                        public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                                    com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                            if (callbacks == null) return;

                            if (callbacks.onBitmapReady != null) {
                                callbacks.onBitmapReady.call(resource);
                            }

                            // Visibility is rechecked on arrival; if it no longer matches this
                            // request's mode, the result is dropped and the same bean reloads in
                            // the other mode. For example, requested with fullscreen true but now
                            // visible, it reloads with fullscreen false.
                            boolean visible = callbacks.visibleCheck.call();
                            if (visible != !fullscreen) {
                                loadWallpaper(requested, !visible);
                                return;
                            }

                            if (backgroundHelper != null) {
                                backgroundHelper.setDrawable(resource);
                                // Updated only when the helper actually receives the image.
                                lastWallpaper = requested;
                            }
                        }
                    });
        } else {
            com.bumptech.glide.BitmapTypeRequest<Object> builder = com.bumptech.glide.Glide
                    .with(getContext().getApplicationContext())
                    .load(glideModel)
                    .asBitmap();

            // 内存不低于 1.5 时使用 ARGB_8888，否则使用低配解码格式
            com.bumptech.glide.load.DecodeFormat decodeFormat = (DeviceUtil.getTotalMemoryGb(getContext()) >= 1.5
                    ? com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888 : com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);
            final WallpaperBean requested = wallpaperBean;
            // RGB_565 takes 2 bytes per pixel against ARGB_8888's 4, so a 1920x1080 bitmap needs
            // about 4.1 MB instead of 8.3 MB.
            builder.format(decodeFormat)
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(this) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                            if (callbacks == null) return;

                            boolean visible = callbacks.visibleCheck.call();
                            if (visible != !fullscreen) {
                                loadWallpaper(requested, !visible);
                                return;
                            }

                            if (backgroundHelper != null) {
                                backgroundHelper.setBitmap(bitmap);
                                lastWallpaper = requested;
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            boolean visible = callbacks != null ? callbacks.visibleCheck.call() : !fullscreen;
                            loadWallpaper(null, !visible);
                        }
                    });
        }
        XLog.i("AutoWallpaperImageView", String.valueOf(model));
        // Recorded when the load starts, not when it succeeds.
        lastFullscreen = fullscreen;
    }


    public void setBuild(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Null becomes the default marker bean. The bean is always stored but loaded only when
     * callbacks with a visibleCheck are set: visible gives the plain bitmap mode, not visible the
     * tinted fullscreen mode.
     */
    @Override
    public void setWallpaperBean(WallpaperBean wallpaperBean) {
        if (wallpaperBean == null) {
            wallpaperBean = new WallpaperBean();
            wallpaperBean.downloadUrl = "R.drawable.bg_launcher_default";
        }
        this.wallpaperBean = wallpaperBean;
        if (callbacks != null && callbacks.visibleCheck != null) {
            if (callbacks.visibleCheck.call()) {
                loadWallpaper(wallpaperBean, false);
            } else {
                loadWallpaper(wallpaperBean, true);
            }
        }
    }

    /**
     * True unless an enableCheck callback is set, whose answer is then used.
     */
    @Override
    public boolean isViewActive() {
        if (callbacks == null || callbacks.enableCheck == null) {
            return true;
        } else {
            return callbacks.enableCheck.call();
        }
    }

    /**
     * diskCache is set to null after closing so initCaches would open a fresh one.
     */
    @Override
    public void onDestroy() {
        if (updateEvents != null) {
            RxBus.get().unregister(UpdateWallpaperServiceEvent.class.getName(), updateEvents);
        }
        if (changerEvents != null) {
            RxBus.get().unregister(WallpaperChangerEvent.class.getName(), changerEvents);
        }
        if (backgroundHelper != null) {
            backgroundHelper.release();
        }
        if (diskCache != null) {
            try {
                diskCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            diskCache = null;
        }
        super.onDestroy();
    }


    /**
     * Fluent holder for the host's hooks: visibleCheck picks the load mode and is rechecked when
     * images arrive, enableCheck answers isViewActive, and onBitmapReady receives each drawable
     * from the fullscreen branch.
     */
    public static class Callbacks {
        private XFunc0R<Boolean> visibleCheck;
        private XFunc1<com.bumptech.glide.load.resource.drawable.GlideDrawable> onBitmapReady;
        private XFunc0R<Boolean> enableCheck;

        public Callbacks setEnableCheck(XFunc0R<Boolean> enableCheck) {
            this.enableCheck = enableCheck;
            return this;
        }

        public Callbacks setVisibleCheck(@NonNull XFunc0R<Boolean> visibleCheck) {
            this.visibleCheck = visibleCheck;
            return this;
        }
    }
}
