/*
 * Shows a grid whose first cell is a fixed upload tile, followed by one thumbnail per image file
 * in list order. getView sizes every cell from the build model, densityDpi and screenWidth. It
 * then either sets the fixed drawable for position 0, or loads file position-1 through
 * CacheMannager and marks it when the "data" preferences hold its file name under that same name.
 * The list is shared with the caller, so added files appear once the grid is refreshed.
 */
package com.dalsaria.tvlauncher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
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
import com.dalsaria.www.cache.CacheMannager;

import java.io.File;
import java.util.ArrayList;

public class A_PingBao_wjkc_adapter extends BaseAdapter{
	private Context myContext;
	private LayoutInflater mInflater;
	Activity activity;
	Bitmap bitmap;
	Bitmap bmp;
	int currentPosition;
	private Point mPoint = new Point(0, 0);
	/**
	 * Shared by reference with the caller; list index i appears at grid position i+1.
	 */
	ArrayList<File> kc_imgList;
	private GridView bizhi_gridView;
	int densityDpi;
	String strc;
	int screenWidth;
	//构造函数
		public A_PingBao_wjkc_adapter(Context actv,String strc, ArrayList<File> kc_imgList, int densityDpi,GridView gridView,int screenWidth ) {
			this.myContext = actv;
			this.mInflater = LayoutInflater.from(actv);
			this.densityDpi = densityDpi;
			this.bizhi_gridView = gridView;
			this.screenWidth=screenWidth;
			this.kc_imgList=kc_imgList;
			this.strc=strc;
		}

	@Override
	public int getCount() {
		// The extra 1 is the fixed tile at position 0, so an empty list still yields one cell.
		return kc_imgList.size()+1;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		Build bt = new Build();
		String model = bt.MODEL;
		// Every call inflates a new row and ignores convertView, so each cell's marker and sizes
		// are set from scratch.
		convertView = mInflater.inflate(R.layout.new_bizhi_item, null);
		currentPosition = position;
		// 获取存储对象（配置用）
		SharedPreferences sp_gaoqing = myContext.getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		holder.r_img = (RelativeLayout) convertView.findViewById(R.id.r_img);
		holder.img = (RoundAngleImageView)convertView.findViewById(R.id.img);
		holder.focus = (ImageView) convertView.findViewById(R.id.focus_jiaobiao);
		// At density 240 or below, with none of the four excluded model substrings, only the two
		// models tested next get explicit sizes; the rest keep the layout defaults.
		if ((densityDpi <= 240 && !model.contains("MiBOX") && !model.contains("M321") && !model.contains("MiTV") && !model.contains("M330"))) {
			if (model.contains("LenovoTV")||model.contains("17TV")) {
				//联想电视、17TV
				int w_kuan=(screenWidth-450)/3;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w_kuan-100, 254);
				holder.r_img.setPadding(uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 0), uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 25));
				holder.r_img.setLayoutParams(layoutParams);
				RelativeLayout.LayoutParams lPs=new RelativeLayout.LayoutParams(w_kuan, 200);
				holder.img.setLayoutParams(lPs);
				holder.focus.setLayoutParams(lPs);
			}
		}else if((model.contains("MiTV")||model.contains("M321")||model.contains("M330"))||model.contains("MiBOX2")){
		    //+++++++++++++++++++++++++++++====================小米3
			int w_kuan=(screenWidth-660)/3;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w_kuan, 250);
			holder.r_img.setPadding(uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 15), uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 15));
			holder.r_img.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams lPs=new RelativeLayout.LayoutParams(w_kuan, 224);
			holder.img.setLayoutParams(lPs);
			holder.focus.setLayoutParams(lPs);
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
		}
		else{
			// Fallback: at 1920, (1920-533)/3 = 462 px wide by 180 tall; the image and marker keep
			// the layout's sizes.
			int w_kuan=(screenWidth-533)/3;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w_kuan, 180);
			holder.r_img.setPadding(0, uiUtil.dip2px(myContext, 15), 0, uiUtil.dip2px(myContext, 15));
			holder.r_img.setLayoutParams(layoutParams);
		}
		// Position 0 is the fixed tile. It skips the marker logic, so its focus view keeps the
		// layout's background.
		if (position == 0) {
			holder.img.setImageResource(R.drawable.bizhi_shangchuan);
 		}else{
 			// Grid position p maps to file p-1, so the third cell (p=2) shows the second file.
 			CacheMannager.getInstance().loadImage("file://" + kc_imgList.get(position - 1).getPath(),holder.img);
 			// The file name is the part after the last '/', and it is the same key used for the
 			// preferences lookup below.
 			String fileName = (kc_imgList.get(position - 1).getPath().substring(kc_imgList.get(position - 1).getPath().lastIndexOf('/') +1));
    		// A cell counts as selected only when the stored value equals the name exactly; with
    		// the "" default, unstored files show no marker.
    		if (sp_gaoqing.getString(fileName, "").equals(fileName)) {
				holder.focus.setBackgroundResource(R.drawable.set_scr_wall_jiaobiao_xuanzhong);
			}else {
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
