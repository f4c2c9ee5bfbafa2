/*
 * Feeds a GridView with one cell per map in the list, each cell showing a name (pathnamecyy) and a
 * thumbnail of the file at path_cccyy loaded through NativeImageLoader. Each cell's image view
 * reports its measured size into the shared mPoint, which is passed as the target size for loads.
 * The view is also tagged with its path so that an asynchronous load can find the cell again in
 * mGroupGridView.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.util.locationimage.MyImageView;
import com.dalsaria.tvlauncher.util.locationimage.NativeImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class Usb_Adapter extends BaseAdapter {

	private Context context;
	private ArrayList<HashMap<String, String>> listsd_s;
	/**
	 * Shared by all cells: holds the size most recently reported by any cell's MyImageView,
	 * starting at 0 x 0.
	 */
	private Point mPoint = new Point(0, 0);
	GridView mGroupGridView;

	private LayoutInflater mInflater;

	String img_USB;

	public Usb_Adapter(Context context, ArrayList<HashMap<String, String>> list,
			GridView mGroupGridView) {
		this.context = context;
		this.listsd_s = list;
		this.mGroupGridView = mGroupGridView;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.location_two_layout_items,
				null);

		holder.img_c = (MyImageView) convertView.findViewById(R.id.img_two);
		holder.textview_name = (TextView) convertView
				.findViewById(R.id.textview_name);
		holder.frameLayout = (FrameLayout) convertView
				.findViewById(R.id.framelayout);
		holder.r_all = (RelativeLayout) convertView.findViewById(R.id.r_all);

		// Each map needs a path_cccyy entry; that path is both the load key and the view tag.
		final String path = listsd_s.get(position).get("path_cccyy");

		holder.textview_name.setText(listsd_s.get(position).get("pathnamecyy"));

		holder.img_c.setOnMeasureListener(new MyImageView.OnMeasureListener() {

			@Override
			public void onMeasureSize(int width, int height) {
				mPoint.set(width, height);
			}
		});
		convertView.setTag(holder);
		// Tagging the image view with its path lets the callback below find it with
		// findViewWithTag. If the cell is gone by then, the lookup returns null and the bitmap is
		// not shown.
		holder.img_c.setTag(path);
		Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(path,
				mPoint, new NativeImageLoader.NativeImageCallBack() {

					@Override
					public void onImageLoader(Bitmap bitmap, String path) {
						ImageView mImageView = (ImageView) mGroupGridView
								.findViewWithTag(path);
						if (bitmap != null && mImageView != null) {

							mImageView
									.setImageBitmap(uiUtil.zoomDrawable(bitmap,
											bitmap.getWidth() / 2,
											bitmap.getHeight() / 2));
						}
					}
				});

		// A bitmap returned at once is shown at a quarter of its width and height, while one
		// delivered later through the callback is shown at half. Until then, a null result shows
		// the pictures_no placeholder.
		if (bitmap != null) {

			holder.img_c.setImageBitmap(uiUtil.zoomDrawable(bitmap,
					bitmap.getWidth() / 4, bitmap.getHeight() / 4));

		} else {

			holder.img_c.setImageResource(R.drawable.pictures_no);

		}

		System.gc();

		return convertView;
	}

	public class ViewHolder {

		public MyImageView img_c;
		public TextView textview_name;
		public RelativeLayout r_all;
		FrameLayout frameLayout;
	}

}
