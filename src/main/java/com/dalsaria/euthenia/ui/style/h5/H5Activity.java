/*
 * Shows a full-screen web ad page. A static launcher records the chosen layout size and starts the
 * activity with the target URL; onCreate then builds a centred WebView with a loading indicator,
 * progress bar, percentage text and a pulsing tip image, and loads the URL. The WebView stays
 * hidden until the page finishes or reports 100% progress. A download started by the page either
 * opens an installed app whose package name matches the file name before .apk, or goes to the
 * shared ApkDownloader, whose progress callbacks drive the bar and text. The first load error is
 * reported once, and a close receiver finishes the page when its callback fires.
 */
package com.dalsaria.euthenia.ui.style.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.InputStream;
import java.util.List;

import app.callback2.DialogCloseReceiver;
import app.util.IoUtils;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adsupport.ApkDownloader;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adsupport.LoadingManager;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adsupport.ProgressLineView;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adsupport.WindowResizeHelper;
import app.util.ScreenAdapter;

/**
 * Activity 页面,广告,加载网页类型
 */
public class H5Activity extends Activity implements ApkDownloader.DownloadListener2 {

    public static final String TAG = H5Activity.class.getSimpleName();
    /**
     * Size of the page area in the 1920x1080 design space; updateLayoutSize overwrites both values
     * before any view is built.
     */
    public int layoutWidth = DEFAULT_WIDTH;
    public int layoutHeight = DEFAULT_HEIGHT;
    public static final int DIM_BACKGROUND_COLOR = 0x80000000;
    public static final int DEFAULT_WIDTH = 1280;
    public static final int DEFAULT_HEIGHT = 720;
    public static final String EXTRA_TARGET_URL = "target_url";
    /**
     * Length of the window after onCreate in which Back is blocked while the page is still
     * loading.
     */
    public static final int BACK_PRESS_WINDOW_MS = 5000;
    /**
     * Static, so it is shared across instances: openStandard or openWide sets it before launch,
     * and the next onCreate reads it, while a direct launch call reuses whatever value was set
     * last.
     */
    public static boolean use1080pLayout;

    public WebView webView;
    public DialogCloseReceiver exitGuard;
    public long startTime;
    /**
     * Null until the first progress callback; onKeyDown treats null as no load in progress and
     * lets Back through.
     */
    public Integer lastProgress;

    public ImageView tipImage;
    public boolean adReported = false;

    /**
     * Top-left corner of the page area, chosen so that the area is centred in the 1920x1080 design
     * space.
     */
    public int offsetX;
    public int offsetY;
    public TextView progressText;
    /**
     * Last download fraction shown, from 0 to 1, used to skip redundant redraws.
     */
    public float currentProgress;
    public ProgressLineView progressBar;
    /**
     * Zero means the length is unknown, and onProgress then shows nothing.
     */
    public float totalBytes;

    /**
     * 以 1280x720 布局打开
     */
    public static void openStandard(String url) {
        use1080pLayout = false;
        launch(url);
    }

