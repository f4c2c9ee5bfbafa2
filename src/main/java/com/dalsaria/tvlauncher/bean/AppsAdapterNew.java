/*
 * Turns a list of app entries into grid cells inflated from item_main. Each entry is a map holding
 * "type" and "appName", plus "icon" for plain apps. For entries of type "3", getView asks
 * IndexActivityBackup for that folder's apps and getWenjianView draws the first four of them as a
 * two-by-two thumbnail. delWenJianJia works on the same "wenjianjia" preferences, resetting each
 * member app of a folder to 0.
 */
package com.dalsaria.tvlauncher.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.ui.uiUtil;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({"ViewHolder","InflateParams"})
public class AppsAdapterNew extends BaseAdapter {
	
	private ArrayList<HashMap<String, Object>> mApps;
	private LayoutInflater mInflater;
	private Context context;
	
	private boolean isFirst = true;
	private LinearLayout layout = null;
    
    // The list is kept by reference, so changes made to it elsewhere show up after the adapter is
    // told the data changed.
    public AppsAdapterNew(Context context,
            ArrayList<HashMap<String, Object>> apps) {
 
        mInflater = LayoutInflater.from(context);
        this.context = context;
        mApps = apps;
    }
 
    @Override
    public final int getCount() {
        return mApps.size();
    }
 
    @Override
    public final Object getItem(int position) {
        return mApps.get(position);
    }
 
    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list is reordered.
        return position;
    }
 
    public final class ViewHolder {
    	public ImageView img;
    	public RelativeLayout r_img;
    	public TextView text;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	final ViewHolder holder = new ViewHolder();
        // A fresh cell is inflated on every call and convertView is ignored, so a recycled cell
        // can never carry over a folder thumbnail added on an earlier call.
        convertView = mInflater.inflate(R.layout.item_main, null);
        
        holder.img = (ImageView) convertView.findViewById(R.id.img);
        holder.text = (TextView) convertView.findViewById(R.id.text);
        
        holder.r_img = (RelativeLayout) convertView.findViewById(R.id.r_img);
        
        ArrayList<HashMap<String, Object>> wenjianjiaList = new ArrayList<HashMap<String, Object>>();
        if(mApps.get(position).get("type").toString().equals("3")){
        	layout = new LinearLayout(context);
        	
        	// Folder numbers start at 1, so the entry at position 0 reads folder 1.
        	wenjianjiaList = IndexActivityBackup.loadWenJianJia(context,position+1,false);
        	layout = getWenjianView(wenjianjiaList);

        	holder.r_img.setBackgroundResource(R.drawable.folder1);
    		holder.r_img.addView(layout);
        }else{
        	holder.img.setImageDrawable((Drawable) mApps.get(position).get("icon"));
        }
        
        holder.text.setText(mApps.get(position).get("appName").toString());

        return convertView;
    }
    
    // Builds two rows of two icons from the folder's first four entries and fills any empty slot
    // with menu_fen. For example, with three apps the first row shows apps 0 and 1, and the second
    // row shows app 2 and a placeholder. A fifth app or later is not drawn.
    private LinearLayout getWenjianView(ArrayList<HashMap<String, Object>> wenjianjiaList){

    	LinearLayout layoutAll = new LinearLayout(context);
    	layoutAll.setOrientation(LinearLayout.VERTICAL);

    	int iconIndex = 0;
    	for (int i = 0; i < 2; i++) {
			final LinearLayout layout = new LinearLayout(context);
			// Each icon is 30dp square, and one params object is shared by both icons in a row.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30),17);
			// On models whose name contains MiBOX1S the top and bottom margins are dropped,
			// leaving 5px on each side only.
			if(Build.MODEL.contains("MiBOX1S")) {
				layoutParams.setMargins(5, 0, 5, 0);
			}else{
				layoutParams.setMargins(5, 5, 5, 5);
			}
			
			for (int x = 0; x < 2; x++) {
				ImageView icon = new ImageView(context);
				icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
				
				if(wenjianjiaList.size() <= iconIndex){
					icon.setImageResource(R.drawable.menu_fen);
				}else{
					icon.setImageDrawable((Drawable) wenjianjiaList.get(iconIndex).get("icon"));
				}
				icon.setLayoutParams(layoutParams);
				layout.addView(icon);
				iconIndex++;
			}
			
			layoutAll.addView(layout);
			
		}
    	
    	return layoutAll;
    }
    
    // For each app loaded for this folder whose "wenjianjia" value equals the given number, stores
    // 0 under its package name. Each write is committed on its own.
    public void delWenJianJia(int wenjianjiahao){
		SharedPreferences wenjianjia = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
		SharedPreferences.Editor spEdit = wenjianjia.edit();
		
		ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
    	
    	fApps = IndexActivityBackup.loadWenJianJia(context,wenjianjiahao,false);
 		for (int i = 0; i < fApps.size(); i++) {
 			if(fApps.get(i).get("wenjianjia").equals(wenjianjiahao)){
 				spEdit.putInt(fApps.get(i).get("pkg").toString(),0);
 				spEdit.commit();				
 			}
 		}
 		
	}
}
