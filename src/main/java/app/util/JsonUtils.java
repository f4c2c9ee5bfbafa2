/*
 * Reads typed values from a JSONObject, returning null instead of a default when the key is absent
 * or holds JSON null.
 */
package app.util;

import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

	@Nullable
	public static String optString(JSONObject json, String key) throws JSONException {
		// isNull is true for both a missing key and an explicit null, so the getter is reached
		// only for a present value. A value that cannot be read as the requested type still throws
		// JSONException, and the same holds for every method here.
		return json.isNull(key) ? null : json.getString(key);
	}

	@Nullable
	public static Integer optInteger(JSONObject json, String key) throws JSONException {
		return json.isNull(key) ? null : json.getInt(key);
	}

	@Nullable
	public static Long optLong(JSONObject json, String key) throws JSONException {
		return json.isNull(key) ? null : json.getLong(key);
	}

	@Nullable
	public static Boolean optBoolean(JSONObject json, String key) throws JSONException {
		return json.isNull(key) ? null : json.getBoolean(key);
	}

	@Nullable
	public static JSONObject optJSONObject(JSONObject json, String key) throws JSONException {
		return json.isNull(key) ? null : json.getJSONObject(key);
	}

	@Nullable
	public static JSONArray optJSONArray(JSONObject json, String key) throws JSONException {
		return json.isNull(key) ? null : json.getJSONArray(key);
	}

}
