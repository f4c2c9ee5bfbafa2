package com.dalsaria.flames.provider.dal.net.http.entity.message;

/**
 * One message of the message centre. isRead is "read_yes" once the user opened it
 * ("read_no" or empty before); isSave tells a message the server keeps.
 */
public class MessageData {
    private String openid;
    private String title;
    private String content;
    private String isRead;
    private boolean isSave;

    public String getOpenid() {
        return openid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public boolean getIsSave() {
        return isSave;
    }
}
