/*
 * Serializable message record whose id, type, title and isRead can be changed after creation,
 * while body, author and releaseTime are read-only.
 */
package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * One message of the message centre (message/messageList, message/getMessageDetail); isRead 0 unread, 1 read.
 */
public class LXiaoxiBean implements Serializable {
    private String id;
    private String type;
    private String title;
    private String body;
    private String author;
    private String releaseTime;
    /**
     * isRead is a primitive int, so a record that never received this value reads as 0, the unread
     * state. setIsRead(1) only marks this object as read and tells nothing else.
     */
    private int isRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public String getAuthor() {
        return author;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

}
