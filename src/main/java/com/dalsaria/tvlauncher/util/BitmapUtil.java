package com.dalsaria.tvlauncher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：资源、文件转 Bitmap，保存图片，圆角背景，图标渐变切换；
 * 应用图标的保存与读取见 cachedata.BitmapUtil。
 */
public class BitmapUtil extends com.dalsaria.tvlauncher.cachedata.BitmapUtil {

    public static Bitmap getBitmapFromId(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap getBitmapFromResource(Context context, int resId, Bitmap.Config config) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = config;
        return BitmapFactory.decodeResource(context.getResources(), resId, opt);
    }

    public static Bitmap getImageBitmapFromFile2(File file) {
        return getImageBitmapFromFile2(file, false);
    }

    /** rgb565: 解码成 RGB_565，省一半内存；文件不存在或不能解码时为 null */
    public static Bitmap getImageBitmapFromFile2(File file, boolean rgb565) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = rgb565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
    }

    /** 经 Glide 同步解码，须在后台线程调用；失败时为 null */
    public static Bitmap getBitmapFromFileWithGlide(Context context, File file) {
        try {
            return Glide.with(context).load(file).asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 保存到 path（.png 为 PNG，其余 JPEG），成功时返回 path，否则 null */
    public static String saveImageBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out) ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isBitmapFileExsits(String path) {
        return path != null && new File(path).length() > 0;
    }

    /** 纯色圆角背景，rx、ry 为圆角的横、纵半径 */
    public static Drawable getRoundDrawable(int color, int rx, int ry) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{rx, ry, rx, ry, rx, ry, rx, ry});
        return drawable;
    }

    /** 从 ImageView 当前图片渐变到 bitmap，历时 duration 毫秒 */
    public static void setTranslateBitmap(Context context, ImageView imageView, Bitmap bitmap, int duration) {
        Drawable old = imageView.getDrawable();
        if (old instanceof TransitionDrawable) {
            old = ((TransitionDrawable) old).getDrawable(1);
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{
                old == null ? new ColorDrawable(0) : old, new BitmapDrawable(context.getResources(), bitmap)});
        transition.setCrossFadeEnabled(true);
        imageView.setImageDrawable(transition);
        transition.startTransition(duration);
    }
}
