/*
 * Loads file thumbnails off the UI thread for icon tiles. start queues a task on a three-thread
 * pool. Each task looks for the bitmap first in the ThumbnailCache memory, then as a file under
 * thumbsDir named by the md5 of the source path. Failing both, it renders one from a video frame,
 * an APK icon or a scaled image, writes it as PNG under that same name and reads it back. The
 * result reaches the tile through onLoadThumbnaiEnd. Tiles are held weakly, so a tile that is no
 * longer referenced is skipped.
 */
package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.dalsaria.tvlauncher.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
 * <p/> <code>ThumbnailImageWorker</code> 异步加载本地缩略图.
 */
public class ThumbnailImageWorker {

    /**
     * Only local_img, local_video and local_apk lead to any loading; the other values pass through
     * the tasks without effect.
     */
    public enum ImageType {
        none,
        /***
         * 本机图片
         */
        local_img,
        /***
         * 图片加载
         */
        local_img_file,
        /***
         * 网络图片
         */
        net,
        /***
         * apk
         */
        local_apk,
        /***
         * 本地任意视频文件类型
         */
        local_video
    }

    private static ThumbnailImageWorker instance;

    /**
     * 任务队列
     */
    private BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(50);

    /**
     * 异步线程池
     */
    private ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 120000L, TimeUnit.MILLISECONDS, workQueue);

    /**
     * Used by the APK path to get the PackageManager, so setContext must be called before any
     * local_apk task runs.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void start(ImageType type, String url, UploadFileIconTile actor) {

        try {
            // With all three threads busy and 50 tasks already queued, execute throws
            // RejectedExecutionException; it is caught here, so that request is dropped and the
            // tile keeps its default icon.
            pool.execute(new AsyncImageTask(type, url, actor));
        } catch (Exception e) {

        }
    }

    public static ThumbnailImageWorker getInstance() {
        if (instance == null) {
            instance = new ThumbnailImageWorker();
        }

        return instance;
    }

    public void getThumbsImg(final ImageType type, final String path, final WeakReference<UploadFileIconTile> actor) {
        // The md5 of the source path is both the memory-cache key and the disk file name, which is
        // what lets the reload below find the file that was just generated.
        final String key = StringUtils.getInstance().md5(path);
        try {
            UploadFileIconTile view = actor.get();
            // The tile was garbage collected before the task ran, so there is no view to deliver
            // to.
            if (view == null) {
                return;
            }

            Bitmap img = ThumbnailCache.getInstance().get(key);
            if (img != null && view instanceof UploadFileIconTile) {
                view.onLoadThumbnaiEnd(img);
                return;
            }

            File localThumbs = new File(UploadfilePathConfig.thumbsDir, key);
            //本地磁盘缓存文件存在
            if (localThumbs.exists()) {
                // A disk hit is decoded and placed into the memory cache, so later tiles for the
                // same path stop at the first check.
                Bitmap bmp = ThumbnailCache.getInstance().create(key);
                if (bmp != null) {
                    ThumbnailCache.getInstance().put(key, bmp);
                    if (view instanceof UploadFileIconTile) {
                        view.onLoadThumbnaiEnd(bmp);
                        return;
                    }
                }
            }

            String thumbsPath = null;
            // There is no case for none, local_img_file or net; they leave thumbsPath null and end
            // the method without a callback.
            switch (type) {
                case local_apk:
                    thumbsPath = getThumbFormApk(path, context);
                    break;
                case local_video:
                    // 312x176 is the target size for both video and image thumbnails.
                    thumbsPath = getThumbFormVideo(path, 312, 176);
                    break;
                case local_img:
                    thumbsPath = getThumbFromLocalImg(path, 312, 176, null);
                    break;
            }

            if (thumbsPath != null) {
                // Re-reads the file just written instead of keeping the generated bitmap, because
                // BitmapToFile recycles that bitmap.
                Bitmap bmp = ThumbnailCache.getInstance().create(key);
                if (bmp != null) {
                    ThumbnailCache.getInstance().put(key, bmp);
                    if (view instanceof UploadFileIconTile) {
                        view.onLoadThumbnaiEnd(bmp);
                    }
                }
            }

        } catch (Exception e) {

        }
    }


    //=============================================================================
    //区域一，视频文件获取缩略图区域
    //=============================================================================
    private Bitmap getVideoThumbnail(String videoPath, int width,
                                     int height, int kind) {
        Bitmap bitmap = null;
        // MINI_KIND asks the platform for a small frame; extractThumbnail then scales and crops it
        // to width by height, and OPTIONS_RECYCLE_INPUT recycles the first bitmap.
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    public String getThumbFormVideo(String videoPath, int reqWidth,
                                    int reqHeight) {
        // Names the file with the same md5 key that getThumbsImg uses.
        String fileName = StringUtils.getInstance().md5(videoPath);
        Bitmap bmp = getVideoThumbnail(videoPath, reqWidth, reqHeight, MediaStore.Images.Thumbnails.MINI_KIND);
        String path = BitmapToFile(bmp, fileName);
        return path;
    }
    //=============================================================================
    //区域一，视频文件获取缩略图区域
    //=============================================================================


    //=============================================================================
    //区域二，app获取缩略图区域
    //=============================================================================
    private String getThumbFormApk(String archiveFilePath, Context c) {
        String fileName = StringUtils.getInstance().md5(archiveFilePath);
        Drawable d = getApkIcon(c, archiveFilePath);
        if (d != null)
            return drawableToFile(fileName, d);
        else
            return null;
    }

    /**
     * 获取APK文件的图标
     */
    @SuppressWarnings("deprecation")
    public Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES);

        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // An archive that is not installed has no source paths set; pointing both at the APK
            // lets loadIcon read the icon from its resources.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                Drawable icon = appInfo.loadIcon(pm);
                return icon;
            } catch (OutOfMemoryError e) {
            }
        }
        // Null when the archive cannot be parsed or when loading the icon ran out of memory.
        return null;
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable gives its bitmap directly; any other Drawable is drawn onto a new
        // bitmap at its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private String BitmapToFile(Bitmap bmp, String fileName) {
        if (bmp == null || fileName == null) {
            return null;
        }
        String path = null;
        try {
            File sdDir = new File(UploadfilePathConfig.thumbsDir);
            if (!sdDir.exists()) {
                sdDir.mkdirs();
            }
            File file = new File(sdDir, fileName);
            // An existing file is kept as it is, and its path is returned without rewriting it.
            if (file.exists()) {
                path = file.getAbsolutePath();
            } else {
                file.createNewFile();
                FileOutputStream fOut = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 85 has no effect.
                    bmp.compress(Bitmap.CompressFormat.PNG, 85, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }
                path = file.getAbsolutePath();
            }
        } catch (Exception e) {

        } finally {
            if (bmp != null) {
                // The bitmap is recycled on every path after the null check, whether the write
                // succeeded or failed, so callers must not draw it afterwards; for a
                // BitmapDrawable this is the drawable's own bitmap.
                bmp.recycle();
            }
        }
        return path;
    }

    private String drawableToFile(String fileName, Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        Bitmap bitmap = drawableToBitmap(drawable);
        return BitmapToFile(bitmap, fileName);
    }

    //=============================================================================
    //区域二，app获取缩略图区域
    //=============================================================================


    //=============================================================================
    //区域三,本地图片获取缩略图区域
    //=============================================================================
    /**
     * 对本地图片文件进行缩放，并返回以原文件路径md5命名的缩略图文件路径
     *
     * @param path      原图片文件路径
     * @param reqWidth  缩略图宽度
     * @param reqHeight 缩略图高度
     * @param fileName  附加在md5文件名后的后缀，为null时不附加
     * @return 缩略文件路径
     */
    public String getThumbFromLocalImg(String path, int reqWidth, int reqHeight, String fileName) {
        String filePath = null;
        if (path != null) {
            File pic = new File(path);
            //如果图片文件存在  并且解码得到了bitmap
            if (pic.exists()) {
                Bitmap bmp = null;
                try {
                    bmp = BitmapUtils.getInstance().loadSceledBitmap(new FileInputStream(pic), reqWidth, reqHeight);

                } catch (FileNotFoundException e) {
                }
                if (bmp != null) {		//把压缩得到bitmap生成到文件中
                    // With a null suffix the name is just the md5 of the path, which matches the
                    // key getThumbsImg reloads.
                    String thumbFileName = StringUtils.getInstance().md5(path) + (fileName == null ? "" : fileName);
                    filePath = BitmapToFile(bmp, thumbFileName);

                }
            }

        }
        return filePath;
    }
    //=============================================================================
    //区域三 获取本地图片缩略图区域
    //=============================================================================

    private final class AsyncImageTask implements Runnable {
        private ImageType type;
        private String url;
        private WeakReference<UploadFileIconTile> actor;

        public AsyncImageTask(ImageType type, String url, UploadFileIconTile actor) {
            this.type = type;
            this.url = url;
            // Held weakly so that a queued task does not keep a discarded tile alive.
            this.actor = new WeakReference<UploadFileIconTile>(actor);
        }

        @Override
        public void run() {
            // Any other type ends the task without work.
            switch (type) {
                case local_apk:
                case local_video:
                case local_img:
                    getThumbsImg(type, url, actor);
                    break;
            }
        }
    }
}
