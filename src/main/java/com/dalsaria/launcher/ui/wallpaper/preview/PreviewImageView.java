/*
 * Draws one wallpaper preview; the bean and URL constructors scale it with FIT_XY. bindBean picks
 * the source: the bundled default drawable for a marker string, a drawable resource set directly
 * when localId is positive, and otherwise the download URL. loadImage then loads it through Glide,
 * either as an undecoded GIF or as a static image with an error colour and source disk caching.
 * For the default drawable, the Glide request is also keyed to AppConfig.startTime.
 */
package com.dalsaria.launcher.ui.wallpaper.preview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaria.launcher.bll.interactor.config.AppConfig;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.FileTypeUtils;
import com.dalsaria.tvlauncher.R;

/**
 * 预览图片
 */
public class PreviewImageView extends FitImageView {
    public PreviewImageView(Context context) {
        super(context);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreviewImageView(Context context, WallpaperBean wallpaperBean) {
        this(context);
        setScaleType(ScaleType.FIT_XY);
        bindBean(wallpaperBean);

    }

    public PreviewImageView(Context context, String url) {
        this(context);
        setScaleType(ScaleType.FIT_XY);
        loadImage(url);
    }

    public void loadImage(Object path) {
        // The extension is read from the lower-cased text of the path, so both "A.GIF" and "a.gif"
        // take the GIF branch.
        String s = FileTypeUtils.getInstance().getExtensionName(path.toString().toLowerCase());
        if (TextUtils.equals(s, "gif")) {
            // dontAnimate skips Glide's crossfade, and DiskCacheStrategy.SOURCE keeps the original
            // downloaded bytes in the disk cache.
            Glide.with(getContext()).load(path).asGif().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this);
        } else {
            // 默认壁纸 不使用本地缓存
            DrawableRequestBuilder<Object> builder = Glide.with(getContext()).load(path).error(R.color.setting_activity_background).diskCacheStrategy(DiskCacheStrategy.SOURCE);
            // The default drawable is recognised by comparing its resource id as text. Its
            // StringSignature is built from AppConfig.startTime, and Glide includes signatures in
            // its cache key, so a different startTime never matches an earlier cached copy.
            if (TextUtils.equals(String.valueOf(path),
                    String.valueOf(R.drawable.bg_launcher_default_1080))) {
                builder.signature(new StringSignature(AppConfig.startTime));
            }
            builder.into(this);
        }
    }

    public void bindBean(WallpaperBean wallpaperBean) {
        Object path;
        // This literal in downloadUrl stands for the bundled default wallpaper, which is then
        // loaded from bg_launcher_default_1080 through Glide.
        if (TextUtils.equals(wallpaperBean.downloadUrl, "R.drawable.bg_launcher_default")) {
            path = R.drawable.bg_launcher_default_1080;
        } else {
            if (wallpaperBean.localId > 0) {
                path = wallpaperBean.localId;
            } else {
                path = wallpaperBean.downloadUrl;
            }
            // A positive localId is taken as a drawable resource and set synchronously, returning
            // before Glide is involved.
            if (wallpaperBean.localId > 0) {
                setImageDrawable(ContextCompat.getDrawable(getContext(),wallpaperBean.localId));
                return;
            }
        }
        loadImage(path);
    }
}
