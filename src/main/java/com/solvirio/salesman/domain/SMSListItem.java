/*
 * Holds one text entry with an int id and its title, body, creation time and state as strings, all
 * settable.
 */
package com.solvirio.salesman.domain;

/**
 * A marketing text the merchant wrote (getNoteByState): its title, text, when it was written (yyyyMMddHHmmss) and
 * its review state.
 */
public class SMSListItem {
    /**
     * A primitive int, so an item never given an id reads 0 rather than null.
     */
    private int id;
    private String title;
    private String content;
    /**
     * Stored as text; turning it into a date needs parsing with the matching pattern.
     */
    private String creation_time;
    private String state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreation_time() {
        return creation_time;
    }

    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
