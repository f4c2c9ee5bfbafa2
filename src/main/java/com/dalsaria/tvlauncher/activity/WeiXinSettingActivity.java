/*
 * Shows a binding screen: a verification code, its QR image and a grid of bound users, with a
 * dialog for unbinding one. On create, if no code is stored, get_yanzhengma fetches a code and
 * image on a worker thread and then posts message 1. If a code is already stored, message 1 is
 * posted at once. Message 1 fills the code and QR views and, when online, starts get_User, whose
 * parsed list returns as message 2 to fill the grid. Both worker threads reach the views only
 * through mHandler, and all steps share the code stored under weixin_yanzhengma in the "data"
 * preferences.
 */
package com.dalsaria.tvlauncher.activity;

import com.dalsaria.config.Servers;
import com.dalsaria.tvlauncher.WeiXinScreensaverActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.WeiXinShezhiUserAdapter;
import com.dalsaria.tvlauncher.util.FileUtils;
import com.dalsaria.tvlauncher.util.OkHttpManager;
import com.dalsaria.tvlauncher.util.SDUtil;
import com.dalsaria.tvlauncher.util.SaveWallperUtil;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.util;
import com.dalsaria.www.cache.CacheMannager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class WeiXinSettingActivity extends BaseActivity {
    /**
     * spE and spG both point at the "data" preferences file: spE writes the code, spG reads it.
     */
    SharedPreferences.Editor spE;
    SharedPreferences spG;
    private TextView tx_yanzhengma;
    private TextView text_2;
    private ImageView img_erweima;
    private GridView user_gridview;
    /**
     * Screen density read in onCreate; it picks the layout and is handed to the grid adapter.
     */
    int densityDpi;
    /**
     * Backs the grid adapter. Click handlers look entries up here by position, so message 2
     * refreshes it in place rather than replacing the list object.
     */
    ArrayList<HashMap<String, String>> reList;
    RelativeLayout rl_wx_dialog;
    Button bu_jiebang;
    ImageView dialog_user_img;
    TextView dialog_user_name;
    /**
     * Runs on the main thread. Worker threads post message 1 (code and QR ready) or message 2
     * (user list parsed, possibly empty) here instead of touching views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Without a network the user list is not requested and the empty-state text is
                    // shown instead. The code and QR are still displayed from local data.
                    if (util.isNetworkConnected(WeiXinSettingActivity.this)) {
                        get_User();
                    } else {
                        user_gridview.setVisibility(View.INVISIBLE);
                        text_2.setVisibility(View.VISIBLE);
                    }
                    String input = spG.getString("weixin_yanzhengma", "");
                    // Puts three spaces after every character, so a stored "1234" displays as "1
                    // 2   3   4   ".
                    String regex = "(.{1})";
                    input = input.replaceAll(regex, "$1   ");
                    tx_yanzhengma.setText(input);
                    File f = new File(SDUtil.getWenxinErweima(), "wx_erweima.jpg");
                    // An existing non-empty image is evicted from the cache first so a newly
                    // downloaded file with the same path is not served stale.
                    if (f.exists() && f.length() > 0) {
                        CacheMannager.removeCache("file://" + f.toString());
                        CacheMannager.getInstance().loadImage("file://" + f.toString(), img_erweima);
                    } else {
                        // With no usable image, the fetch is retried after 2 s. A successful fetch
                        // posts message 1 again, so this repeats until the file exists and is
                        // non-empty. The runnable is queued on mHandler, so onDestroy cancels it.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                get_yanzhengma();
                            }
                        }, 2000);
                    }
                    System.gc();
                    break;
                case 2:
                    // Contents are replaced rather than appended, so repeated list fetches do not
                    // duplicate users.
                    reList.clear();
                    reList.addAll((ArrayList<HashMap<String, String>>) msg.obj);
                    if (reList.size() > 0) {
                        WeiXinShezhiUserAdapter user_Adapter = new WeiXinShezhiUserAdapter(
                                WeiXinSettingActivity.this, densityDpi, reList, user_gridview);
                        user_gridview.setAdapter(user_Adapter);
                        // A click opens the overlay dialog for that user and takes focus from the
                        // grid. onKeyDown's back handling relies on this to close the dialog.
                        user_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                rl_wx_dialog.setVisibility(View.VISIBLE);
                                user_gridview.setFocusable(false);
                                String s = reList.get(position).get("headimgurl");
                                dialog_user_name.setText(reList.get(position).get("nickname"));
                                CacheMannager.getInstance().loadImage(
                                        reList.get(position).get("headimgurl").toString(), dialog_user_img);
                                // The listener is set again on every item click and captures that
                                // click's position, so the unbind button always acts on the user
                                // last opened.
                                bu_jiebang.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The unbind request sends the stored code together with
                                        // the chosen user's openid, which get_User fills from the
                                        // server's mopenid field.
                                        String url1 = Servers.resolve("http://zm.tvhome.example/wx_getimg.php?code="
                                                + spG.getString("weixin_yanzhengma", "") + "&jiebang="
                                                + reList.get(position).get("openid"));
                                        OkHttpManager.get(null, url1, new OkHttpManager.OkHttpCallback() {
                                            @Override
                                            public void onError(String error) {
                                            }

                                            @Override
                                            public void onSuccess(String response) {
                                                finish();
                                                Intent intent = new Intent(WeiXinSettingActivity.this,
                                                        WeiXinSettingActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    } else {
                        user_gridview.setVisibility(View.INVISIBLE);
                        text_2.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        densityDpi = metric.densityDpi;
        Build build = new Build();
        String model = build.MODEL;

        // The first layout is used only at 240 dpi or less and only when the model name contains
        // none of the four listed substrings. For example, 320 dpi, or 240 dpi on a matching
        // model, gives the second layout.
        if (densityDpi <= 240 && !model.contains("MiBOX") && !model.contains("M321") &&
                !model.contains("MiTV") && !model.contains("M330")) {
            setContentView(R.layout.activity_wei_xin_setting);
        } else {
            setContentView(R.layout.activity_wei_xin_setting_1);
        }
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        spE = sp.edit();
        spG = getSharedPreferences("data", MODE_PRIVATE);
        tx_yanzhengma = (TextView) findViewById(R.id.tx_yanzhengma);
        img_erweima = (ImageView) findViewById(R.id.img_erweima);
        user_gridview = (GridView) findViewById(R.id.user_gridview);
        text_2 = (TextView) findViewById(R.id.text_2);
        rl_wx_dialog = (RelativeLayout) findViewById(R.id.rl_wx_dialog);
        bu_jiebang = (Button) findViewById(R.id.bu_jiebang);
        dialog_user_img = (ImageView) findViewById(R.id.dialog_user_img);
        dialog_user_name = (TextView) findViewById(R.id.dialog_user_name);

        reList = new ArrayList<HashMap<String, String>>();
        reList.clear();
        // An empty stored code means none was ever fetched, so the network step runs first and
        // message 1 is posted when it finishes.
        if (spG.getString("weixin_yanzhengma", "").equals("")) {
            get_yanzhengma();
        } else {
            try {
                // Moves an image left in an older external-storage folder into the SDUtil location
                // and deletes that folder. Any failure here is ignored and message 1 still runs.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zm_wx_erweima", "wx_erweima.jpg");
                if (file.exists()) {
                    SaveWallperUtil.copyFile(file, new File(SDUtil.getWenxinErweima(), "wx_erweima.jpg"), true);
                    FileUtils.deleteDir(file.getParentFile());
                }
            } catch (Exception e) {
            }

            mHandler.sendEmptyMessage(1);
        }


    }

    /**
     * Runs on a new thread. The code is committed to preferences before the image download, so a
     * failed download still leaves the new code stored.
     */
    protected void get_yanzhengma() {
        new Thread(new Runnable() {
            FileOutputStream fileOutputStream = null;

            @Override
            public void run() {
                InputStream is = null;
                HttpURLConnection connection = null;
                BufferedReader bufferedReader = null;
                try {
                    // A timestamp is appended, so every request URL is distinct.
                    URL url = new URL(Servers.resolve("http://zm.tvhome.example/requestcode.php?tiem=" + System.currentTimeMillis()));
                    connection = (HttpURLConnection) url.openConnection();
                    InputStreamReader in = null;
                    in = new InputStreamReader(connection.getInputStream());
                    bufferedReader = new BufferedReader(in);
                    StringBuffer strBuffer = new StringBuffer();
                    String line = null;
                    // The whole response is joined without line breaks and parsed as one JSON
                    // object with "code" and "img" fields.
                    while ((line = bufferedReader.readLine()) != null) {
                        strBuffer.append(line);
                    }
                    String result = strBuffer.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    String url_code = jsonObject.optString("code");
                    spE.putString("weixin_yanzhengma", url_code);
                    spE.commit();
                    String url_img = jsonObject.optString("img");
                    // The image is streamed in 4096-byte chunks to the same file path that message
                    // 1 checks.
                    URL myFileUrl = new URL(url_img);
                    URLConnection conn = myFileUrl.openConnection();
                    conn.connect();
                    is = conn.getInputStream();
                    if (is != null) {
                        String fileName = "wx_erweima.jpg";
                        File file = new File(SDUtil.getWenxinErweima(), fileName);
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buf = new byte[4096];
                        int len = 0;
                        while ((len = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, len);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // on failure the QR code is not shown
                    return;
                } finally {
                    // Each resource is closed in its own try, so one that is null or fails to
                    // close does not stop the others from closing.
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                    }
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                    }
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                    }
                }
                try {
                    // Reached only when the try completed, because the catch returns first.
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Fetches the users bound to the stored code on a new thread and always answers with message
     * 2, using an empty list on any failure.
     */
    protected void get_User() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                try {
                    String url = Servers.resolve("http://zm.tvhome.example/wx_getimg.php?verifycode=" + spG.getString("weixin_yanzhengma", "") + "&time=" + System.currentTimeMillis());
                    HttpGet httpGet = new HttpGet(url);
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    // A non-200 status leaves result null, so parsing throws and the catch posts
                    // an empty list, which shows the empty-state text.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        result = EntityUtils.toString(httpResponse.getEntity());
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Each entry must carry nickname, headimgurl and mopenid. One missing key
                    // throws, and the whole list is dropped in favour of an empty one.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                        HashMap<String, String> reMap = new HashMap<String, String>();
                        reMap.put("nickname", jsonObject2.getString("nickname"));
                        reMap.put("headimgurl", jsonObject2.getString("headimgurl"));
                        reMap.put("openid", jsonObject2.getString("mopenid"));
                        list.add(reMap);
                    }
                    mHandler.obtainMessage(2, list).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(2, new ArrayList<HashMap<String, String>>()).sendToTarget();
                }

            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the unbind dialog when its button has focus and gives focus back to the
        // grid. Otherwise it opens the screensaver activity and finishes this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bu_jiebang.isFocused()) {
                rl_wx_dialog.setVisibility(View.GONE);
                user_gridview.setFocusable(true);
            } else {
                Intent intent = new Intent(this, WeiXinScreensaverActivity.class);
                startActivity(intent);
                finish();
            }
        }
        // Every key press records the current time under "now_1", whichever branch ran. The method
        // returns false for all keys.
        SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops queued messages and the delayed fetch retry, so nothing touches this
            // activity's views after it is destroyed. Worker threads already running may still
            // post to the handler afterwards.
            mHandler.removeCallbacksAndMessages(null);
        }

    }
}
