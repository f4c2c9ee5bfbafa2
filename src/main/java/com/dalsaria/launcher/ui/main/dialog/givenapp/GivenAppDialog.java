/*
 * Shows a dialog for one app, with its icon, its launch count, a start button and an uninstall
 * button. onCreate sets the content view before calling super.onCreate, then binds views and
 * injects the presenter before initData reads appInfo. The icon comes from an IconCache URL, or
 * from the installed package's icon if that load fails. Wide or tall images fill the view, and
 * near-square ones are padded over a background. The dismissing flag and the listeners that show
 * restores and dismiss removes together stop a button from acting once closing has begun.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.impl.LauncherItemClicker;
import com.dalsaria.launcher.ui.base.AnimDialog;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.library.SafeClickListener;
import com.dalsaria.library.imageLoader.ImageLoaderManager;
import com.dalsaria.library.imageLoader.ImageLoadCallbacks;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.DrawableHolder;
import com.dalsaria.library.utils.DrawableUtils;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.tvlauncher.R;

import javax.inject.Inject;

public class GivenAppDialog extends BaseDialog implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnKeyListener, GivenAppContract.GivenAppViewer {

    @Inject
    GivenAppContract.GivenAppPresenter presenter;
    private FitSuperButton startButton;
    private FitSuperButton uninstallButton;
    @BindView(R.id.dialog_edit_app_icon_fiv)
    FitImageView iconFiv;
    /**
     * Set by dismiss and by the uninstall branch, and cleared by show. While it is true, onClick
     * returns at once.
     */
    private volatile boolean dismissing;
    private FitTextView startCountText;
    private AppInfo appInfo;


    /**
     * Applies the ShowFolderAppDialogTheme style and keeps the app to show. With a null appInfo,
     * initData sets neither icon nor count.
     */
    public GivenAppDialog(Activity context, AppInfo appInfo) {
        this(context, R.style.ShowFolderAppDialogTheme);
        this.appInfo = appInfo;
    }

    public GivenAppDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.ShowFolderAppDialogAnim);
        }
        setContentView(R.layout.dialog_new_given_app);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The presenter must be injected before any click can reach uninstallApp.
        getViewerComponent().inject(this);
        startButton = findViewById(R.id.bt_start_app);
        // Both buttons route clicks to this dialog through SafeClickListener. show sets them again
        // because dismiss sets them to null.
        startButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));
        startButton.setOnFocusChangeListener(this);
        uninstallButton = findViewById(R.id.bt_app_uninstall);
        uninstallButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));
        uninstallButton.setOnFocusChangeListener(this);
        startCountText = findViewById(R.id.tv_app_start_count);
        initData();
    }

    private void initData() {
        // With no app, the view keeps its layout defaults.
        if (appInfo == null) {
            return;
        }
        loadAppIcon(appInfo.getPackageName());
        startCountText.setText(getContext().getString(R.string.start_count_colon, appInfo.getLaunchTimes()));
    }


    /**
     * Tries the URL from IconCache (the server's replacement icons) first. If loading fails, it falls back to the installed
     * app's own icon.
     */
    private void loadAppIcon(final String packageName) {
        String appImgUrl = com.dalsaria.launcher.help.IconCache.getIconMap().get(packageName);
        ImageLoaderManager.getInstance()
                .load(ImageRequest.newBuilder()
                        .setModel(appImgUrl)
                        .setImageView(iconFiv)
                        .setFailedListener(new ImageLoadCallbacks.OnLoadFailedListener() {
                            @Override
                            public boolean onLoadedFailed(Exception e, Object model) {
                                loadIconFallback(packageName);
                                return true;
                            }
                        })
                        .setSuccessListener(new ImageLoadCallbacks.OnLoadSuccessListener<Object>() {
                            @Override
                            public boolean onLoadedSuccess(Object resource, Object model) {
                                // A resource that is not a Drawable is ignored, and the view keeps
                                // what it showed before.
                                if (resource instanceof Drawable) {
                                    Drawable drawable = (Drawable) resource;
                                    int width = drawable.getIntrinsicWidth();
                                    int height = drawable.getIntrinsicHeight();
                                    // Example: 200x100 gives a ratio of 2.0, which is 1.0 off
                                    // square and more than 0.2, so the image fills the view.
                                    // 110x100 gives 1.1, only 0.1 off, so it is padded over a
                                    // background. A zero width or height never counts as full,
                                    // which also avoids dividing by zero.
                                    boolean isFullGraph = height != 0
                                            && width != 0
                                            && Math.abs((float) width / height - 1.0f) > 0.2f;
                                    if (isFullGraph) {
                                        setFullBleedIcon(drawable);
                                    } else {
                                        // A near-square image is drawn over a background that
                                        // DrawableUtils makes from the same drawable.
                                        setIconDrawables(drawable, DrawableUtils.drawableToColorDrawable(drawable));
                                    }
                                }
                                return true;
                            }
                        })
                        .build(getContext()));
    }

    private void loadIconFallback(String packageName) {
        DrawableHolder drawableHolder = AppUtils.getAppIconHolder(packageName);
        if (null != drawableHolder) {
            // An overlay, when present, fills the view. Otherwise the foreground and background
            // layers are bound separately. A null holder leaves the icon unchanged.
            Drawable overlayIcon = drawableHolder.getOverlay();
            if (null != overlayIcon) {
                setFullBleedIcon(overlayIcon);
            } else {
                bindAppIcon(drawableHolder);
            }
        }
    }

    private void bindAppIcon(DrawableHolder drawableHolder) {
        setIconDrawables(drawableHolder.getForeground(), drawableHolder.getBackground());
    }

    private void setIconDrawables(Drawable foreground, Drawable background) {
        // A null foreground changes nothing, so the previous image and background stay.
        if (null != foreground) {
            // The padding of 24 is scaled by GonScreenAdapter.scaleY and applied to the top and
            // bottom only, so the left and right edges stay flush.
            int padding = com.dalsaria.gonzalez.GonScreenAdapter.getInstance().scaleY(24);
            iconFiv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconFiv.setPadding(0, padding, 0, padding);
            iconFiv.setImageDrawable(foreground);
            iconFiv.setBackground(background);
        }
    }

    private void setFullBleedIcon(Drawable fullGraph) {
        // Clears the background and vertical padding that setIconDrawables may have set, then
        // center-crops the image to fill the view.
        iconFiv.setBackground(null);
        iconFiv.setGonPaddingTop(0);
        iconFiv.setGonPaddingBottom(0);
        iconFiv.setImageDrawable(fullGraph);
        iconFiv.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void show() {
        super.show();

        // Drops a AnimDialog.cancelAnimRunnable queued by a dismiss in the last 300 ms, so it does not run
        // after this show.
        UiHandler.removeFromUiThread(AnimDialog.cancelAnimRunnable);

        // Reopening resets the flag and restores the listeners that dismiss removed, so a shown
        // dialog's buttons work again.
        dismissing = false;
        startButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));
        uninstallButton.setOnClickListener(new SafeClickListener((View.OnClickListener) this));

        // 发送动画事件
        OnDialogAnimatorEvent.postStartAnim();
    }


    @Override
    public void dismiss() {
        // The flag is set before closing starts, so a click handled in the meantime returns early.
        dismissing = true;
        super.dismiss();

        // AnimDialog.cancelAnimRunnable runs 300 ms later. The click listeners are removed right away.
        scheduleDismiss();
        startButton.setOnClickListener(null);
        uninstallButton.setOnClickListener(null);
    }

    private void scheduleDismiss() {
        UiHandler.runOnUiThreadDelayed(AnimDialog.cancelAnimRunnable, 300);
    }

    @Override
    public void onClick(View v) {
        // Once dismissing is set, later clicks do nothing, so a repeated press cannot launch or
        // uninstall twice.
        synchronized (this) {
            if (dismissing) {
                return;
            }
        }

        if (v == startButton) {
            // Start launches the package and closes the dialog at once.
            LauncherItemClicker.launchApp(getContext(), appInfo.getPackageName());
            dismiss();
        } else if (v == uninstallButton) {
            // The flag is set before calling the presenter, so clicks during the 500 ms until the
            // posted dismiss runs are ignored.
            dismissing = true;
            presenter.uninstallApp(appInfo.getPackageName());
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 500);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus scales the button to 1.09, and losing focus returns it to 1.
        if (v != null) {
            com.dalsaria.launcher.util.ViewScaleUtils.scale(v, hasFocus ? 1.09f : 1f);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        // Enter and D-pad center click only on the first key-down. Repeats from a held key are
        // consumed without clicking. startTracking marks the event so the system can track a long
        // press.
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            event.startTracking();
            if (0 == event.getRepeatCount()) {
                onClick(v);
            }
            return true;
        }
        return false;
    }
}
