package com.dalsaria.tvlauncher.adapter;

import android.content.Context;

/**
 * The picture grid of the USB wallpaper screen: UsbScreensaverAdapter under the name that screen
 * uses.
 */
public class PublicPicAdapter extends UsbScreensaverAdapter {

    public PublicPicAdapter(Context context) {
        super(context);
    }
}
