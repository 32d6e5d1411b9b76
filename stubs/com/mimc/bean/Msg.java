/*
 * The MIMC demo's message body (com.mimc.bean), written from ChatActivity's and ChatAdapter's calls: the kind
 * (103 text, 104 image URL or path), the content bytes and the time shown (0 hides it).
 */
package com.mimc.bean;

public class Msg {
    private long timestamp;
    private byte[] content;
    private int msgType;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    @Override
    public String toString() {
        return "Msg{msgType=" + msgType + ", timestamp=" + timestamp + ", content="
                + (content == null ? null : new String(content)) + "}";
    }
}
