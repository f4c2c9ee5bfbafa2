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
     * Falls back to defaultS when "isSuspicious" was absent; only the value 1 yields true.
     */
    public boolean isSuspicious(boolean defaultS) {
        if (suspicious != null) {
            defaultS = (suspicious == 1);
        }
        return defaultS;
    }
}
