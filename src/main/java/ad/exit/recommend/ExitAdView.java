/*
 * Binds an image ad to an ExitAdLayout and handles clicks on its button. The binder creates the
 * layout, and bindAd reads the advertisement, shows the bitmap, colours and wires the button and
 * registers a download listener. unbindAd releases the layout and button before clearing the
 * image. A click either opens an H5 page or launches or downloads the advertised app, using the
 * advertisement, app entity and context stored by the last successful bind. Download progress
 * reaches the screen through CallbackRegistry as a percentage text.
 */
package ad.exit.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalvino.downloader.entities.DownloadEntry;

import app.callback2.CallbackRegistry;
import app.download.InstallTaskListener;
import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import ads.sdk.core.data.local.db.entity.Advertisement;
import app.ad.queue.AdRecordWriter;
import ad.display.listener.AdViewBinder;
import app.ad.model.AdItem;
import app.ui.appcard.DownloadProgressOverlay;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdModel;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adsupport.LoadingManager;
import app.util.DownloadStarter;
import app.util.PackageUtils2;
import app.util.StringUtils;
import app.router.IntentRouter;

public class ExitAdView extends AdViewBinder implements View.OnClickListener {
    /**
     * Copied from the advertisement's getClickable in bindAd: 0 hides the button, and 1 makes a
     * click open the H5 page.
     */
    public int clickAction;
    /**
     * Must be set through setButtonColor before bindAd, which passes it to the layout; if it is
     * never set it stays 0, a fully transparent colour.
     */
    public int buttonColor;
    public Advertisement advertisement;
    public Context context;
    public AdInfo adInfo;
    public DownloadProgressOverlay exitButton;
    /**
     * Shared with each DownloadProgressListener this binder registers, and used directly to report
     * app launches.
     */
    public AdRecordWriter adTracker = new AdRecordWriter();

    public ExitAdView() {
    }

    @Nullable
    @Override
    public View createView(@NonNull Context context) {
        return this.createAdView(context);
    }

    @Override
    public boolean canBind(View parent, AdItem adItem) throws Throwable {
        // Both arguments are cast, so a layout or item of another type raises ClassCastException
        // instead of returning false.
        return this.bindAd((ExitAdLayout) parent, (ImageAdModel) adItem);
    }

    @Override
    public void onRecycleView(View parent) throws Throwable {
        this.unbindAd((ExitAdLayout) parent);
    }

    @Nullable
    public ExitAdLayout createAdView(@NonNull Context context) {
        return new ExitAdLayout(context);
    }

    public boolean bindAd(ExitAdLayout layout, ImageAdModel adModel) throws Throwable {
        if (adModel != null && layout != null) {
            // requireAdvertisement may return null, and then the bind fails before the layout is
            // touched.
            advertisement = adModel.getAd().requireAdvertisement();

            if (advertisement == null) {
                return false;
            } else {
                Bitmap bitmap = adModel.getBitmap2();
                ImageView imageView = layout.getAdImageView();
                this.exitButton = layout.getExitDownLoadwidget();
                // Applies the colour stored earlier through setButtonColor; a later colour change
                // shows only after the next bind.
                layout.setButtonColor(buttonColor);
                this.exitButton.setClickable(true);
                this.exitButton.setOnClickListener(this);
                this.clickAction = advertisement.getClickable();
                if (this.clickAction == 0) {
                    this.exitButton.setVisibility(View.GONE);
                }
                // Passes true only when getShowAd() is 1.
                layout.setAdTagHideEnable(this.advertisement.getShowAd() == 1);

                // adInfo and context are assigned only on this path. onClick reads them, so it
                // relies on a successful bind.
                if (imageView != null && bitmap != null && !bitmap.isRecycled()) {
                    layout.setAdImageBitmap(bitmap);
                    this.adInfo = advertisement.getAppEntity();
                    this.context = layout.getContext();
                    Advertisement ad = advertisement;
                    if (ad != null && adInfo != null) {
                        // The listener is keyed by the ad id and shares adTracker with this
                        // binder.
                        InstallTaskListener.register(new DownloadProgressListener(ad.getAdId(), ad, adTracker));
                    }

                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Releases the layout and the cached button, then clears the bitmap so the image view no
     * longer holds it after recycling.
     */
    public void unbindAd(ExitAdLayout layout) throws Throwable {
        if (layout != null) {
            layout.release();
            if (this.exitButton != null) {
                this.exitButton.release();
                this.exitButton = null;
            }

            layout.setAdImageBitmap(null);
        }
    }

    @Override
    public void onClick(View view) {
        // Clickable 1 opens the H5 page, full screen when getFullscreen() is 1. Otherwise the
        // click acts only while isInstalling() is true and the ad has an app entity: it launches
        // the app if it is installed, and starts the download if not.
        this.listener.onConfirm();
        if (this.clickAction == 1) {
            // parseH5Url takes the page address out of the click parameters.
            String url = StringUtils.parseH5Url(this.advertisement.getClickParams());
            LoadingManager.getInstance().init().openH5Page(url, this.advertisement.getFullscreen() == 1);
        } else if (InstallTaskListener.isInstalling() && adInfo != null) {
            if (PackageUtils2.isPackageInstalled(this.context, adInfo.getKey())) {
                // Reports the jump with the ad id before launching the app.
                adTracker.reportJump(advertisement.getAdId(), EntityCursorReader.getPkgName(), 0);
                IntentRouter.launch(this.context, adInfo.getDownloadInfo());
            } else {
                DownloadStarter.start(this.context, advertisement, adInfo);
            }
        }
    }

    public class DownloadProgressListener extends InstallTaskListener {
        public DownloadProgressListener(long id, Advertisement ad, AdRecordWriter record) {
            super(id, ad, record);
        }

        @Override
        public void notifyUpdate(DownloadEntry task) {
            super.notifyUpdate(task);
            // Progress is cast to int, so 42.7 appears as 42 in the log and in the status text.
            Log.d(ExitAdView.getTag(), "notifyUpdate: " + task.status + "下载进度" + (int)task.progress);
            switch (task.status) {
                case downloading:
                    CallbackRegistry.getInstance().notifyStatus("正在下载\n" + (int) task.progress + "%", (int) task.progress);
                    break;
                case completed:
                    // Completed always reports 100 whatever the task's own progress value is; any
                    // other status sends nothing.
                    CallbackRegistry.getInstance().notifyStatus("正在下载\n" + 100 + "%", 100);
                    break;

            }
        }
    }

    /**
     * Exposes the parent's TAG so the inner listener can log with it.
     */
    public static String getTag() {
        return AdViewBinder.TAG;
    }

    /**
     * Call this before bindAd, because the colour is read only while binding.
     */
    public void setButtonColor(int color) {
        this.buttonColor = color;
    }
}
