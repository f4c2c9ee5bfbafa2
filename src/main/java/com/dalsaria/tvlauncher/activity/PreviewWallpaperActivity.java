/*
 * Shows a full-screen preview of one wallpaper under a clock, date, lunar date and network icon,
 * and lets the user apply it or add it to or remove it from the collection. onCreate reads the
 * position, lists and type from the Intent and picks the image source: remote download URLs for
 * type 251, local files otherwise. It hands that source to setWallpaper, which downloads through
 * Glide on an Rx stream and drives the screen by calling a GlideDrawableImageViewTarget's
 * callbacks by hand. The Handler made in onCreate is shared by everything: message 251 loads
 * another image after a D-pad move, and 0x2222 broadcasts the change, opens IndexActivity and
 * finishes. Many callbacks check it for null because onDestroy clears it. The presenter answers
 * through the ActivityCollectionView callbacks, which keep collectWallpers and the collection icon
 * in step.
 */
package com.dalsaria.tvlauncher.activity;

import com.dalsaria.config.Servers;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dalsaria.tvlauncher.IndexActivity;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.animation.PreviewAnimation;
import com.dalsaria.tvlauncher.bean.CollectionWallper;
import com.dalsaria.tvlauncher.bean.Wallpaper;
import com.dalsaria.tvlauncher.mvp.presenter.ActivityCollectPresenter;
import com.dalsaria.tvlauncher.mvp.view.ActivityCollectionView;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.LunarCalendarUtils;
import com.dalsaria.tvlauncher.util.RxUtils;
import com.dalsaria.tvlauncher.util.SaveWallperUtil;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.util.WindowManagerUtils;
import com.dalsaria.tvlauncher.view.NProgressBar;
import com.dalsaria.tvlauncher.widget.WeatherView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PreviewWallpaperActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, ActivityCollectionView {
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_collectioned)
    ImageView ivCollectioned;
    @BindView(R.id.view_bg_shadow)
    View ivBgShadow;
    @BindView(R.id.iv_collection_focused)
    ImageView ivCollectionFocused;
    @BindView(R.id.rl_collection)
    RelativeLayout rlCollection;
    @BindView(R.id.rl_buttons)
    RelativeLayout rlButtons;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.img_confirm)
    ImageView imgConfirm;

    private ObjectAnimator alpha;
    private ObjectAnimator alphaCollection;

    private TextView tvTime;
    private TextView tvAmOrPm;
    private TextView tvWeek;
    private TextView tvPrompt;
    private TextView tvMonthDay;
    private TextView tvLunar;
    private ImageView imgNetwork;
    private ImageView imgWallpaper;

    /**
     * Created in initData and detached and nulled in onDestroy; its results come back through
     * ongetCollectionResult, onSaveSuccess, onDeleteSuccess and onError.
     */
    ActivityCollectPresenter collectPresenter;
    private ProgressDialog progressDialog;
    /**
     * Index into wallpaperList when the type is 251 and into img_u_kc otherwise; onKeyDown moves
     * it one step per D-pad press.
     */
    private int currentPosition;
    /**
     * Filled from the Intent and read only when the type is 251.
     */
    private List<Wallpaper> wallpaperList = new ArrayList<Wallpaper>();
    private Handler handler;
    /**
     * Chooses the image source, the D-pad behaviour and what confirm does; it defaults to 254 when
     * the extra is absent.
     */
    private int wallpaperType;

    /**
     * Null until the first ongetCollectionResult, and setCollectionIcon does nothing while it is
     * null.
     */
    private ArrayList<CollectionWallper> collectWallpers;
    private CollectionWallper curCollectionWallper;
    /**
     * Local images for types 1, 252 and 253; for type 1 it is rebuilt from the collection each
     * time collections are reported.
     */
    private List<File> img_u_kc = new ArrayList<File>();
    /**
     * Holds the one running download so that downloadImage and onDestroy can cancel it.
     */
    private Subscription downloadSubscribe;
    /**
     * Cleared at the start of setWallpaper and set only in onResourceReady, so null means the
     * shown image has not finished loading; confirm and collect both read it.
     */
    private String saveWallpaperUrl;//当前壁纸url
    /**
     * Raw Intent flag; the isMovieWallper() method adds the type 255 and type 1 cases on top of
     * it.
     */
    private boolean isMovieWallper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_wallpaper);
        ButterKnife.bind(this);
        handler = new Handler(this);

        File destDir = new File(Environment.getExternalStorageDirectory() + "/bizhi");
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        // The dialog stays up until setWallpaper or a load callback dismisses it; for a type
        // outside the switch below nothing dismisses it.
        showDialog(null);
        // Replaced two lines down by the Intent extra, which can be null; the later size checks
        // guard that case.
        img_u_kc = new ArrayList<File>();
        Intent it = this.getIntent();
        currentPosition = it.getIntExtra("position_url", 0);
        isMovieWallper = it.getBooleanExtra("isMovieWallper", false);
        wallpaperType = it.getIntExtra("wallpaper_type", 254);
        wallpaperList = (List<Wallpaper>) it
                .getSerializableExtra("wallpaper_list");
        img_u_kc = (ArrayList<File>) it
                .getSerializableExtra("wallpaper_file_list");
        String wallpaperUrlTemp = it.getStringExtra("wallpaper_url");
        // initView must come first because initData and initTime write to the views it looks up,
        // and initData must come before setWallpaper, which needs collectPresenter.
        initView();
        initData();

        // Overrides the wallpaper_url extra only when currentPosition is inside the list; with
        // position 2 and a list of size 2 the extra is kept as it came.
        if (wallpaperType == 251) {//远程bizhi随便翻看
            if (wallpaperList != null && wallpaperList.size() > currentPosition) {
                wallpaperUrlTemp = wallpaperList.get(currentPosition).downloadUrl;
            }
        } else {//file 收藏本地图片
            if (img_u_kc != null && img_u_kc.size() > currentPosition) {
                wallpaperUrlTemp = "file://" + img_u_kc.get(currentPosition).toString();
            }
        }

        // Types 1, 251, 252 and 253 load the chosen URL; 254 passes an empty URL so the bundled
        // default is shown; 255 loads the path SaveWallperUtil has saved, or the default when
        // there is none.
        switch (wallpaperType) {
            case 1:
            case 251:
            case 252:
            case 253:
                setWallpaper(wallpaperUrlTemp);
                break;
            case 254:
                setWallpaper("");
                tvPrompt.setVisibility(View.GONE);
                break;
            case 255:
                String wallPaper = SaveWallperUtil.getWallerPathWithSatart();
                Log.d("PreviewWallpaperActivit", "wallpaper is null" + wallPaper);
                if (wallPaper != null && wallPaper.length() > 0) {
                    setWallpaper(wallPaper);
                } else {
                    setWallpaper("");
                }
                tvPrompt.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Applies the bundled Helvetica font and converts every size, margin and padding through
     * DensityUtil, Axis and UIFactory, so the design numbers become screen pixels.
     */
    private void initView() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/helvetica.ttf");
        imgWallpaper = (ImageView) findViewById(R.id.img_wallpaper);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTime.setTypeface(typeface);
        tvTime.setTextSize(DensityUtil.scaleSize(200));
        tvTime.setPadding(0, Axis.scale(3), 0, Axis.scale(3));
        UIFactory.setRelativeLayoutMargin(tvTime, 110, 70, 0, 0, -2, -2);

        tvAmOrPm = (TextView) findViewById(R.id.tv_am_or_pm);
        tvAmOrPm.setTypeface(typeface);
        tvAmOrPm.setTextSize(DensityUtil.scaleSize(60));
        tvAmOrPm.getPaint().setFakeBoldText(true);
        tvAmOrPm.setPadding(0, Axis.scale(3), 0, Axis.scale(3));
        // The AM/PM label sits to the right of the clock, and onResume later adjusts its top
        // margin.
        UIFactory.setRelativeLayoutMargin(R.id.tv_time, tvAmOrPm, 20, 200, 0, 0, -2, -2, new int[]{RelativeLayout.RIGHT_OF});

        WeatherView weatherView = (WeatherView) findViewById(R.id.weather_view);
        weatherView.setCanFocused(false);
        weatherView.resetWeather();
        UIFactory.setRelativeLayoutMargin(weatherView, 90, 242, 0, 0, -2, -2);

        tvMonthDay = (TextView) findViewById(R.id.tv_month_day);
        tvMonthDay.setTypeface(typeface);
        tvMonthDay.setTextSize(DensityUtil.scaleSize(32));
        RelativeLayout.LayoutParams tvMonthDaypParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                Axis.scaleX(35));
        // The date row is a chain of LEFT_OF rules: month/day left of weekday, weekday left of
        // lunar date, and lunar date left of the network icon, which is pinned to the right edge,
        // so the row grows leftward.
        tvMonthDaypParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_week);
        tvMonthDaypParams.setMargins(0, Axis.scaleY(20), Axis.scaleX(32), 0);
        tvMonthDay.setPadding(0, 0, Axis.scaleX(5), 0);
        tvMonthDay.setLayoutParams(tvMonthDaypParams);
        tvMonthDay.getPaint().setFakeBoldText(true);

        tvWeek = (TextView) findViewById(R.id.tv_week);
        tvWeek.setTypeface(typeface);
        tvWeek.setTextSize(DensityUtil.scaleSize(30));
        RelativeLayout.LayoutParams tvWeekParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                Axis.scaleX(35));
        tvWeekParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_lunar);
        tvWeekParams.setMargins(0, Axis.scaleY(20), Axis.scaleX(65), 0);
        tvWeek.setLayoutParams(tvWeekParams);
        tvWeek.setPadding(0, 0, Axis.scaleX(5), 0);

        tvLunar = (TextView) findViewById(R.id.tv_lunar);
        tvLunar.setTypeface(typeface);
        tvLunar.setTextSize(DensityUtil.scaleSize(30));
        RelativeLayout.LayoutParams tvLunarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                Axis.scaleY(35));
        tvLunarParams.addRule(RelativeLayout.LEFT_OF, R.id.img_network);
        tvLunarParams.setMargins(0, Axis.scaleY(20), Axis.scaleX(75), 0);
        tvLunar.setLayoutParams(tvLunarParams);
        tvLunar.setPadding(0, 0, Axis.scaleX(5), 0);

        imgNetwork = (ImageView) findViewById(R.id.img_network);
        RelativeLayout.LayoutParams layoutParamNetWork = new RelativeLayout.LayoutParams(
                Axis.scaleX(44),
                Axis.scaleX(33));
        layoutParamNetWork.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamNetWork.setMargins(0, Axis.scaleY(20), Axis.scaleX(100), 0);
        imgNetwork.setLayoutParams(layoutParamNetWork);


        NProgressBar pro_wifi_connect = (NProgressBar) findViewById(R.id.pro_wifi_connect);
        pro_wifi_connect.setLayoutParams(UIFactory.createRelativeLayoutParams(1800, 20, 44, 33));

        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        tvPrompt.setTextSize(DensityUtil.scaleSize(25));
        tvPrompt.setGravity(Gravity.CENTER);
        tvPrompt.setPadding(Axis.scaleX(20), Axis.scaleY(10), Axis.scaleX(20), Axis.scaleY(10));
        RelativeLayout.LayoutParams tvPromptParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvPromptParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvPromptParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tvPromptParams.setMargins(0, 0, 0, Axis.scaleY(30));
        tvPrompt.setLayoutParams(tvPromptParams);

        RelativeLayout.LayoutParams rlConfirmParams = new RelativeLayout.LayoutParams(
                Axis.scaleX(339), Axis.scale(330));
        rlConfirmParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlConfirmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlConfirmParams.setMargins(0, 0, 0, Axis.scaleY(130));
        rlButtons.setLayoutParams(rlConfirmParams);
        rlButtons.setPadding(0, Axis.scale(60), 0, 0);

        ivCollection.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.ic_collection_un));
        ivCollection.setFocusable(true);
        UIFactory.setRelativeLayoutMargin(ivCollection, 60, 0, 0, 0, 109, 108);
        ivCollectioned.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.ic_collectioned));
        UIFactory.setRelativeLayoutMargin(ivCollectioned, 60, 0, 0, 0, 109, 108);
        ivCollectionFocused.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.ic_collection_focused));
        UIFactory.setRelativeLayoutMargin(ivCollectionFocused, 60, 0, 0, 0, 109, 108);
        // The focus overlay stays hidden until iv_collection gains focus in
        // onCollectionFocusedChanged.
        ivCollectionFocused.setVisibility(View.INVISIBLE);

        tvCollection.setText("收藏");
        tvCollection.setTextSize(DensityUtil.scaleSize(35));
        tvCollection.setGravity(Gravity.CENTER);
        UIFactory.setRelativeLayoutMargin(tvCollection, 140, 0, 0, 0, 130, 108);

        btnConfirm.setTextSize(DensityUtil.scaleSize(35));
        btnConfirm.setOnClickListener(this);
        // The confirm button starts with focus, which makes onFocusChanged show imgConfirm from
        // the start.
        btnConfirm.requestFocus();
        UIFactory.setRelativeLayoutMargin(btnConfirm, 0, 0, 0, 0, 339, 222);
        UIFactory.setRelativeLayoutMargin(imgConfirm, 0, 0, 0, 0, 339, 222);
        imgConfirm.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.yulan3));
    }

    private void initData() {
        collectPresenter = new ActivityCollectPresenter(this);
        // Collections arrive later in ongetCollectionResult, so setWallpaper below can run while
        // collectWallpers is still null.
        collectPresenter.getCollections();

        // Fetches server time off the UI thread and falls back to the device clock on a non-200
        // reply or an IOException; each branch ends in initTime on the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(Servers.resolve("http://down.launcher.example/apinew/zm/time.php"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] bytes = new byte[1024];
                        int len = 0;
                        try {
                            while ((len = is.read(bytes)) != -1) {
                                baos.write(bytes, 0, len);
                            }
                            baos.flush();
                        } finally {
                            is.close();
                        }
                        long timelong = System.currentTimeMillis();
                        try {
                            // The body is read as seconds and turned into milliseconds: a body of
                            // " 1500 " is trimmed and becomes 1500000; text that fails to parse
                            // keeps the device time.
                            timelong = Long.parseLong(baos.toString().trim()) * 1000L;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        baos.close();
                        final long finalTimelong = timelong;
                        // initTime writes to views, so it has to be posted to the UI thread.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                initTime(finalTimelong);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                initTime(System.currentTimeMillis());
                            }
                        });
                    }
                    } finally {
                        // Disconnects in finally, so the connection is released even when reading
                        // throws.
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            initTime(System.currentTimeMillis());
                        }
                    });
                }
            }

            ;
        }.start();
        // Picks the network icon: wired, Wi-Fi or none; a connection of any other type leaves the
        // icon as the layout set it.
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {//有线连接
                    imgNetwork.setImageResource(R.drawable.youxian);
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {//wifi连接
                    WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // RSSI is negative dBm, so its absolute value becomes the drawable level: -55
                    // dBm gives level 55 for the wifi_sel level list.
                    int level = Math.abs(wifiInfo.getRssi());
                    imgNetwork.setImageResource(R.drawable.wifi_sel);
                    imgNetwork.setImageLevel(level);
                }
            } else {
                imgNetwork.setImageResource(R.drawable.no_wangluo);
            }
        }
    }

    /**
     * The handler check makes this a no-op after onDestroy, which nulls both the handler and these
     * text views; the time thread may finish after the screen is gone.
     */
    private void initTime(long timeLong) {
        if (handler != null) {
            Date date = new Date(timeLong);
            SharedPreferences sp = getSharedPreferences("general_file", Context.MODE_PRIVATE);
            // The 12/24-hour choice comes from the general_file preferences and defaults to
            // 24-hour.
            boolean hour_24 = sp.getBoolean("hour_24", true);

            String time;
            if (hour_24) {
                time = new SimpleDateFormat("kk:mm").format(date);
            } else {
                time = new SimpleDateFormat("hh:mm").format(date);
            }
            String[] split = time.split("\\:");
            if (hour_24) {
                // "kk" counts hours 1 to 24, so five past midnight formats as "24:05" and is shown
                // as "00:05".
                tvTime.setText(split[0].equals("24") ? ("00" + ":" + split[1]) : time);
            } else {
                tvTime.setText(split[0].equals("12") ? ("12" + ":" + split[1]) : time);
            }
            // AM/PM is taken from the kk hour: 12 to 23 show PM, and 24 (midnight) and 1 to 11
            // show AM, so 13:10 gives PM and 24:30 gives AM. In 24-hour mode the label keeps its
            // earlier text.
            if (!hour_24) {
                try {
                    String time2 = new SimpleDateFormat("kk:mm").format(date);
                    int hour = Integer.parseInt(time2.substring(0, 2));
                    if (hour >= 12 && hour != 24) {
                        tvAmOrPm.setText("PM");
                    } else {
                        tvAmOrPm.setText("AM");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String monthDay = new SimpleDateFormat("MM/dd").format(date);
            tvMonthDay.setText(monthDay);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar numbers the week from 1 for Sunday to 7 for Saturday, and each number is
            // swapped for the Chinese weekday character written after "周".
            String weekSign = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));

            if ("1".equals(weekSign)) {
                weekSign = "日";
            } else if ("2".equals(weekSign)) {
                weekSign = "一";
            } else if ("3".equals(weekSign)) {
                weekSign = "二";
            } else if ("4".equals(weekSign)) {
                weekSign = "三";
            } else if ("5".equals(weekSign)) {
                weekSign = "四";
            } else if ("6".equals(weekSign)) {
                weekSign = "五";
            } else if ("7".equals(weekSign)) {
                weekSign = "六";
            }
            tvWeek.setText("周");
            tvWeek.append(weekSign);

            // The date is printed as yyyyMMdd and cut into year (0 to 4), month (4 to 6) and day
            // (6 to 8) to build the Solar value that is converted to the lunar calendar.
            String lunar = new SimpleDateFormat("yyyyMMdd").format(date);
            LunarCalendarUtils.Solar mSolar = new LunarCalendarUtils.Solar(
                    Integer.parseInt(lunar.substring(0, 4)),
                    Integer.parseInt(lunar.substring(4, 6)),
                    Integer.parseInt(lunar.substring(6, 8)));
            LunarCalendarUtils.Lunar mLunar = LunarCalendarUtils.solarToLunar(mSolar);
            String month = LunarCalendarUtils.getLunarMonthString(mLunar.lunarMonth);
            // Leap lunar months get the 闰 prefix before the month name, and the day name is
            // appended after it.
            tvLunar.setText(mLunar.isLeap ? "闰" + month : month);
            tvLunar.append(LunarCalendarUtils.getLunarDayString(mLunar.lunarDay));
        }
    }

    /**
     * Applies the current image as the wallpaper through SaveWallperUtil. A download error and a
     * non-null finished path both send 0x2222 after one second, and handleMessage then broadcasts
     * and finishes. A null path only closes the dialog and keeps the user here.
     */
    protected void saveBizhi(final String url_img) {
        SaveWallperUtil.ProgressCallback progressCallback = new SaveWallperUtil.ProgressCallback() {
            @Override
            protected void onProgressChanged(float progress, long length) {
            }

            // 下载结束的回调，有可能是失败的回调
            @Override
            public void onDownloadFinish(final String fileAbsolutePath) {
                if (fileAbsolutePath == null) {
                    dismissDialog();
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(0x2222, 1000);
                    }
                }
            }

            @Override
            public void onDownloadError(String msg) {
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(0x2222, 1000);
                }
            }
        };
        // Type 1 images missing from the collection are saved from the bitmap on screen rather
        // than by URL. If the drawable cannot be turned into a bitmap, the code falls through to
        // the URL save below.
        if (wallpaperType == 1) {
            CollectionWallper collectionWallper = collectPresenter.isFileNameInCollections(collectWallpers, url_img);
            if (collectionWallper == null) {//收藏中没有，保存到本地
                Bitmap drawableToBitmap = BitmapUtil.drawableToBitmap(imgWallpaper.getDrawable());

                if (drawableToBitmap != null) {
                    SaveWallperUtil.saveMovieWallerReturnPath(drawableToBitmap, progressCallback, isMovieWallper());
                    return;
                }
            }
        }
        SaveWallperUtil.saveMovieWallerReturnPath(url_img, progressCallback, isMovieWallper());
    }

    /**
     * Runs 20 ms after resume so the text views have been measured, then moves the clock and the
     * AM/PM label to keep them centred on their design positions. For example, if tvTime measures
     * 20 px taller than Axis.scale(161), then differ is 20 and topMargin becomes Axis.scale(85).
     */
    protected void onResume() {
        super.onResume();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                int height = tvTime.getMeasuredHeight();
                int baseHeight = 161;
                int differ = height - Axis.scale(baseHeight);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTime
                        .getLayoutParams();
                layoutParams.topMargin = Axis.scale(95 - differ / 2);
                tvTime.setLayoutParams(layoutParams);

                height = tvAmOrPm.getMeasuredHeight();
                baseHeight = 50;
                differ = height - Axis.scale(baseHeight);
                layoutParams = (RelativeLayout.LayoutParams) tvAmOrPm
                        .getLayoutParams();
                layoutParams.topMargin = Axis.scale(205 - differ / 2);
                tvAmOrPm.setLayoutParams(layoutParams);
            }
        }, 20);

    }

    /**
     * Confirm shows the setting dialog. Type 255 only broadcasts and leaves via 0x2222; type 254
     * deletes the saved wallpaper first; every other type saves the shown URL through saveBizhi.
     * The one-second delay keeps the dialog visible before finishing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_confirm:
                showDialog("正在设置图片...");
                if (255 == wallpaperType) {
                    handler.sendEmptyMessageDelayed(0x2222, 1000);
                } else if (254 == wallpaperType) {
                    SaveWallperUtil.deleteWaller();
                    handler.sendEmptyMessageDelayed(0x2222, 1000);
                } else {
                    saveBizhi(saveWallpaperUrl);//保存到本地路径
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clearing handler callbacks and nulling the handler stops the posted load, time and finish
     * callbacks, all of which check the handler, from touching the views nulled below.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (alpha != null) {
                alpha.cancel();
                alpha = null;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (alphaCollection != null) {
                alphaCollection.cancel();
                alphaCollection = null;
            }
        }
        if (collectPresenter != null) {
            collectPresenter.onDettach();
            collectPresenter = null;
        }
        // Cancels a download still in flight so its callbacks do not run against a destroyed
        // activity.
        if (downloadSubscribe != null && !downloadSubscribe.isUnsubscribed()) {
            downloadSubscribe.unsubscribe();
        }

        curCollectionWallper = null;
        collectWallpers = null;

        tvCollection = null;
        tvAmOrPm = null;
        tvLunar = null;
        tvMonthDay = null;
        tvPrompt = null;
        tvTime = null;
        tvWeek = null;

        // Closes the dialog while the window still exists.
        dismissDialog();
    }

    private void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * BACK finishes, but the method still falls through to the D-pad branches and to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        if (wallpaperType == 251 && wallpaperList != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                showDialog(null);
                if (currentPosition > 0) {
                    currentPosition--;
                    new Thread() {
                        @Override
                        public void run() {
                            Message msg = Message.obtain();
                            msg.obj = wallpaperList.get(currentPosition).downloadUrl;
                            msg.what = 251;
                            if (handler != null) {
                                handler.sendMessage(msg);
                            }
                        }

                        ;
                    }.start();
                } else {
                    Toast.makeText(getApplication(), "已经是第一张", Toast.LENGTH_SHORT)
                            .show();
                    dismissDialog();
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                showDialog(null);
                if (currentPosition < wallpaperList.size() - 1) {
                    currentPosition++;
                    new Thread() {
                        @Override
                        public void run() {
                            Message msg = Message.obtain();
                            msg.obj = wallpaperList.get(currentPosition).downloadUrl;
                            msg.what = 251;
                            if (handler != null) {
                                handler.sendMessage(msg);
                            }
                        }

                        ;
                    }.start();
                } else {
                    Toast.makeText(getApplication(), "到了最后一张", Toast.LENGTH_SHORT)
                            .show();
                    dismissDialog();
                }
            }
        } else if (wallpaperType == 252 || wallpaperType == 253 || wallpaperType == 1) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                showDialog(null);
                // The bound check ensures the decremented index is still valid for img_u_kc before
                // it is read.
                if (currentPosition > 0 && img_u_kc != null && currentPosition - 1 < img_u_kc.size()) {
                    currentPosition--;
                    Message msg = Message.obtain();
                    msg.obj = "file://" + img_u_kc.get(currentPosition).getPath();
                    msg.what = 251;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                } else {
                    Toast.makeText(getApplication(), "已经是第一张", Toast.LENGTH_SHORT)
                            .show();
                    dismissDialog();
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                showDialog(null);
                if (currentPosition + 1 >= 0 && img_u_kc != null && currentPosition + 1 < img_u_kc.size()) {
                    currentPosition++;
                    Message msg = Message.obtain();
                    msg.obj = "file://" + img_u_kc.get(currentPosition).getPath();
                    msg.what = 251;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                } else {
                    Toast.makeText(getApplication(), "到了最后一张", Toast.LENGTH_SHORT)
                            .show();
                    dismissDialog();
                }
            }
        }
        // The key always goes on to super as well, so default handling such as focus movement
        // still happens.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reuses one ProgressDialog for the whole screen; a null message shows the default loading
     * text, and show is skipped once the activity is finishing so no window is added to a dying
     * activity.
     */
    private void showDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setTitle(null);
        }
        if (message != null) {
            progressDialog.setMessage(message);
        } else {
            progressDialog.setMessage("正在加载...");
        }
        if (!isFinishing()) {
            progressDialog.show();
        }

    }

    /**
     * Clearing saveWallpaperUrl and curPreviewFile first keeps confirm and collect from acting on
     * the previous image until the new one loads. The collection icon is reset to the uncollected
     * state and corrected later by setCollectionIcon.
     */
    private void setWallpaper(String wallpaperUrl) {
        saveWallpaperUrl = null;
        curPreviewFile = null;
        curCollectionWallper = collectPresenter.isFileNameInCollections(collectWallpers, wallpaperUrl);
        ivCollectioned.setVisibility(View.INVISIBLE);
        ivCollection.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.ic_collection_un));
        tvCollection.setText("收藏");
        // An empty URL shows the bundled back1 image and hides the collection controls, so there
        // is nothing to collect.
        if (TextUtil.isEmpty(wallpaperUrl)) {
            imgWallpaper.setImageResource(R.drawable.back1);
            rlCollection.setVisibility(View.INVISIBLE);
            dismissDialog();
        } else {
            dismissDialog();
            String loadUri = SaveWallperUtil.formatUri(wallpaperUrl);
            downloadFileAndBitmap(loadUri, wallpaperUrl);
        }
    }


    /**
     * The file Glide downloaded for the current image; downloadImage sets it, and
     * onIvCollectionClick prefers it over the URL when saving to the collection.
     */
    File curPreviewFile = null;
    /**
     * Built lazily on the first successful load and reused for every later one.
     */
    public PreviewAnimation previewAnimation;

    /**
     * The target is never given to Glide as an into() target; downloadImage calls its three
     * callbacks by hand. Start hides the image. Failure shows the image again and, for type 1,
     * removes the collection entry whose file could not be loaded, silently; other types except
     * 255 get a toast. Ready shows the image after 100 ms and records saveWallpaperUrl.
     */
    private void downloadFileAndBitmap(final String loadUri, final String wallpaperUrl) {
        GlideDrawableImageViewTarget glideDrawableImageViewTarget = new GlideDrawableImageViewTarget(imgWallpaper) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                Log.d("PreviewWallpaperActivit", "onLoadStarted---");
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imgWallpaper.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Log.d("PreviewWallpaperActivit", "onLoadFailed---");
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imgWallpaper.setVisibility(View.VISIBLE);
                            if (wallpaperType == 1) {
                                // Removing the entry triggers onDeleteSuccess, which reloads
                                // collections, and ongetCollectionResult then rebuilds img_u_kc
                                // without the broken file.
                                CollectionWallper collectionWallper = collectPresenter.isFileNameInCollections(collectWallpers, wallpaperUrl);
                                if (collectionWallper != null) {
                                    Log.d("PreviewWallpaperActivit", "file.exists():" + new File(collectionWallper.path).exists());
                                    collectPresenter.deleteCollection(collectionWallper, true);
                                }
                            } else if (wallpaperType != 255) {
                                Toast.makeText(PreviewWallpaperActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                            }
                            dismissDialog();
                        }
                    });
                }
            }

            @Override
            public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                Log.d("PreviewWallpaperActivit", "onResourceReady---");
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            imgWallpaper.setVisibility(View.VISIBLE);
                            // saveWallpaperUrl is only set here, once an image is really on
                            // screen.
                            saveWallpaperUrl = wallpaperUrl;
                            setCollectionIcon();
                        }
                    }, 100);
                }
            }
        };
        downloadImage(loadUri, imgWallpaper, glideDrawableImageViewTarget);
    }

    /**
     * Cancels the previous subscription first so that a slow earlier load cannot finish after, and
     * overwrite, the image the user has moved on to.
     */
    private void downloadImage(final String url, final ImageView imageView, final GlideDrawableImageViewTarget glideDrawableImageViewTarget) {
        if (downloadSubscribe != null && !downloadSubscribe.isUnsubscribed()) {
            downloadSubscribe.unsubscribe();
        }
        downloadSubscribe = Observable
                .create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(final Subscriber<? super Bitmap> subscriber) {
                        if (handler != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    glideDrawableImageViewTarget.onLoadStarted(null);
                                }
                            });
                        }

                        File file;
                        try {
                            if (subscriber.isUnsubscribed()) {
                                return;
                            }
                            // get() blocks until Glide has the file; Integer.MIN_VALUE for width
                            // and height is Glide's original-size marker, so the full image is
                            // cached on disk.
                            file = Glide.with(PreviewWallpaperActivity.this)
                                    .load(url)
                                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new Exception("getFileFailed"));
                            }
                            return;
                        }

                        // A null or zero-length file counts as a failure. onNext carries null
                        // because the result is passed through curPreviewFile.
                        if (file != null && file.length() > 0) {
                            if (!subscriber.isUnsubscribed()) {
                                curPreviewFile = file;
                                subscriber.onNext(null);
                            }
                        } else {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new Throwable("file == null"));
                            }
                        }
                    }
                })
                .compose(RxUtils.<Bitmap>defaultSchedulers())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Puts back1 in place before the target's failure handling runs.
                    @Override
                    public void onError(Throwable e) {
                        imageView.setImageBitmap(BitmapUtil.getBitmapFromId(PreviewWallpaperActivity.this, R.drawable.back1));
                        glideDrawableImageViewTarget.onLoadFailed(new Exception(""), null);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (previewAnimation == null) {
                            previewAnimation = new PreviewAnimation();
                        }
                        // Shows the downloaded file with the shared fade animation and skips the
                        // memory cache, so full-size wallpapers are not kept in memory across
                        // previews.
                        Glide.with(PreviewWallpaperActivity.this)
                                .load(curPreviewFile)
                                .skipMemoryCache(true)
                                .animate(previewAnimation)
                                .into(imageView);
                        glideDrawableImageViewTarget.onResourceReady(null, null);
                        Log.d("PreviewWallpaperActivit", "System.currentTimeMillis():onNext" + System.currentTimeMillis());
                    }
                });
    }

    /**
     * msg.obj is cast to String for every message, which is null for 0x2222 and unused there.
     * Returning false lets Handler fall back to its own handleMessage, which does nothing for a
     * plain Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        String url = (String) msg.obj;
        switch (msg.what) {
            case 251:
                setWallpaper(url);
                break;
            case 0x2222:
                // Broadcasts the wallpaper change, opens IndexActivity and finishes this screen.
                sendBroadcast(new Intent("com.dalsaria.bizhi"));
                Intent intent2 = new Intent(this,
                        IndexActivity.class);
                startActivity(intent2);

                SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
                // The sp_movie_switch flag in the data preferences defaults to true, so the first
                // apply ever also clears it, sends the switch broadcast and shows a five-second
                // overlay message; later applies skip this.
                boolean isFirst = sp.getBoolean("sp_movie_switch", true);
                if (isFirst) {
                    sp.edit().putBoolean("sp_movie_switch", false).apply();
                    sendBroadcast(new Intent("com.tv.launcher.MovieWallperOpenCloseReceiver"));
                    WindowManagerUtils wm = new WindowManagerUtils(this);
                    TextView view = WindowManagerUtils.newTextView(this);
                    view.setText("纯净版主题已启用，首页顶部可进行切换");
                    wm.showView(view, 5000);
                }
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Stores the latest collection list. For type 1 it rebuilds img_u_kc from the entries' paths,
     * so D-pad navigation follows the collection as it now stands, after adds or removals.
     */
    @Override
    public void ongetCollectionResult(ArrayList<CollectionWallper> collectWallpers) {
        this.collectWallpers = collectWallpers;
        if (wallpaperType == 1) {
            img_u_kc.clear();
            for (CollectionWallper wallper : collectWallpers) {
                img_u_kc.add(new File(wallper.path));
            }
        }
        setCollectionIcon();
    }

    /**
     * Looks up the shown image in the collection by file name, using the stored wallpaper name for
     * type 255 when one exists. A hit records curCollectionWallper and shows the collected state;
     * a miss shows the uncollected icon in its focused or normal form. The shadow view is hidden
     * for movie wallpapers in both cases.
     */
    private void setCollectionIcon() {
        if (collectWallpers != null) {
            String wallpername = SaveWallperUtil.getFileName(saveWallpaperUrl);
            if (wallpaperType == 255) {
                CollectionWallper wallperName = SaveWallperUtil.getWallperName();
                if (wallperName.fileName != null && wallperName.fileName.length() > 0) {
                    wallpername = wallperName.fileName;
                }
            }
            CollectionWallper isInCollection = collectPresenter.isFileNameInCollections(collectWallpers, wallpername);
            if (isInCollection != null) {
                if (isInCollection.isMovieWallper) {
                    ivBgShadow.setVisibility(View.GONE);
                } else {
                    ivBgShadow.setVisibility(View.VISIBLE);
                }
                curCollectionWallper = isInCollection;
                tvCollection.setText("已收藏");

                ivCollectioned.setVisibility(View.VISIBLE);
            } else {
                if (isMovieWallper()) {
                    ivBgShadow.setVisibility(View.GONE);
                } else {
                    ivBgShadow.setVisibility(View.VISIBLE);
                }
                ivCollectioned.setVisibility(View.INVISIBLE);
                tvCollection.setText("收藏");
                if (ivCollection.isFocused()) {
                    ivCollection.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.ic_collection_todo));
                } else {
                    ivCollection.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.ic_collection_un));
                }

            }
        }
    }

    /**
     * True when the Intent flag was set, or for type 255 when the stored wallpaper is a movie
     * wallpaper, or for type 1 when the matched collection entry is one.
     */
    private boolean isMovieWallper() {
        boolean result;
        if (isMovieWallper) {
            result = true;
        } else {
            CollectionWallper wallperName = SaveWallperUtil.getWallperName();
            boolean isMovie = 255 == wallpaperType && wallperName.isMovieWallper;
            result = isMovie || (1 == wallpaperType && curCollectionWallper != null && curCollectionWallper.isMovieWallper);
        }
        return result;
    }

    /**
     * A save only counts if the bitmap file exists on disk; otherwise the entry just written is
     * looked up without a callback and silently deleted, and a retry toast is shown. The analytics
     * event is sent either way.
     */
    @Override
    public void onSaveSuccess(String wallpaperFileName) {
        dismissDialog();
        if (collectPresenter != null) {
            if (BitmapUtil.isBitmapFileExsits(wallpaperFileName)) {
                Toast.makeText(PreviewWallpaperActivity.this, "已成功添加至“我的收藏”", Toast.LENGTH_SHORT).show();
                collectPresenter.getCollections();
            } else {
                CollectionWallper collectionWallper = collectPresenter.isFileNameInCollections(collectPresenter.getCollectionsNoCallback(), wallpaperFileName);
                if (collectionWallper != null) {
                    collectPresenter.deleteCollection(collectionWallper, true);
                }
                Toast.makeText(PreviewWallpaperActivity.this, "收藏失败，请重试", Toast.LENGTH_SHORT).show();
            }
            MobclickAgent.onEvent(PreviewWallpaperActivity.this, "click_like");
        }
    }

    @Override
    public void onDeleteSuccess(String deleteFilePath, boolean isSilence) {
        if (collectPresenter != null) {
            dismissDialog();
            collectPresenter.getCollections();
            // Silent deletes, made after a failed load or a failed save, are kept out of the user
            // dislike count.
            if (!isSilence) {
                MobclickAgent.onEvent(PreviewWallpaperActivity.this, "click_dislike");
            }
        }
    }

    /**
     * A failed collection save is retried once from the bitmap now on screen, named after
     * saveWallpaperUrl or, when no name can be taken from it, "error_collection.jpg" and marked as
     * not a movie wallpaper. Any other error just closes the dialog.
     */
    @Override
    public void onError(String errorMsg) {
        if ("saveCollectionError".equals(errorMsg)) {
            Bitmap drawableToBitmap = BitmapUtil.drawableToBitmap(imgWallpaper.getDrawable());
            if (drawableToBitmap != null) {
                String wallperFileName = SaveWallperUtil.getFileName(saveWallpaperUrl);
                if (wallperFileName != null && wallperFileName.length() > 0) {
                    collectPresenter.saveCollection(wallperFileName, drawableToBitmap, isMovieWallper());
                } else {
                    collectPresenter.saveCollection("error_collection.jpg", drawableToBitmap, false);
                }
            }
        } else {
            dismissDialog();
        }
    }

    /**
     * The confirm highlight image is shown only while the button has focus; resetKeyTime comes
     * from BaseActivity.
     */
    @OnFocusChange(R.id.btn_confirm)
    void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            resetKeyTime();
            imgConfirm.setVisibility(View.VISIBLE);
        } else {
            imgConfirm.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Swaps the collection icon between its focused and normal pictures and shows the focus frame
     * only while focused.
     */
    @OnFocusChange(R.id.iv_collection)
    void onCollectionFocusedChanged(boolean hasFocus) {
        if (hasFocus) {
            resetKeyTime();
            ivCollection.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.ic_collection_todo));
            ivCollectionFocused.setVisibility(View.VISIBLE);
        } else {
            ivCollection.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.ic_collection_un));
            ivCollectionFocused.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.iv_collection)
    void onIvCollectionClick(View v) {
        // Ignored until an image has finished loading, since saveWallpaperUrl is null before then.
        if (saveWallpaperUrl != null) {
            String wallperName = saveWallpaperUrl;
            boolean isMovieWallper = PreviewWallpaperActivity.this.isMovieWallper;

            // For type 255 the stored wallpaper's file name and movie flag take the place of the
            // URL and the Intent flag when a name is stored.
            if (wallpaperType == 255) {
                CollectionWallper collectionWallper = SaveWallperUtil.getWallperName();
                if (collectionWallper.fileName != null && collectionWallper.fileName.length() > 0) {
                    wallperName = collectionWallper.fileName;
                    isMovieWallper = collectionWallper.isMovieWallper;
                }
            }
// 判断是否在收藏列表中
            CollectionWallper collectionWallper = collectPresenter.isFileNameInCollections(collectWallpers, wallperName);
            if (collectionWallper != null) {
                showDialog("正在从收藏中移除...");
                // Removes curCollectionWallper, the entry setCollectionIcon last matched, as a
                // user action, not silently, so the dislike event is sent.
                collectPresenter.deleteCollection(curCollectionWallper, false);
            } else {
                showDialog("正在加入收藏...");
                // Saves from the downloaded file when there is one; otherwise the presenter is
                // given the URL.
                if (curPreviewFile != null) {
                    collectPresenter.saveCollection(curPreviewFile, wallperName, isMovieWallper);
                } else {
                    collectPresenter.saveCollection(saveWallpaperUrl, wallperName, isMovieWallper);
                }
            }
        }
    }
}
