/*
 * Reads the single "packagename" field of a reply into packageName. The public setter also lets
 * callers fill it without parsing.
 */
package ads.response;

import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * 包名检查
 */
public class PackageResponse extends HttpBaseResponse {
    public String packageName;

    public String getPackageName() {
        return packageName;
    }

    @Override
    public void parseBody(JSONObject body) throws Throwable {
        setPackageName(JsonUtils.optString(body, "packagename"));
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
