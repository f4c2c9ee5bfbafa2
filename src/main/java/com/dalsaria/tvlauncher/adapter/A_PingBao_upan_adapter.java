package com.dalsaria.tvlauncher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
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

public class A_PingBao_upan_adapter extends BaseAdapter {
	private Context myContext;
	private LayoutInflater mInflater;
	Activity activity;
	Bitmap bitmap;
	int currentPosition;
	private Point mPoint = new Point(0, 0);
	/**
	 * Replaced by the constructor's list, so the caller and this adapter share the same ArrayList.
	 */
	private ArrayList<File> imgList = new ArrayList<File>();
	private GridView bizhi_gridView;
	int densityDpi;
	int screenWidth;

	// 构造函数
	public A_PingBao_upan_adapter(Context actv, ArrayList<File> imgList,
								  int densityDpi, GridView gridView, int screenWidth) {
		this.myContext = actv;

		this.mInflater = LayoutInflater.from(actv);
		this.densityDpi = densityDpi;
		this.bizhi_gridView = gridView;
		this.screenWidth = screenWidth;
		this.imgList = imgList;
	}

	@Override
	public int getCount() {
		// One cell per file with no extra tiles, so an empty list gives an empty grid.
		return imgList.size();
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
		// Every call inflates and looks up a new row instead of reusing convertView, so no marker
		// or layout state carries over from an earlier position.
		ViewHolder holder = new ViewHolder();
		Build bt = new Build();
		String model = bt.MODEL;
		convertView = mInflater.inflate(R.layout.new_bizhi_item, null);
		// Records the position last passed to getView.
		currentPosition = position;
		// 获取存储对象（配置用）
		SharedPreferences sp_upan = myContext.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		holder.r_img = (RelativeLayout) convertView.findViewById(R.id.r_img);
		holder.img = (RoundAngleImageView)convertView.findViewById(R.id.img);
		holder.focus = (ImageView) convertView.findViewById(R.id.focus_jiaobiao);
		Log.e("model", model);
		// At 240 dpi or less, with none of the four excluded substrings in the model, only the two
		// models tested next get explicit sizing; any other model here keeps the layout's own
		// sizes.
		if ((densityDpi <= 240 && !model.contains("MiBOX") && !model.contains("M321") && !model.contains("MiTV") && !model.contains("M330"))) {
			if (model.contains("LenovoTV")||model.contains("17TV")) {
				//联想电视、17TV
				int w_kuan=(screenWidth-450)/3;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w_kuan-100, 254);
				holder.r_img.setPadding(uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 0), uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 25));
				holder.r_img.setLayoutParams(layoutParams);
			}
		}else if((model.contains("MiTV")||model.contains("M321")||model.contains("M330"))||model.contains("MiBOX2")){
		    //+++++++++++++++++++++++++++++====================小米3
			int w_kuan=(screenWidth-660)/3;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w_kuan, 250);
			holder.r_img.setPadding(uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 14), uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 14));
			holder.r_img.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams lPs=new RelativeLayout.LayoutParams(w_kuan, 224);
			holder.img.setLayoutParams(lPs);
		}else if(model.contains("MiBOX_mini")){
			//++++++++++++++++++++++++++++++++====================mini小米盒子
			if (screenWidth==1920) {
				int w_kuan=(screenWidth-660)/3;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w_kuan, 250);
				holder.r_img.setPadding(uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 15), uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 15));
				holder.r_img.setLayoutParams(layoutParams);
				RelativeLayout.LayoutParams lPs=new RelativeLayout.LayoutParams(w_kuan, 224);
				holder.img.setLayoutParams(lPs);
				holder.focus.setLayoutParams(lPs);
			}else{
				//++++++++++++++++++++++++++++++++====================mini小米盒子
				int w_kuan=(screenWidth-194)/3;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w_kuan-100, 260);
				holder.r_img.setPadding(uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 22));
				holder.r_img.setLayoutParams(layoutParams);
				RelativeLayout.LayoutParams lPs=new RelativeLayout.LayoutParams(w_kuan, 200);
				holder.img.setLayoutParams(lPs);
				holder.focus.setLayoutParams(lPs);
			}
		}else{
			// Fallback for all other models: at 1920, (1920-530)/3 = 463 px wide and 180 tall,
			// with no horizontal padding.
			int w_kuan=(screenWidth-530)/3;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w_kuan, 180);
			holder.r_img.setPadding(0, uiUtil.dip2px(myContext, 15), 0, uiUtil.dip2px(myContext, 15));
			holder.r_img.setLayoutParams(layoutParams);
		}
		CacheMannager.getInstance().loadImage("file://" + imgList.get(position).getPath(),holder.img);
		// Takes the text after the last '/', so "/mnt/usb/a.jpg" gives "a.jpg". A path with no
		// slash is used whole, because lastIndexOf returns -1.
		String fileName = (imgList.get(position).getPath().substring(
				imgList.get(position).getPath().lastIndexOf('/') + 1));
		// The "" default never equals a non-empty name, so files with no stored entry show no
		// marker.
		if (sp_upan.getString(fileName, "").equals(fileName)) {
			holder.focus.setBackgroundResource(R.drawable.set_scr_wall_jiaobiao_xuanzhong);
		}else {
			holder.focus.setBackgroundResource(0);
		}
		System.gc();
		distoryBitmap();
		return convertView;
	}
	/**
	 * Clears the bitmap field and requests a garbage collection when the field is set. getView
	 * calls it after building every row.
	 */
	public void distoryBitmap(){
		if(bitmap != null){
			bitmap = null;
			System.gc();
		}
	}
	public final class ViewHolder {
		public ImageView focus;
		public RoundAngleImageView img;
		public TextView text;
		public RelativeLayout r_img;
	}
}
