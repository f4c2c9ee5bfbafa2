/*
 * Shows a grid with three fixed tiles followed by one decoded thumbnail per image file in the
 * given list. Positions 0 and 1 show fixed drawables, and position 2 shows one of two drawables
 * depending on whether the "data" preferences hold an "upan_path" entry. Positions from 3 on show
 * file position-3, decoded with BitmapFactory synchronously inside getView rather than through
 * CacheMannager. After the list or the "upan_path" entry changes, setCount must be called so the
 * grid redraws.
 */
package com.dalsaria.tvlauncher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.util.RoundAngleImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class A_ZiDingYi_bizhi_adapter extends BaseAdapter {
	private Context myContext;
	private LayoutInflater mInflater;
	Activity activity;
	Bitmap bitmap;
	Bitmap bmp;
	/**
	 * Shared with the caller; list index i is drawn at grid position i+3.
	 */
	ArrayList<File> pb_imgList;
	private GridView bizhi_gridView;
	int densityDpi;
	int screenWidth;

	public A_ZiDingYi_bizhi_adapter(Context actv, ArrayList<File> imgList, int densityDpi,
									GridView gridView, int screenWidth) {
		this.myContext = actv;
		this.mInflater = LayoutInflater.from(actv);
		this.pb_imgList = imgList;
		this.densityDpi = densityDpi;
		this.bizhi_gridView = gridView;
		this.screenWidth = screenWidth;
	}

	/**
	 * Only triggers a redraw; getCount always recomputes the count from the list size.
	 */
	public void setCount() {
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The three fixed tiles come first, so an empty list still yields three cells.
		return pb_imgList.size() + 3;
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
		Build bt = new Build();
		String model = bt.MODEL;
		convertView = mInflater.inflate(R.layout.new_bizhi_item, null);
		SharedPreferences sp_upan = myContext.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		// Null when no "upan_path" has been stored. It is read for every row but used only by the
		// tile at position 2.
		String upan_path = sp_upan.getString("upan_path", null);
		holder.r_img = (RelativeLayout) convertView.findViewById(R.id.r_img);
		holder.img = (RoundAngleImageView) convertView.findViewById(R.id.img);
		holder.focus = (ImageView) convertView
				.findViewById(R.id.focus_jiaobiao);
		// At density 240 or less, with none of the four excluded substrings in the model, only the
		// two models tested next are resized; others keep the layout defaults.
		if ((densityDpi <= 240 && !model.contains("MiBOX")
				&& !model.contains("M321") && !model.contains("MiTV") && !model
					.contains("M330"))) {
			if (model.contains("LenovoTV")||model.contains("17TV")) {
				// At screenWidth 1920, (1920-453)/3 = 489, so the image and marker are 489x200 in
				// a cell 389 wide and 254 tall.
				int w_kuan = (screenWidth - 453) / 3;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						w_kuan - 100, 254);
				holder.r_img.setPadding(uiUtil.dip2px(myContext, 5),
						uiUtil.dip2px(myContext, 0),
						uiUtil.dip2px(myContext, 5),
						uiUtil.dip2px(myContext, 25));
				holder.r_img.setLayoutParams(layoutParams);
				RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
						w_kuan, 200);
				holder.img.setLayoutParams(lPs);
				holder.focus.setLayoutParams(lPs);
			}
		} else if ((model.contains("MiTV") || model.contains("M321") || model
				.contains("M330")) || model.contains("MiBOX2")) {
			// +++++++++++++++++++++++++++++====================小米3
			int w_kuan = (screenWidth - 660) / 3;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					w_kuan, 250);
			holder.r_img.setPadding(uiUtil.dip2px(myContext, 10),
					uiUtil.dip2px(myContext, 15),
					uiUtil.dip2px(myContext, 10),
					uiUtil.dip2px(myContext, 15));
			holder.r_img.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
					w_kuan, 224);
			holder.img.setLayoutParams(lPs);
			holder.focus.setLayoutParams(lPs);
		} else if (model.contains("MiBOX_mini")) {
			// ++++++++++++++++++++++++++++++++====================mini小米盒子
			if (screenWidth == 1920) {
				int w_kuan = (screenWidth - 660) / 3;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						w_kuan, 250);
				holder.r_img.setPadding(uiUtil.dip2px(myContext, 10),
						uiUtil.dip2px(myContext, 15),
						uiUtil.dip2px(myContext, 10),
						uiUtil.dip2px(myContext, 15));
				holder.r_img.setLayoutParams(layoutParams);
				RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
						w_kuan, 224);
				holder.img.setLayoutParams(lPs);
				holder.focus.setLayoutParams(lPs);
			} else {
				// ++++++++++++++++++++++++++++++++====================mini小米盒子
				int w_kuan = (screenWidth - 194) / 3;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						w_kuan - 100, 260);
				holder.r_img.setPadding(uiUtil.dip2px(myContext, 5),
						uiUtil.dip2px(myContext, 10),
						uiUtil.dip2px(myContext, 5),
						uiUtil.dip2px(myContext, 22));
				holder.r_img.setLayoutParams(layoutParams);
				RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
						w_kuan, 200);
				holder.img.setLayoutParams(lPs);
				holder.focus.setLayoutParams(lPs);
			}
		} else {
			// Fallback: at 1920, (1920-530)/3 = 463 px wide and 180 tall.
			int w_kuan = (screenWidth - 530) / 3;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					w_kuan, 180);
			holder.r_img.setPadding(0, uiUtil.dip2px(myContext, 15), 0,
					uiUtil.dip2px(myContext, 15));
			holder.r_img.setLayoutParams(layoutParams);
		}

		File f1;
		if (position == 0) {
			holder.img.setImageResource(R.drawable.bizhi_wechat);
		} else if (position == 1) {
			holder.img.setImageResource(R.drawable.set_bizhi_kuaichuan);

		} else if (position == 2) {
			// The two drawables tell apart a stored path from none.
			if (upan_path != null) {
				holder.img.setImageResource(R.drawable.set_bizhi_upan);
			} else {
				holder.img.setImageResource(R.drawable.set_bizhi_upan_hui);
			}

		} else if (position > 2) {
			// Grid position p maps to list index p-3. A missing file skips decoding and leaves the
			// layout's image in place.
			f1 = new File(pb_imgList.get(position - 3).getPath());
			if (f1.exists()) {
				// RGB_565 uses 2 bytes per pixel and inSampleSize 2 halves each side, so a
				// 1920x1080 image decodes to 960x540, about 1 MB.
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				opt.inSampleSize = 2;

				// The SoftReference is read back at once, so bitmap is an ordinary strong
				// reference until it is cleared below. If decoding fails, decodeFile returns null
				// and the field stays null.
				bitmap = new SoftReference<Bitmap>(
						BitmapFactory.decodeFile(pb_imgList.get(position - 3)
								.getPath(), opt)).get();
				holder.img.setImageBitmap(new SoftReference<Bitmap>(bitmap)
						.get());
				try {
					if (bitmap != null) {
						// Only the field is cleared; the ImageView still holds the decoded bitmap
						// it was given.
						bitmap = null;
					}
				} catch (Exception e) {
				}
				System.gc();
			}
			// The name after the last '/' becomes the preferences key; this step runs even when
			// the file does not exist.
			String fileName = (pb_imgList.get(position - 3).getPath()
					.substring(pb_imgList.get(position - 3).getPath()
							.lastIndexOf('/') + 1));
			// endsWith also marks the cell when the value under key "a.jpg" is a longer string
			// such as "/x/a.jpg". The "" default never matches a non-empty name.
			if (sp_upan.getString(fileName, "").endsWith(fileName)) {
				holder.focus
						.setBackgroundResource(R.drawable.set_scr_wall_jiaobiao_xuanzhong);
			} else {
				holder.focus.setBackgroundResource(0);
			}
		}

		return convertView;
	}

	public final class ViewHolder {
		public ImageView focus;
		public RoundAngleImageView img;
		public TextView text;
		public RelativeLayout r_img;
	}
}
