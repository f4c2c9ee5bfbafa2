/*
 * Builds a list of app-info records from a JSON object whose members are keyed "1", "2" and
 * onward, decoding each member's value with Gson.
 */
package com.dalsaria.tvlauncher.parser;

import com.dalsaria.tvlauncher.bean.AppInfo;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpdateAppListParser extends BaseParser<List<AppInfo>> {
    @Override
    public List<AppInfo> parse(String text) throws Exception {
        Gson gson = new Gson();
        List<AppInfo> items = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(text);
        // Keys 1 through the member count are probed and missing ones skipped; with only keys "1"
        // and "3" the count is 2, so "3" is never read.
        for (int i=1;i<=jsonObject.length();i++){ //服务器json数据从1开始...
            if (jsonObject.has(String.valueOf(i))){
                items.add( gson.fromJson(jsonObject.optString(String.valueOf(i)), AppInfo.class));
            }
        }

        return items;
    }
}
