/*
 * Holds the next switch time and a status code from a switch-cycle reply. Both fields start null
 * before parseBody runs.
 */
package ads.response;

import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * 切换周期请求Http返回实体类
 */
public class SwitchHttpResponse extends HttpBaseResponse {

    public Long nextTime = null;

    public Integer status = null;

    public Long getNextTime() {
        return nextTime;
    }

    public Integer getStatus() {
        return status;
    }

    @Override
    public void parseBody(JSONObject body) throws Throwable {
        nextTime = JsonUtils.optLong(body, "nexttime");
        status = JsonUtils.optInteger(body, "status");
    }

    @Override
    public String toString() {
        // Only nextTime is added to the base text; status does not appear in it.
        return super.toString() + "---SwitchHttpResponse{" +
                "nextTime=" + nextTime +
                '}';
    }
}
