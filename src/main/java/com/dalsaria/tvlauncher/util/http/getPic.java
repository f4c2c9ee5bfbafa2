/*
 * Fetches a JSON object from a fixed URL, reads the entries keyed "1" through "9", and returns
 * each entry's small_pic, big_pic and mtime as a map in a list, also saving each mtime to the
 * "data" preferences.
 */
package com.dalsaria.tvlauncher.util.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class getPic {

	public static ArrayList<HashMap<String, String>> getPic(Context context) {

		String url = "http://api.example/apinew/zm/";
		HashMap<String, String> paramMap = new HashMap<String, String>();
		ArrayList<HashMap<String, String>> reList = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> reMap = new HashMap<String, String>();
		String info = http.httpclient(url, "", paramMap);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(info);

			// On a JSON or number error the loop stops and the maps added so far are returned, so
			// the list can hold fewer than nine entries.
			for (int i = 1; i <= 9; i++) {
				// A missing key yields an empty string, which the JSONObject constructor rejects,
				// ending the loop.
				JSONObject jsonObject1 = new JSONObject(jsonObject.optString(String.valueOf(i)));

				reMap = new HashMap<String, String>();
				reMap.put("small_pic", jsonObject1.optString("small_pic"));
				reMap.put("big_pic", jsonObject1.optString("big_pic"));
				reMap.put("mtime", jsonObject1.optString("mtime"));

				// remember each picture's modification time
				SharedPreferences.Editor sp = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
				// Stored as "mtime1" to "mtime9". mtime must be a decimal integer; otherwise
				// parseInt throws NumberFormatException, which ends the loop like a JSONException.
				sp.putInt("mtime" + i, Integer.parseInt(jsonObject1.optString("mtime").toString()));
				sp.commit();

				reList.add(reMap);
			}

		} catch (JSONException e) {
		} catch (NumberFormatException e) {
		}

		return reList;

	}

}
