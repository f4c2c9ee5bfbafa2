/*
 * Binds one image ad into an AdOverlayView, shows it in an AppCardDialog, and turns clicks and
 * keys into listener callbacks. bindAd must run first: it stores the advertisement, views,
 * clickable flag, context and app entity that handleClick and onKey later read. A click on the
 * image either opens an H5 page or, for app ads, launches or downloads the app; cancel and exit
 * only notify the listener. Each handled click or back key ends by dismissing the dialog.
 */
package ad.exit.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import app.ad.model.AdItem;
import ad.display.listener.AdViewBinder;
import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import ads.sdk.core.data.local.db.entity.Advertisement;
import app.ad.queue.AdRecordWriter;
import app.download.InstallTaskListener;
import ad.sdk.core.ui.display.exit.dialog.AppCardDialog;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdModel;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adsupport.LoadingManager;
import app.util.DownloadStarter;
import app.util.PackageUtils2;
import app.util.StringUtils;
import app.router.IntentRouter;

/**
 * 广告展示
 */
public class AdView
        extends AdViewBinder
        implements View.OnClickListener {


    public Context context;
    public ImageView adImageView;
    public Advertisement advertisement;
    public AdInfo adInfo;
    public TextView exitButton;
    public TextView cancelButton;
    /**
     * The same writer is given to the InstallTaskListener registered in bindAd, and it records
     * jumps here.
     */
    public AdRecordWriter tracker = new AdRecordWriter();
    /**
     * Copied from the advertisement in bindAd; 1 selects the H5 path, 0 leaves the image
     * unfocusable, and any other value uses the app launch or download path.
     */
    public int clickable;


    @Override
    public void onClick(View v) {
        // Any exception from handling the click is logged and the dialog is dismissed.
        try {
            handleClick(v);
        } catch (Exception e) {
            android.util.Log.e("AdView", "click handling failed", e);
            AppCardDialog.dismissSafely(dialog);
        }
    }

    /**
     * Returns true when v is one of the three bound views (for the image, only once an
     * advertisement is bound), false otherwise. Every true path dismisses the dialog last.
     */
    private boolean handleClick(View v){
        if (v == adImageView && advertisement != null) {
            listener.onConfirm();

            // Example: clickable 1 opens the parsed H5 URL; clickable 2 skips H5 and reaches the
            // install check below.
            if(clickable == 1){
                String h5Url = StringUtils.parseH5Url(advertisement.getClickParams());
                // A fullscreen value of 1 asks LoadingManager for a full-screen page; any other
                // value does not.
                boolean needFullScreen = advertisement.getFullscreen() == 1;
                LoadingManager loadingManager = LoadingManager.getInstance();
                loadingManager.init().openH5Page(h5Url, needFullScreen);
            }else{
                // The launch or download branch runs only while DownloadTask reports installing and
                // the ad has an app entity. Otherwise confirming just dismisses the dialog.
                if(InstallTaskListener.isInstalling() && adInfo != null){
                    // Installed: report the jump and open the app through downloadInfo; not
                    // installed: start the download and tell the user.
                    if(PackageUtils2.isPackageInstalled(context, adInfo.getKey())) {
                        tracker.reportJump(advertisement.getAdId(), EntityCursorReader.getPkgName(), 0);
                        IntentRouter.launch(context, adInfo.getDownloadInfo());
                        Toast.makeText(context, "正在为你跳转至" + adInfo.getAppName(), Toast.LENGTH_SHORT).show();
                    }else{
                        DownloadStarter.start(context, advertisement, adInfo);
                        Toast.makeText(context, "正在下载" + adInfo.getAppName(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            AppCardDialog.dismissSafely(dialog);
            return true;
        }else if(v == cancelButton){
            listener.onDismiss();
            AppCardDialog.dismissSafely(dialog);
            return true;
        }else if (v == exitButton){
            // The request flag is set before the exit message so the manager sees it when the
            // listener reacts.
            DalsariaAdManager.setIsRequest(true);
            listener.onMessage("click exit");
            AppCardDialog.dismissSafely(dialog);
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View createView(@NonNull Context context) {
        return createAdView(context);
    }

    @Override
    public boolean canBind(View view, AdItem data) throws Throwable {
        return bindAd((AdOverlayView) view, (ImageAdModel) data);
    }

    @Override
    public void onRecycleView(View view) throws Throwable {
        releaseAd((AdOverlayView) view);
    }

    /**
     * Created fresh on each successful bindAd; callers dismiss it through dismissSafely.
     */
    public AppCardDialog dialog;

    @Nullable
    public AdOverlayView createAdView(@NonNull Context context) {
        return new AdOverlayView(context);
    }

    /**
     * Returns false when the ad has no advertisement, or when the image view or bitmap is missing
     * or the bitmap was recycled; the dialog is then not created. Listeners and focus are set
     * before the bitmap check.
     */
    public boolean bindAd(final AdOverlayView view, ImageAdModel model) throws Throwable {
        advertisement = model.getAd().requireAdvertisement();
        if (advertisement == null) {
            return false;
        }

        Bitmap bitmap = model.getBitmap2();
        adImageView = view.getAdImageView();
        adImageView.setOnClickListener(this);
        adImageView.setOnKeyListener(this);
        cancelButton = view.getBtCancel();
        cancelButton.setOnClickListener(this);
        cancelButton.setOnKeyListener(this);
        exitButton = view.getBtExit();
        exitButton.setOnClickListener(this);

        cancelButton.setFocusable(true);
        exitButton.setFocusable(true);

        exitButton.setOnKeyListener(this);

        view.setSplashAdTipVisible(false);
        clickable = advertisement.getClickable();
        view.setOkTipVisible(clickable);
        // A clickable ad takes focus on its image so the OK key acts on it; otherwise focus starts
        // on the exit button.
        if (clickable != 0){
            adImageView.setFocusable(true);
            adImageView.requestFocus();
        }else{
            exitButton.requestFocus();
        }
        // The ad tag is hidden only when showAd is exactly 1; a missing value counts as 0.
        view.setAdTagHideEnable(advertisement.getShowAdOrDefault(0) == 1);
        if (adImageView == null || bitmap == null || bitmap.isRecycled())
            return false;
        view.setAdImageBitmap(bitmap);
        dialog = new AppCardDialog(view.getContext());
        dialog.show();
        dialog.attachView(view);

        context = view.getContext();// 为后面的跳转下载工作，保存应用context
        adInfo = advertisement.getAppEntity();
        // The install listener is registered only for ads with an app entity, the same case
        // handleClick needs for launch or download.
        if(advertisement != null && adInfo != null){
            InstallTaskListener.register(new InstallTaskListener(advertisement.getAdId(), advertisement, tracker));
        }
        return true;
    }

    /**
     * Clearing the bitmap after release drops the view's reference to the ad image.
     */
    public void releaseAd(final AdOverlayView view) throws Throwable {
        if (view != null) {
            view.release();
            view.setAdImageBitmap(null);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        String log = "onKey: "+event+"clickable "+clickable;

        // Key-up and other non-down actions go to the base class unchanged.
        if(event.getAction() != KeyEvent.ACTION_DOWN){
            return super.onKey(v,keyCode,event);
        }

        if(listener != null) {
            // Back or Escape dismisses through the listener; nothing happens when no listener is
            // set.
            if (keyCode == KeyEvent.KEYCODE_BACK||keyCode == KeyEvent.KEYCODE_ESCAPE) {
                listener.onDismiss();
                AppCardDialog.dismissSafely(dialog);
            }
        }
        // Down events always return false, so the framework can still apply its own handling, such
        // as the click on OK.
        return false;
    }


}
