package ads.response;

import org.json.JSONObject;

import app.util.JsonUtils;

public class SuspiciousResponse extends HttpBaseResponse {
    public Integer suspicious;

    @Override
    public void parseBody(JSONObject body) throws Throwable {
        setSuspicious(JsonUtils.optInteger(body, "isSuspicious"));
    }

    public void setSuspicious(Integer suspicious) {
        this.suspicious = suspicious;
    }

    /**
     * Falls back to defaultValue when "isSuspicious" was absent; only the value 1 yields true.
     */
    public boolean isSuspicious(boolean defaultValue) {
        if (suspicious != null) {
            defaultValue = (suspicious == 1);
        }
        return defaultValue;
    }
}
