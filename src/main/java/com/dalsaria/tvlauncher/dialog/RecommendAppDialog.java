/*
 * Shows a dialog that fetches categories of recommended apps over HTTP, fills up to eight
 * horizontal galleries with them, and starts or installs a chosen app through the shared download
 * manager. queryRecommendApp stores the parsed list and posts a handler message, and the handler
 * runs initData. initData binds the first three galleries, then counts layout passes: the second
 * pass fills the first three headings and the third calls loadMore for the rest and wires the item
 * listeners. A DataWatcher registered in onCreate feeds download events into updateItem, which
 * rewrites matching items and redraws the views recorded from clicks in setEntrySets. dismiss
 * unregisters the watcher, drops the lists and handler, and clears the activity's reference to the
 * dialog.
 */
package com.dalsaria.tvlauncher.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.components.TvBaseAdapter;
import com.dalsaria.components.TvGallery;
import com.dalsaria.filemanager.tools.http.Complete;
import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.TvGralleyAdapter;
import com.dalsaria.tvlauncher.parser.RecommendAppParser;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.DES;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.DownloadAppNewStatusUtils;
import com.dalsaria.tvlauncher.util.MD5;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.TextDownloader;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalsaria.www.okhttp.manager.OkHttpClientManager;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * Suppresses warnings for the deprecated APIs used below, such as setBackgroundDrawable and the
 * no-argument Handler constructor.
 */
