/*
 * Builds RelativeLayout parameters that place a view by its top and left margins, passing the
 * coordinates and explicit sizes through Config scaling with an offset.
 */
package com.dalsaria.filemanager.tools;

import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

public class Factory {

	public static RelativeLayout.LayoutParams createRelativeLayoutParams(int x, int y, int w, int h){
		return createRelativeLayoutParams(x, y, w, h, 0f, 0f);
	}
	
	public static RelativeLayout.LayoutParams createRelativeLayoutParams(int x, int y, int w, int h, float ox, float oy){
		x = Config.scaleX(x, ox);
		y = Config.scaleY(y, oy);
		
		// MATCH_PARENT and WRAP_CONTENT are sentinel values, so they pass through unscaled and
		// only real pixel sizes are scaled.
		if(w != LayoutParams.MATCH_PARENT && w != LayoutParams.WRAP_CONTENT) w = Config.scaleX(w, ox);
		
		if(h != LayoutParams.MATCH_PARENT && h != LayoutParams.WRAP_CONTENT) h = Config.scaleY(h, oy);
		
		LayoutParams param = new RelativeLayout.LayoutParams(w, h);
		param.setMargins(x, y, 0, 0);
		return param;
	}
	
}
