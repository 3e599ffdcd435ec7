// Stand-in for the Tencent IM SDK's V2TIMMessage: a C2C text message as one side of the chat sees it.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    private final String msgID;
    private final String sender;
    private final String userID;
    private final V2TIMTextElem textElem;
    private final long timestamp;
    private final boolean self;
    boolean read;

    V2TIMMessage(String msgID, String sender, String userID, String text, long timestamp, boolean self) {
        this.msgID = msgID;
        this.sender = sender;
        this.userID = userID;
        this.textElem = new V2TIMTextElem(text);
        this.timestamp = timestamp;
        this.self = self;
        this.read = self;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    /** The other side of the C2C chat. */
    public String getUserID() {
        return userID;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }
}
