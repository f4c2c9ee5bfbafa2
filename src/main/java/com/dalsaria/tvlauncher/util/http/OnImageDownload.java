package com.dalsaria.tvlauncher.util.http;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * @功能描述 : 图片下载回调接口
 */
public interface OnImageDownload {

    /**
     * 下载成功
     */
    void onDownloadSucc(Bitmap bitmap, String id, ImageView imageView);

}
