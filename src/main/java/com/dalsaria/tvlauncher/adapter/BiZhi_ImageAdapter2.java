/*
 * Backs a wallpaper picker grid whose first cell is a fixed black-background item and whose other
 * cells show thumbnails from imgList. Each thumbnail cell tags its image view with the "small_pic"
 * URL and asks AsyncImageLoaderCore for the bitmap. A bitmap returned at once is shown
 * immediately; otherwise a placeholder shows until the callback finds the view by that tag in the
 * grid passed to the constructor. distoryBitmap releases the last bitmap held in bmp.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.util.http.AsyncImageLoaderCore;
import com.dalsaria.tvlauncher.util.locationimage.MyImageView;
import com.dalsaria.tvlauncher.util.util;

import java.util.ArrayList;
import java.util.HashMap;

public class BiZhi_ImageAdapter2 extends BaseAdapter {

	private Context myContext;

	private LayoutInflater mInflater;
	
	int i;
	private int temp = -1;
	private int selectPic=-1;
	/**
	 * Each map needs a "small_pic" URL; list index i is drawn at grid position i+1.
	 */
	ArrayList<HashMap<String, String>> imgList = new ArrayList<HashMap<String,String>>();
	String mImage_but;
	Bitmap bmp;
	private GridView bizhi_gridView;
	Activity activity;
	int densityDpi;
	
	// Constructor
	public BiZhi_ImageAdapter2(Context c,ArrayList<HashMap<String, String>> imgList,String Image_but,int densityDpi,GridView bizhi_gridView) {
		myContext = c;
		this.imgList = imgList;
		mImage_but = Image_but;
		mInflater = LayoutInflater.from(c);
		this.densityDpi = densityDpi;
		this.bizhi_gridView=bizhi_gridView;
	}

	public int getCount() {
		// One extra cell holds the fixed item at position 0, so 8 thumbnails give 9 cells.
		return imgList.size()+1;
	}

	public Object getItem(int position) {
		return  position;
	}

	public long getItemId(int position) {
		return position;
	}



	// inflate a new item view for each position referenced by the Adapter
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated every time and convertView is never reused; the density and
		// device model choose between the compact and hdpi layouts.
		ViewHolder holder = new ViewHolder();
		Build mBuild=new Build();
		String model = mBuild.MODEL;
		if (densityDpi<=240 && !model.contains("MiBOX")&& !model.contains("M321")&& !model.contains("MiTV")&& !model.contains("M330")) {
			convertView = mInflater.inflate(R.layout.activity_bizhi_item_main, null);
		}else {
			convertView = mInflater.inflate(R.layout.activity_bizhi_item_main_hdpi, null);
		}
		i=position;
		holder.img = (MyImageView) convertView.findViewById(R.id.img);
		holder.r_img=(RelativeLayout) convertView.findViewById(R.id.r_img);
		holder.focus=(ImageView) convertView.findViewById(R.id.focus);
		if (position==0) {
			holder.r_img.setBackgroundResource(R.drawable.button_bizhi_hei);
		}else {
			bmp=uiUtil.loadBmpG(myContext, util.Resources1[0]);
			// The callback searches for this URL tag, so the bitmap lands only on a view still
			// showing this URL.
			holder.img.setTag(imgList.get(position-1).get("small_pic").toString());
			AsyncImageLoaderCore asynImageLoader = new AsyncImageLoaderCore(myContext);
	    	bmp=asynImageLoader.loadBitmap(imgList.get(position-1).get("small_pic").toString(), holder.img,new AsyncImageLoaderCore.ImageCallback() {
		    		@Override
		    		public void imageLoaded(Bitmap bitmap, ImageView imageView,String imageUrl) {
		    			ImageView mImageView = (ImageView) bizhi_gridView.findViewWithTag(imageUrl);
		                if(bitmap!=null && mImageView !=null){
		                	try {
								mImageView.setImageBitmap(bitmap);
								// Clearing the tag stops a later callback for the same URL from
								// matching this view again.
								mImageView.setTag("");
							} catch (OutOfMemoryError e) {
							}
							System.gc();
		                }
					}
				});
	    	// A null result means the image is not available yet, and the placeholder stays until
	    	// the callback replaces it.
	    	if (bmp==null) {
				holder.img.setImageResource(R.drawable.pictures_no);
			}else{
				holder.img.setImageBitmap(bmp);
			}
		}
		System.gc();
		return convertView;
	}

	/**
	 * Recycles only the bitmap from the most recent thumbnail bind, since bmp is overwritten each
	 * time; an already recycled bitmap is skipped.
	 */
	public void distoryBitmap(){
		if (bmp!=null) {
			if (!bmp.isRecycled()) {
				bmp.recycle();
				System.gc();
			}
		}
	}
	
	public final class ViewHolder {
		public MyImageView img;
		public RelativeLayout r_img;
		public ImageView focus;
		public TextView text;
		public RadioButton radioButton;
	}

}
