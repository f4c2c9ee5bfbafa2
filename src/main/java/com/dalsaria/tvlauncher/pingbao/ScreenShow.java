/*
 * Runs a full-screen screensaver slideshow that cycles through images gathered from local storage
 * folders and from an online list, showing each for eight seconds with a random entrance
 * animation. onCreate collects local image files into imgUrlList. It then either starts the
 * slideshow at once or lets getImgUrls fetch and cache online URLs on a worker thread before
 * starting. The handler drives the loop by reposting SHOW_WALLPAPER to itself, and onDestroy stops
 * it by clearing pending messages and nulling the handler. Any key, touch or search request ends
 * the activity, as does leaving the foreground, and broadcasts "ScreenShow" or "NewScreenSaver"
 * announce these transitions.
 */
package com.dalsaria.tvlauncher.pingbao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dalsaria.config.Servers;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.www.cache.CacheMannager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScreenShow extends Activity {
    private ImageView back_img;
    private ArrayList<String> imgUrlList = new ArrayList<String>();
    /**
     * Position of the next image to show; the handler wraps it to 0 after the last entry, so with
     * 3 entries it runs 0,1,2,0,1.
     */
    private int imgIndex;
    /**
     * Editor and reader for the same "data" preferences file; besides the cached URL list and the
     * "now_1" time, it holds per-file entries that decide whether a local image is shown.
     */
    private SharedPreferences.Editor spE;
    private SharedPreferences spG;

    private String wx_img;
    /**
     * Absolute path of the local image folder; it stays null when SdUtils returns null, and then
     * the local scan is skipped.
     */
    private String pb_img_local;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to run before setContentView, so this order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.screenshow);
        back_img = (ImageView) this.findViewById(R.id.back_img);
        spE = this.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        spG = this.getSharedPreferences("data", Context.MODE_PRIVATE);

        imgUrlList = new ArrayList<String>();

        File f = SdUtils.getInstance().getSdFileDir_pb_local(ScreenShow.this, "");
        if (f != null) {
            pb_img_local = f.getAbsolutePath();
        }

        imgUrlList.clear();
        if (pb_img_local != null) {
            getAllFiles(new File(pb_img_local));
        }

        // Defaults to true when the key has never been written.
        boolean onlineImgToggle = spG.getBoolean("online_img", true);                            // 是否开启网络图片

        // Local images present with online on: fetch and append online URLs. Local images with
        // online off: start at once. No local images with online on: fetch, and the worker
        // finishes if the list stays empty. Neither source: finish immediately.
        if (imgUrlList.size() > 0) {
            if (onlineImgToggle) { // 开启了 网络图片
                getImgUrls();
            } else {
                if (handler != null) {
                    handler.sendEmptyMessage(SHOW_WALLPAPER);
                }
            }
        } else {
            if (onlineImgToggle) { // 开启了 网络图片
                getImgUrls();
            } else {
                finish();
            }
        }

    }

    /**
     * Fetches the online image list off the main thread, caches it in preferences, appends the
     * cached URLs to imgUrlList, and then starts the slideshow or ends the activity.
     */
    private void getImgUrls() {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(Servers.resolve("http://screensaver-api.example/Admin/Thirdpart/screensaverapi?token=YOUR_API_TOKEN"));
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // The 3-second connect and read timeouts bound how long the screen waits
                    // before falling back to the cached list.
                    conn.setConnectTimeout(3000);
                    conn.setReadTimeout(3000);
                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] bytes = new byte[1024];
                        int len;
                        while ((len = is.read(bytes)) != -1) {
                            baos.write(bytes, 0, len);
                        }
                        baos.flush();
                        if (is != null) {
                            is.close();
                        }
                        String result = baos.toString().trim();
                        baos.close();
                        JSONObject imgJson = new JSONObject(result);

                        // Expects {"data":{"list":[{"images":...},...]}}; if data or list is
                        // missing, the null result throws here and the catch below leaves the
                        // stored list unchanged.
                        JSONArray imgJsonArray = imgJson.optJSONObject("data").optJSONArray("list");
                        // Joins every "images" value with "|" and adds no trailing separator, e.g.
                        // entries a and b give "a|b".
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < imgJsonArray.length(); i++) {
                            JSONObject imgJsonObj = imgJsonArray.optJSONObject(i);
                            builder.append(imgJsonObj.optString("images"));
                            if (i != imgJsonArray.length() - 1) {
                                builder.append("|");
                            }
                        }

                        // Saved only after HTTP 200 and a successful parse, so a failed request
                        // keeps the previously stored list.
                        spE.putString("screensaver_online_urls", builder.toString());
                        spE.commit();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Read back from preferences rather than from the builder, so the last successful
                // fetch is used even when this one failed; an empty string means nothing has ever
                // been stored.
                String imgUrls = spG.getString("screensaver_online_urls", "");
                if (!TextUtil.isEmpty(imgUrls)) {
                    // split takes a regular expression, so the pipe must be escaped to be matched
                    // literally.
                    List<String> stringList = Arrays.asList(imgUrls.split("\\|"));
                    imgUrlList.addAll(stringList);
                }

                // Copied into a local so that onDestroy nulling the field between the check and
                // the send cannot cause a NullPointerException; a null handler leads to finish
                // instead.
                Handler h = handler;
                if (!imgUrlList.isEmpty() && h != null) {
                    h.sendEmptyMessage(SHOW_WALLPAPER);
                } else {
                    finish();
                }
            }
        }.start();
    }

    /**
     * Main-thread loop: each SHOW_WALLPAPER shows imgUrlList[imgIndex], advances the index and
     * reposts itself after 8000 ms until onDestroy removes the messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_WALLPAPER:
                    // Drops any queued duplicate so only one 8-second cycle runs at a time, even
                    // if onCreate and the worker both posted.
                    removeMessages(SHOW_WALLPAPER);
                    // 加载当前图片，加载完成后随机播放一种入场动画
                    CacheMannager.getInstance().loadImage(imgUrlList.get(imgIndex), back_img, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // The view stays hidden while loading and is revealed only in
                            // onLoadingComplete; on failure it remains hidden until a later image
                            // loads.
                            back_img.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            back_img.setVisibility(View.VISIBLE);
                            int min = 1;
                            int max = 8;
                            Random random = new Random();
                            // nextInt(8) yields 0..7, "% 8" leaves that unchanged, and "+ 1" maps
                            // it to 1..8, e.g. 0 gives SlideInLeft and 7 gives Landing, each
                            // played for 2000 ms.
                            int nextInt = random.nextInt(max) % (max - min + 1) + min;
                            switch (nextInt) {
                                case 1:
                                    YoYo.with(Techniques.SlideInLeft).duration(2000).playOn(back_img);
                                    break;
                                case 2:
                                    YoYo.with(Techniques.ZoomIn).duration(2000).playOn(back_img);
                                    break;
                                case 3:
                                    YoYo.with(Techniques.SlideInDown).duration(2000).playOn(back_img);
                                    break;
                                case 4:
                                    YoYo.with(Techniques.SlideInRight).duration(2000).playOn(back_img);
                                    break;
                                case 5:
                                    YoYo.with(Techniques.SlideInUp).duration(2000).playOn(back_img);
                                    break;
                                case 6:
                                    YoYo.with(Techniques.FadeIn).duration(2000).playOn(back_img);
                                    break;
                                case 7:
                                    YoYo.with(Techniques.FadeInRight).duration(2000).playOn(back_img);
                                    break;
                                case 8:
                                    YoYo.with(Techniques.Landing).duration(2000).playOn(back_img);
                                    break;
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                    // Advances whether or not the load succeeds, so one bad URL is skipped after
                    // its 8 seconds.
                    imgIndex++;
                    if (imgIndex == imgUrlList.size()) {
                        imgIndex = 0;
                    }
                    sendEmptyMessageDelayed(SHOW_WALLPAPER, 8000);
                    break;
            }
        }
    };

    /**
     * A compile-time constant, so it can serve as a case label even though it is declared after
     * the handler.
     */
    private static final int SHOW_WALLPAPER = 0xFF;

    /**
     * Rebuilds imgUrlList from root and then adds images from the second folder returned by
     * getSdFileDir_wx_chuantu. Both folders use the same preference filter as getAllFiles_weixin.
     */
    private void getAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null) {
            // Clears first so that rescanning does not duplicate entries.
            imgUrlList.clear();
            for (File f : files)
                if (f.isDirectory()) {
                    // Subdirectories go to getAllFiles_weixin, which recurses with the same
                    // preference filter.
                    getAllFiles_weixin(f);
                } else {
                    // Lowercasing makes the extension test case-insensitive, so "A.JPG" also
                    // matches.
                    if (f.getPath().toLowerCase().endsWith(".png")
                            || f.getPath().toLowerCase().endsWith(".jpg")
                            || f.getPath().toLowerCase().endsWith(".bmp")
                            || f.getPath().toLowerCase().endsWith(".jpeg")
                            || f.getPath().toLowerCase().endsWith(".gif")) {

                        // Name after the last slash, e.g. "/sd/pb/a.jpg" gives "a.jpg".
                        String fileName = f.getPath().substring(f.getPath().lastIndexOf('/') + 1);

                        // The preference keyed by the file name must end with that name, e.g. key
                        // "a.jpg" holding "/sd/a.jpg" passes, while a missing key yields "" and
                        // fails.
                        if (spG.getString(fileName, "").endsWith(fileName)) {
                            imgUrlList.add("file://" + f.getAbsoluteFile().toString());
                        }
                    }
                }

            File f = SdUtils.getInstance().getSdFileDir_wx_chuantu(ScreenShow.this, "");
            if (f != null) {
                wx_img = f.getAbsolutePath();
            }
            if (wx_img != null) {
                getAllFiles_weixin(new File(wx_img));
            }
        } else {
            // listFiles returned null (root is not a readable directory), so no local images are
            // kept.
            imgUrlList.clear();
        }
    }

    /**
     * Recursively adds every image file under root, with no preference check.
     */
    private void getAllFiles_wangluo(File root) {
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files)
                if (f.isDirectory()) {
                    getAllFiles_wangluo(f);
                } else {

                    if (f.getPath().toLowerCase().endsWith(".png")
                            || f.getPath().toLowerCase().endsWith(".jpg")
                            || f.getPath().toLowerCase().endsWith(".bmp")
                            || f.getPath().toLowerCase().endsWith(".jpeg")
                            || f.getPath().toLowerCase().endsWith(".gif")) {
                        imgUrlList.add("file://" + f.getAbsoluteFile().toString());
                    }

                }
    }

    /**
     * Recursively adds image files under root that pass the same file-name preference check as
     * getAllFiles.
     */
    private void getAllFiles_weixin(File root) {
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files)
                if (f.isDirectory()) {
                    getAllFiles_weixin(f);
                } else {

                    if (f.getPath().toLowerCase().endsWith(".png")
                            || f.getPath().toLowerCase().endsWith(".jpg")
                            || f.getPath().toLowerCase().endsWith(".bmp")
                            || f.getPath().toLowerCase().endsWith(".jpeg")
                            || f.getPath().toLowerCase().endsWith(".gif")) {

                        String fileName = f.getPath().substring(f.getPath().lastIndexOf('/') + 1);

                        if (spG.getString(fileName, "").endsWith(fileName)) {
                            imgUrlList.add("file://" + f.getAbsoluteFile().toString());
                        }
                    }
                }
    }

    @Override
    protected void onStart() {
        super.onStart();


        // Announces that the screensaver is showing each time the activity becomes visible.
        Intent i = new Intent("ScreenShow");
        this.sendBroadcast(i);
        AlarmAlertWakeLock.release();
        Log.d("ScreenSaver", "-------->req:release||Broadcast: ScreenShow");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Announces "NewScreenSaver" when the activity leaves the foreground.
        Intent i = new Intent("NewScreenSaver");
        this.sendBroadcast(i);
        Log.d("ScreenSaver", "------->onStop req:NewScreenSaver");

        // Finishing here means leaving the screen ends the saver rather than pausing it, so the
        // next showing starts with a fresh instance and rescan.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the dismissal time under "now_1"; commit writes synchronously, so the value is
        // stored before finish.
        spE.putLong("now_1", System.currentTimeMillis());
        spE.commit();

        Intent i = new Intent("ScreenShow");
        this.sendBroadcast(i);
        AlarmAlertWakeLock.release();

        // Any key dismisses the saver, and the event is still passed on to the superclass.
        finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch dismisses the saver the same way a key does, and also requests garbage
        // collection.
        spE.putLong("now_1", System.currentTimeMillis());
        spE.commit();

        Intent i = new Intent("ScreenShow");
        this.sendBroadcast(i);
        AlarmAlertWakeLock.release();

        finish();
        System.gc();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onSearchRequested() {
        // A search request dismisses the saver the same way a touch does.
        spE.putLong("now_1", System.currentTimeMillis());
        spE.commit();

        Intent i = new Intent("ScreenShow");
        this.sendBroadcast(i);
        AlarmAlertWakeLock.release();

        finish();
        System.gc();
        return super.onSearchRequested();
    }

    @Override
    protected void onDestroy() {
        // Stops the slideshow loop; nulling the field also makes a still-running getImgUrls worker
        // call finish instead of posting.
        if (handler != null) {
            handler.removeMessages(SHOW_WALLPAPER);
            handler = null;
        }
        super.onDestroy();
    }

}
