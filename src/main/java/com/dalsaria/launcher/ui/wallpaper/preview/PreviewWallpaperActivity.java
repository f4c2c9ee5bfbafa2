/*
 * Full-screen preview of a wallpaper list. The user pages through it with the remote's left and
 * right keys, can mark the current wallpaper as collected, and can apply it. start2 passes the
 * list and starting index as extras. onCreate binds the views, injects the presenter and Gson,
 * reads the extras, builds the pager, and then fills the weather and status bar. showPage keeps
 * the arrows, the pager and the collection query in step with currentPosition. The presenter
 * answers through setCollected, onCollectAdded and onWallpaperChanged, and any collection reply
 * naming a position other than currentPosition is dropped.
 */
package com.dalsaria.launcher.ui.wallpaper.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.dalsaria.ZMApplication;
import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarView;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherView;
import com.dalsaria.launcher.ui.wallpaper.preview.adapter.WallpaperPagerAdapter;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.ScrollInterpolator;
import com.dalsaria.launcher.widget.viewpage.transformer.ZoomPageTransformer;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.tvlauncher.R;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 预览大图Activity
 */
public class PreviewWallpaperActivity extends BaseActivity implements WallpaperPreviewContract.View2 {
    @BindView(R.id.image_viewPage)
    ViewPager viewPager;
    @BindView(R.id.preview_bg)
    FitLinearLayout mPreviewBg;
    @BindView(R.id.preview_collection_bg)
    FitLinearLayout mPreviewCollecionBg;
    @BindView(R.id.preview_collection)
    FitImageView previewCollection;
    @BindView(R.id.btn_confirm)
    FitTextView btnConfirm;
    @BindView(R.id.btn_collection)
    FitTextView mCollectionImage;
    @BindView(R.id.preview_ok_iv)
    FitImageView previewOkIv;
    @BindView(R.id.arrow_left)
    FitImageView arrowLeft;
    @BindView(R.id.arrow_right)
    FitImageView arrowRight;
    @BindView(R.id.layout_first_screen_fitStatusBar)
    FitStatusBarView layoutFirstScreenFitStatusBar;
    @BindView(R.id.layout_first_screen_weather_rl)
    FitWeatherView layoutFirstScreenWeatherRl;
    @Inject
    WallpaperPreviewContract.Presenter presenter;
    @Inject
    Gson gson;

    /**
     * Index into wallpapers of the page on screen; the apply and collect clicks and every
     * collection reply are keyed to it, and navigate keeps it between 0 and size - 1.
     */
    private int currentPosition;
    private ArrayList<WallpaperBean> wallpapers;

