/*
 * Shows a spinning loading image centred in a fixed-size container, and opens H5 pages. init must
 * run before show, because it creates the context and the spinner that show uses. hide drops the
 * spinner, so init has to run again before the next show.
 */
package synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adsupport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.style.h5.H5Activity;

import java.io.InputStream;

import app.util.ScreenAdapter;

public class LoadingManager {

    public LoadingManager() {
    }

    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static LoadingManager INSTANCE = new LoadingManager();

        public static LoadingManager getInstance() {
            return INSTANCE;
        }
    }

    public static LoadingManager getInstance() {
        return InstanceHolder.getInstance();
    }


    public RelativeLayout container;
    public RotatingImageView loadingView;
    public Context context;

    public LoadingManager init() {
        context = DalsariaAdManager.getInstance().getApplicationContext();
        loadingView = new RotatingImageView(context);
        return this;
    }

    /**
     * An empty URL or name does nothing; isRotation picks between the wide and the standard H5
     * screen.
     */
    public void openH5Page(String urlOrActivityName, boolean isRotation) {
        if (TextUtils.isEmpty(urlOrActivityName)) return;
        if (isRotation) {
            H5Activity.openWide(urlOrActivityName);
        } else {
            H5Activity.openStandard(urlOrActivityName);
        }
    }

    /**
     * Each call adds a new centred container to the given parent, sized from 1920x1080 or 1280x720
     * through ScreenAdapter, and puts a 200x200 spinner in its centre.
     */
    public void show(ViewGroup container, boolean isFullHD) {
        this.container = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams;
        if (isFullHD) {
            layoutParams = new RelativeLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(1920)
                    , ScreenAdapter.getInstance().scaleHeight(1080));
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(1280)
                    , ScreenAdapter.getInstance().scaleHeight(720));
        }
        RelativeLayout.LayoutParams innerLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
        innerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.container.setLayoutParams(innerLayoutParams);
        container.addView(this.container);

        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(200)
                , ScreenAdapter.getInstance().scaleHeight(200));

        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // If the asset fails to load, the error is swallowed and the spinner has no background
        // image.
        try (InputStream loadingStream = context.getAssets().open("db_loading.png")) {
            loadingView.setBackgroundDrawable(Drawable.createFromStream(loadingStream, "db_loading.png"));
        } catch (Throwable e) {

        }
        loadingView.setScaleType(ImageView.ScaleType.FIT_XY);
        loadingView.setLayoutParams(loadingParams);
        this.container.addView(loadingView);
        loadingView.startRotation();
    }

    /**
     * The container stays attached to its parent but set to GONE. A repeated call does nothing
     * once the spinner reference has been cleared.
     */
    public void hide() {
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            loadingView.stopRotation();
            loadingView = null;
        }
    }
}