    /**
     * 以 1920x1080 布局打开
     */
    public static void openWide(String url) {
        use1080pLayout = true;
        launch(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startTime = System.currentTimeMillis();

        RelativeLayout root = buildLayout();
        setContentView(root);
        // Attached after setContentView so that the helper works on the content that is already in
        // place.
        WindowResizeHelper.getInstance().attachTo(this);
        setupWebView();

        if (webView != null) {
            webView.setSoundEffectsEnabled(false);
            loadTargetUrl();
        }

        setupExitGuard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The downloader is a shared instance whose listener is this activity, so the download is
        // cancelled before the views go away.
        ApkDownloader.getInstance().cancel();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (exitGuard != null) {
            exitGuard.unregister();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed only within the first 5 seconds and only while loading: at 3000 ms
        // with progress 40 it is ignored, while at 6000 ms or at progress 100 it passes through.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                (System.currentTimeMillis() - startTime < BACK_PRESS_WINDOW_MS)) {
            if (lastProgress != null && lastProgress < 100) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    public static void launch(String url) {
        Context ctx = DalsariaAdManager.getInstance().getApplicationContext();
        Intent intent = new Intent(ctx, H5Activity.class);
        // The application context is not an activity, so NEW_TASK is required to start an activity
        // from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TARGET_URL, url);
        ctx.startActivity(intent);
    }

    private void setupExitGuard() {
        exitGuard = new DialogCloseReceiver(this);
        exitGuard.setCallback(new DialogCloseReceiver.CloseCallback() {
            @Override
            public void onDialogClosed() {
                finishPage();
            }

            // Cancelling the dialog leaves the page open.
            public void onCancel() {
            }
        });
        exitGuard.register();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // 配置浏览器
        webView.setFocusable(true);
        webView.requestFocus();// 获得焦点
        WebSettings settings = webView.getSettings();

        settings.setUseWideViewPort(true);          //设定支持viewport 会影响自适应
        settings.setJavaScriptEnabled(true);        //设定支持javascript
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);   //设定缓存模式
        settings.setDefaultTextEncodingName("UTF-8"); //设定编码格式
        settings.setAllowContentAccess(true);        //允许访问 content provider
        settings.setDomStorageEnabled(true);    //javascript打开localstorage
        settings.setSupportZoom(true);              //设定支持缩放
        settings.setAppCacheEnabled(true);          //缓存
        settings.setDatabaseEnabled(true);          //本地存储
        settings.setSavePassword(false);            //禁用密码保存
        settings.setAllowFileAccess(false);         //禁用 file 协议
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //js window.open
        settings.setSaveFormData(true);             //启用表单保存

        // 显示进度 & 隐藏不该看见的页面
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                lastProgress = newProgress;

                // Full progress unmutes sounds, removes the loader and reveals both the page and
                // the back tip.
                if (newProgress == 100) {
                    webView.setSoundEffectsEnabled(true);
                    LoadingManager.getInstance().hide();
                    webView.setVisibility(View.VISIBLE);
                    tipImage.setVisibility(View.VISIBLE);
                }
            }
        });

