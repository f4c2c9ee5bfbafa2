/*
 * Shows a full-screen pager of image files given as path strings, with a 1-based position, a total
 * count, and left and right arrows. start passes the paths and the starting index through the
 * intent, and onCreate reads them, sets up the pager and draws the first indicator. Swipes reach
 * updateIndicator through onPageSelected. Left and right keys change currentIndex and call
 * updateIndicator, which moves the pager through showImage. currentIndex is shared by all these
 * paths.
 */
package com.dalsaria.launcher.ui.set.file;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.set.file.adapter.PreviewPagerAdapter;
import com.dalsaria.launcher.util.FontUtils;
import com.dalsaria.launcher.widget.viewpage.transformer.ZoomPageTransformer;
import com.dalsaria.tvlauncher.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class FileFastImagePreviewActivity extends BaseActivity {

    @BindView(R.id.img_wallpaper)
    FitImageView imgWallpaper;
    @BindView(R.id.arrow_left)
    FitImageView arrowLeft;
    @BindView(R.id.arrow_right)
    FitImageView arrowRight;
    @BindView(R.id.position)
    FitTextView mPition;
    @BindView(R.id.num)
    FitTextView num;
    /**
     * Index of the page in view. It starts from the intent extra and is updated by key presses,
     * page selection and showImage.
     */
    private int currentIndex;
    @BindView(R.id.root_view)
    FitRelativeLayout rootView;

    /*数据*/
    private ArrayList<String> imagePaths;
    @BindView(R.id.image_viewPage)
    ViewPager viewPager;

    public static void start(Context context, ArrayList<String> paths, int position) {
        Intent intent = new Intent(context, FileFastImagePreviewActivity.class);
        intent.putStringArrayListExtra("datas", paths);
        intent.putExtra("position", position);
        // This flag lets a context that is not an activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_fast_image_preview);
        ButterKnife.bind(this);
        // When the position extra is missing, the preview starts at the first image.
        currentIndex = getIntent().getIntExtra("position", 0);
        imagePaths = getIntent().getStringArrayListExtra("datas");
        mPition.setTypeface(FontUtils.getInstance().getTypeface());
        num.setTypeface(FontUtils.getInstance().getTypeface());
        initView();
        updateIndicator(currentIndex);
    }

    private void initView() {
        try {
            // 通过反射替换 Scroller 以调整翻页速度
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            com.dalsaria.launcher.widget.viewpage.ViewPager.SpeedScroller scroller =
                    new com.dalsaria.launcher.widget.viewpage.ViewPager.SpeedScroller(viewPager.getContext(),
                    new DecelerateInterpolator());
            field.set(viewPager, scroller);
            scroller.setScrollDuration(300);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager.setAdapter(new PreviewPagerAdapter(imagePaths));
        viewPager.setPageTransformer(false, new ZoomPageTransformer());
        // The start page is selected before the listener is added, so this call does not reach
        // onPageSelected. That is why onCreate updates the indicator itself.
        viewPager.setCurrentItem(currentIndex);
        // Keeps up to six pages on each side of the current page alive.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with swipes, so a later key press starts from the
                // visible page.
                currentIndex = position;
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {//键盘向左
            // At the first image the index stays and a toast is shown. The right key behaves the
            // same way at the last image.
            if (currentIndex > 0) {
                currentIndex--;
                updateIndicator(currentIndex);
            } else {
                showToast("已经是第一张");
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {//键盘向右
            if (currentIndex < imagePaths.size() - 1) {
                currentIndex++;
                updateIndicator(currentIndex);
            } else {
                showToast("到了最后一张");
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateIndicator(int position) {
        // With 5 paths at position 0 this shows 1 and 5 and hides the left arrow. At position 4
        // the right arrow is hidden instead.
        mPition.setText(String.valueOf(position + 1));
        num.setText(String.valueOf(imagePaths == null ? 0 : imagePaths.size()));
        arrowLeft.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        arrowRight.setVisibility(position == imagePaths.size() - 1 ? View.GONE : View.VISIBLE);
        showImage(position);
    }

    private void showImage(int position) {
        try {
            // A missing file shows a toast, but the pager still moves to that page. An
            // out-of-range index or a null list is caught and printed.
            currentIndex = position;
            File file = new File(imagePaths.get(currentIndex));
            if (!file.exists()) {/*如果文件不存在*/
                showToast("文件不存在");
            }
            // When this is reached from onPageSelected, the pager is already on this page, so no
            // new page selection follows.
            viewPager.setCurrentItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
