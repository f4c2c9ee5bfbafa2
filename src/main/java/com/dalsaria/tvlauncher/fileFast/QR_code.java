package com.dalsaria.tvlauncher.fileFast;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 手机扫码上传用的二维码：生成 Bitmap，或写成 PNG 文件 {@link #path}。
 */
public class QR_code {

	/** createQRImage 写出的二维码图片 */
	public static String path = new File(System.getProperty("java.io.tmpdir"), "qr_code.png").getAbsolutePath();

	private static final int SIZE = 540;

	/** 内容为空或编码失败时为 null */
	public static Bitmap createQRBitmap(String content) {
		if (content == null || content.length() == 0) {
			return null;
		}
		try {
			Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
			int[] pixels = new int[SIZE * SIZE];
			for (int y = 0; y < SIZE; y++) {
				for (int x = 0; x < SIZE; x++) {
					pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 把 content 的二维码写到 path */
	public static boolean createQRImage(String content) {
		Bitmap bitmap = createQRBitmap(content);
		if (bitmap == null) {
			return false;
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
