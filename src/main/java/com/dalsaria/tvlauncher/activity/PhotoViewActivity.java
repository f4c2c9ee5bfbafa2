/*
 * Shows a full-screen, swipeable gallery of image paths passed in the intent, with a
 * "current/total" counter in the top-right corner. onCreate builds the root layout. initView adds
 * the ViewPager and counter. initData then reads the "datas" path list and start "position",
 * attaches the adapter and sets the first counter text, or shows a toast and finishes when there
 * are no images. onPageSelected keeps the counter in step as the user swipes.
 */
package com.dalsaria.tvlauncher.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalsaria.tvlauncher.util.UIFactory;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ArrayList<String> imageFiles;
    private ViewPager viewPager;
    private RelativeLayout rlRoot;
    private TextView tvPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rlRoot = new RelativeLayout(this);
        setContentView(rlRoot);
        // initView must come first because initData writes to viewPager and tvPosition.
        initView();
        initData();
    }

    private void initView() {
        viewPager = new ViewPager(this);
        rlRoot.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tvPosition = new TextView(this);
        tvPosition.setTextColor(0xffffffff);
        tvPosition.setTextSize(34);
        rlRoot.addView(tvPosition);
        UIFactory.setRelativeLayoutMargin(tvPosition, 0, 20, 20, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT});
    }

    private void initData() {
        imageFiles = getIntent().getStringArrayListExtra("datas");
        // Falls back to the first image when no start position is given.
        int curPosition = getIntent().getIntExtra("position", 0);
        if (imageFiles != null && imageFiles.size() > 0) {
            viewPager.setAdapter(new PhotoPagerAdapter(imageFiles));
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(curPosition);
            // The counter is 1-based: start position 2 with 5 paths shows "3/5".
            tvPosition.setText((curPosition + 1) + "/" + imageFiles.size());
        } else {
            Toast.makeText(this, "未查找到图片", Toast
                    .LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Guarded because this callback writes to fields that initData may have left unset.
        if (tvPosition != null && imageFiles != null) {
            tvPosition.setText((position + 1) + "/" + imageFiles.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Creates one ImageView per page on demand; the view itself is the page key, so
     * isViewFromObject can compare by identity.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        List<String> dataList = null;

        PhotoPagerAdapter(List<String> data) {
            dataList = data;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoViewActivity.this);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Each entry is loaded through Glide by its path string, with a cross-fade, and is
            // fitted inside the page without cropping.
            Glide.with(PhotoViewActivity.this).load(dataList.get(position)).crossFade().into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager drops, so pages that scroll out of range do not
            // build up in the container.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
