/*
 * Extracts wallpapers from the "imgs" member of a response, an object keyed "1" up to its member
 * count. For each entry it copies the title, the download URL and image size, and three preview
 * URLs with their sizes, into a Wallpaper.
 */
package com.dalsaria.tvlauncher.parser;

import com.dalsaria.tvlauncher.bean.Wallpaper;
import com.dalsaria.www.okhttp.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WallpaperParser extends BaseParser<List<Wallpaper>> {
    @Override
    public List<Wallpaper> parse(String text) throws Exception {
        List<Wallpaper> mList = new ArrayList<>();
        JSONObject object = new JSONObject(text);
        // The "imgs" value is read as a string and parsed again, which works whether the server
        // sends it as a nested object or as JSON text.
        object = new JSONObject(object.optString("imgs"));
        for (int i = 1; i <= object.length(); i++) {//后台给的数据是从1开始的
            // Keys must run from "1" to the member count without gaps, because each key is read
            // unconditionally; a missing key makes this JSONObject construction fail, and the
            // exception leaves parse with no list.
            JSONObject itemObject = new JSONObject(object.optString(String.valueOf(i)));
            Wallpaper wallpaper = new Wallpaper();
            wallpaper.title = itemObject.optString("title");
            wallpaper.downloadUrl = itemObject.optString("downloadUrl");
            // Widths and heights stay strings exactly as sent; no numeric conversion or validation
            // is done here.
            wallpaper.imageWidth = itemObject.optString("imageWidth");
            wallpaper.imageHeight = itemObject.optString("imageHeight");
            wallpaper.thumbnailUrl = itemObject.optString("thumbnailUrl");
            wallpaper.thumbnailWidth = itemObject.optString("thumbnailWidth");
            wallpaper.thumbnailHeight = itemObject.optString("thumbnailHeight");

            // The large thumbnail and its Tn variant each get their own URL, width and height,
            // read the same way as the thumbnail above.
            wallpaper.thumbLargeUrl = itemObject.optString("thumbLargeUrl");
            wallpaper.thumbLargeWidth = itemObject.optString("thumbLargeWidth");
            wallpaper.thumbLargeHeight = itemObject.optString("thumbLargeHeight");
            wallpaper.thumbLargeTnUrl = itemObject.optString("thumbLargeTnUrl");
            wallpaper.thumbLargeTnWidth = itemObject.optString("thumbLargeTnWidth");
            wallpaper.thumbLargeTnHeight = itemObject.optString("thumbLargeTnHeight");
            mList.add(wallpaper);
        }

        return mList;
    }
}
