/*
 * Feeds a GridView whose first cell is a fixed settings tile and whose other cells each show one
 * image file from wx_imgList, so the grid has one more cell than the list. getView inflates a
 * fresh weixin_chuantu_item for every cell and sizes it from densityDpi, screenWidth and
 * substrings of Build.MODEL. It then either shows the fixed tile or hands the file's path to
 * CacheMannager to load the image. The caption and the selected-corner marker both come from the
 * "data" SharedPreferences, using keys cut from the file name, so whatever writes those entries
 * must use the same naming.
 */
package com.dalsaria.tvlauncher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.dalsaria.www.cache.CacheMannager;

import java.io.File;
import java.util.ArrayList;

public class PingBao_WeiXin_chuantu_adapter extends BaseAdapter {

	private GridView bizhi_gridView;
	int screenWidth;
	int densityDpi;
	ArrayList<File> wx_imgList;
	String strc;

	Activity activity;

	Bitmap bitmap;
	Bitmap bmp;
	private LayoutInflater mInflater;

	private Context myContext;
	private Point mPoint = new Point(0, 0);

	/**
	 * screenWidth is in pixels and drives every item width computed in getView; the list is kept,
	 * not copied, so getCount follows its current size.
	 */
	public PingBao_WeiXin_chuantu_adapter(Context context, String strc,
			ArrayList<File> wx_imgList, int density, GridView bizhi_gridView,
			int screenWidth) {
		this.myContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.densityDpi = density;
		this.bizhi_gridView = bizhi_gridView;
		this.screenWidth = screenWidth;

		this.wx_imgList = wx_imgList;
		this.strc = strc;

	}

