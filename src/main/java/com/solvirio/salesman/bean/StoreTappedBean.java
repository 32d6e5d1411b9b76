/*
 * Read-only holder of nine string fields of one store registration, with no setters, so each value
 * stays null unless filled from outside.
 */
package com.solvirio.salesman.bean;

/**
 * A store registration in the review, developed and undeveloped lists.
 */
public class StoreTappedBean {

    private String authStatus;
    private String terName;
    private String id;
    private String level;
    /**
     * rejectMsg and authStatus are independent strings; nothing here checks that a message is
     * present only for a particular status.
     */
    private String rejectMsg;
    private String telMan;
    private String phone;
    private String createdUser;
    private String createdTime;

    public String getAuthStatus() {
        return authStatus;
    }

    public String getTerName() {
        return terName;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getRejectMsg() {
        return rejectMsg;
    }

    public String getTelMan() {
        return telMan;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
