/*
 * Shows a download badge: a fixed-size frame with an asset background that holds a ProgressArcView
 * and a pause icon at the same margins, with one of the two visible at a time. setDownloadProgress
 * switches to the arc and hands it the value after a delay. showPaused locks the arc and swaps in
 * the pause icon, and resetDownload unlocks it. Because the lock lives in ProgressArcView, values
 * sent after showPaused are dropped until resetDownload is called.
 */
package app.ui.appcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

import app.util.IoUtils;
import app.util.ScreenAdapter;

public class DownloadFrameView extends FrameLayout implements ProgressArcView.OnProgressCompleteListener {
    public static final String TAG = DownloadFrameView.class.getSimpleName();

    public Drawable downloadBackground;
    public ProgressArcView progressView;
    public ImageView pauseView;
    public Drawable pauseDrawable;

    public DownloadFrameView(@NonNull Context context) {
        this(context, null);
    }

    public DownloadFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Both asset streams are closed in finally whether or not decoding succeeded. A failure on the
     * first open skips the second, leaving both drawables null, and the exception is otherwise
     * ignored.
     */
    private void initViews() {
        InputStream bgIn = null;
        InputStream pauseIn = null;
        try {
            bgIn = getContext().getAssets().open("app_download_bg.png");
            downloadBackground = Drawable.createFromStream(bgIn, "app_download_bg.png");
            pauseIn = getContext().getAssets().open("app_download_pause.png");
            pauseDrawable = Drawable.createFromStream(pauseIn, "app_download_pause.png");
        } catch (Exception e) {
        } finally {
            IoUtils.closeStreams(bgIn, pauseIn);
        }

        progressView = new ProgressArcView(getContext());
        // An 80 by 80 scaled child with margins of 20 on each side exactly fills the 120 by 120
        // frame set below: 20 + 80 + 20 = 120.
        FrameLayout.LayoutParams progressLp = new FrameLayout.LayoutParams(
                ScreenAdapter.getInstance().scaleWidth(80),
                ScreenAdapter.getInstance().scaleHeight(80)
        );
        progressLp.setMargins(
                ScreenAdapter.getInstance().scaleWidth(20),
                ScreenAdapter.getInstance().scaleHeight(20),
                ScreenAdapter.getInstance().scaleWidth(20),
                ScreenAdapter.getInstance().scaleHeight(20)
        );
        progressView.setLayoutParams(progressLp);
        addView(progressView);

        pauseView = new ImageView(getContext());
        FrameLayout.LayoutParams pauseLp = new FrameLayout.LayoutParams(
                ScreenAdapter.getInstance().scaleWidth(80),
                ScreenAdapter.getInstance().scaleHeight(80)
        );
        pauseLp.setMargins(
                ScreenAdapter.getInstance().scaleWidth(20),
                ScreenAdapter.getInstance().scaleHeight(20),
                ScreenAdapter.getInstance().scaleWidth(20),
                ScreenAdapter.getInstance().scaleHeight(20)
        );
        pauseView.setBackgroundDrawable(pauseDrawable);
        pauseView.setLayoutParams(pauseLp);
        addView(pauseView);
        // Starts hidden so a new badge shows the arc; only showPaused reveals it.
        pauseView.setVisibility(GONE);

        setLayoutParams(new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleWidth(120), ScreenAdapter.getInstance().scaleHeight(120)));
        setBackgroundDrawable(downloadBackground);
        // OnProgressCompleteListener declares no methods, so this registration triggers no
        // callbacks.
        progressView.setOnDownloadProgressCompleteListener(this);
    }

    public void resetDownload() {
        progressView.reset();
    }

    public void showPaused() {
        // The arc is locked before it is hidden so that setProgress runnables still pending from
        // setDownloadProgress cannot change it.
        progressView.stopAnimator();
        progressView.setVisibility(GONE);
        pauseView.setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }


    public void setDownloadProgress(final float progress) {
        // progressView is assigned in the constructor, so this guard only matters if a caller has
        // cleared the public field.
        if (progressView == null) {
            return;
        }
        if (pauseView.getVisibility() == View.VISIBLE) {
            pauseView.setVisibility(GONE);
        }
        if (progressView.getVisibility() != VISIBLE) {
            progressView.setVisibility(VISIBLE);
        }
        // The value is applied 500 ms later on the UI thread. Several quick calls each post their
        // own runnable, and these run in order; each is dropped if showPaused has locked the arc
        // in the meantime.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                progressView.setProgress(progress);
            }
        }, 500);
    }
}
