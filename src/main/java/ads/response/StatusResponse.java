/*
 * Reads the boolean "status" field into isDefault. If reading it throws anything, isDefault
 * becomes false instead of the error reaching fromJson.
 */
package ads.response;

import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * 状态返回实体类
 */
public class StatusResponse extends HttpBaseResponse {
 
    public boolean isDefault;

    @Override
    public void parseBody(JSONObject body) throws Throwable {
        try {
            isDefault = JsonUtils.optBoolean(body, "status");
        } catch (Throwable throwable) {
            isDefault = false;
        }
    }

    public boolean isDefault() {
        return isDefault;
    }
}
