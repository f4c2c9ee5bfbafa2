package com.dalsaria.edeviceid.http.parsers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the id server's JSON answer: {"code": 0, "msg": "...", "data": {"deviceid": "..."}}.
 */
public class DataBeanParser {

    public DeviceInfo parse(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        JSONObject data = json.optJSONObject("data");
        return new DeviceInfo(json.optInt("code", -1), json.optString("msg"), data == null ? "" : data.optString("deviceid"));
    }
}
