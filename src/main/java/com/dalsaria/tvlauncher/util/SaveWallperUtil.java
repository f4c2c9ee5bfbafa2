package com.dalsaria.tvlauncher.util;

import com.dalsaria.ZMApplication;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;

import app.util.IoUtils;
import com.dalsaria.tvlauncher.bean.CollectionWallper;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Subscriber;

public class SaveWallperUtil {
    /**
     * Computed once at class load from the files directory, so ZMApplication must be initialised
     * before this class is first used.
     */
    public static final String PATH = ZMApplication.getInstance().getFilesDir() + "/dalsaria_file";
    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so every
     * callback posted from the worker thread runs there. Loading the class first on a thread
     * without a Looper fails.
     */
    private static Handler mDelivery = new Handler();

    private static void saveWallperName(String name, boolean isMovieWallper) {
        CollectionWallper collectionWallper = new CollectionWallper();
        collectionWallper.isMovieWallper = isMovieWallper;
        collectionWallper.fileName = name;
        // Only one record exists, so each save replaces the previous one; apply writes it
        // asynchronously.
        ZMApplication.getInstance().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("wallper_name", new Gson().toJson(collectionWallper)).apply();
    }

    public static CollectionWallper getWallperName() {
        // With no saved record, the default "{}" parses to a CollectionWallper holding field
        // defaults.
        String wallperData = ZMApplication.getInstance().getSharedPreferences("data", Context.MODE_PRIVATE).getString("wallper_name", "{}");
        CollectionWallper collectionWallper = new Gson().fromJson(wallperData, CollectionWallper.class);
        return collectionWallper;
    }

    public static String getWallerPathWithSatart() {
        File waller = getWaller();
        if (waller != null) {
            return "file://" + waller.getAbsolutePath();
        }
        return null;
    }

    public static File getWaller() {
        File file = new File(createDir(new File(PATH)), "wallerpaper.jpg");
        // A zero-length file is treated like a missing one and yields null.
        if (file == null || !file.exists() || file.length() <= 0) {
            return null;
        }
        return file;
    }

    /**
     * @return 是否删除成功
     */
    public static boolean deleteWaller() {
        File file = new File(createDir(new File(PATH)), "wallerpaper.jpg");
        if (file == null || !file.exists() || file.length() <= 0) {
            return false;
        }
        boolean delete = file.delete();
        if (delete) {
            // After deletion, the record names the default wallpaper with the movie flag cleared,
            // so getWallperName no longer reports the removed file.
            saveWallperName("dalsaria_default_wallpaper.jpg", false);
        }
        return delete;
    }