@SuppressWarnings("deprecation")
public class RecommendAppDialog extends Dialog implements
        android.view.View.OnClickListener {
    private Context context;
    /**
     * Replaced as a whole by each successful response; index i holds the category shown in row i,
     * and only rows 0 to 7 are ever shown.
     */
    private List<RecommendApp> recommendAppList = new ArrayList<>();
    private TextView tvTitle;
    private Button btnReload;
    private RelativeLayout rlError;
    private ObjectAnimator loadingAnim;

    private ImageView imgLoading;

    private LinearLayout scroLiner;

    // 已设置过
    private final ArrayList<SetEntry> setEntrySets = new ArrayList<SetEntry>();
    /**
     * Counts global layout passes on scroLiner after initData; the listener is never removed, so
     * passes after the third still increment it but do nothing.
     */
    private int jiacainum = 0;
    private Set<String> packageProgresses = new HashSet<>();
    private DataWatcher dataWatcher;
    /**
     * Filled in initView and sent, DES-encoded, in the completion report, so it must be set before
     * any download completes.
     */
    private String deviceidMD5;

    /**
     * Editor on the "data" preferences, used only to write the "isclickrec" flag.
     */
    private SharedPreferences.Editor mEditor;

    private TextView mTextView0;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private TextView mTextView4;
    private TextView mTextView5;
    private TextView mTextView6;
    private TextView mTextView7;

    /**
     * The context is later cast to Activity in downloadOrInstallApp, so callers must pass an
     * Activity here.
     */
    public RecommendAppDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommend_app);
        // Sizes the window from design units of 1600 by 961, scaled by Axis to the current screen.
        getWindow().setLayout(Axis.scaleX(1600), Axis.scaleY(961));
        SharedPreferences mSharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        // Resets the flag at each creation; the gallery click handler sets it back to true.
        mEditor.putBoolean("isclickrec", false);
        mEditor.commit();
        // The views must be found before queryRecommendApp runs, because its error callback
        // touches imgLoading, rlError and btnReload.
        initView();
        initItemview();
        tvTitle.setText("必备应用");
        queryRecommendApp();
        // Maps each download event for the dialog's apps onto updateItem; a null event is ignored,
        // and statuses other than the five listed fall through to default and change nothing.
        dataWatcher = new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry data) {
                if (data != null) {
                    switch (data.status) {
                        // The download progress is cast to int before it is stored on the item.
                        case downloading:
                            updateItem(data.packName,
                                    DownloadStatus.downloading,
                                    (int) (data.progress));
                            break;
                        case completed:
                            // A finished download is forced to 100 before the entry is handed back
                            // to the same download-or-install path that clicks use; that path's
                            // callback marks the item installing when it chooses to install.
                            updateItem(data.packName, DownloadStatus.completed,
                                    100);
                            downloadOrInstallApp(data);
                            // Reports the finished download with each parameter DES-encoded; the
                            // result is ignored, and any encoding or posting error is only logged,
                            // so the status update above still stands.
                            try {
                                TextDownloader.post("http://zm.tvapps.example/downnum.php", "type=" + DES.encode("8") + "&appid=" + com.dalsaria.tvlauncher.util.DES.encode(data.id) + "&device_id=" + DES.encode(deviceidMD5),
                                        new Complete() {
                                            @Override
                                            public void complete(Object result) {
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case pauseding:
                            // updateItem has no title text for pauseding, so only the item's
                            // stored status changes.
                            updateItem(data.packName,
                                    DownloadStatus.pauseding);
                            break;
                        case paused:
                            updateItem(data.packName, DownloadStatus.paused);
                            break;
                        case waiting:
                            updateItem(data.packName, DownloadStatus.waiting);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        // Registers with the singleton download manager; the watcher is removed only in dismiss,
        // so it keeps receiving events until then.
        DownloadManager.getInstance(context).addObserver(dataWatcher);
    }

    /**
     * Lays out the title, the error panel, the reload button and the spinner in design units
     * scaled by Axis or DensityUtil, starts the spinner and computes the device id.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_recommend_app_title);
        tvTitle.setTextSize(DensityUtil.scaleSize(36));
        tvTitle.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, Axis.scaleY(121));
        tvTitle.setLayoutParams(tvTitleParams);


        rlError = (RelativeLayout) findViewById(R.id.rl_recommend_app);
        // The error panel stays hidden until onError shows it.
        rlError.setVisibility(View.GONE);
        ImageView imgNoWifi = (ImageView) findViewById(R.id.img_recommend_app_no_wifi);
        RelativeLayout.LayoutParams imgWifiParams = new RelativeLayout.LayoutParams(
                Axis.scaleX(191), Axis.scaleY(120));
        imgWifiParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgWifiParams.setMargins(0, Axis.scaleY(198), 0, 0);
        imgNoWifi.setLayoutParams(imgWifiParams);
        imgNoWifi.setFocusable(false);
        TextView tvError = (TextView) findViewById(R.id.tv_recommend_app_txt);
        RelativeLayout.LayoutParams tvErrorParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvErrorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvErrorParams.setMargins(0, Axis.scaleY(360), 0, 0);
        tvError.setLayoutParams(tvErrorParams);
        tvError.setTextSize(DensityUtil.scaleSize(30));
        btnReload = (Button) findViewById(R.id.btn_recommend_app_reload);
        UIFactory.setRelativeLayoutMargin(R.id.tv_recommend_app_txt, btnReload, 0, 50, 0, 0, 216, 110, new int[]{RelativeLayout.BELOW});
        btnReload.setBackgroundDrawable(new BitmapDrawable(context.getResources(), BitmapUtil.getBitmapFromId(context, R.drawable.ic_reload_focus)));
        btnReload.setOnClickListener(this);
        imgLoading = (ImageView) findViewById(R.id.img_recommend_app_loading);
        FrameLayout.LayoutParams imgLoadingParams = new FrameLayout.LayoutParams(
                Axis.scaleX(100), Axis.scaleY(100));
        imgLoadingParams.gravity = Gravity.CENTER;
        imgLoading.setLayoutParams(imgLoadingParams);

        // ObjectAnimator needs API 11 or later, so on older systems the spinner is shown without
        // rotating and loadingAnim stays null.
        if (Build.VERSION.SDK_INT > 10) {
            loadingAnim = ObjectAnimator.ofFloat(imgLoading,
                    "rotation", 0, 360).setDuration(1500);
            // A repeat count of -1 means infinite repeats, so the spinner turns once every 1500 ms
            // until it is cancelled.
            loadingAnim.setRepeatCount(-1);
            loadingAnim.setInterpolator(new LinearInterpolator());
            loadingAnim.start();
        }

        deviceidMD5 = MD5.generateDeviceId(context);

        scroLiner = (LinearLayout) findViewById(R.id.scroLiner);
        scroLiner.setPadding(0, Axis.scaleY(30), 0, 0);
    }

    /**
     * Stops the endless rotation when the window goes away; the null check covers older systems,
     * where the animator was never created.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadingAnim != null && Build.VERSION.SDK_INT > 10) {
            loadingAnim.cancel();
            loadingAnim = null;
        }
    }

    private TvGallery mTvGallery0;
    private TvGallery mTvGallery1;
    private TvGallery mTvGallery2;
    private TvGallery mTvGallery3;
    private TvGallery mTvGallery4;
    private TvGallery mTvGallery5;
    private TvGallery mTvGallery6;
    private TvGallery mTvGallery7;

    /**
     * Finds the eight headings and eight galleries and gives them shared layout params. It seeds
     * mGList with the first three galleries, which initData always binds; loadMore appends the
     * rest.
     */
    private void initItemview() {
        LinearLayout.LayoutParams cnameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        cnameParams.setMargins(Axis.scaleX(60), 0, 0, 0);
        mTextView0 = (TextView) findViewById(R.id.rec_text_0);
        mTextView1 = (TextView) findViewById(R.id.rec_text_1);
        mTextView2 = (TextView) findViewById(R.id.rec_text_2);
        mTextView3 = (TextView) findViewById(R.id.rec_text_3);
        mTextView4 = (TextView) findViewById(R.id.rec_text_4);
        mTextView5 = (TextView) findViewById(R.id.rec_text_5);
        mTextView6 = (TextView) findViewById(R.id.rec_text_6);
        mTextView7 = (TextView) findViewById(R.id.rec_text_7);

        mTextView0.setTextSize(DensityUtil.scaleSize(30));
        mTextView1.setTextSize(DensityUtil.scaleSize(30));
        mTextView2.setTextSize(DensityUtil.scaleSize(30));
        mTextView3.setTextSize(DensityUtil.scaleSize(30));
        mTextView4.setTextSize(DensityUtil.scaleSize(30));
        mTextView5.setTextSize(DensityUtil.scaleSize(30));
        mTextView6.setTextSize(DensityUtil.scaleSize(30));
        mTextView7.setTextSize(DensityUtil.scaleSize(30));

        mTextView0.setLayoutParams(cnameParams);
        mTextView1.setLayoutParams(cnameParams);
        mTextView2.setLayoutParams(cnameParams);
        mTextView3.setLayoutParams(cnameParams);
        mTextView4.setLayoutParams(cnameParams);
        mTextView5.setLayoutParams(cnameParams);
        mTextView6.setLayoutParams(cnameParams);

        mTvGallery0 = (TvGallery) findViewById(R.id.tlv_list_0);
        mTvGallery1 = (TvGallery) findViewById(R.id.tlv_list_1);
        mTvGallery2 = (TvGallery) findViewById(R.id.tlv_list_2);
        mTvGallery3 = (TvGallery) findViewById(R.id.tlv_list_3);
        mTvGallery4 = (TvGallery) findViewById(R.id.tlv_list_4);
        mTvGallery5 = (TvGallery) findViewById(R.id.tlv_list_5);
        mTvGallery6 = (TvGallery) findViewById(R.id.tlv_list_6);
        mTvGallery7 = (TvGallery) findViewById(R.id.tlv_list_7);

        // mGList is declared further down, but its field initializer runs before onCreate, so the
        // list already exists here.
        mGList.add(0, mTvGallery0);
        mGList.add(1, mTvGallery1);
        mGList.add(2, mTvGallery2);

        // Every gallery shares one params object, 270 design units tall.
        LinearLayout.LayoutParams mHorizationListview1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Axis.scaleY(270));

        // The negative top margin pulls each gallery 16 scaled units up toward its heading.
        mHorizationListview1.setMargins(Axis.scaleX(37), -Axis.scaleY(16), 0, 0);
        mTvGallery0.setLayoutParams(mHorizationListview1);
        mTvGallery1.setLayoutParams(mHorizationListview1);
        mTvGallery2.setLayoutParams(mHorizationListview1);
        mTvGallery3.setLayoutParams(mHorizationListview1);
        mTvGallery4.setLayoutParams(mHorizationListview1);
        mTvGallery5.setLayoutParams(mHorizationListview1);
        mTvGallery6.setLayoutParams(mHorizationListview1);
        mTvGallery7.setLayoutParams(mHorizationListview1);
    }

    /**
     * Runs on the handler's thread after a successful query and needs at least three categories,
     * because indexes 0 to 2 are read without a size check.
     */
    private void initData() {
        mTvGallery0.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(0).list, this));
        mTvGallery1.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(1).list, this));
        mTvGallery2.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(2).list, this));

        ViewTreeObserver vto2 = scroLiner.getViewTreeObserver();
        // On each layout pass of the scroll container, jiacainum rises by one. The first pass does
        // nothing. The second hides the spinner, makes the reload button unfocusable and fills the
        // first three headings. The third binds the rest of the rows through loadMore.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                jiacainum += 1;
                if (jiacainum == 2) {
                    btnReload.setFocusable(false);
                    imgLoading.setVisibility(View.GONE);
                    // The list is null here only if dismiss has already cleared it.
                    if (recommendAppList != null) {
                        mTextView0.setText(recommendAppList.get(0).cname);
                        mTextView1.setText(recommendAppList.get(1).cname);
                        mTextView2.setText(recommendAppList.get(2).cname);
                    }

                } else if (jiacainum == 3) {
                    loadMore();
                }

            }
        });
    }

    /**
     * Galleries in display order; a gallery's position in this list becomes the index set on it
     * and on its adapter in loadMore.
     */
    private List<TvGallery> mGList = new ArrayList<>();

    /**
     * Caps the row count at eight and binds rows 3 up to count-1, hiding every row beyond that.
     * For six categories, rows 3 to 5 are bound, rows 6 and 7 are hidden, and mGList grows to six.
     * A count below four, or a count too low to use, hits default and binds or hides nothing, and
     * listeners are still attached to the galleries already in mGList.
     */
    private void loadMore() {
        try {
            int count = recommendAppList.size();
            if (count > 8) {
                count = 8;
            }
            switch (count) {
                case 4:
                    mTvGallery3.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(3).list, this));
                    mTextView3.setText(recommendAppList.get(3).cname);
                    // add at index 3 works only because mGList holds exactly the three seeded
                    // galleries at this point; each case appends in order the same way.
                    mGList.add(3, mTvGallery3);
                    mTvGallery4.setVisibility(View.GONE);
                    mTextView4.setVisibility(View.GONE);
                    mTvGallery5.setVisibility(View.GONE);
                    mTextView5.setVisibility(View.GONE);
                    mTvGallery6.setVisibility(View.GONE);
                    mTextView6.setVisibility(View.GONE);
                    mTvGallery7.setVisibility(View.GONE);
                    mTextView7.setVisibility(View.GONE);
                    break;
                case 5:
                    mTvGallery3.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(3).list, this));
                    mTextView3.setText(recommendAppList.get(3).cname);
                    mTvGallery4.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(4).list, this));
                    mTextView4.setText(recommendAppList.get(4).cname);
                    mGList.add(3, mTvGallery3);
                    mGList.add(4, mTvGallery4);
                    mTvGallery5.setVisibility(View.GONE);
                    mTextView5.setVisibility(View.GONE);
                    mTvGallery6.setVisibility(View.GONE);
                    mTextView6.setVisibility(View.GONE);
                    mTvGallery7.setVisibility(View.GONE);
                    mTextView7.setVisibility(View.GONE);
                    break;
                case 6:
                    mTvGallery3.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(3).list, this));
                    mTextView3.setText(recommendAppList.get(3).cname);
                    mTvGallery4.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(4).list, this));
                    mTextView4.setText(recommendAppList.get(4).cname);
                    mTvGallery5.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(5).list, this));
                    mTextView5.setText(recommendAppList.get(5).cname);
                    mGList.add(3, mTvGallery3);
                    mGList.add(4, mTvGallery4);
                    mGList.add(5, mTvGallery5);
                    mTvGallery6.setVisibility(View.GONE);
                    mTextView6.setVisibility(View.GONE);
                    mTvGallery7.setVisibility(View.GONE);
                    mTextView7.setVisibility(View.GONE);
                    break;
                case 7:
                    mTvGallery3.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(3).list, this));
                    mTextView3.setText(recommendAppList.get(3).cname);
                    mTvGallery4.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(4).list, this));
                    mTextView4.setText(recommendAppList.get(4).cname);

                    mTvGallery5.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(5).list, this));
                    mTextView5.setText(recommendAppList.get(5).cname);

                    mTvGallery6.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(6).list, this));
                    mTextView6.setText(recommendAppList.get(6).cname);

                    mGList.add(3, mTvGallery3);
                    mGList.add(4, mTvGallery4);
                    mGList.add(5, mTvGallery5);
                    mGList.add(6, mTvGallery6);
                    mTvGallery7.setVisibility(View.GONE);
                    mTextView7.setVisibility(View.GONE);
                    break;
                case 8:
                    mTvGallery3.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(3).list, this));
                    mTextView3.setText(recommendAppList.get(3).cname);
                    mTvGallery4.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(4).list, this));
                    mTextView4.setText(recommendAppList.get(4).cname);

                    mTvGallery5.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(5).list, this));
                    mTextView5.setText(recommendAppList.get(5).cname);

                    mTvGallery6.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(6).list, this));
                    mTextView6.setText(recommendAppList.get(6).cname);
                    mTvGallery7.setAdapter(new TvGralleyAdapter(context, recommendAppList.get(7).list, this));
                    mTextView7.setText(recommendAppList.get(7).cname);

                    mGList.add(3, mTvGallery3);
                    mGList.add(4, mTvGallery4);
                    mGList.add(5, mTvGallery5);
                    mGList.add(6, mTvGallery6);
                    mGList.add(7, mTvGallery7);
                    break;
                default:
                    break;
            }

            // Gives gallery i and its adapter the same index i, so both agree on which row an item
            // belongs to.
            for (int i = 0; i < mGList.size(); i++) {
                final TvGallery tvGallery = mGList.get(i);

                tvGallery.setGralleryindex(i);
                tvGallery.getAdapter().setGralleryindex(i);
                // A click sets the flag, records the clicked view for later redraws, builds a
                // DownloadEntry from the item's fields and sends it down the same
                // download-or-install path used for completed downloads.
                tvGallery.setOnItemClickListener(new TvGallery.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position,
                                            TvBaseAdapter adapter, int location) {
                        RecommendApp.AppDemo recommendApp = (RecommendApp.AppDemo) adapter.getItem(position);

                        mEditor.putBoolean("isclickrec", true).apply();
                        // Recording the entry lets notifyItemViewStatus redraw this item's view
                        // when its download status changes later.
                        SetEntry setEntry = new SetEntry(view, position, adapter, location, recommendApp.packname);
                        addSetEntry(setEntry);
                        DownloadEntry downloadEntry = new DownloadEntry(recommendApp.id, recommendApp.downurl, recommendApp.apptitle, recommendApp.appico, recommendApp.packname, recommendApp.md5v, recommendApp.param1, recommendApp.reurl, recommendApp.reurl2);
                        downloadOrInstallApp(downloadEntry);
                    }
                });

                tvGallery.setOnItemSelectListener(new TvGallery.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(View view, int location) {
                        // Stores the current time under "now_1" each time an item gains selection.
                        SpUtil.putLong(SpUtil.SpName.DATA, "now_1",
                                System.currentTimeMillis());
                    }
                });
                Log.d("RecommendAppDialog", "setAdapter-----");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Keeps at most one entry per package name: the earlier entry is removed and the new one is
     * appended. With entries for a and b, a second click on a leaves the order b, a. Stored
     * package names must be non-null, because equals is called on them.
     */
    public void addSetEntry(SetEntry setEntry) {
        Iterator<SetEntry> iterator = setEntrySets.iterator();
        while (iterator.hasNext()) {
            SetEntry next = iterator.next();
            if (next.packageName.equals(setEntry.packageName)) {
                iterator.remove();
                break;
            }
        }
        setEntrySets.add(setEntry);
    }

    /**
     * Records a clicked item: its view, its adapter position, the gallery location and the package
     * name, so the item can be re-rendered in place later.
     */
    public static class SetEntry {
        public View mTvGallery;
        public int mposition;
        public TvBaseAdapter mTvGralleyAdapter;
        public int location;
        public String packageName;

        public SetEntry(View tvGallery, int position, TvBaseAdapter mTvGralleyAdapter, int location, String packageName) {
            this.mTvGallery = tvGallery;
            this.mposition = position;
            this.mTvGralleyAdapter = mTvGralleyAdapter;
            this.location = location;
            this.packageName = packageName;
        }
    }

    /**
     * Runs initData on the looper of the thread that built the dialog, after onSuccess has stored
     * the response.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 116 is the code onSuccess sends and dismiss removes.
                case 116:
                    initData();
                    break;

            }
        }

    };

    /**
     * Sends the current time in milliseconds as the only parameter, with request code 8194, and
     * parses the reply into categories with RecommendAppParser.
     */
    private void queryRecommendApp() {
        HashMap<String, String> params = new HashMap<>();
        long l = System.currentTimeMillis();
        params.put("timestamp", String.valueOf(l));
        OkHttpClientManager.RequestAsyn(8194, "http://zm.tvapps.example/Thirdpart/recommendappapiv/token/YOUR_API_TOKEN", params,
                new ResultCallback<List<RecommendApp>>() {
                    @Override
                    public void onSuccess(List<RecommendApp> response) {
                        recommendAppList = response;
                        // mHandler is null after dismiss, so a reply that arrives late stores the
                        // list but triggers no binding.
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(116);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                    }

                    // A toast appears only when the error message matches that exact text. For any
                    // error, the spinner is hidden, the error panel is shown and focus moves to
                    // the reload button.
                    @Override
                    public void onError(Call request, Exception e) {
                        if (e != null) {
                            if ("Network is not available".equals(e.getMessage())) {
                                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                            }
                        }
                        imgLoading.setVisibility(View.GONE);
                        rlError.setVisibility(View.VISIBLE);
                        btnReload.requestFocus();
                    }
                }, new RecommendAppParser(), getContext());
    }

    /**
     * Reload shows the spinner again, hides the error panel and sends the same query again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recommend_app_reload:
                imgLoading.setVisibility(View.VISIBLE);
                rlError.setVisibility(View.GONE);
                queryRecommendApp();
                break;
        }
    }

    /**
     * Removes the watcher first, so no download event can reach updateItem while the list is being
     * cleared and nulled below.
     */
    @Override
    public void dismiss() {
        DownloadManager.getInstance(context).removeObserver(dataWatcher);
        dataWatcher = null;
        mEditor.putBoolean("isclickrec", false);
        // The list is cleared and nulled only when it has entries, so an empty list is kept as it
        // is.
        if (setEntrySets != null && setEntrySets.size() > 0) {
            clearSetEntry();
        }
        if (recommendAppList != null && recommendAppList.size() > 0) {
            recommendAppList.clear();
            recommendAppList = null;
        }

        // Removing any pending message stops initData from running against the cleared list.
        if (mHandler != null) {
            mHandler.removeMessages(116);
            mHandler = null;
        }
        // Unhooks each gallery's adapter before the gallery list is cleared and dropped.
        for (int i = 0; i < mGList.size(); i++) {
            TvGallery tvGallery = mGList.get(i);
            tvGallery.setAdapter(null);
        }
        if (mGList != null && mGList.size() > 0) {
            mGList.clear();
            mGList = null;
        }



        System.gc();

        // Swaps in a different layout before dismissing, which detaches the old view tree from the
        // window.
        setContentView(R.layout.testlayout);


        super.dismiss();
        // Clears the activity's reference to this dialog when the host is that activity.
        if (context instanceof IndexActivityBackup) {
            ((IndexActivityBackup) context).mRecommendAppDialog = null;
        }
    }

    private void clearSetEntry() {
        setEntrySets.clear();
    }

    /**
     * Leaves the choice of action to DownloadAppNewStatusUtils. On start, it logs an analytics
     * event named by the entry's param1 and queues the entry in the download manager. On install,
     * it marks the item installing. Any other action is ignored here.
     */
    private void downloadOrInstallApp(final DownloadEntry downloadEntry) {
        DownloadAppNewStatusUtils.getInstance().doDownloadButtonOnClick((Activity) context, downloadEntry, new DownloadAppNewStatusUtils.IDownloadButtonClickCallback() {
            @Override
            public void OnDownloadButtonClicked(DownloadAppNewStatusUtils.IDownloadButtonClickCallback.EnumDownloadButtonClickedAction action) {
                switch (action) {
                    case Action_downloadButton_onclick_doStart:
                        MobclickAgent.onEvent(context, downloadEntry.param1);
                        DownloadManager.getInstance(context).add(downloadEntry);
                        break;
                    case Action_downloadButton_onclick_doInstall:
                        updateItem(downloadEntry.packName,
                                DownloadStatus.installing);
                        break;
                }
            }
        }, true);
    }

    /**
     * Always true, so updateItem never skips a downloading event.
     */
    public boolean needToNotify() {
        return true;
    }

    /**
     * Status changes that carry no progress pass 0.
     */
    public void updateItem(String packageName, DownloadStatus downloadStatus) {
        updateItem(packageName, downloadStatus, 0);
    }

    /**
     * Scans every category and sets the status on the first item with the matching package in each
     * one, so an app listed in two categories is updated in both. Downloading at 42 sets the title
     * to the downloading text and the progress to 42. Completed and installed restore the
     * backed-up title. Installing and pauseding keep the current title. The list must be non-null.
     */
    private void updateItem(String packageName, DownloadStatus downloadStatus,
                            int progress) {
        // 当 downloading && !needToNotify ，就是，不经过UI显示的刷新直接return!
        if (downloadStatus != DownloadStatus.downloading || needToNotify()) {
            for (int i = 0; i < recommendAppList.size(); i++) {
                RecommendApp recommendApp = recommendAppList.get(i);
                List<RecommendApp.AppDemo> list = recommendApp.list;
                int size2 = list.size();
                for (int j = 0; j < size2; j++) {
                    RecommendApp.AppDemo appDemo = list.get(j);
                    // Each item's packname must be non-null, because equals is called on it.
                    if (appDemo.packname.equals(packageName)) {
                        appDemo.downloadStatus = downloadStatus;
                        switch (downloadStatus) {
                            case downloading:
                                appDemo.apptitle = "正在下载...";
                                Log.d("RecommendAppDialog", "setAdapter-----downloading");
                                appDemo.progress = progress;
                                break;
                            case waiting:
                                appDemo.apptitle = "请稍等...";
                                break;
                            case paused:
                                appDemo.apptitle = "已暂停";
                                break;
                            case completed:
                                appDemo.apptitle = appDemo.appTitleBackup;
                                break;
                            case installed:
                                appDemo.apptitle = appDemo.appTitleBackup;
                                break;
                            default:
                                break;
                        }
                        // This break leaves only the inner loop, so the remaining categories are
                        // still searched.
                        break;
                    }
                }
            }
            // Redraws even when no item matched the package.
            notifyItemViewStatus();
        }
    }

    /**
     * Re-renders only items recorded from clicks: for each entry, the adapter's getView is called
     * with the stored position and the stored view as convertView, so the adapter rebinds that
     * view in place from the updated fields. Items that were never clicked are not redrawn here.
     */
    private void notifyItemViewStatus() {
        final int size = setEntrySets.size();
        for (int d = 0; d < size; d++) {
            SetEntry setEntry = setEntrySets.get(d);
            View rootView = setEntry.mTvGallery;
            int location = setEntry.mposition;
            // The cast holds because every adapter set on a gallery in this dialog is a
            // TvGralleyAdapter.
            TvGralleyAdapter mTvAdapter = (TvGralleyAdapter) setEntry.mTvGralleyAdapter;
            mTvAdapter.getView(location, rootView, scroLiner);
        }
    }
}
