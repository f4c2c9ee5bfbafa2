/*
 * Converts app icons between Drawable, Bitmap and PNG bytes, and keeps them as files in the app's
 * private files directory. saveIndexIcon encodes a drawable to PNG bytes and writes them through
 * put under the name "index" plus the slot number. getIndexIcon rebuilds the same file name and
 * decodes it back into a drawable. The methods share no state; the file name scheme is the only
 * link between writing and reading an icon, so both sides must build it the same way.
 */
package com.dalsaria.tvlauncher.cachedata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {


    /**
     * bitmap转为二进制byte[]
     */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        // Stays null for a null bitmap, so a drawable that drawableToBitmap cannot convert yields
        // null bytes from drawableToByte.
        byte[] result = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            result = baos.toByteArray();
        }
        return result;
    }

    /**
     * 将drawble转bitmap，非BitmapDrawable时按固有尺寸绘制，无固有尺寸时返回null
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        // A BitmapDrawable yields its bitmap. Any other drawable with an intrinsic size is drawn
        // onto a new bitmap; without one it gives null, so drawableToByte returns null for it.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The drawable may be shown elsewhere, so its bounds are saved before being stretched
            // to the canvas and restored after drawing.
            Rect oldBounds = drawable.copyBounds();
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            drawable.setBounds(oldBounds);
        }

        return bitmap;
    }

    /**
     * 将drawable转二进制
     */
    public static byte[] drawableToByte(Drawable drawable) {
        return bitmapToByte(drawableToBitmap(drawable));
    }

    /**
     * 保存指定位置的应用图标
     */
    public static void saveIndexIcon(int index, Drawable icon, Context context) {
        // For example, index 3 writes the file "index3", the same name getIndexIcon(context, 3)
        // reads back. If the icon cannot be converted, put gets null data.
        put("index" + index, drawableToByte(icon), context);
    }

    /**
     * 顶部二进制信息转图片
     */
    public static Drawable getIndexIcon(Context context, int index) {

        File file = new File(context.getFilesDir(), "index" + index);
        // decodeFile returns null when the file is missing or cannot be decoded, and
        // bitmap2Drawable passes that null on to the caller.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap2Drawable(bitmap);
    }

    private static Drawable bitmap2Drawable(Bitmap bitmap) {

        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    public static void put(String key, byte[] data, Context context) {
        // The key is used directly as a file name in the files directory, so a second put with the
        // same key replaces the earlier content.
        File file = new File(context.getFilesDir(), key);
        FileOutputStream fileOutputStream = null;
        try {
            // Opening the stream truncates any existing file first, so a write that then fails
            // leaves an empty file rather than the old icon.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs even when the write fails, so the stream is always closed. Errors are only
            // logged, so the caller cannot tell whether the save worked.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
