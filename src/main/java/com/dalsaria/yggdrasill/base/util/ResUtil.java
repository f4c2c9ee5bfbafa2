package com.dalsaria.yggdrasill.base.util;

import android.content.Context;

public class ResUtil {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
