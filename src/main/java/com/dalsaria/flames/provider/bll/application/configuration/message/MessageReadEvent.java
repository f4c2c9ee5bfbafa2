package com.dalsaria.flames.provider.bll.application.configuration.message;

/**
 * Posted on the RxBus when the user has read a message (its openid).
 */
public class MessageReadEvent {
    private final String messageId;

    public MessageReadEvent(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
