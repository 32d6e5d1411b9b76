/*
 * Holds one salesman's visit to a shop: who was visited, the courier, the address, the visit log
 * and time, a picture and a link, and the boss's comment with its time. It is Serializable and
 * every field is an int or a String, so a whole record serializes without extra code. Only id,
 * address, img and url can be changed after creation.
 */
package com.talletia.channel.bean;

import java.io.Serializable;

/**
 * A visit record of customerManagement/getAllCourierVisitingRecordOf*.do.
 */
public class VisitBean implements Serializable {
    private int id;
    private String userName;
    private String courier;
    private String address;
    private String visitLog;
    /**
     * The name is spelled vistTime, and its getter is spelled the same way, so keep both in step
     * if either is renamed.
     */
    private String vistTime;
    private String img;
    private String url;
    private String comment;
    private String commentTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public String getCourier() {
        return courier;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVisitLog() {
        return visitLog;
    }

    public String getVistTime() {
        return vistTime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentTime() {
        return commentTime;
    }

}
