/*
 * Stand-in for the Xiaomi MIMC SDK's group message (com.xiaomi.mimc); the stand-in has no groups, so none is
 * ever made.
 */
package com.xiaomi.mimc;

public class MIMCGroupMessage {
    private final String packetId;
    private final long topicId;
    private final byte[] payload;

    public MIMCGroupMessage(String packetId, long topicId, byte[] payload) {
        this.packetId = packetId;
        this.topicId = topicId;
        this.payload = payload;
    }

    public String getPacketId() {
        return packetId;
    }

    public long getTopicId() {
        return topicId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
