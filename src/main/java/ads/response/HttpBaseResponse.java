/*
 * Base for every HTTP response type. fromJson parses the raw text once, fills the shared code and
 * msg, then hands the same top-level object to the subclass's parseBody and returns this instance
 * cast to the caller's type.
 */
package ads.response;

import java.io.Serializable;

import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * Http响应实体类顶级类
 */
public abstract class HttpBaseResponse implements Serializable {
    public static final String TAG4 = HttpBaseResponse.class.getSimpleName();

    public Integer code = null;
    public String msg;

    /**
     * 解析通用的部分
     */
    private void parseCommon(JSONObject jsonObject) throws Throwable {
        // Read from the top level, the same object that parseBody receives afterwards.
        code = JsonUtils.optInteger(jsonObject, "code");
        msg = JsonUtils.optString(jsonObject, "msg");
    }

    /**
     * 是否请求成功,默认成功值为200
     *
     * @return true成功,false 失败
     */
    public boolean isSuccess() {
        // Only a code of exactly 200 counts as success; a missing (null) code is failure.
        return code != null && 200 == code;
    }

    /**
     * 从请求结果中解析出当前Response对象
     *
     * @param json 完整的请求结果json对象
     * @param <T>  子类Response泛型
     * @return 子类response操作
     */
    public final <T extends HttpBaseResponse> T fromJson(String json, Class<T> clz) throws Throwable {
        // Malformed text throws here, before any field changes.
        JSONObject jsonObject = new JSONObject(json);
        // Common fields are filled before parseBody, so code and msg are set even when the
        // subclass parser throws.
        parseCommon(jsonObject);
        parseBody(jsonObject);
        // The cast is unchecked: T must match this object's class, otherwise the
        // ClassCastException shows up where the caller assigns the result.
        return (T) this;
    }

    @Override
    public String toString() {
        return "HttpBaseResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    public String getMsg() {
        return msg;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * 子类实现，用于解析具体的body
     *
     * @param body 响应的具体内容部分的json Object
     */
    public abstract void parseBody(JSONObject body) throws Throwable;
}
