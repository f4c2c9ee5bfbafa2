package com.dalsaria.update;

import android.app.Activity;
import android.content.Intent;

import com.dalsaria.update.service.UpdateBackService;
import com.dalsaria.update.util.Axis;

public class Update {

	public static void initUpdate(final Activity context, final String appkey){
		initUpdate(context, appkey, false);
	}
	
	public static void initUpdate(final Activity context, final String appkey, boolean isShowTips){
		Axis.init(context);
		Intent upadte = new Intent(context, UpdateBackService.class);
		upadte.putExtra("pkgName", context.getPackageName());
		upadte.putExtra("appkey", appkey);
		upadte.putExtra("channel", UpdateBackService.getAppMetaData(context, "UMENG_CHANNEL"));
		upadte.putExtra("isShowTips", isShowTips);
		context.startService(upadte);
	}
}
