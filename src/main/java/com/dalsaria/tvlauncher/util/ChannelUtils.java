package com.dalsaria.tvlauncher.util;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.MobclickAgent;

/**
 * Feature switches keyed on the channel read by Walle. Each method returns true only for its
 * listed channel names.
 */
public class ChannelUtils {

	public static boolean isRemoveUmengPush(Context context) {
		String channel = getChannel(context);
		if (channel != null) {
			switch (channel) {
				case "huawei":
					return true;
			}
		}
		return false;
	}

	public static boolean isRemoveKuaichuan(Context context) {
		String channel = getChannel(context);
		if (channel != null) {
			switch (channel) {
				case "philips":
					return true;
			}
		}
		return false;
	}

	public static boolean isTest(Context context) {
		String channel = getChannel(context);
		if (channel != null) {
			switch (channel) {
				case "zhuomiantest":
					return true;
			}
		}
		return false;
	}

	public static boolean isRemoveKuaisou(Context context) {
		String channel = getChannel(context);
		if (channel != null) {
			switch (channel) {
				case "iqiyi":
				case "huawei":
				case "philips":
				case "coocaa":
				case "baofeng":
				case "haier":
				case "konka":
					return true;
			}
		}
		return false;
	}

	/**
	 * The channel lists differ per feature. A new channel must be added to each method whose
	 * feature it should lose.
	 */
	public static boolean isRemoveTuijian(Context context) {
		String channel = getChannel(context);
		if (channel != null) {
			switch (channel) {
				case "iqiyi":
				case "huawei":
				case "philips":
				case "gaoqingfan":
				case "dymt":
				case "vst":
				case "hefaner":
				case "wepico":
				case "cantv":
				case "coocaa":
				case "baofeng":
				case "haier":
				case "konka":
					return true;
			}
		}
		return false;
	}

	public static boolean isRemoveUpan(Context context) {
		String channel = getChannel(context);
		if (channel != null) {
			switch (channel) {
				case "philips":
				case "coocaa":
				case "baofeng":
				case "haier":
				case "konka":
					return true;
			}
		}
		return false;
	}

	public static boolean isRemoveSystemSetting(Context context) {
		String channel = getChannel(context);
		if(channel != null){
			switch (channel){
				case "philips":
					return true;
			}
		}
		return false;
	}

	/**
	 * getChannel never returns null, so analytics always starts with the channel name.
	 */
	public static void setUmengApkAndChannel(Context context) {
		String channel = getChannel(context);
		if (channel != null) {
			MobclickAgent.UMAnalyticsConfig umAnalyticsConfig = new MobclickAgent.UMAnalyticsConfig(context, "YOUR_UMENG_APP_KEY", channel);
			MobclickAgent.startWithConfigure(umAnalyticsConfig);
		}
	}

	/**
	 * Falls back to "znds" when no channel is found, so the result is never null.
	 */
	public static String getChannel(Context context) {
		String channel = WalleChannelReader.getChannel(context);
		if (channel == null) {
			channel = "znds";
		}
		return channel;
	}

}
