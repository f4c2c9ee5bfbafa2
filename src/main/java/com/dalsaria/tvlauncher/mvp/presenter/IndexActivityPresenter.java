/*
 * Fetches launcher data for the index screen over HTTP and hands the parsed results to the
 * attached ActivityIndexView. When a request fails, it falls back to copies cached in one
 * SharedPreferences file. The apps list, the theme and the Haqu entry settings share one pattern:
 * a request; on success, a cache write plus a view callback; on failure, a read of the cached
 * string. Theme icons are downloaded with Glide into the directory from SDUtil.getThemeIconDir(),
 * and the stored theme message decides whether those files are reused or fetched again. A failed
 * icon load is retried later through a Handler, and at most one retry is pending at a time.
 */
package com.dalsaria.tvlauncher.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dalsaria.interfase.BitmapCallback;
import com.dalsaria.tvlauncher.bean.BaseBean;
import com.dalsaria.tvlauncher.bean.Theme;
import com.dalsaria.tvlauncher.mvp.view.ActivityIndexView;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.OkHttpManager;
import com.dalsaria.tvlauncher.util.RxUtils;
import com.dalsaria.tvlauncher.util.SDUtil;
import com.dalsaria.tvlauncher.util.SaveWallperUtil;
import com.dalsaria.ZMApplication;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Presenter for the index screen. The HTTP callbacks check isOnAttach before they touch baseView,
 * and all cache accessors below share one lazily opened preferences file.
 */
@SuppressWarnings("unchecked")
public class IndexActivityPresenter extends BasePresenter<ActivityIndexView> {

    /**
     * Handle to the "theme_local" preferences, opened by whichever accessor runs first. The keys
     * used are theme_apps, theme, haqu_door and theme_msg.
     */
    private SharedPreferences data;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the presenter; the icon retry runs there after its delay.
     */
    private Handler handler = new Handler();
    /**
     * The icon retry that is currently scheduled, kept so a new failure can cancel it before
     * posting a replacement.
     */
    private Runnable runnable;

    public IndexActivityPresenter(ActivityIndexView v) {
        super(v);
    }

