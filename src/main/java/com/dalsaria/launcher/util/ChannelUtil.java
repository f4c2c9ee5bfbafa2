package com.dalsaria.launcher.util;

import com.dalsaria.library.utils.Utils;
import com.dalsaria.tvlauncher.util.ChannelUtils;

/**
 * The distribution channel this build was packed for.
 */
public class ChannelUtil {
    public static String getChannel() {
        return ChannelUtils.getChannel(Utils.getApp());
    }
}
