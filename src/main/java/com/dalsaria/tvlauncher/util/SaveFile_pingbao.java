/*
 * Saves a bitmap as a full-quality JPEG into a folder, and copies a single file or a whole
 * directory tree. saveFile_c looks up the folder through SdUtils and stores it in the shared
 * static LauncherState.PingBao_PATH. If the lookup returns null, the path already stored there is
 * kept. copyFile recurses through subdirectories, rebuilding the same tree under the target.
 */
package com.dalsaria.tvlauncher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.ui.LauncherState;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveFile_pingbao {
    public static void saveFile_c(Context mContext, Bitmap bm, String addr) throws IOException {
        File dir = SdUtils.getInstance().getSdFileDir_pb_local(mContext, "");
        if (dir != null) {
            LauncherState.PingBao_PATH = dir.getAbsolutePath();
        }
        // If no folder has ever been resolved, the path stays null and the method writes nothing,
        // without throwing.
        if (LauncherState.PingBao_PATH != null) {
            File dirFile = new File(LauncherState.PingBao_PATH);
            // 文件夹路径
            if (!dirFile.exists()) {
                // if the folder do not exit, create it
                dirFile.mkdir();
            }

            File myCaptureFile = new File(LauncherState.PingBao_PATH + "/" + addr);
            // An existing file with the same name is overwritten.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                // Closing in finally releases the file even when compress throws.
                bos.close();
            }
        }
    }


    /**
     * For a plain file, targetFile is treated as a folder and the copy goes to targetFile/name.
     * For example, copyFile(/a/x.jpg, /b, "y.jpg") writes /b/y.jpg.
     */
    public static void copyFile(File oldFile, File targetFile, String name) {

        Log.e("目标文件:", oldFile + "     " + targetFile);
        if (oldFile.isDirectory()) {
            if (!targetFile.exists()) {
                targetFile.mkdir();
            }
            File[] files = oldFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    File newFile = new File(files[i] + "/");
                    // Each child folder's target is created on the next call, after its parent, so
                    // plain mkdir is enough.
                    File newTarget = new File(targetFile.getAbsolutePath() + "/" + files[i].getName() + "/");
                    copyFile(newFile, newTarget, name);
                } else {
                    copyFile(files[i], targetFile, files[i].getName());
                }
            }
        } else {
            BufferedInputStream inBuff = null;
            BufferedOutputStream outBuff = null;
            try {

                InputStream in = new FileInputStream(oldFile);
                //新建文件缓冲区输入流
                inBuff = new BufferedInputStream(in);

                OutputStream out = new FileOutputStream(targetFile + "/" + name);
                //新建文件缓冲区输出流
                outBuff = new BufferedOutputStream(out);
                //新建缓冲数组
                byte[] bs = new byte[8192];
                int len;
                while ((len = inBuff.read(bs)) != -1) {
                    // The last read can return fewer than 8192 bytes, so only len bytes are
                    // written.
                    outBuff.write(bs, 0, len);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inBuff != null) inBuff.close();
                    // Closing the output stream flushes its last buffered bytes to the file.
                    if (outBuff != null) outBuff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