    /**
     * The list goes in as a Serializable extra under "data" and the index under "position_url",
     * the keys initData reads back. The enter animation runs only when the context resolves to an
     * Activity.
     */
    public static void start2(Context context,
                              ArrayList<WallpaperBean> wallpaperBeans,
                              int currentIndex) {
        Intent intent = new Intent(context, PreviewWallpaperActivity.class);
        intent.putExtra("data", wallpaperBeans);
        intent.putExtra("position_url", currentIndex);
        context.startActivity(intent);
        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            AnimImpl.enterAnim(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        AnimImpl.exitAnim(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_wallpaper_new);
        // Binding must come before initData, because the showPage call there touches the arrow
        // views and the pager.
        ButterKnife.bind(this);
        // Injection must also precede initData, since showPage calls presenter.queryCollection.
        getViewerComponent().inject(this);
        initData();
        initView();
        // Starting focus on the apply button triggers onFocusChangePreview, which runs its focus
        // animation and sets its colours.
        mPreviewBg.requestFocus();
        // If the preset weather JSON from this system property parses, it is shown at once. In
        // every branch, whether the JSON parsed, failed or was empty, the weather view is then
        // refreshed.
        String data = ZMApplication.instance.getAppComponent().getPageInteractor().getSystemProperty("Preset_weather_data");
        boolean presetShown = false;
        if(!TextUtils.isEmpty(data)) {
            try {
                layoutFirstScreenWeatherRl.showWeather(gson.fromJson(data, Weather.class));
                presetShown = true;
            } catch (Exception e) {
                // malformed preset weather data is ignored
            }
            if(presetShown){

                layoutFirstScreenWeatherRl.refresh();
            }else{
                layoutFirstScreenWeatherRl.refresh();
            }
        }else{
            layoutFirstScreenWeatherRl.refresh();
        }
        layoutFirstScreenFitStatusBar.start();
    }


    private void initView() {

        try {
            // Swaps the pager's private mScroller for a SpeedScroller through reflection so that
            // page changes animate in 300 ms. If any reflective step throws, the default scroller
            // stays and the stack trace is printed.
            Field field = com.dalsaria.launcher.widget.viewpage.ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            com.dalsaria.launcher.widget.viewpage.ViewPager.SpeedScroller scroller = new com.dalsaria.launcher.widget.viewpage.ViewPager.SpeedScroller(viewPager.getContext(),
                    new ScrollInterpolator(1));
            field.set(viewPager, scroller);
            scroller.setScrollDuration(300);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(this.wallpapers);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(false, new ZoomPageTransformer());
        // The showPage call in initData ran before any adapter was set, so the pager is positioned
        // again here now that it has pages.
        viewPager.setCurrentItem(currentPosition);
        // Up to six pages on each side of the current one stay created, so nearby previews are not
        // rebuilt while paging.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Fires for swipes and for showPage's own setCurrentItem. After a key press,
                // showPage therefore runs a second time for the same index and queries the
                // collection again; that second setCurrentItem names the current item, so it
                // raises no further selection.
                currentPosition = i;
                showPage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initData() {
        this.wallpapers = (ArrayList<WallpaperBean>) getIntent().getSerializableExtra("data");
        // With no "position_url" extra the preview opens at index 0.
        this.currentPosition = getIntent().getIntExtra("position_url", 0);
        showPage(currentPosition);
    }

    @OnFocusChange(R.id.preview_bg)
    public void onFocusChangePreview(View view, boolean hasFocus) {
        if (hasFocus) {
            AnimImpl.createFocusAnimator(view, null).start();
        }
        previewOkIv.setSelected(hasFocus);
        // A focused button gets dark text and an unfocused one white text, mirroring the selected
        // state set on its icon.
        btnConfirm.setTextColor(Color.parseColor(hasFocus ? "#FF333333" : "#FFFFFFFF"));
    }

    @OnFocusChange(R.id.preview_collection_bg)
    public void onFocusChangePreviewCollection(View view, boolean hasFocus) {
        if (hasFocus) {
            AnimImpl.createFocusAnimator(view, null).start();
        }
        previewCollection.setSelected(hasFocus);
        mCollectionImage.setTextColor(Color.parseColor(hasFocus ? "#FF333333" : "#FFFFFFFF"));
    }

    @OnClick(R.id.preview_collection_bg)
    public void onClickByCollectionWallpaper(View view) {
        // The index goes along with the bean so that the presenter's reply can be matched against
        // currentPosition.
        presenter.toggleCollection(currentPosition, wallpapers.get(currentPosition));
    }

    @OnClick(R.id.preview_bg)
    public void onClickBySetWallpaper(View view) {
        presenter.applyWallpaper(wallpapers.get(currentPosition));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Left and right move through navigate and back finishes the activity, yet every key,
        // these included, is still passed to super.onKeyDown.
        if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
            navigate(true);
        } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
            navigate(false);
        } else if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void navigate(boolean toLeft) {
        if (toLeft) {
            // At either end a toast is shown and the index stays put; with 5 wallpapers, pressing
            // right at index 4 leaves it at 4.
            if (currentPosition > 0) {
                showPage(--currentPosition);
            } else {
                showToast("已经是第一张");
            }
        } else {
            if (currentPosition < wallpapers.size() - 1) {
                showPage(++currentPosition);
            } else {
                showToast("到了最后一张");
            }
        }
    }

    @Override
    public void onCollectAdded(int position, WallpaperBean wallpaperBean) {
        // A reply for a page the user has already left is dropped, so it cannot relabel the page
        // now on screen.
        if (position != currentPosition) {
            return;
        }
        previewCollection.setBackground(ContextCompat.getDrawable(this, R.drawable.collection_foc_copy));
        mCollectionImage.setText("已收藏");
    }

    @Override
    public void setCollected(int position, Boolean collected) {
        if (position != currentPosition) {
            return;
        }
        previewCollection.setBackground(ContextCompat.getDrawable(this, collected ? R.drawable.collection_foc_copy : R.drawable.activity_preview_wallpaper_no_collection2));
        mCollectionImage.setText(collected ? "已收藏" : "收藏壁纸");
        // Re-applies the icon's selected state from the button's current focus, the same rule
        // onFocusChangePreviewCollection uses.
        previewCollection.setSelected(mPreviewCollecionBg.isFocused());
    }

    @Override
    public void onWallpaperChanged() {
        // Closes the preview 500 ms after the wallpaper changes, posted through UiHandler.
        UiHandler.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    private void showPage(int position) {
        // With 3 wallpapers, index 0 hides the left arrow and index 2 hides the right; with a
        // single wallpaper both arrows are hidden.
        arrowLeft.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        arrowRight.setVisibility(position == wallpapers.size() - 1 ? View.GONE : View.VISIBLE);
        presenter.queryCollection(position, wallpapers.get(position));
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        // The status bar and weather views are told to stop before the activity's own teardown in
        // super.onDestroy.
        layoutFirstScreenFitStatusBar.onDestroy();
        layoutFirstScreenWeatherRl.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDismiss(String message) {
        // Forwards the dismiss message to the presenter's showToast2 rather than showing it here.
        presenter.showToast2(message);
    }
}
