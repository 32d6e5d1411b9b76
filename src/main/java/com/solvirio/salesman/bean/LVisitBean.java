/*
 * Serializable, read-only holder of one feed entry: sixteen string fields with getters and no
 * setters. They cover profile fields, up to three image URLs, free text, report sections and two
 * time values.
 */
package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * A visit or daily report of the sales-center feeds (visit/list, visit/all, daily/list).
 */
public class LVisitBean implements Serializable {

    private String headerImgUrl;
    private String roleName;
    /**
     * Images sit in three fixed slots rather than a list, so a view must check each of imageUrl1
     * to imageUrl3 for null or empty on its own.
     */
    private String imageUrl1;
    private String imageUrl2;
    private String imageUrl3;
    private String content;
    private String type;
    private String nickname;
    private String location;
    /**
     * finishedWork through remarks are separate text sections, and nothing here defaults them, so
     * any of them may be null for a given entry.
     */
    private String finishedWork;
    private String achieve;
    private String unfinishedWork;
    private String needSupport;
    private String remarks;
    /**
     * date and createdTime are both kept as strings and are never parsed or compared here.
     */
    private String date;
    private String createdTime;

    public String getHeaderImgUrl() {
        return headerImgUrl;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLocation() {
        return location;
    }

    public String getFinishedWork() {
        return finishedWork;
    }

    public String getAchieve() {
        return achieve;
    }

    public String getUnfinishedWork() {
        return unfinishedWork;
    }

    public String getNeedSupport() {
        return needSupport;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDate() {
        return date;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