    public static void saveFileReturnPath(final String dirName, final String fileName, final String uri, final ProgressCallback callback) {
        // The work runs on a new thread, and results reach the caller only through callbacks
        // posted on mDelivery, never as a return value.
        new Thread(new Runnable() {
            public void run() {
                if (uri == null) {//url为空
                    if (callback != null)
                        mDelivery.post(new Runnable() {//callback
                            public void run() {
                                // A null uri reports a null error, which separates it from the
                                // "errorException" and status-code errors below.
                                callback.onDownloadError(null);
                            }
                        });
                    return;
                }
                File dir = createDir(new File(dirName));
                final File file = new File(dir, fileName);
                byte[] buff = new byte[2048];
                String updateUrlTmp = formatUri(uri);
                // 本地文件直接复制，否则按网络地址下载
                File updateUrtFileTmp = new File(updateUrlTmp);
                if (updateUrtFileTmp.exists()) {
                    FileInputStream fis = null;
                    FileOutputStream fos = null;
                    try {
                        fis = new FileInputStream(updateUrtFileTmp);
                        // append=false truncates any earlier file of the same name before copying.
                        fos = new FileOutputStream(file, false);
                        while (true) {
                            int count = fis.read(buff);
                            if (count == -1) break;
                            fos.write(buff, 0, count);
                        }
                        // A local copy posts no progress, only finish or error.
                        if (callback != null)
                            mDelivery.post(new Runnable() {//callback
                                public void run() {
                                    callback.onDownloadFinish(file.getAbsolutePath());
                                }
                            });
                    } catch (Exception e) {
                        e.printStackTrace();
                        mDelivery.post(new Runnable() {//callback
                            public void run() {
                                if (callback != null) callback.onDownloadError("errorException");
                            }
                        });
                        // Removing the partial copy keeps getWaller from returning a truncated
                        // file.
                        if (file.exists()) file.delete();
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    HttpURLConnection connection = null;
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        connection = (HttpURLConnection) new URL(updateUrlTmp).openConnection();
                        int responseCode = connection.getResponseCode();
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            // getContentLength returns -1 when the response carries no length, and
                            // that value is the divisor below.
                            long fileSize = connection.getContentLength();//文件大小
                            long bytesCopied = 0;//已下载字节数
                            is = connection.getInputStream();
                            fos = new FileOutputStream(file, false);
                            while (true) {
                                int n = is.read(buff);
                                if (n == -1) break;
                                fos.write(buff, 0, n);
                                bytesCopied += n;
                                // Fraction done: 1024 of 4096 bytes gives 0.25. A progress post is
                                // queued after every read of up to 2048 bytes.
                                final float completeness = (float) bytesCopied / (float) fileSize;
                                // Copied into final locals because the posted Runnable reads them
                                // later, after the loop has moved on.
                                final long finalBytesCopied = bytesCopied;
                                if (callback != null) {
                                    mDelivery.post(new Runnable() {//callback
                                        public void run() {
                                            callback.onProgressChanged(completeness, finalBytesCopied);
                                        }
                                    });
                                }
                            }
                            fos.flush();
                            if (callback != null)
                                mDelivery.post(new Runnable() {//callback
                                    public void run() {
                                        callback.onDownloadFinish(file.getAbsolutePath());
                                    }
                                });
                        } else if (callback != null) {
                            // Any status other than 200 is reported as its number text, e.g.
                            // "404"; with a null callback nothing is posted.
                            final String error = String.valueOf(responseCode);
                            mDelivery.post(new Runnable() {//callback
                                public void run() {
                                    callback.onDownloadError(error);
                                }
                            });
                        }
                    } catch (Exception e) {
                        mDelivery.post(new Runnable() {//callback
                            public void run() {
                                if (callback != null) callback.onDownloadError("errorException");
                            }
                        });
                        if (file.exists()) file.delete();
                    } finally {
                        if (is != null) try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                        if (fos != null) try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                        // Both streams close before disconnect, and close errors are ignored so
                        // the remaining resources still close.
                        if (connection != null) connection.disconnect();
                    }
                }
            }
        }).start();
    }

    public static void saveMovieWallerReturnPath(String uri, final ProgressCallback callback, final boolean isMovieWallper) {
        // Always writes the same target, so a new wallpaper overwrites the previous one.
        saveFileReturnPath(PATH, "wallerpaper.jpg", uri, new ProgressCallback() {
            @Override
            protected void onProgressChanged(float completeness, long downloadedBytes) {
                // callback is used without a null check here, so callers of this overload must
                // pass one.
                callback.onProgressChanged(completeness, downloadedBytes);
            }

            @Override
            public void onDownloadFinish(String path) {
                callback.onDownloadFinish(path);
                saveWallperName(getFileName(uri), isMovieWallper);
            }

            @Override
            public void onDownloadError(String error) {
                callback.onDownloadError(error);
            }
        });
    }

    public static void saveMovieWallerReturnPath(final Bitmap bitmap, final ProgressCallback callback, final boolean isMovieWallper) {
        RxUtils.addSubscription(null, new RxUtils.OnExecuteCallback<String>() {
            @Override
            public void onRun(Subscriber<? super String> subscriber) {
                // The string returned by BitmapUtil.saveImageBitmap goes to onNext, where null
                // means the save failed.
                String uri = BitmapUtil.saveImageBitmap(new File(PATH, "wallerpaper.jpg").getAbsolutePath(),bitmap);
                subscriber.onNext(uri);
            }

            @Override
            public void onNext(String s) {
                if(s!=null){
                    callback.onDownloadFinish(s);
                    // Here the name comes from the saved path rather than a source uri, so it is
                    // the target file name.
                    saveWallperName(getFileName(s), isMovieWallper);
                }else {
                    // A failed bitmap save reports an empty string, not null, as its error.
                    callback.onDownloadError("");
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    public static void saveWallerReturnPath(String uri, ProgressCallback callback) {
        // Plain wallpaper saves are recorded with the movie flag false.
        saveMovieWallerReturnPath(uri, callback, false);
    }

    /**
     * saveFileReturnPath delivers every call on mDelivery's thread.
     */
    public static abstract class ProgressCallback {
        protected abstract void onProgressChanged(float completeness, long downloadedBytes);//进度改变

        public abstract void onDownloadFinish(String path);//下载完成

        public abstract void onDownloadError(String error);
    }

    public static String formatUri(String uri) {
        String result = uri;
        if (uri != null && uri.startsWith("file://")) {
            result = uri.substring("file://".length());
        }
        return result;
    }

    @NonNull
    private static File createDir(File dir) {
        if (!dir.exists()) {
            boolean mkdirs = dir.mkdirs();
            if (!mkdirs) {
                dir = new File(ZMApplication.getInstance().getFilesDir().getAbsolutePath());
            }
        }
        return dir;
    }

    public static String getFileName(String uri) {
        if (uri != null && uri.length() > 0) {
            int slash = uri.lastIndexOf("/");
            if (slash >= 0) {
                // "/x/y/a.jpg" gives "a.jpg", and a trailing slash gives "".
                return uri.substring(slash + 1, uri.length());
            }
        }
        // Null, empty or slash-free input is returned unchanged.
        return uri;
    }

    public static String copyFile(File souce, File target, Boolean coverExistFile) {
        // Only an existing, readable regular file is copied; otherwise null is returned without
        // touching target.
        if (souce.exists() && souce.isFile() && souce.canRead()) {
            File targetParent = target.getParentFile();
            if (!targetParent.exists()) {
                targetParent.mkdirs();
            }
            // coverExistFile is unboxed here, so null throws when target exists. When it is
            // false an existing target is kept: nothing is copied and null is returned.
            if (target.exists() && coverExistFile) {
                target.delete();
            } else if (target.exists()) {
                return null;
            }
            FileInputStream fosfrom = null;
            FileOutputStream fosto = null;
            try {
                fosfrom = new FileInputStream(souce);
                fosto = new FileOutputStream(target);
                byte bt[] = new byte[1024];
                int c;
                // Copies 1024 bytes per pass; read returns -1 at end of file, which ends the loop.
                while ((c = fosfrom.read(bt)) > 0) {
                    fosto.write(bt, 0, c);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                target.delete();
                return null;
            } finally {
                IoUtils.closeStreams(fosfrom, fosto);
            }
            // An empty source produces an empty target and so returns null, the same as a failure.
            return target.length() > 0 ? target.getAbsolutePath() : null;
        }
        return null;
    }

}
