/*
 * Self-service comment config reply: the comment tab items come from the JSON array "tab", plus
 * the inherited online game status; the list is null if "tab" is missing.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response.online;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnlineSelfComment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Descp: 自助评论配置项
 */
public class ZenithOnlineSelfCommentResponse extends ZenithOnLineBaseResponse{

    @SerializedName("tab")
    private List<ZenithOnlineSelfComment> onlineSelfComments;

    public List<ZenithOnlineSelfComment> getOnlineSelfComments() {
        return onlineSelfComments;
    }

}
