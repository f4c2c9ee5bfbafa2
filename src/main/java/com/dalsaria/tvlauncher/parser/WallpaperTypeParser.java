/*
 * Caches the raw wallpaper-type JSON under "wallpaper_type" in the DATA preferences, then returns
 * a list headed by a fixed "壁纸" entry and followed by the types stored under keys "0", "1" and
 * onward.
 */
package com.dalsaria.tvlauncher.parser;

import com.dalsaria.tvlauncher.bean.WallpaperType;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WallpaperTypeParser extends BaseParser<List<WallpaperType>> {
    @Override
    public List<WallpaperType> parse(String json) throws Exception {
        // Written before parsing, so the cache holds the new text even if parsing later throws.
        SpUtil.putString(SpUtil.SpName.DATA, "wallpaper_type", json);
        List<WallpaperType> types = new ArrayList<>();
        //加入自定义类型 壁纸
        WallpaperType wallpaperType = new WallpaperType();
        wallpaperType.title = "壁纸";
        types.add(wallpaperType);

        JSONObject jsonObject = new JSONObject(json);
        // The loop reads the member count minus two keys, starting at "0"; with five members it
        // parses "0", "1" and "2", and with fewer than three members the list holds only the fixed
        // entry.
        for (int i = 0; i < jsonObject.length() - 2; i++) {

            JSONObject object = new JSONObject(jsonObject.optString(String.valueOf(i)));
            WallpaperType type = new WallpaperType();
            type.title = object.optString("title");
            type.img = object.optString("img");
            type.url = object.optString("url");
            types.add(type);
        }
        return types;
    }
}
