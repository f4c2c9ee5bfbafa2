/*
 * Renders one app card for an ad entry (icon, title, status text, progress frame and an installed
 * badge) and drives its download through the DownloadManager singleton. setData binds an AdInfo,
 * shortens its title and reads the current install and download state. A click then launches the
 * installed app, or resumes, pauses, installs or starts a download depending on the stored entry's
 * status. Progress comes back through the inner DownloadProgressListener, which is registered
 * while the view is attached to a window and updates the progress frame and status text. Focus
 * swaps the short title for the full scrolling name and overlays a white border.
 */
package app.ui.appcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;
import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.File;

import app.callback2.ApkInstaller;
import ad.exit.recommend.AdInfo;
import app.util.DrawableUtils;
import app.util.PackageUtils2;
import app.util.ScreenAdapter;

/**
 * 广告下载管理视图
 */
public class DownloadItemView extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Set only when a click creates a new entry; onClick's own lookups use a local variable of the
     * same name, not this field.
     */
    public DownloadEntry downloadInfo;

    public ImageView iconView;
    public TextView installedBadge;
    public DownloadFrameView progressView;
    public TextView statusView;
    /**
     * Bound by setData; its key is used as the package name for install checks, launching and
     * listener filtering, and its target URL is used to look up the download entry.
     */
    public AdInfo appInfo;
    /**
     * The app name cut to at most five characters plus "...", shown while the card is unfocused.
     */
    public String shortTitle;
    public TextView titleView;
    /**
     * Detached overlay created in initViews; it is added as the last child only while the card has
     * focus, so it draws above every other child.
     */
    public View focusBorder;
    /**
     * Created in initViews, so it exists before the first attach; registered with the manager only
     * between attach and detach.
     */
    private DownloadProgressListener downloadProgressListener;

    /**
     * Static accessors the inner listener uses to reach this card's fields.
     */
    public static AdInfo getAppInfo(DownloadItemView downloadItemView) {
        return downloadItemView.appInfo;
    }

    public static TextView getStatusView(DownloadItemView downloadItemView) {
        return downloadItemView.statusView;
    }

    public static TextView getTitleView(DownloadItemView downloadItemView) {
        return downloadItemView.titleView;
    }

    public static DownloadFrameView getProgressView(DownloadItemView downloadItemView) {
        return downloadItemView.progressView;
    }

    public DownloadItemView(Context context) {
        this(context, null);
    }

    public DownloadItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with onDetachedFromWindow so the listener is registered only while the card is
        // attached.
        DownloadManager.getInstance(getContext()).addObserver(downloadProgressListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        DownloadManager.getInstance(getContext()).removeObserver(downloadProgressListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view) {
        // Without bound data there is nothing to launch or download.
        if (appInfo == null) {
            return;
        }
        // An installed package takes priority over any download state: the app is started from its
        // launch intent, and nothing happens if the package has none.
        if (PackageUtils2.isPackageInstalled(DalsariaAdManager.getInstance().getApplicationContext(), appInfo.getKey())) {
            Intent intent = DalsariaAdManager.getInstance().getApplicationContext().getPackageManager().getLaunchIntentForPackage(appInfo.getKey());
            if (intent != null) {
                getContext().startActivity(intent);
            }
            return;
        }
        DownloadEntry downloadInfo = DownloadManager.getInstance(getContext()).queryDownloadEntry(appInfo.getTargetUrl());
        if (downloadInfo != null) {
            // Paused or idle entries resume with the progress frame shown; downloading and
            // pauseding entries are paused; statuses other than these and completed do nothing.
            switch (downloadInfo.status) {
                case paused:
                case idle:
                    progressView.setVisibility(VISIBLE);
                    DownloadManager.getInstance(getContext()).resume(downloadInfo);
                    break;
                case downloading:
                case pauseding:
                    DownloadManager.getInstance(getContext()).pause(downloadInfo);
                    break;
                case completed:
                    // A completed entry whose file is gone is deleted and queued again as a fresh
                    // entry; if the file exists, it goes to the installer with the entry's package
                    // name; an empty path does nothing.
                    String targetFilePath = downloadInfo.filePath;
                    if (!TextUtils.isEmpty(targetFilePath)) {
                        File targetFile = new File(targetFilePath);
                        if (!targetFile.exists()) {
                            DownloadManager.getInstance(getContext()).deleteDownloadEntry(true, downloadInfo.url, downloadInfo.id);
                            DownloadManager.getInstance(getContext()).add(createDownloadInfo());
                        } else {
                            ApkInstaller.getInstance().install(targetFilePath, downloadInfo.packName);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // No entry yet: build one from appInfo, queue it, and switch the card from the title
            // to the "等待下载" status text until the listener reports progress.
            this.downloadInfo = createDownloadInfo();
            DownloadManager.getInstance(getContext()).add(this.downloadInfo);
            progressView.setVisibility(VISIBLE);
            statusView.setText("等待下载");
            statusView.setVisibility(View.VISIBLE);
            titleView.setVisibility(GONE);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // addView throws if the view already has a parent, and removeView has nothing to do
            // without one, so both branches check the parent first.
            if (focusBorder.getParent() == null) {
                addView(focusBorder);
            }
        } else {
            if (focusBorder.getParent() != null) {
                removeView(focusBorder);
            }
        }
        // Focused cards show the full name; setSelected(true) is what lets the title's marquee
        // scroll, so unfocused cards stop scrolling and fall back to the short title.
        titleView.setText(hasFocus ? appInfo.getAppName() : shortTitle);
        titleView.setSelected(hasFocus);
    }

    public void setData(AdInfo appInfo) {
        // Resets visibility to the title-only look, so progress or status from an earlier bind or
        // download doesn't carry over.
        progressView.setVisibility(GONE);
        statusView.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
        this.appInfo = appInfo;
        // Example: "ABCDEFGH" (8 characters) becomes "ABCDE..."; a name of five or fewer
        // characters is kept whole.
        if (this.appInfo.getAppName().length() > 5) {
            shortTitle = this.appInfo.getAppName().substring(0, 5) + "...";
        } else {
            shortTitle = this.appInfo.getAppName();
        }
        titleView.setText(shortTitle);
        Bitmap bmp = this.appInfo.getIcon();
        // A null icon leaves whatever bitmap the view already shows.
        if (bmp != null) {
            iconView.setImageBitmap(bmp);
        }
        refreshInstallState();
    }


    /**
     * 刷新安装状态
     */
    private void refreshInstallState() {
        // An installed package shows the badge and its download state is not consulted; otherwise
        // a paused entry brings back the progress frame in its paused look, any other status hides
        // it, and with no entry the frame keeps its current visibility.
        if (PackageUtils2.isPackageInstalled(getContext(), appInfo.getKey())) {
            installedBadge.setVisibility(VISIBLE);
        } else {
            installedBadge.setVisibility(GONE);
            DownloadEntry downloadInfo = DownloadManager.getInstance(getContext()).queryDownloadEntry(appInfo.getTargetUrl());
            if (downloadInfo != null) {
                String stateMessage = downloadInfo.name + "当前下载状态" + downloadInfo.status;
                if (downloadInfo.status == DownloadStatus.paused) {
                    progressView.setVisibility(VISIBLE);
                    progressView.showPaused();
                } else {
                    progressView.setVisibility(GONE);
                }
            }
        }
    }


    private void initViews() {
        setFocusable(true);
        setOnClickListener(this);
        // icon
        LayoutParams iconLp = new LayoutParams(ScreenAdapter.getInstance().scaleWidth(119), ScreenAdapter.getInstance().scaleHeight(119));
        // All sizes are scaled through ScreenAdapter from the same base units as the 190x200 card;
        // the icon is 119 square at left 36, top 21.
        iconLp.setMargins(ScreenAdapter.getInstance().scaleWidth(36), ScreenAdapter.getInstance().scaleHeight(21), ScreenAdapter.getInstance().scaleWidth(36), ScreenAdapter.getInstance().scaleHeight(59));
        iconView = new ImageView(getContext());
        iconView.setLayoutParams(iconLp);
        addView(iconView);

        // progress bar
        LayoutParams progressLp = new LayoutParams(ScreenAdapter.getInstance().scaleWidth(120), ScreenAdapter.getInstance().scaleHeight(120));
        // The progress frame is 120 square at left 35, top 20, one unit larger than the icon on
        // each side, so when shown it covers the icon.
        progressLp.setMargins(ScreenAdapter.getInstance().scaleWidth(35), ScreenAdapter.getInstance().scaleHeight(20), ScreenAdapter.getInstance().scaleWidth(35), ScreenAdapter.getInstance().scaleHeight(60));
        progressView = new DownloadFrameView(getContext());
        progressView.setLayoutParams(progressLp);
        addView(progressView);

        // status text
        LayoutParams statusLp = new LayoutParams(ScreenAdapter.getInstance().scaleWidth(150), LayoutParams.WRAP_CONTENT);
        // Status and title share the same slot at top 154; the code paths that show one of them
        // hide the other.
        statusLp.setMargins(ScreenAdapter.getInstance().scaleWidth(20), ScreenAdapter.getInstance().scaleHeight(154), ScreenAdapter.getInstance().scaleWidth(20), 0);
        statusView = new TextView(getContext());
        statusView.setGravity(Gravity.CENTER);
        statusView.setTextSize(ScreenAdapter.getInstance().toDp(30));
        statusView.setMaxLines(1);
        // At most five ems on a single line, with the end ellipsized.
        statusView.setMaxEms(5);
        statusView.setEllipsize(TextUtils.TruncateAt.END);
        statusView.setTextColor(Color.WHITE);
        statusView.setLayoutParams(statusLp);
        addView(statusView);

        // title text
        LayoutParams titleLp = new LayoutParams(ScreenAdapter.getInstance().scaleWidth(150), LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(ScreenAdapter.getInstance().scaleWidth(20), ScreenAdapter.getInstance().scaleHeight(154), ScreenAdapter.getInstance().scaleWidth(20), 0);
        titleView = new TextView(getContext());
        titleView.setTextSize(ScreenAdapter.getInstance().toDp(30));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee indefinitely; it only scrolls while the title is selected, which
        // onFocusChange controls.
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(titleLp);
        titleView.setTextColor(Color.WHITE);
        addView(titleView);

        // installed badge
        LayoutParams installedLp = new LayoutParams(ScreenAdapter.getInstance().scaleWidth(80), ScreenAdapter.getInstance().scaleHeight(34));
        // 80 wide at left 110 puts the badge's right edge at 190, flush with the card's right
        // edge, at the top.
        installedLp.setMargins(ScreenAdapter.getInstance().scaleWidth(110), ScreenAdapter.getInstance().scaleHeight(0), ScreenAdapter.getInstance().scaleWidth(0), ScreenAdapter.getInstance().scaleHeight(166));
        installedBadge = new TextView(getContext());
        installedBadge.setTextSize(ScreenAdapter.getInstance().toDp(22));
        installedBadge.setText("已安装");
        installedBadge.setTextColor(Color.WHITE);
        installedBadge.setGravity(Gravity.CENTER);
        installedBadge.setBackgroundDrawable(DrawableUtils.createRoundedRectRadii(Color.parseColor("#FF4EA5AD"), 0, 6, 0, 6));
        installedBadge.setLayoutParams(installedLp);
        addView(installedBadge);

        // 自身样式
        LayoutParams ownLp = new LayoutParams(ScreenAdapter.getInstance().scaleWidth(190), ScreenAdapter.getInstance().scaleHeight(200));
        // The card is 190x200 scaled units; the focus border below uses the same size so it covers
        // the whole card.
        setLayoutParams(ownLp);
        setBackgroundDrawable(DrawableUtils.createRoundedRect(Color.parseColor("#33FFFFFF"), 6));

        // download
        downloadProgressListener = new DownloadProgressListener();
        // The installer singleton is registered as an observer here, at construction rather than
        // on attach, and this view never removes it.
        DownloadManager.getInstance(getContext()).addObserver(ApkInstaller.getInstance());
        // The progress frame starts hidden; setData, clicks and listener updates show it.
        progressView.setVisibility(GONE);
        setOnFocusChangeListener(this);

        // border
        focusBorder = new View(getContext());
        LayoutParams focusLp = new LayoutParams(ScreenAdapter.getInstance().scaleWidth(190), ScreenAdapter.getInstance().scaleHeight(200));
        focusBorder.setLayoutParams(focusLp);
        focusBorder.setBackgroundDrawable(DrawableUtils.createBorderDrawable(getContext(), 0xFFFFFFFF, 4, 0xFFFFFFFF, 4, 0, 6));
    }

    /**
     * Hides the title and shows the status text, choosing the text by the status enum's
     * declaration position: 0 gives the app name, 1 "等待下载", 3 "下载中", 4 and 5 "暂停下载", and any other
     * position an empty string.
     */
    private void setStatusText(DownloadStatus status) {
        String message = "修改状态文字" + status.name();
        String text = "";
        titleView.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        // 按下载状态的枚举序号选择文字
        switch (status.ordinal()) {
            case 0:
                text = appInfo.getAppName();
                break;
            case 1:
                text = "等待下载";
                break;
            case 3:
                text = "下载中";
                break;
            case 4:
            case 5:
                text = "暂停下载";
                break;
            default:
                break;
        }
        statusView.setText(text);
    }

    /**
     * Returns null when no ad is bound. The version is parsed with Integer.parseInt, so a
     * non-numeric version throws NumberFormatException into the caller.
     */
    public DownloadEntry createDownloadInfo() {
        if (appInfo != null) {
            return new DownloadEntry(appInfo.getTargetUrl(),
                    appInfo.getDownloadUrl(),
                    appInfo.getAppName(),
                    appInfo.getDescription(),
                    appInfo.getKey(),
                    appInfo.getDeepLink(),
                    Integer.parseInt(appInfo.getVersion()),
                    appInfo.getCoverUrl(),
                    appInfo.getExtra());
        }
        return null;
    }

    public class DownloadProgressListener extends DataWatcher {

        @Override
        public void notifyUpdate(final DownloadEntry info) {
            if (info == null) {
                return;
            }
            // Updates for other packages are dropped, so each card reacts only to the entry for
            // its own bound app.
            if (!info.packName.equals(getAppInfo(DownloadItemView.this).getKey())) {
                return;
            }
            String progressMessage = "下载进度" + (int) info.progress;
            // paused shows the paused frame, then falls through into pauseding's status update;
            // downloading resets the frame before drawing the new progress; completed hides the
            // frame and returns to the title.
            switch (info.status) {
                case paused:
                    getProgressView(DownloadItemView.this).showPaused();
                    applyStatus(DownloadItemView.this, info.status);
                    // fall through
                case pauseding:
                    applyStatus(DownloadItemView.this, info.status);
                    break;
                case downloading:
                    getProgressView(DownloadItemView.this).setVisibility(VISIBLE);
                    getProgressView(DownloadItemView.this).resetDownload();
                    getProgressView(DownloadItemView.this).setDownloadProgress(info.progress);
                    applyStatus(DownloadItemView.this, info.status);
                    break;
                case completed:
                    applyStatus(DownloadItemView.this, info.status);
                    getStatusView(DownloadItemView.this).setVisibility(GONE);
                    getTitleView(DownloadItemView.this).setVisibility(VISIBLE);
                    getProgressView(DownloadItemView.this).hide();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static entry point the listener uses to reach the private setStatusText.
     */
    public static void applyStatus(DownloadItemView downloadItemView, DownloadStatus status) {
        downloadItemView.setStatusText(status);
    }
}
