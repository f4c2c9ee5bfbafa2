/*
 * Supplies wallpaper thumbnail tiles to a GridView, one per map in imgList, each loaded from that
 * map's "thumbLargeUrl". getView inflates new_bizhi_item every time and picks container and image
 * sizes from densityDpi, the device model string and screenWidth. It then asks
 * AsyncImageLoaderCore for the bitmap. The image view is tagged with its URL so the asynchronous
 * callback can find it again through the grid passed to the constructor. The last bitmap returned
 * directly by the loader is kept in bmp so distoryBitmap can recycle it.
 */
package com.dalsaria.tvlauncher.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.util.RoundAngleImageView;
import com.dalsaria.tvlauncher.util.http.AsyncImageLoaderCore;

import java.util.ArrayList;
import java.util.HashMap;

public class New_BiZhi_Adapter extends BaseAdapter {
	/**
	 * Only the most recent bitmap returned directly by loadBitmap; each getView call overwrites
	 * it, so earlier bitmaps are not tracked here.
	 */
	Bitmap bmp;
	Activity activity;
	int densityDpi;
	int screenWidth;

	public final class ViewHolder {
		public RoundAngleImageView img;
		public TextView text;
		public RadioButton radioButton;

		public RelativeLayout r_img;
	}

	/**
	 * Records the position of the most recent getView call.
	 */
	int currentPosition;
	// 所有的数据信息 imgList
	ArrayList<HashMap<String, String>> imgList = new ArrayList<HashMap<String, String>>();

	private LayoutInflater mInflater;

	private Context myContext;

	/**
	 * Searched by tag in the load callback, so it must be the grid this adapter is attached to.
	 */
	private GridView bizhi_gridView;

	public New_BiZhi_Adapter(Context context,
			ArrayList<HashMap<String, String>> mapList,int densityDpi,GridView gv,int screenWidth) {
		// 初始化适配器所需的数据内容
		this.myContext = context;
		this.imgList = mapList;
		mInflater = LayoutInflater.from(context);
		this.densityDpi = densityDpi;
		this.bizhi_gridView = gv;
		this.screenWidth = screenWidth;
	}

	// 返回数据的条目数，返回需要显示的条目数
	@Override
	public int getCount() {
		return imgList.size();
	}

	// 返回条目位置
	@Override
	public Object getItem(int position) {
	
		// Returns the position itself, not the map; a caller needing the URL must read imgList.
		return position;
	}

	// 返回id
	@Override
	public long getItemId(int position) {

		return position;
	}

	// 此方法中的position表示，当前的条目索引
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new item and builds a new holder; convertView is never reused.
		ViewHolder viewHolder = new ViewHolder();
		Build build = new Build();
		String model = build.MODEL;
		convertView = mInflater.inflate(R.layout.new_bizhi_item, null);

		currentPosition = position;
		// 控件初始化
		viewHolder.r_img = (RelativeLayout)convertView.findViewById(R.id.r_img);
		viewHolder.img = (RoundAngleImageView) convertView.findViewById(R.id.img);
		
