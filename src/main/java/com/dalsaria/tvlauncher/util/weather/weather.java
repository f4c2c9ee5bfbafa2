/*
 * Fetches weather for a numeric area code from a remote endpoint and caches it in the "data"
 * SharedPreferences, and getWeather reads the cached forecast back. getPmUrl first asks a config
 * endpoint for the base query URL and falls back to a default passed through Servers.resolve.
 * getWeather360 builds the request, strips a JSONP wrapper, and copies realtime, pm25, area and
 * forecast fields into one editor that is committed once. Any exception before that commit skips
 * it, so nothing from that fetch is written.
 */
package com.dalsaria.tvlauncher.util.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dalsaria.config.Servers;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.tvlauncher.util.http.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class weather {
	/**
	 * The default is replaced only when the response holds a non-empty zmurl; the result is zmurl
	 * followed directly by zmsql. A JSONException keeps the default.
	 */
	private static String getPmUrl() {
		String PmUrl = Servers.resolve("http://tq.360.cn/api/weatherquery/querys?app=tq360&code=");
		HashMap<String, String> prMap = new HashMap<String, String>();
		String info = http
				.httpclient("http://down.launcher.example/apinew/post/", "zmkey.php", prMap);

		try {
			JSONObject jsonObject=new JSONObject(info);
			if (!TextUtil.isEmpty(jsonObject.optString("zmurl"))) {
				PmUrl=jsonObject.optString("zmurl")+jsonObject.optString("zmsql");
			}
	}catch(JSONException e){}catch(java.lang.NullPointerException e){
		e.printStackTrace();
	}
		return PmUrl;
	}

	public static void getWeather360(Context mcontext,String code) {
		HttpURLConnection conn = null;
		InputStreamReader inputStreamReader = null;
		try {
			URL url = null;

			long nt = System.currentTimeMillis();
			// The query appends code, t as the current millis, and c as the numeric code plus t,
			// e.g. code "101010100" with t=1000 gives c=101011100. A non-numeric code throws
			// NumberFormatException, which the outer catch swallows, so nothing is saved.
			url = new URL(getPmUrl() + code + "&t=" + nt + "&c=" + (Long.valueOf(code)+nt));
			Log.d("gxd", "getWeather360.url-->" + url);
			conn = (HttpURLConnection) url.openConnection();
			inputStreamReader = new InputStreamReader(conn.getInputStream());
			BufferedReader reader = new BufferedReader(inputStreamReader);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}

			// strip the JSONP wrapper
			String str = sb.toString();
			// Only a leading "callback(" and a trailing ")" with an optional semicolon are
			// removed, so "callback({...});" becomes "{...}". Any other wrapper is left in place
			// and the parse below fails.
			str = str.replaceFirst("^\\s*callback\\(", "");
			str = str.replaceFirst("\\)\\s*;?\\s*$", "");
			SharedPreferences.Editor spEdit = mcontext.getSharedPreferences(
					"data", Context.MODE_PRIVATE).edit();

			{
				JSONObject realtime = new JSONObject(str)
						.optJSONObject("realtime");
				if (realtime != null) {
					JSONObject weatherJsonObj = realtime
							.optJSONObject("weather");

					if (weatherJsonObj != null) {
						// Each realtime field is written only when non-empty, so an empty value
						// keeps the previously cached one.
						if (!TextUtil.isEmpty(weatherJsonObj
								.optString("temperature"))) {
							spEdit.putString("ShiShiWenDu", weatherJsonObj
									.optString("temperature"));
						}

						if (!TextUtil.isEmpty(weatherJsonObj.optString("info"))) {
							spEdit.putString("weather",
									weatherJsonObj.optString("info"));
						}

						if (!TextUtil.isEmpty(weatherJsonObj.optString("img"))) {
							spEdit.putString("weather_img",
									weatherJsonObj.optString("img"));
						}
					}
				}

			}

			{
				JSONObject pm25JsonObj = new JSONObject(str)
						.optJSONObject("pm25");
				if (pm25JsonObj != null) {
					if (!TextUtil.isEmpty(pm25JsonObj.optString("quality"))) {
						spEdit.putString("pmqk",
								pm25JsonObj.optString("quality"));
					}
					if (!TextUtil.isEmpty(pm25JsonObj.optString("pm25"))) {
						spEdit.putString("pm", pm25JsonObj.optString("pm25"));
					}
				}
			}

			{
				JSONArray areaJsonArray = new JSONObject(str)
						.optJSONArray("area");
				if (areaJsonArray != null) {
					// The last element of area is itself an array, and its first entry becomes
					// city, e.g. [["A"],["B"]] gives "B". An empty area asks for index -1, which
					// yields null, so city is left unchanged.
					JSONArray aJsonObj = areaJsonArray.optJSONArray(areaJsonArray.length() - 1);
					if (aJsonObj != null) {
						spEdit.putString("city", aJsonObj.optString(0));
					}
				}
			}
			{
				JSONArray weatherJsonArray = new JSONObject(str)
						.optJSONArray("weather");
				if (weatherJsonArray != null) {
					for (int i = 0; i < weatherJsonArray.length(); i++) {
						JSONObject jsonObject = weatherJsonArray.optJSONObject(i);
						if (jsonObject != null) {
							JSONObject info = jsonObject.optJSONObject("info");
							// The date is stored even when info is missing, so getWeather still
							// counts that day.
							spEdit.putString("forecast_date" + i,
									jsonObject.optString("date"));

							if (info != null) {
								JSONArray dayJsonArray = info.optJSONArray("day");
							JSONArray nightJsonArray = info
											.optJSONArray("night");
								// Both arrays are needed: night[2] is stored as the lowest
								// temperature, day[2] as the highest, and day[1] and day[0] go to
								// tqqk and tqzt.
								if (dayJsonArray != null && nightJsonArray != null) {

									spEdit.putString("temperature_lowest" + i,
											nightJsonArray.optString(2));
									spEdit.putString("temperature_highest" + i,
											dayJsonArray.optString(2));
									spEdit.putString("tqqk" + i,
											dayJsonArray.optString(1));
									spEdit.putString("tqzt" + i,
											dayJsonArray.optString(0));
								}
							}
						}

					}
					SharedPreferences oldSp = mcontext.getSharedPreferences("data", Context.MODE_PRIVATE);
					// This reads the committed preferences, because pending editor changes are not
					// visible yet. It clears days left from a longer earlier forecast, e.g. 7
					// saved and 5 fetched removes indices 5 and 6, and stops at the first missing
					// date.
					for (int i = weatherJsonArray.length(); oldSp.contains("forecast_date" + i); i++) {
						spEdit.remove("forecast_date" + i);
						spEdit.remove("temperature_lowest" + i);
						spEdit.remove("temperature_highest" + i);
						spEdit.remove("tqqk" + i);
						spEdit.remove("tqzt" + i);
					}
				}
			}


			spEdit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs after failures too, and either reference is still null if the connection
			// or stream was never opened.
			if (conn != null) {
				conn.disconnect();
			}

			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The forecast days getWeather360 last saved (callers fetch them for code first), one map per day (date,
	 * temperature_lowest, temperature_highest, tqqk, tqzt); empty when none is saved.
	 */
	public static ArrayList<HashMap<String, String>> getWeather(Context mcontext, String code) {
		SharedPreferences sp = mcontext.getSharedPreferences("data", Context.MODE_PRIVATE);
		ArrayList<HashMap<String, String>> days = new ArrayList<HashMap<String, String>>();
		// The first missing date ends the list, so a gap hides any later days. Missing per-day
		// keys come back as "".
		for (int i = 0; sp.contains("forecast_date" + i); i++) {
			HashMap<String, String> day = new HashMap<String, String>();
			day.put("date", sp.getString("forecast_date" + i, ""));
			for (String key : new String[]{"temperature_lowest", "temperature_highest", "tqqk", "tqzt"}) {
				day.put(key, sp.getString(key + i, ""));
			}
			days.add(day);
		}
		return days;
	}
}
