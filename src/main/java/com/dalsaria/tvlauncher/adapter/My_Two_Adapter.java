/*
 * Fills a grid of local images from listsd_s, where each map gives a "path_cc" file path and a
 * "pathname" label. Rows whose path is the marker "cui" show a fixed USB icon with no label. Other
 * rows tag their image view with the path and ask the NativeImageLoader singleton for the bitmap.
 * A bitmap available at once is shown straight away; otherwise a placeholder shows until the
 * loader callback finds the view by its path tag in mGroupGridView. Either way the bitmap is
 * scaled to a quarter of its width and height.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.util.locationimage.MyImageView;
import com.dalsaria.tvlauncher.util.locationimage.NativeImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class My_Two_Adapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	String img_usb;
	private ArrayList<HashMap<String, String>>listsd_s;		
	GridView mGroupGridView;
	public My_Two_Adapter(Context context,ArrayList<HashMap<String, String>>listsd_s,GridView mGroupGridView) {
		this.context=context;
		this.listsd_s=listsd_s;
		this.mGroupGridView=mGroupGridView;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listsd_s.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared by all rows: each image view's measure callback overwrites it, and the same object is
	 * passed to every load request as the target size.
	 */
	private Point mPoint = new Point(0, 0);// 用来封装ImageView的宽和高的对象

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = new ViewHolder();
		// Always inflates a fresh row, so convertView is not reused.
		convertView=mInflater.inflate(R.layout.location_two_layout_items, null);
		holder.img_c=(MyImageView) convertView.findViewById(R.id.img_two);
		holder.textview_name=(TextView) convertView.findViewById(R.id.textview_name);
		holder.frameLayout=(FrameLayout) convertView.findViewById(R.id.framelayout);
		// equals is called on the stored path, so every map must contain "path_cc".
		if (listsd_s.get(position).get("path_cc").equals("cui")) {
			holder.img_c.setImageResource(R.drawable.usb_img);
		}else {
			final String path=listsd_s.get(position).get("path_cc");
			holder.textview_name.setText(listsd_s.get(position).get("pathname"));
			holder.img_c.setOnMeasureListener(new MyImageView.OnMeasureListener() {
				@Override
				public void onMeasureSize(int width, int height) {
					mPoint.set(width, height);
				}
			});
			convertView.setTag(holder);
			// The path tag lets the callback find this view in the grid only while the view still
			// shows this path.
			holder.img_c.setTag(path);
			Bitmap bitmap = NativeImageLoader.getInstance()
					.loadNativeImage(path, mPoint,
							new NativeImageLoader.NativeImageCallBack() {
								@Override
								public void onImageLoader(Bitmap bitmap, String path) {
							ImageView mImageView = (ImageView) mGroupGridView.findViewWithTag(path);
							if (bitmap != null && mImageView != null) {
								// Scaled to a quarter per side, so a 1920x1080 bitmap is shown at
								// 480x270.
								mImageView.setImageBitmap(uiUtil.zoomDrawable(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4));
							}
								}
							});
					// The immediate result is scaled the same way; a null result shows the
					// pictures_no placeholder until the callback arrives.
					if (bitmap != null)
						holder.img_c.setImageBitmap(uiUtil.zoomDrawable(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4));
						else
							holder.img_c.setImageResource(R.drawable.pictures_no);
		}
		return convertView;
	}

	public class ViewHolder {
		 FrameLayout frameLayout;
		public MyImageView img_c;
		public TextView textview_name;
	}

}
