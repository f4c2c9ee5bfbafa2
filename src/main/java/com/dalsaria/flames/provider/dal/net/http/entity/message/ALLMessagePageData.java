package com.dalsaria.flames.provider.dal.net.http.entity.message;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's messages, as the server sends them: {"messageList": [...]}.
 */
public class ALLMessagePageData {
    private List<MessageData> messageList = new ArrayList<>();

    public List<MessageData> getMessageList() {
        return messageList;
    }
}
