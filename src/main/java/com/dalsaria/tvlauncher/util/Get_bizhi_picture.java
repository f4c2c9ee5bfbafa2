/*
 * Fetches wallpaper data over HTTP and turns the JSON replies into Java collections: category
 * titles, or image URL pairs for one category number. Both read objects keyed "1" to "n" and
 * swallow JSON errors, returning whatever was built so far.
 */
package com.dalsaria.tvlauncher.util;

import android.content.Context;

import com.dalsaria.tvlauncher.util.http.http;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Get_bizhi_picture {
	public static ArrayList<HashMap<String, String>> get_bizhi_picture(Context actitity,int int_title) {
		HashMap<String, String> prMap = new HashMap<String, String>();
		ArrayList<HashMap<String, String>> reList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> reMap = new HashMap<String, String>();
		JSONObject psonObject;
		String info = http.httpclient("http://api.wallpaper.example/api/meinvtu/picbaidu.php?page=1&type="+String.valueOf(int_title),"",prMap);
		try {
			psonObject = new JSONObject(info);
			JSONObject psonChild = new JSONObject(psonObject.optString("imgs"));
			// Relies on consecutive keys; a gap yields an empty string, whose parse throws and
			// ends the loop.
			for (int i = 1; i <= psonChild.length(); i++) {
			JSONObject picObject= new JSONObject(psonChild.optString(String.valueOf(i)));
				reMap = new HashMap<String, String>();
				reMap.put("downloadUrl", picObject.optString("downloadUrl"));
				reMap.put("thumbLargeUrl", picObject.optString("thumbLargeUrl"));
				reList.add(reMap);
			}
		} catch (JSONException e) {

		}
		// After a parse error the list holds only earlier entries, possibly none.
		return reList;
	}
	public static  String[]  get_bizhi_title(Context actitity) {
		HashMap<String, String> prMap = new HashMap<String, String>();
		String[] title=new String[0];
		JSONObject psonObject;
		String info = http.httpclient("http://api.wallpaper.example/api/meinvtu/baidu.php","",prMap);
		try {
			psonObject = new JSONObject(info);
			// Sized before the loop, so a failure part way leaves later slots null.
			title = new String[psonObject.length()];
			// keys start at "1", array slots at 0
			for (int i = 1; i <=psonObject.length(); i++) {
				JSONObject picObject= new JSONObject(psonObject.optString(String.valueOf(i)));
				title[i - 1]=picObject.optString("title");
			}
		} catch (JSONException e) {

		}
		// Empty array when the top-level reply fails to parse.
		return title;
	}

}
