/*
 * Stands in as the response to a monitor request. Its parseBody always throws AdException, so
 * fromJson on it fails after code and msg are read. Its values come in through setCode and the two
 * string setters instead.
 */
package ads.response;

import org.json.JSONObject;

import app.ad.exception.AdException;

/**
 * Monitor 请求的虚假返回结果,不经过通用Response解析
 */
public class MonitorFakeResponse extends HttpBaseResponse {
    public String succeedStr;
    public String errorStr;

    /**
     * 不支持解析,直接抛出异常
     *
     * @param body 响应的具体内容部分的json Object
     */
    @Override
    public void parseBody(JSONObject body) throws Throwable {
        throw new AdException("Fake http response for Monitor!");
    }

    public void setSucceedStr(String succeedStr) {
        this.succeedStr = succeedStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    @Override
    public String toString() {
        // Appends both strings to the base text with code and msg.
        return super.toString() + "]]]]MonitorFakeHttpResponse{" +
                "succeedStr='" + succeedStr + '\'' +
                ", errorStr='" + errorStr + '\'' +
                '}';
    }
}
