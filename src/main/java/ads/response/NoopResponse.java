/*
 * Parses nothing beyond the common code and msg; any body is accepted and ignored.
 */
package ads.response;

import org.json.JSONObject;

/**
 * 默认请求响应
 */
public class NoopResponse extends HttpBaseResponse {

    @Override
    public void parseBody(JSONObject body) throws Throwable {
    }
}
