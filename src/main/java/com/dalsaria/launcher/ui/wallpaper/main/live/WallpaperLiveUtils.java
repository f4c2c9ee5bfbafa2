/*
 * Works on live wallpaper files kept in a "live" folder under the app files directory.
 * checkPicFiles rates how many pictures of a set are already present in its "pic" subfolder.
 * loadLiveDetail reads the saved live_detail.txt and parses it with Gson into a WallpaperLive.
 */
package com.dalsaria.launcher.ui.wallpaper.main.live;

import android.util.Log;

import com.dalsaria.launcher.dal.db.pojo.WallpaperLive;
import com.dalsaria.library.utils.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;

public class WallpaperLiveUtils {

    private static Gson gson = new Gson();

    /**
     * 5: all pictures present, 3: some present, 1: none present, 0: failure
     */
    public static int checkPicFiles(WallpaperLive.LiveSet liveSet) {
        try {
            File liveFolder = new File(Utils.getApp().getFilesDir(), "live");
            File picFolder = new File(liveFolder, "pic");
            if (!picFolder.exists()) {
                picFolder.mkdirs();
            }

            boolean isAllRight = true;
            boolean isHaveRight = false;

            // A picture counts only if a file named by the item's md5 exists with exactly the
            // item's size; three items with two matching files give 3, and an empty item list
            // gives 5.
            for (WallpaperLive.LiveSet.LiveItem liveItem : liveSet.getItems()) {
                File picFile = new File(picFolder, liveItem.getMd5());
                if (!picFile.exists() || picFile.length() != liveItem.getSize()) {
                    isAllRight = false;
                } else {
                    isHaveRight = true;
                }
            }

            if (isAllRight) {
                return 5;
            } else if (isHaveRight) {
                return 3;
            } else {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }


    }

    /**
     * Synchronized, so concurrent callers read the file one at a time; returns null when the file
     * is missing or reading or parsing throws.
     */
    public static synchronized WallpaperLive loadLiveDetail() {
        try {
            File liveFolder = new File(Utils.getApp().getFilesDir(), "live");
            if (!liveFolder.exists()) {
                liveFolder.mkdirs();
            }

            File saveFile = new File(liveFolder, "live_detail.txt");
            if (!saveFile.exists()) {
                return null;
            }

            FileInputStream fileInputStream = new FileInputStream(saveFile);

            // The buffer is sized from the file length and filled by a single read whose count is
            // only logged; new String decodes with the platform default charset.
            byte[] bytes = new byte[(int) saveFile.length()];
            int readLength = fileInputStream.read(bytes);
            Log.e("WallpaperLiveUtils", "length:" + saveFile.length() + "_readLength:" + readLength);
            fileInputStream.close();

            return gson.fromJson(new String(bytes), WallpaperLive.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
