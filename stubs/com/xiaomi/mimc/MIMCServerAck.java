/*
 * Stand-in for the Xiaomi MIMC SDK's server receipt (com.xiaomi.mimc): the message server took a message.
 */
package com.xiaomi.mimc;

public class MIMCServerAck {
    private final String packetId;

    public MIMCServerAck(String packetId) {
        this.packetId = packetId;
    }

    public String getPacketId() {
        return packetId;
    }
}