    /**
     * Requests the apps list and delivers it through onGetThemeAppsResult. On failure the view
     * first gets onError, then the last accepted response stored under the theme_apps key, if
     * there is one.
     */
    public void getZhuomianApps() {
        Log.d("IndexActivityPresenter", "getZhuomianThemeApps--------startGet");
        OkHttpManager.get(null, "http://api.launcher.example/Admin/Thirdpart/app_list/token/YOUR_API_TOKEN",
                new OkHttpManager.OkHttpCallback() {
            @Override
            public void onError(String error) {
                // Both the error report and the cache fallback are skipped once isOnAttach is
                // false.
                if (isOnAttach) {
                    baseView.onError("");
                    String themeInLocal = getThemeAppsInLocal();
                    // An empty string is the default from getString, meaning nothing was cached
                    // yet, so no parse is attempted and the view only receives the error.
                    if (themeInLocal.length() > 0) {
                        // A cached copy that cannot be parsed is dropped silently; the view has
                        // already been told about the error.
                        try {
                            BaseBean<Theme> result = new Gson().fromJson(themeInLocal, type
                                    (BaseBean.class, Theme.class));
                            if (result != null)
                                baseView.onGetThemeAppsResult(result);
                        } catch (Exception ignored) {

                        }
                    }
                }
            }

            @Override
            public void onSuccess(String response) {
                // A null body or a detached view ends here with no callback at all.
                if (response != null && isOnAttach) {
                    BaseBean<Theme> result = null;
                    try {
                        result = new Gson().fromJson(response, type(BaseBean.class, Theme.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A body that Gson cannot parse is handled like a network failure, so the
                        // view gets onError and the cached copy if there is one. result stays
                        // null, so the code below does nothing.
                        onError(String.valueOf(e));
                    }
                    if (result != null) {
                        // Only a nonzero resultCode is accepted. The raw body is cached before the
                        // view sees it, so the cache only holds bodies that parsed and passed this
                        // check. A body with resultCode 0 is neither stored nor delivered, and no
                        // error is reported.
                        if (result.resultCode != 0) {
                            setThemeAppsInLocal(response);
                            baseView.onGetThemeAppsResult(result);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as getZhuomianApps, but for the theme itself: the body is cached under the theme
     * key and delivered through onGetThemeResult.
     */
    public void getZhuomianTheme() {
        OkHttpManager.get(null, "http://api.launcher.example/Admin/Thirdpart/themes/token/YOUR_API_TOKEN",
                new OkHttpManager.OkHttpCallback() {
            @Override
            public void onError(String error) {
                if (isOnAttach) {
                    baseView.onError("");
                    String themeInLocal = getThemeInLocal();
                    // Same empty-cache rule as the apps fallback: nothing stored means only the
                    // error reaches the view.
                    if (themeInLocal.length() > 0) {
                        try {
                            BaseBean<Theme> result = new Gson().fromJson(themeInLocal, type
                                    (BaseBean.class, Theme.class));
                            if (result != null)
                                baseView.onGetThemeResult(result);
                        } catch (Exception ignored) {

                        }
                    }
                }
            }

            @Override
            public void onSuccess(String response) {
                if (response != null && isOnAttach) {
                    BaseBean<Theme> result = null;
                    try {
                        result = new Gson().fromJson(response, type(BaseBean.class, Theme.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure falls back to the theme cache through onError above.
                        onError(String.valueOf(e));
                    }
                    if (result != null) {
                        // Same acceptance rule as the apps list: a nonzero resultCode is cached
                        // first and then delivered.
                        if (result.resultCode != 0) {
                            setThemeInLocal(response);
                            baseView.onGetThemeResult(result);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the Haqu entry settings. A fresh body is shown first and then stored, while a
     * failed request replays the stored body instead.
     */
    public void getHaquEnterDoor() {
        OkHttpManager.get(null, "http://api.launcher.example/Hqcd/", new OkHttpManager.OkHttpCallback() {
            @Override
            public void onError(String error) {
                // The isOnAttach check happens inside parseHaquDoor. If nothing was stored,
                // getHaquDoor returns an empty string, which org.json rejects; the exception is
                // caught in parseHaquDoor and the view gets no callback.
                parseHaquDoor(getHaquDoor());
            }

            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    // The body is stored whether or not it parsed, so a reply that is not JSON
                    // replaces the previously stored one.
                    parseHaquDoor(response);
                    setHaquDoor(response);
                }
            }
        });
    }

    /**
     * Turns the JSON body into two view calls. optInt and optString read missing keys as 0 or an
     * empty string, so a body without cdOn reports the entry as closed. For example,
     * {"cdOn":1,"cdUrl":"u","cdTitle":"t"} yields onGetHaquIsOpen(true, "u", "t") and then
     * onGetLeftHaquIsOpen(false, "", "").
     */
    private void parseHaquDoor(String response) {
        if (isOnAttach) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int cdOn = jsonObject.optInt("cdOn");
                // Only the exact value 1 opens the entry; any other number, or a missing key,
                // passes false with a null url and title.
                if (cdOn == 1) {
                    baseView.onGetHaquIsOpen(true, jsonObject.optString("cdUrl"), jsonObject.optString("cdTitle"));
                } else {
                    baseView.onGetHaquIsOpen(false, null, null);
                }
                // Sent after the first call for the same body. The left flag likewise needs leftOn
                // equal to 1, but the title and icon strings are passed even when it is off.
                baseView.onGetLeftHaquIsOpen(jsonObject.optInt("leftOn") == 1,
                        jsonObject.optString("leftAppTitle"),
                        jsonObject.optString("leftAppico"));
            } catch (Exception e) {
                // A body that is not a JSON object is logged here and produces no view call.
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the raw Haqu body under haqu_door. apply() writes to disk asynchronously, but a read
     * right after still sees the new value from memory.
     */
    private void setHaquDoor(String haquDoor) {
        if (data == null) {
            data = ZMApplication.getInstance().getSharedPreferences("theme_local", Context.MODE_PRIVATE);
        }
        data.edit().putString("haqu_door", haquDoor).apply();
    }

    /**
     * Returns the stored Haqu body, or an empty string when none was saved.
     */
    private String getHaquDoor() {
        if (data == null) {
            data = ZMApplication.getInstance().getSharedPreferences("theme_local", Context.MODE_PRIVATE);
        }
        return data.getString("haqu_door", "");
    }

    /**
     * Raw theme response body; the callers write it only after it parsed with a nonzero
     * resultCode.
     */
    private void setThemeInLocal(String themeResponse) {
        if (data == null) {
            data = ZMApplication.getInstance().getSharedPreferences("theme_local", Context.MODE_PRIVATE);
        }
        data.edit().putString("theme", themeResponse).apply();
    }

    /**
     * Same as setThemeInLocal, but for the apps list under theme_apps.
     */
    private void setThemeAppsInLocal(String themeResponse) {
        if (data == null) {
            data = ZMApplication.getInstance().getSharedPreferences("theme_local", Context.MODE_PRIVATE);
        }
        data.edit().putString("theme_apps", themeResponse).apply();
    }

    /**
     * Cached theme body for the fallback in getZhuomianTheme; empty when nothing is stored.
     */
    private String getThemeInLocal() {
        if (data == null) {
            data = ZMApplication.getInstance().getSharedPreferences("theme_local", Context.MODE_PRIVATE);
        }
        return data.getString("theme", "");
    }

    /**
     * Cached apps-list body for the fallback in getZhuomianApps; empty when nothing is stored.
     */
    private String getThemeAppsInLocal() {
        if (data == null) {
            data = ZMApplication.getInstance().getSharedPreferences("theme_local", Context.MODE_PRIVATE);
        }
        return data.getString("theme_apps", "");
    }

    /**
     * Tells whether the icon files on disk belong to this theme by comparing the stored theme_msg
     * with theme.themeMessage. A null themeMessage never matches, since String.equals(null) is
     * false, so such a theme takes the download branch of getThemeIcon.
     */
    private boolean isThemeMsgInLocal(Theme theme) {
        if (data == null) {
            data = ZMApplication.getInstance().getSharedPreferences("theme_local", Context.MODE_PRIVATE);
        }
        String theme_local_msg = data.getString("theme_msg", "");
        return theme_local_msg.equals(theme.themeMessage);
    }

    /**
     * Marks the downloaded icon set as belonging to msg. It is called only after the download
     * steps in getThemeIcon have run without throwing.
     */
    private void setThemeMsgInLocal(String msg) {
        if (data == null) {
            data = ZMApplication.getInstance().getSharedPreferences("theme_local", Context.MODE_PRIVATE);
        }
        data.edit().putString("theme_msg", msg).apply();
    }

    /**
     * Overwrites the stored message after a cached icon fails to decode, so the stored value no
     * longer records the current theme's message.
     */
    private void resetThemeMsgInLocal() {
        if (data == null) {
            data = ZMApplication.getInstance().getSharedPreferences("theme_local", Context.MODE_PRIVATE);
        }
        data.edit().putString("theme_msg", "").apply();
    }

    /**
     * Loads one icon by URL for callers outside the presenter. A non-empty cached copy in the
     * theme icon directory is decoded first. Only when that copy is missing or cannot be decoded
     * is the URL downloaded, copied into the cache and decoded. The callback is reached only
     * through onNext, so when both paths fail it is not called.
     */
    public static void getThemeIcon(final String name, final BitmapCallback bitmapCallback) {

        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // SaveWallperUtil.getFileName derives the cache name from the URL, and the save
                // below uses the same derivation, so a later call finds the copy.
                String fileName = SaveWallperUtil.getFileName(name);
                File file = new File(SDUtil.getThemeIconDir(), fileName);
                // A zero-length file is treated as absent and downloaded again.
                if (file.exists() && file.length() > 0) {
                    Bitmap bitmap = BitmapUtil.getBitmapFromFileWithGlide
                            (ZMApplication.getInstance(), file);
                    if (bitmap != null) {
                        subscriber.onNext(bitmap);
                        subscriber.onCompleted();
                        return;
                    }
                }
                try {
                    // Glide's downloadOnly(...).get() blocks until the file is fetched and returns
                    // Glide's own cached file, which is then copied under the derived name.
                    File file1 = Glide.with(ZMApplication.getInstance())
                            .load(name)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();

                    if (file1 != null) {
                        SaveWallperUtil.copyFile(file1, new File(SDUtil.getThemeIconDir(),
                                SaveWallperUtil.getFileName(name)), true);
                        // Decodes from Glide's file, not from the copy just written.
                        subscriber.onNext(BitmapUtil.getBitmapFromFileWithGlide(ZMApplication
                                .getInstance(), file1));
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    // Errors are only logged; the subscriber below is not told.
                    e.printStackTrace();
                }
            }
        }).compose(RxUtils.<Bitmap>defaultSchedulers()).subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Bitmap bitmap) {
                bitmapCallback.onCallBack(bitmap);
            }
        });
    }

    /**
     * Produces the full set of theme bitmaps for the view. When the stored theme_msg matches this
     * theme, the fixed-name files in the icon directory are decoded. Otherwise the directory is
     * emptied, each non-empty URL is downloaded to its fixed name, the message is stored, and the
     * method calls itself so the second run decodes and emits the matching set. Failures end in
     * the getThemeFileFailed error, which schedules a retry.
     */
    public void getThemeIcon(final Theme theme) {
        // A null theme does nothing, not even an emission.
        if (theme != null) {
            subScrip(Observable.create(new Observable.OnSubscribe<ArrayList<ThemeItemResult>>() {
                @Override
                public void call(Subscriber<? super ArrayList<ThemeItemResult>> subscriber) {
                    try {
                        String themeIconDir = SDUtil.getThemeIconDir();
                        // A theme without icons emits null instead of a list and does not
                        // complete; the view then receives onGetThemeBitmaps(null).
                        if (theme.themeIcon == null || !theme.themeIcon.isHasThemeIcon) {
                            subscriber.onNext(null);
                            return;
                        }

                        if (isThemeMsgInLocal(theme)) {//图片数据是否存在于本地 获取bitmap
                            // Entries are added in a fixed order: wallpaper, weather, movie, top
                            // index, bottom item, push message, bottom left, then the numbered
                            // bottom-left item icons. A file is read only when its URL is set,
                            // which matches the files the download branch writes.
                            ArrayList<ThemeItemResult> themeItemResultSet = new ArrayList<>();
                            if (!TextUtils.isEmpty(theme.themeIcon.themeWallpaperUrl)) {
                                File file = new File(themeIconDir, "theme_wallper.jpg");
                                Bitmap bitmap = getBitmap(subscriber, file, true);
                                // getBitmap has already deleted the bad file and sent the error,
                                // so this run stops without emitting a partial list.
                                if (bitmap == null) return;
                                themeItemResultSet.add(new ThemeItemResult("theme_wallper.jpg", bitmap));
                            }
                            if (!TextUtils.isEmpty(theme.themeIcon.weatherFocusedUrl)) {
                                File file = new File(themeIconDir, "weather_focused_url.png");
                                Bitmap bitmap = getBitmap(subscriber, file, true);
                                if (bitmap == null) return;
                                themeItemResultSet.add(new ThemeItemResult("weather_focused_url" +
                                        ".png", bitmap));
                            }
                            if (!TextUtils.isEmpty(theme.themeIcon.movieWallpaperFocusedUrl)) {
                                File file = new File(themeIconDir, "movie_wallpaper_focused_url" +
                                        ".png");
                                Bitmap bitmap = getBitmap(subscriber, file, true);
                                if (bitmap == null) return;
                                themeItemResultSet.add(new ThemeItemResult
                                        ("movie_wallpaper_focused_url.png", bitmap));
                            }
                            if (!TextUtils.isEmpty(theme.themeIcon.topIndexFocusedUrl)) {
                                File file = new File(themeIconDir, "top_index_focused_url.png");
                                Bitmap bitmap = getBitmap(subscriber, file, true);
                                if (bitmap == null) return;
                                themeItemResultSet.add(new ThemeItemResult("top_index_focused_url" +
                                        ".png", bitmap));
                            }
                            if (!TextUtils.isEmpty(theme.themeIcon.bottomItemFocusedUrl)) {
                                File file = new File(themeIconDir, "bottom_item_focused_url.png");
                                Bitmap bitmap = getBitmap(subscriber, file, true);
                                if (bitmap == null) return;
                                themeItemResultSet.add(new ThemeItemResult("bottom_item_focused_url" +
                                        ".png", bitmap));
                            }
                            if (!TextUtils.isEmpty(theme.themeIcon.pushMessageFocusedUrl)) {
                                File file = new File(themeIconDir, "push_message_focused_url.png");
                                Bitmap bitmap = getBitmap(subscriber, file, true);
                                if (bitmap == null) return;
                                themeItemResultSet.add(new ThemeItemResult("push_message_focused_url" +
                                        ".png", bitmap));
                            }
                            if (!TextUtils.isEmpty(theme.themeIcon.bottomLeftFocusedUrl)) {
                                File file = new File(themeIconDir, "bottom_left_focused_url.png");
                                Bitmap bitmap = getBitmap(subscriber, file, true);
                                if (bitmap == null) return;
                                themeItemResultSet.add(new ThemeItemResult("bottom_left_focused_url" +
                                        ".png", bitmap));
                            }
                            if (theme.themeIcon.bottomLeftItemIconUrls != null) {
                                // The count comes from the current theme's URL list, so a list of
                                // three reads bottom_left_item_url0.png, bottom_left_item_url1.png
                                // and bottom_left_item_url2.png.
                                for (int i = 0; i < theme.themeIcon.bottomLeftItemIconUrls.size();
                                     i++) {
                                    File file = new File(themeIconDir, String.format
                                            ("bottom_left_item_url%s.png", i));
                                    Bitmap bitmap = getBitmap(subscriber, file, true);
                                    if (bitmap == null) return;
                                    themeItemResultSet.add(new ThemeItemResult(String.format
                                            ("bottom_left_item_url%s.png", i), bitmap));
                                }
                            }
                            // Emitted without onCompleted; only onNext matters to the subscriber
                            // below.
                            subscriber.onNext(themeItemResultSet);
                        } else {
                            // Empties the icon directory before downloading. This also removes
                            // icons cached by the static getThemeIcon(name, ...), since both use
                            // SDUtil.getThemeIconDir().
                            File themeIconDirFile = new File(SDUtil.getThemeIconDir());
                            if (themeIconDirFile.exists() && themeIconDirFile.isDirectory()) {
                                File[] files = themeIconDirFile.listFiles();
                                // listFiles() returns null on an I/O error, so the loop is
                                // guarded.
                                if (files != null) {
                                    for (File file : files) {
                                        file.delete();
                                    }
                                }
                            }

                            // Each download blocks on get(). A thrown exception skips the later
                            // downloads and the message update, so the retry takes this branch
                            // again and starts from an emptied directory.
                            if (!TextUtils.isEmpty(theme.themeIcon.themeWallpaperUrl)) {
                                File file1 = Glide.with(ZMApplication.getInstance())
                                        .load(theme.themeIcon.themeWallpaperUrl)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                                // A null result leaves this name unwritten while the remaining
                                // downloads continue.
                                if (file1 != null) {
                                    SaveWallperUtil.copyFile(file1, new File(themeIconDir,
                                            "theme_wallper.jpg"), true);
                                }
                            }
                            if (!TextUtils.isEmpty(theme.themeIcon.weatherFocusedUrl)) {
                                File file1 = Glide.with(ZMApplication.getInstance())
                                        .load(theme.themeIcon.weatherFocusedUrl)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                                if (file1 != null) {
                                    SaveWallperUtil.copyFile(file1, new File(themeIconDir,
                                            "weather_focused_url.png"), true);
                                }
                            }

                            if (!TextUtils.isEmpty(theme.themeIcon.movieWallpaperFocusedUrl)) {
                                File file1 = Glide.with(ZMApplication.getInstance())
                                        .load(theme.themeIcon.movieWallpaperFocusedUrl)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                                if (file1 != null) {
                                    SaveWallperUtil.copyFile(file1, new File(themeIconDir,
                                            "movie_wallpaper_focused_url.png"), true);
                                }
                            }
                            if (!TextUtils.isEmpty(theme.themeIcon.topIndexFocusedUrl)) {
                                File file1 = Glide.with(ZMApplication.getInstance())
                                        .load(theme.themeIcon.topIndexFocusedUrl)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                                if (file1 != null) {
                                    SaveWallperUtil.copyFile(file1, new File(themeIconDir,
                                            "top_index_focused_url.png"), true);
                                }
                            }
                            if (!TextUtils.isEmpty(theme.themeIcon.bottomItemFocusedUrl)) {
                                File file1 = Glide.with(ZMApplication.getInstance())
                                        .load(theme.themeIcon.bottomItemFocusedUrl)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                                if (file1 != null) {
                                    SaveWallperUtil.copyFile(file1, new File(themeIconDir,
                                            "bottom_item_focused_url.png"), true);
                                }
                            }
                            if (!TextUtils.isEmpty(theme.themeIcon.pushMessageFocusedUrl)) {
                                File file1 = Glide.with(ZMApplication.getInstance())
                                        .load(theme.themeIcon.pushMessageFocusedUrl)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                                if (file1 != null) {
                                    SaveWallperUtil.copyFile(file1, new File(themeIconDir,
                                            "push_message_focused_url.png"), true);
                                }
                            }
                            if (!TextUtils.isEmpty(theme.themeIcon.bottomLeftFocusedUrl)) {
                                File file1 = Glide.with(ZMApplication.getInstance())
                                        .load(theme.themeIcon.bottomLeftFocusedUrl)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                                if (file1 != null) {
                                    SaveWallperUtil.copyFile(file1, new File(themeIconDir,
                                            "bottom_left_focused_url.png"), true);
                                }
                            }
                            if (theme.themeIcon.bottomLeftItemIconUrls != null) {
                                for (int i = 0; i < theme.themeIcon.bottomLeftItemIconUrls.size();
                                     i++) {
                                    // The index i names the file, so each URL and its file name
                                    // pair up by position.
                                    File file1 = Glide.with(ZMApplication.getInstance())
                                            .load(theme.themeIcon.bottomLeftItemIconUrls
                                                    .get(i))
                                            .downloadOnly(Target.SIZE_ORIGINAL, Target
                                                    .SIZE_ORIGINAL)
                                            .get();
                                    if (file1 != null) {
                                        SaveWallperUtil.copyFile(file1, new File(themeIconDir,
                                                        String.format("bottom_left_item_url%s.png",
                                                                i))
                                                , true);
                                    }
                                }
                            }
                            // Stored only after the download steps above finished without an
                            // exception.
                            setThemeMsgInLocal(theme.themeMessage);
                            //重新从本地加载刚保存的图片
                            getThemeIcon(theme);
                            // This outer run completes without emitting; the list reaches the view
                            // through the nested call's own subscriber.
                            subscriber.onCompleted();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Every failure is folded into the same message, which the subscriber
                        // below uses to recognise a retryable failure.
                        subscriber.onError(new Exception("getThemeFileFailed"));
                    }
                }
            }).compose(RxUtils.<ArrayList<ThemeItemResult>>defaultSchedulers()).subscribe(new
                                                                                                  
                                                                                                  Subscriber<ArrayList<ThemeItemResult>>() {
                                                                                                      @Override
                                                                                                      public void onCompleted() {

                                                                                                      }

                                                                                                      @Override
                                                                                                      public void onError(Throwable e) {
                                                                                                          // Only the getThemeFileFailed message triggers a
                                                                                                          // retry. Both failure paths above use it, and other
                                                                                                          // errors are ignored.
                                                                                                          if (e != null && "getThemeFileFailed".equals(e
                                                                                                                  .getMessage())) {
                                                                                                              // Cancelling the previous runnable first keeps at
                                                                                                              // most one retry queued, even if several loads fail
                                                                                                              // in a row.
                                                                                                              handler.removeCallbacks
                                                                                                                      (IndexActivityPresenter.this.runnable);
                                                                                                              IndexActivityPresenter.this.runnable =
                                                                                                                      new
                                                                                                                              Runnable() {
                                                                                                                                  @Override
                                                                                                                                  public void run() {
                                                                                                                                      getThemeIcon(theme);
                                                                                                                                  }
                                                                                                                              };
                                                                                                              // 30L * 1000 is 30000 milliseconds, so the whole
                                                                                                              // load, cache check included, runs again 30 seconds
                                                                                                              // after the failure.
                                                                                                              handler.postDelayed
                                                                                                                      (IndexActivityPresenter.this.runnable, 30L *
                                                                                                                              1000);
                                                                                                          }
                                                                                                      }

                                                                                                      @Override
                                                                                                      public void onNext(ArrayList<ThemeItemResult> bitmaps) {
                                                                                                          // Receives either the decoded list or null for a
                                                                                                          // theme without icons.
                                                                                                          baseView.onGetThemeBitmaps(bitmaps);
                                                                                                      }
                                                                                                  }));
        }

    }

    /**
     * Decodes one cached file. On failure it deletes the file, resets the stored theme message and
     * sends getThemeFileFailed to the subscriber itself. It then returns null, so the caller only
     * has to stop and must not emit anything afterwards.
     */
    @Nullable
    private Bitmap getBitmap(Subscriber<? super ArrayList<ThemeItemResult>> subscriber, File file,
                             boolean
                                     isWithGlide) {
        Bitmap bitmap;
        // isWithGlide picks the BitmapUtil decoder; every call in this class passes true.
        if (isWithGlide) {
            bitmap = BitmapUtil.getBitmapFromFileWithGlide(ZMApplication.getInstance(), file);
        } else bitmap = BitmapUtil.getImageBitmapFromFile2(file, true);
        if (bitmap == null) {
            // Deleting the file means the retry cannot pick up the same broken copy.
            if (file.exists()) {
                file.delete();
            }
            resetThemeMsgInLocal();
            subscriber.onError(new Exception("getThemeFileFailed"));
            return null;
        }
        return bitmap;
    }

    /**
     * One decoded theme image, named by the fixed cache file it was read from, such as
     * theme_wallper.jpg or bottom_left_item_url0.png, so the view can tell entries apart.
     */
    public static class ThemeItemResult {
        public String name;
        public Bitmap bitmap;

        ThemeItemResult(String name, Bitmap bitmap) {
            this.name = name;
            this.bitmap = bitmap;
        }
    }

    /**
     * Builds a parameterized type at runtime for Gson. type(BaseBean.class, Theme.class) describes
     * BaseBean<Theme>, which lets Gson build Theme objects for the type parameter instead of
     * generic maps. The owner type is reported as null.
     */
    private static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }
}