	@Override
	public int getCount() {
		// The extra cell is position 0, the fixed tile; file i sits at position i + 1, which is
		// why getView reads index position - 1.
		return wx_imgList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the File, so callers that need the file must index
		// wx_imgList with position - 1.
		return position;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	int lastPosition;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		Build build = new Build();
		String model = build.MODEL;

		// convertView is discarded and a new view is inflated on every call, so each cell's sizes
		// are reapplied from scratch.
		convertView = mInflater.inflate(R.layout.weixin_chuantu_item, null);

		SharedPreferences sp_c = myContext.getSharedPreferences("data",
				Activity.MODE_PRIVATE);

		lastPosition = position;

		holder.r_img = (RelativeLayout) convertView.findViewById(R.id.r_img);
		holder.img = (RoundAngleImageView) convertView.findViewById(R.id.img);
		holder.focus = (ImageView) convertView
				.findViewById(R.id.focus_jiaobiao);
		holder.wx_tx_name = (TextView) convertView
				.findViewById(R.id.wx_tx_name);

		// Item sizes depend on screen density and device model
		if (densityDpi <= 240 && !model.contains("MiBOX")
				&& !model.contains("M321") && !model.contains("MiTV")
				&& !model.contains("M330")) {

			// Low-density branch, reached only when the model contains none of MiBOX, M321, MiTV
			// or M330; here only LenovoTV and 17TV models are resized, and other models keep the
			// sizes from the layout file.
			if (!model.contains("LenovoTV") && !model.contains("17TV")) {

			} else {

				// Example: screenWidth 1920 gives w_kuan (1920 - 450) / 3 = 490, so the frame is
				// 390 x 250 px and the image and focus overlay are 490 x 200 px.
				int w_kuan = (screenWidth - 450) / 3;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						w_kuan - 100, 250);
				holder.r_img.setPadding(uiUtil.dip2px(myContext, 5.0f),
						uiUtil.dip2px(myContext, 0.0f),
						uiUtil.dip2px(myContext, 5.0f),
						uiUtil.dip2px(myContext, 22.0f));

				// r_img takes LinearLayout params while img and focus take RelativeLayout params,
				// so these types must match each view's parent in weixin_chuantu_item.
				holder.r_img.setLayoutParams(layoutParams);
				RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
						w_kuan, 200);

				holder.img.setLayoutParams(lPs);
				holder.focus.setLayoutParams(lPs);

			}
		} else {

			// Reached for densities above 240 or for the models excluded above; MiTV, M321, M330
			// and MiBOX2 go to the final else, and every other model splits on MiBOX_mini.
			if (!model.contains("MiTV") && !model.contains("M321")
					&& !model.contains("M330") && !model.contains("MiBOX2")) {
				if (model.contains("MiBOX_mini")) {

					// MiBOX_mini at exactly 1920 px gets a (1920 - 660) / 3 = 420 px column and a
					// 430 x 254 frame; any other width takes the next branch.
					if (screenWidth == 1920) {

						int w_kuan = (screenWidth - 660) / 3;
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								w_kuan + 10, 254);
						holder.r_img.setPadding(uiUtil.dip2px(myContext, 15.0f),
								uiUtil.dip2px(myContext, 18.0f),
								uiUtil.dip2px(myContext, 15.0f),
								uiUtil.dip2px(myContext, 0.0f));

						holder.r_img.setLayoutParams(layoutParams);
						LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
								w_kuan, LinearLayout.LayoutParams.WRAP_CONTENT);
						holder.wx_tx_name.setPadding(
								uiUtil.dip2px(myContext, 10.0f),
								uiUtil.dip2px(myContext, 0.0f),
								uiUtil.dip2px(myContext, 10.0f),
								uiUtil.dip2px(myContext, 0.0f));
						holder.wx_tx_name.setLayoutParams(layoutParams1);

						// A single line with MARQUEE ellipsize and a repeat limit of -1 lets long
						// captions scroll indefinitely instead of wrapping; each sized branch
						// repeats this setup.
						holder.wx_tx_name.setSingleLine(true);
						holder.wx_tx_name
								.setEllipsize(TextUtils.TruncateAt.MARQUEE);
						holder.wx_tx_name.setMarqueeRepeatLimit(-1);
						holder.wx_tx_name.setGravity(Gravity.CENTER_HORIZONTAL);
						holder.wx_tx_name.setTextSize(14);

					} else {

						// Example: screenWidth 1280 gives w_kuan (1280 - 194) / 3 = 362, a 262 x
						// 240 frame, and a 362 x 200 image and overlay.
						int w_kuan = (screenWidth - 194) / 3;
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								w_kuan - 100, 240);
						holder.r_img.setPadding(uiUtil.dip2px(myContext, 5.0f),
								uiUtil.dip2px(myContext, 10.0f),
								uiUtil.dip2px(myContext, 5.0f),
								uiUtil.dip2px(myContext, 12.0f));

						holder.r_img.setLayoutParams(layoutParams);
						RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
								w_kuan, 200);

						holder.img.setLayoutParams(lPs);
						holder.focus.setLayoutParams(lPs);

						LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
								w_kuan, LinearLayout.LayoutParams.WRAP_CONTENT);
						holder.wx_tx_name.setPadding(
								uiUtil.dip2px(myContext, 10.0f),
								uiUtil.dip2px(myContext, 0.0f),
								uiUtil.dip2px(myContext, 10.0f),
								uiUtil.dip2px(myContext, 0.0f));
						holder.wx_tx_name.setLayoutParams(layoutParams1);

						holder.wx_tx_name.setSingleLine(true);
						holder.wx_tx_name
								.setEllipsize(TextUtils.TruncateAt.MARQUEE);
						holder.wx_tx_name.setMarqueeRepeatLimit(-1);
						holder.wx_tx_name.setGravity(Gravity.CENTER_HORIZONTAL);
						holder.wx_tx_name.setTextSize(14);

					}

				} else {

					// Default high-density case: screenWidth 1920 gives w_kuan 462 and a 462 x 180
					// frame, while the image keeps its layout-file size.
					int w_kuan = (screenWidth - 533) / 3;
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							w_kuan, 180);
					holder.r_img.setPadding(0, uiUtil.dip2px(myContext, 19.0f),
							0, uiUtil.dip2px(myContext, 0.0f));

					holder.r_img.setLayoutParams(layoutParams);
					LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
							w_kuan, LinearLayout.LayoutParams.WRAP_CONTENT);
					holder.wx_tx_name.setPadding(uiUtil.dip2px(myContext, 5.0f),
							uiUtil.dip2px(myContext, 0.0f),
							uiUtil.dip2px(myContext, 5.0f),
							uiUtil.dip2px(myContext, 0.0f));
					holder.wx_tx_name.setLayoutParams(layoutParams1);

					holder.wx_tx_name.setSingleLine(true);
					holder.wx_tx_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					holder.wx_tx_name.setMarqueeRepeatLimit(-1);
					holder.wx_tx_name.setGravity(Gravity.CENTER_HORIZONTAL);
					holder.wx_tx_name.setTextSize(14);

				}
			} else {

				// Uses the same formulas as MiBOX_mini at 1920 but at any width, with 15 dp
				// caption padding instead of 10 dp; at 1920 this gives a 420 px column and a 430 x
				// 254 frame.
				int w_kuan = (screenWidth - 660) / 3;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						w_kuan + 10, 254);
				holder.r_img.setPadding(uiUtil.dip2px(myContext, 15.0f),
						uiUtil.dip2px(myContext, 18.0f),
						uiUtil.dip2px(myContext, 15.0f),
						uiUtil.dip2px(myContext, 0.0f));
				

				holder.r_img.setLayoutParams(layoutParams);
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
						w_kuan, LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.wx_tx_name.setPadding(uiUtil.dip2px(myContext, 15.0f),
						uiUtil.dip2px(myContext, 0.0f),
						uiUtil.dip2px(myContext, 15.0f),
						uiUtil.dip2px(myContext, 0.0f));
				holder.wx_tx_name.setLayoutParams(layoutParams1);

				holder.wx_tx_name.setSingleLine(true);
				holder.wx_tx_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				holder.wx_tx_name.setMarqueeRepeatLimit(-1);
				holder.wx_tx_name.setGravity(Gravity.CENTER_HORIZONTAL);
				holder.wx_tx_name.setTextSize(14);

			}
		}

		// Position 0 is the fixed settings tile, so it shows a drawable and hides its caption
		// while keeping the caption's space.
		if (position == 0) {

			holder.img.setImageResource(R.drawable.pb_wechat_set);
			holder.wx_tx_name.setVisibility(View.INVISIBLE);

		} else {

			CacheMannager
					.getInstance()
					.loadImage(
							"file://" + wx_imgList.get(position - 1).getPath(),
							holder.img);

			System.gc();

			// Example: path /x/123&abc.jpg gives name_s 123&abc.jpg, name 123 (before the last &)
			// and msg_id_s 123&abc (before the last dot). Every file name must contain both & and
			// a dot, or substring(0, -1) throws.
			final String name_s = wx_imgList.get(position - 1).getPath()
					.substring(
							wx_imgList.get(position - 1).getPath()
									.lastIndexOf('/') + 1);
			String name = name_s.substring(0, name_s.lastIndexOf("&"));
			final String msg_id_s = name_s.substring(0, name_s.lastIndexOf("."));
			// The caption is the preference stored under msg_id_s (empty if missing) followed by
			// name.
			holder.wx_tx_name.setText(sp_c.getString(msg_id_s, "") + name);

			// 获取当前被选中
			if (sp_c.getString(name_s, "").endsWith(name_s)) {

				// A cell is marked when the preference under its own file name ends with that file
				// name. A missing entry yields an empty string, which never matches, so the badge
				// is cleared.
				holder.focus.setBackgroundResource(R.drawable.set_scr_wall_jiaobiao_xuanzhong);

			} else {

				holder.focus.setBackgroundResource(0);
			}
		}

		return convertView;
	}

	public final class ViewHolder {
		public TextView text;
		public ImageView focus;
		public RoundAngleImageView img;
		public RelativeLayout r_img;
		public TextView wx_tx_name;

	}

}