        // 拦截网页
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap b) {}

            @Override
            public void onPageFinished(WebView view, String url) {
                // Also reveals the page here, in case the progress callback never reaches 100.
                LoadingManager.getInstance().hide();
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The older overload covers API levels before M and the request-based one covers
                // newer ones; both go through reportAdOnce, so only the first error is sent.
                super.onReceivedError(view, errorCode, description, failingUrl);
                reportAdOnce(description);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                reportAdOnce(error.toString());
            }
        });

        //下载文件监听是否是apk包。
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // For a URL ending in /com.example.game.apk the last segment gives
                // com.example.game; if that package is installed and has a launch intent, the app
                // is opened and the page closes instead of downloading.
                String[] urlArr = url.split("/");
                if (urlArr.length > 0) {
                    String suffixName = urlArr[urlArr.length - 1];
                    int apkIndex = suffixName.indexOf(".apk");
                    if (apkIndex >= 0) {
                        String packageName = suffixName.substring(0, apkIndex);
                        Intent launchIntent = isPackageInstalled(packageName)
                                ? getPackageManager().getLaunchIntentForPackage(packageName) : null;
                        if (launchIntent != null) {
                            // 跳转到应用
                            startActivity(launchIntent);
                            finishPage();
                            return;
                        }
                    }
                }
                // A zero or negative content length is stored as 0, which keeps the progress views
                // hidden for the whole download.
                totalBytes = contentLength > 0 ? contentLength : 0;
                ApkDownloader.getInstance().startDownload(url);
            }
        });

        // Registering this activity routes download progress into onProgress.
        ApkDownloader.getInstance().setListener(this);
    }

    private void reportAdOnce(String description) {
        // The flag makes this a one-shot report for the activity's lifetime, whichever error
        // arrives first.
        if (!adReported) {
            DalsariaAdManager.getInstance().getErrorReporter().reportAd(description);

            adReported = true;
        }
    }

    private void loadTargetUrl() {

        // 移除默认注入的接口
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable err) {
            err.printStackTrace();
        }

        // 加载网页
        String url = getIntent().getStringExtra(EXTRA_TARGET_URL);
        webView.loadUrl(url);

    }

    @SuppressLint("RtlHardcoded")
    private RelativeLayout buildLayout() {

        // Must run first, because the sizes and offsets it sets feed every layout param below.
        updateLayoutSize();

        RelativeLayout root = new RelativeLayout(this);
        root.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        root.setBackgroundColor(DIM_BACKGROUND_COLOR);

        // The loader is added before the WebView, so the page is drawn over it once it becomes
        // visible.
        LoadingManager.getInstance().show(root, use1080pLayout);

        webView = new WebView(this);
        webView.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(offsetX, offsetY, layoutWidth, layoutHeight));
        webView.setBackgroundColor(0x00000000);
        webView.setVisibility(View.INVISIBLE); // 打开页面时不可见. 等待页面完全加载后显示
        root.addView(webView);
        addTipImage(root);
        progressBar = new ProgressLineView(this);
        progressBar.setBackgroundColor(Color.parseColor("#FF50E3C2"));
        // An 8-unit strip along the bottom of the page area; for 1280x720, offsetY is 180, so y =
        // 180 + 720 - 8 = 892.
        progressBar.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(offsetX, (offsetY + layoutHeight) - 8, layoutWidth, 8));
        root.addView(progressBar);

        progressText = new TextView(this);
        // A 90-unit box centred horizontally: for 1280x720, x = (1280 - 90) / 2 + 320 = 915 and y
        // = 180 + 720 - 58 = 842.
        progressText.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(((layoutWidth - 90) / 2) + offsetX, (offsetY + layoutHeight) - 58, 90, 40));
        progressText.setGravity(Gravity.LEFT);
        progressText.setTextColor(Color.parseColor("#FF50E3C2"));
        progressText.setTextSize(ScreenAdapter.getInstance().toDp(30));
        progressText.setGravity(Gravity.CENTER);
        progressText.setText("0%");
        root.addView(progressText);

        // Both progress views stay hidden until onProgress has a known total to show.
        progressText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        return root;
    }

    private void finishPage() {
        finish();
    }

    private void addTipImage(RelativeLayout root) {
        if (tipImage == null) {
            tipImage = new ImageView(this);
        }
        Drawable drawable = null;
        InputStream in = null;
        try {
            in = getAssets().open("db_backtip.png");
            drawable = Drawable.createFromStream(in, "db_backtip.png");
        } catch (Throwable err) {
        } finally {
            IoUtils.closeQuietly(in);
        }
        if (drawable != null) {
            tipImage.setImageDrawable(drawable);
            startPulseAnimation(tipImage);
            // Placed at fixed design coordinates for both layout sizes, and added to the layout
            // only when the asset decoded.
            tipImage.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(1600, 810, 300, 200));
            tipImage.setAlpha(0.7f);
            tipImage.setVisibility(View.GONE);
            root.addView(tipImage);
        }
    }

    private void startPulseAnimation(ImageView img) {
        // Scales between 0.7 and 1.0 around the image centre, 800 ms each way, reversing forever.
        ScaleAnimation scale = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setInterpolator(new AccelerateDecelerateInterpolator());
        scale.setDuration(800);
        scale.setRepeatCount(ScaleAnimation.INFINITE);
        scale.setRepeatMode(Animation.REVERSE);
        img.startAnimation(scale);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onProgress(long downloadedBytes) {
        // Posted to the UI thread because the views below may only be changed there.
        if (totalBytes != 0) {
            runOnUiThread(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    // The fraction is rounded to hundredths: 512 of 2048 bytes gives 0.25 and the
                    // text shows 25%, so the views change only when the whole percentage changes.
                    float progress = (float) Math.round(downloadedBytes / totalBytes * 100) / 100;
                    if (Math.abs(progress - currentProgress) < 0.000001) {
                        return;
                    }
                    progressText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressText.setText((int) (progress * 100) + "%");
                    currentProgress = progress;
                    progressBar.setCurrentProgress(progress);
                }
            });
        }

    }

    @Override
    public void onFailed(Throwable error) {
        toString();
    }


    private boolean isPackageInstalled(String pkgName) {
        // A linear scan of all installed packages, using an exact, case-sensitive name match.
        List<PackageInfo> pkgInfos = getPackageManager().getInstalledPackages(0);
        if (pkgInfos != null) {
            for (int i = 0; i < pkgInfos.size(); i++) {
                PackageInfo pInfo = pkgInfos.get(i);
                String installedPkgName = pInfo.packageName;
                if (pkgName.equals(installedPkgName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateLayoutSize() {
        if (use1080pLayout) {
            layoutWidth = 1920;
            layoutHeight = 1080;
        } else {
            layoutWidth = DEFAULT_WIDTH;
            layoutHeight = DEFAULT_HEIGHT;
        }
        // 1280x720 gives offsets 320 and 180; 1920x1080 gives 0 and 0.
        offsetX = (1920 - layoutWidth) / 2;
        offsetY = (1080 - layoutHeight) / 2;
    }


}
