/*
 * Downloads a file from a URL into the cache directory on an AsyncTask and opens the system
 * installer when the file name ends in apk. A shared singleton holds the state: downloading blocks
 * a second start until the task finishes, downloadFile is the current target, and succeeded
 * decides whether cancel deletes that file. The listener is called on the background thread:
 * progress for each chunk, then success or failure.
 */
package synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adsupport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import app.ad.exception.AdException;
import app.util.CacheDirs;
import app.util.IoUtils;

public class ApkDownloader {

    public ApkDownloader() {
    }

    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static ApkDownloader INSTANCE = new ApkDownloader();

        public static ApkDownloader getInstance() {
            return INSTANCE;
        }
    }

    public static ApkDownloader getInstance() {
        return InstanceHolder.getInstance();
    }


    public static final String TAG = "instanceof";

    public interface DownloadListener2 {
        void onSuccess();

        void onFailed(Throwable throwable);

        void onProgress(long downloadedTotal);
    }

    public boolean succeeded = false;
    public boolean downloading = false;
    public DownloadListener2 listener;
    public File downloadFile;

    public DownloadTask downloadTask;
    public String storagePath;
    /**
     * Read when the singleton is created, so the manager must already have its application context
     * by the first getInstance call.
     */
    public Context context = DalsariaAdManager.getInstance().getApplicationContext();

    /**
     * Ignored while a download is running; the flag is reset in the task's finally block. The
     * storage path is read here, before the task uses it.
     */
    public void startDownload(final String downloadUrl) {
        if (downloading) return;
        downloading = true;
        storagePath = CacheDirs.getCachePath(context);
        downloadTask = new DownloadTask();
        downloadTask.execute(downloadUrl);
    }


    private void cancelDownload() {
        if (downloadTask != null) {
            if (downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                downloadTask.cancel(true);
            }
        }
    }

    /**
     * 根据传入的文件的路径+文件名通过Intent进行安装
     */
    private void installApk(final File installFile) {
        if (installFile == null) {
            return;
        }

        if (installFile.length() == 0) {
            return;
        }

        try {
            CacheDirs.chmodPath(installFile.getAbsolutePath());
            Uri installUri = Uri.fromFile(installFile);
            String fileName = installFile.getName();
            int fromIndex = fileName.lastIndexOf('.') + 1;
            int toIndex = fileName.length();
            String extension = fileName.substring(fromIndex, toIndex)
                    .toLowerCase(Locale.ENGLISH);
            if (TextUtils.isEmpty(extension))
                throw new AdException("Invalid extension !!!");

            if ("apk".equals(extension)) {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setDataAndType(installUri, "application/vnd.android.package-archive");
                context.startActivity(installIntent);
            }
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * If the target already exists with content, it is returned unwritten. Otherwise the stream is
     * copied in 1024-byte chunks, and copying stops once the task is cancelled.
     */
    private File writeToFile(String fileName, InputStream inputStream) throws IOException {
        if (TextUtils.isEmpty(storagePath))
            throw new AdException("Storage path empty !!!");

        File file = new File(storagePath, fileName);
        if (!file.exists() || file.length() == 0) {
            file.delete();
            file.createNewFile();
        } else {
            return file;
        }
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] bufferBytes = new byte[1024];
            int readLength;
            int downloadedLength = 0;

            while ((readLength = inputStream.read(bufferBytes)) != -1) {
                if (downloadTask.isCancelled())
                    break;
                fos.write(bufferBytes, 0, readLength);
                downloadedLength += readLength;
                if (null != listener) {
                    // Reports the running total of bytes, not the size of the chunk.
                    listener.onProgress(downloadedLength);
                }
            }
            fos.flush();
        } finally {
            fos.close();
        }
        return file;
    }

    /**
     * Stops a running task, and deletes the target file unless the download finished successfully.
     */
    public void cancel() {
        cancelDownload();
        if (!succeeded) {
            if (downloadFile != null && downloadFile.exists())
                downloadFile.delete();
        }
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    @SuppressLint("StaticFieldLeak")
    public class DownloadTask extends AsyncTask<String, Void, File> {


        @Override
        public File doInBackground(String... params) {
            final String downloadUrlStr = params[0];
            InputStream inputStream = null;
            HttpURLConnection urlConnection = null;
            try {
                final String fileName =
                        downloadUrlStr.substring(downloadUrlStr
                                .lastIndexOf('/') + 1);
                if (TextUtils.isEmpty(fileName))
                    throw new AdException("Invalid fileName !!!");
                if (TextUtils.isEmpty(storagePath))
                    throw new AdException("Storage path empty !!!");
                downloadFile = new File(storagePath, fileName);
                if (downloadFile.exists())
                    downloadFile.delete();

                showStartToast();

                URL url = new URL(downloadUrlStr);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after 15 seconds; only 200 and 206 responses are
                // accepted.
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(15000);
                urlConnection.setRequestMethod("GET");

                final int responseCode = urlConnection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                    throw new AdException("responseCode not 200 or 206");
                }

                inputStream = urlConnection.getInputStream();
                downloadFile = writeToFile(fileName, inputStream);
                // A cancelled task returns the partial file without installing it or reporting
                // success.
                if (downloadTask.isCancelled()) return downloadFile;

                installApk(downloadFile);

                succeeded = true;
                if (null != listener) {
                    listener.onSuccess();
                }

            } catch (final Throwable throwable) {
                // Any failure deletes the partial file before onFailed is called, and the task
                // returns null.
                ApkDownloader.this.cancel();
                if (null != listener) {
                    listener.onFailed(throwable);
                }
                return null;
            } finally {
                // Runs on every path, so a new download can start once this task ends.
                downloading = false;
                if (inputStream != null) {
                    IoUtils.closeQuietly(inputStream);
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return downloadFile;
        }

        private void showStartToast() {
            // Resets succeeded before the new download, and posts the toast to the main looper
            // because this runs off the UI thread.
            succeeded = false;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "文件已开始下载", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
