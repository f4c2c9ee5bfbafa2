package com.dalsaria.interfase;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onCallBack(Bitmap bitmap);
}
