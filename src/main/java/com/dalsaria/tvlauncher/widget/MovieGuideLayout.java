/*
 * A two-page image guide: a ViewPager filling the layout shows two fixed images, with a clickable
 * TextView placed near the bottom. Key events from both the layout and the pager go through onKey.
 * Left and right jump to page 0 or 1. Back reports -1 to the registered OnPageClickListner. Center
 * or enter on the second page reports 1, as does clicking the text. The listener is optional and
 * is null-checked before every callback.
 */
package com.dalsaria.tvlauncher.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.UIFactory;

public class MovieGuideLayout extends RelativeLayout implements View.OnKeyListener{

	private Context context;
	private ImageView firstPageView;
	private ImageView secondPageView;
	
	private ViewPager viewPager;
	
	private OnPageClickListner onPageClickListner;
	
	private TextView tvGoWeather;
	
	public MovieGuideLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}
	
	public MovieGuideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}
	
	public MovieGuideLayout(Context context) {
		super(context);
		initData(context);
	}

	private void initData(Context context) {
		this.context = context;
		viewPager = new ViewPager(context);
		// The -1 values are MATCH_PARENT for width and height, so the pager fills the layout; it
		// is added before the text so the text is drawn above it.
		addView(viewPager, -1, -1);
		this.setFocusable(true);
		requestFocus();
		
		tvGoWeather = new TextView(context);
		tvGoWeather.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onPageClickListner != null) {
					onPageClickListner.onClick(1);
				}
			}
		});
		addView(tvGoWeather);
		UIFactory.setRelativeLayoutMargin(tvGoWeather, 0, 0, 0, 20, 600, 600, new int[] { CENTER_HORIZONTAL, ALIGN_PARENT_BOTTOM });
		
        // Both image views are built once and reused by the adapter, which adds each to the pager
        // when its page is created and removes it when the page is destroyed.
        firstPageView = new ImageView(context); 
        firstPageView.setImageResource(R.drawable.movie_guide_1);
        secondPageView = new ImageView(context); 
        secondPageView.setImageResource(R.drawable.movie_guide_2);

        viewPager.setAdapter(new MoviePagerAdapter());
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {}
			public void onPageScrolled(int position, float arg1, int arg2) {}
			public void onPageScrollStateChanged(int state) {}
		});
		
		this.setOnKeyListener(this);
		viewPager.setOnKeyListener(this);
	}
	
    class MoviePagerAdapter extends PagerAdapter {  
        @Override  
        public int getCount() {  
             // The page count is fixed at two; any position other than 0 maps to the second image
             // below.
             return 2;  
        }  
  
        @Override  
        public boolean isViewFromObject(View view, Object object) {  
             // instantiateItem returns the view itself as the page key, so an identity check is
             // enough.
             return view == object;  
        }  
  
        @Override  
        public void destroyItem(ViewGroup container,  int position, Object object) { 
        	if(position == 0) {  
        		container.removeView(firstPageView);
        	}else{
        		container.removeView(secondPageView);
        	}
        }  
  
        @Override  
        public Object instantiateItem(ViewGroup container, int position) {  
        	if(position == 0) {  
        		container.addView(firstPageView, -1, -1);
	             return firstPageView;  
	        }  
	        else {  
	        	container.addView(secondPageView, -1, -1);
	             return secondPageView;  
	        }  
        }  
    }
    
	public interface OnPageClickListner {
		void onClick(int num);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Events other than key-down are consumed with no action, so each press acts once.
		if(event.getAction() != KeyEvent.ACTION_DOWN) {
			return true;
		}
		// A repeat count of 0 means holding back reports -1 only once; held left or right just
		// reselects the same page.
		if(keyCode == KeyEvent.KEYCODE_BACK && onPageClickListner != null && event.getRepeatCount() == 0) {
			onPageClickListner.onClick(-1);
		}else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			viewPager.setCurrentItem(0);
		}else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			viewPager.setCurrentItem(1);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || (keyCode == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0)) {
			// Center or enter only reports on page index 1; on page 0 the key is swallowed.
			if(viewPager.getCurrentItem() == 1 && onPageClickListner != null) {
				onPageClickListner.onClick(1);
			}
		}
		// Every key is consumed here, so none reach other handlers.
		return true;
	}

	/**
	 * Passing null is allowed; the callbacks above are then skipped.
	 */
	public void setOnPageClickListner(OnPageClickListner onPageClickListner) {
		this.onPageClickListner = onPageClickListner;
	}
}
