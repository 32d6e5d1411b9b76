/*
 * The MIMC demo's chat row (com.mimc.bean), written from ChatActivity's and ChatAdapter's calls: type 0 is a
 * received message, 1 one of the user's own; and its body.
 */
package com.mimc.bean;

public class ChatMsg {
    private int type;
    private Msg msg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Msg getMsg() {
        return msg;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ChatMsg{type=" + type + ", msg=" + msg + "}";
    }
}
