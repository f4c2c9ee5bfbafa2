/*
 * Runs one update check per start. onStartCommand records the host package and its installed
 * version code, picks a download directory once per process, and then getMesasge queries the
 * update server on a new thread. The decrypted reply is parsed into an ApkMessage and compared
 * with the local version code and with the skipped codes saved in preferences; a newer, enabled
 * version that was not skipped opens UpdateDialog in a new task. The static instance, pkgName and
 * hasUpdate fields let other classes reach the running service and the latest result. Every check
 * that reaches the thread ends by passing hasUpdate to Update.notifyWhetherUpdate.
 */
package com.dalsaria.update.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalsaria.config.Servers;
import com.dalsaria.update.Update;
import com.dalsaria.update.bean.ApkMessage;
import com.dalsaria.update.util.DES;
import com.dalsaria.update.util.MD5;
import com.dalsaria.update.util.SDPATH;
import com.dalsaria.update.util.SDPermission;
import com.dalsaria.update.view.UpdateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UpdateBackService extends Service {

    /**
     * Set on each onStartCommand; the worker thread reads preferences through it.
     */
    public static UpdateBackService instance;
    ApkMessage apkMessage;
    public static String pkgName = "";

    /**
     * Installed version code of pkgName. It stays 9999 when the lookup fails, so the server must
     * then report a code above 9999 before an update is offered.
     */
    public int vCode = 9999;
    /**
     * Created with the service on the main thread, so Runnables posted to it run there; the worker
     * thread uses it to show toasts.
     */
    private Handler handler = new Handler();
    /**
     * Result of the latest check, shared statically and passed to Update.notifyWhetherUpdate.
     */
    public static boolean hasUpdate = false;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stored first, because the check's worker thread reads preferences through getInstance.
        instance = this;
        setFilePath();
        // A null intent throws NullPointerException at the first extra; it is caught, so no check
        // runs and no callback fires.
        try {
            pkgName = intent.getStringExtra("pkgName");
            vCode = getverCode(pkgName);

            getMesasge(intent.getStringExtra("appkey"), String.valueOf(vCode), intent.getStringExtra("channel"), intent.getBooleanExtra("isShowTips", false));
        } catch (NullPointerException e) {
        }
        // The system does not recreate the service after killing it, so an interrupted check is
        // not retried.
        return START_NOT_STICKY;
    }

    public void setFilePath() {
        // Chosen once per process; later starts keep the first choice.
        if (SDPATH.SD_PATH == null) {
            SDPATH.sdcardExit = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            SDPATH.sdCardPer = SDPermission.checkFsWritable();
            // When storage is mounted and writable, a dbUpdate folder on external storage is used
            // and created if absent. When it is mounted but not writable, the cache directory is
            // used. When it is not mounted, the internal files directory is used.
            if (SDPATH.sdcardExit) {
                if (!SDPATH.sdCardPer) {
                    SDPATH.SD_PATH = getCacheDir().toString();
                } else {
                    SDPATH.SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dbUpdate/";
                    File file = new File(SDPATH.SD_PATH);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
            } else {
                SDPATH.SD_PATH = getFilesDir().toString();
            }
        }
    }


    public void getMesasge(final String appkey, final String code, final String channel, final boolean isShowTips) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    List<NameValuePair> data = new ArrayList<NameValuePair>();
                    // Each parameter is DES-encoded. The token is the MD5 of the plain appkey,
                    // code and channel joined without separators; for example, key k, code 5 and
                    // channel c give the MD5 of k5c.
                    data.add(new BasicNameValuePair("appkey", DES.encode(appkey)));
                    data.add(new BasicNameValuePair("code", DES.encode(code)));
                    data.add(new BasicNameValuePair("channel", DES.encode(channel)));
                    data.add(new BasicNameValuePair("token", MD5.encode(appkey + code + channel)));
                    String url = Servers.resolve("http://update.appstore.example/api/update?") + URLEncodedUtils.format(data, "UTF-8");
                    // getJson wraps any network or decryption failure in a RuntimeException, and
                    // the catch below turns that into hasUpdate false.
                    json = getJson(url);

                    apkMessage = new ApkMessage();

                    // JSONObject.getString and getInt throw when a key is missing, so one absent
                    // field fails the whole check.
                    apkMessage.setAppkey(json.getString("appkey"));
                    apkMessage.setCode(json.getInt("code"));
                    apkMessage.setUpdate(json.getString("update"));
                    apkMessage.setNewVersion(json.getString("new_version"));
                    apkMessage.setApkUrl(json.getString("apk_url"));
                    apkMessage.setSize(json.getString("size"));
                    apkMessage.setUpdateLog(json.getString("update_log"));
                    apkMessage.setUpdateMdl(json.getString("update_mdl"));
                    apkMessage.setIsMktUpt(json.getString("is_mkt_upt"));
                    apkMessage.setDbsc_downurl(json.getString("dbsc_downurl"));
                    apkMessage.setDetail_url(json.getString("detail_url"));

                    // Skipped codes are stored as one string under skip in the isSkip preferences;
                    // an empty string means nothing was skipped.
                    String skipCode = UpdateBackService.getInstance().getSharedPreferences("isSkip", Context.MODE_PRIVATE).getString("skip", "");
                    // An update needs a server code above the installed one and update equal to
                    // Yes; with no skips, that alone opens the dialog.
                    if (apkMessage.getCode() > vCode && apkMessage.getUpdate().equals("Yes") && skipCode.length() == 0) {
                        Intent it = new Intent(UpdateBackService.this, UpdateDialog.class);
                        // The service has no activity task of its own, so the dialog must start in
                        // a new task.
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("apkMessage", apkMessage);
                        it.putExtras(bundle);
                        startActivity(it);
                        hasUpdate = true;
                    } else if (apkMessage.getCode() > vCode && apkMessage.getUpdate().equals("Yes") && !skipCode.contains(String.valueOf(apkMessage.getCode()))) {
                        Intent it = new Intent(UpdateBackService.this, UpdateDialog.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("apkMessage", apkMessage);
                        it.putExtras(bundle);
                        startActivity(it);
                        hasUpdate = true;
                    } else {
                        hasUpdate = false;
                        // The up-to-date toast appears only when the caller asked for tips; it is
                        // posted to the main thread through handler.
                        if (isShowTips) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UpdateBackService.this, "\u5f53\u524d\u662f\u6700\u65b0\u7248\u672c\uff01", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Network, decryption and missing-field failures all land here, and each is
                    // reported as no update.
                    e.printStackTrace();
                    hasUpdate = false;
                    if (isShowTips) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UpdateBackService.this, "\u68c0\u67e5\u66f4\u65b0\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                // Runs on this worker thread after either outcome, so the callback fires once for
                // each check that reaches the thread.
                Update.notifyWhetherUpdate(hasUpdate);
            }
        }).start();
    }

    public JSONObject getJson(String url) {
        JSONObject json = null;
        // A fresh client is built for each call, and the finally block shuts down its connection
        // manager whether or not the request succeeds.
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        try {
            HttpResponse response = httpClient.execute(httpGet);
            // The response body is DES-encrypted text, so it is decrypted before being parsed as
            // JSON.
            String body = DES.decryptDES(EntityUtils.toString(response.getEntity()));
            json = new JSONObject(body);

        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        // Returns the parsed object when no exception is thrown; any failure throws instead.
        return json;
    }

    public static UpdateBackService getInstance() {
        return instance;
    }

    /**
     * Returns null when ctx is null, the key is empty, the package is not found, there is no
     * meta-data bundle, or the value is absent or not a string.
     */
    public static String getAppMetaData(Context ctx, String key) {
        ApplicationInfo applicationInfo;
        String resultData = null;
        if (ctx == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                applicationInfo = packageManager
                        .getApplicationInfo(ctx.getPackageName(),
                                PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }

    private int getverCode(String packageName) {
        // Stays 9999 when the package lookup throws any exception.
        int verCode = 9999;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(packageName, 0);
            verCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verCode;
    }
}