		// Branch order matters. Low-density devices without the excluded model substrings land
		// here first, and of those only the two listed models are resized; the rest keep the XML
		// sizes. At width 1920, (1920-453)/3 = 489, so the container is 389 by 220 px.
		if(densityDpi <= 240 && !(model.contains("MiBOX"))
				&& !(model.contains("M321")) && !(model.contains("MiTV")) && !(model.contains("M330"))){
			
			if(model.contains("LenovoTV") || model.contains("17TV")){
				int wid = (screenWidth-105-293-55)/3;
				LinearLayout.LayoutParams hodlerParams = new LinearLayout.LayoutParams(wid - 100, 240-20);
				viewHolder.r_img.setPadding(uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 15), uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 15));
				viewHolder.r_img.setLayoutParams(hodlerParams);
			}
			
		} else if(model.contains("MiTV") || model.contains("M321") || model.contains("M330") || model.contains("MiBOX2")){
			//(1) MI型电视与小盒子
			int wid = (screenWidth-510-99-51)/3;
			// Reached by the four listed model substrings at any density. At width 1920,
			// (1920-660)/3 = 420, giving a 420 by 250 container and a 420 by 220 image.
			LinearLayout.LayoutParams hodlerParams = new LinearLayout.LayoutParams(wid, 250);
			viewHolder.r_img.setPadding(uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 14), uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 14));
			viewHolder.r_img.setLayoutParams(hodlerParams);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wid, 240-20);
			viewHolder.img.setLayoutParams(params);
			
		}else if(model.contains("MiBOX_mini")){
			//(2) MINI
			if(screenWidth == 1920){
				// This width uses the same 420 px column as the branch above, but with a 224 px
				// image and padding values of 15 instead of 14.
				int wid = (screenWidth-510-99-51)/3;
				LinearLayout.LayoutParams hodlerParams = new LinearLayout.LayoutParams(wid, 250);
				viewHolder.r_img.setPadding(uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 15), uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 15));
				viewHolder.r_img.setLayoutParams(hodlerParams);
				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wid, 224);
				viewHolder.img.setLayoutParams(params);
				
			}else{
				// Any other width: for example, 1280 gives (1280-194)/3 = 362, so the container is
				// 262 by 260 and the image 362 by 200 px.
				int wid = (screenWidth-194)/3;
				LinearLayout.LayoutParams hodlerParams = new LinearLayout.LayoutParams(wid-100, 240+20);
				viewHolder.r_img.setPadding(uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 22), uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 10));
				viewHolder.r_img.setLayoutParams(hodlerParams);
				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wid, 200);
				viewHolder.img.setLayoutParams(params);
				
			}
		}else{
			//other(1)
			int wid = (screenWidth-530)/3;
			// Fallback for devices not matched above. At width 1920, (1920-530)/3 = 463, so the
			// container is 463 by 180 with no side padding, and the image keeps its XML size.
			LinearLayout.LayoutParams hodlerParams = new LinearLayout.LayoutParams(wid, 240-60);
			viewHolder.r_img.setPadding(0, uiUtil.dip2px(myContext, 15), 0, uiUtil.dip2px(myContext, 15));
			viewHolder.r_img.setLayoutParams(hodlerParams);
		}
		
		// The callback looks views up by this tag, so it has to be set before loadBitmap runs.
		viewHolder.img.setTag(imgList.get(position).get("thumbLargeUrl").toString());
		AsyncImageLoaderCore asynImageLoader = new AsyncImageLoaderCore(myContext);
		// A non-null return is shown at once below; a null return shows the pictures_no
		// placeholder until imageLoaded runs.
		bmp = asynImageLoader.loadBitmap(imgList.get(position)
				.get("thumbLargeUrl").toString(), viewHolder.img, new AsyncImageLoaderCore.ImageCallback() {
					
					@Override
					public void imageLoaded(Bitmap bitmap,ImageView imageView, String imageUrl) {
						// Looks the view up by URL in the grid rather than using the imageView
						// argument, so only a view still attached and still tagged with this URL
						// gets the bitmap. Clearing the tag afterwards stops a later callback for
						// the same URL from matching it again.
						ImageView mImageView = (ImageView) bizhi_gridView.findViewWithTag(imageUrl);
						if ((bitmap != null) && (mImageView != null)) {
							try {
								mImageView.setImageBitmap(bitmap);
								mImageView.setTag("");
							} catch (OutOfMemoryError e) {
								}
							System.gc();
						}
					}
				});
		if (bmp == null) {
			viewHolder.img.setImageResource(R.drawable.pictures_no);
		} else {
			viewHolder.img.setImageBitmap(bmp);
		}
		
		System.gc();
		return convertView;
	}

	public void distoryBitmap() {
		// Recycles only the bitmap held in bmp. Call it only once the grid no longer draws that
		// bitmap, because drawing a recycled bitmap throws.
		if (bmp != null) {
			bmp.recycle();
			System.gc();
		}
	}
}
