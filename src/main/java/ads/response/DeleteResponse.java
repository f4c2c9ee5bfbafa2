/*
 * Reads a list of deleted ad ids and a suspicious flag from a reply body. deleteIds stays null
 * when the "deleteids" array is missing.
 */
package ads.response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

public class DeleteResponse extends HttpBaseResponse {
    /**
     * 被删除的ids
     */
    public Long[] deleteIds;
    /**
     * 是否可疑 0 不可疑,1可疑
     */
    public Integer suspicious;
    public Long[] getDeleteIds() {
        return deleteIds;
    }

    @Override
    public void parseBody(JSONObject body) throws Throwable {
        JSONArray jsonArray = JsonUtils.optJSONArray(body, "deleteids");
        if(jsonArray != null) {
            int count = jsonArray.length();
            deleteIds = new Long[count];
            for (int i = 0; i < count; i++) {
                // An entry that is not a number becomes -1 instead of being skipped, so deleteIds
                // keeps the array's length: for [5, "x"] it holds 5 and -1.
                long adId = jsonArray.optLong(i, -1L);
                deleteIds[i] = adId;
            }
        }
        suspicious = JsonUtils.optInteger(body, "isSuspicious");
    }

    /**
     * Returns defaultValue only when the flag is absent; any value other than 1 counts as not
     * suspicious.
     */
    public boolean isSuspicious(boolean defaultValue) {
        if (suspicious != null) {
            defaultValue = (suspicious == 1);
        }
        return defaultValue;
    }
}
