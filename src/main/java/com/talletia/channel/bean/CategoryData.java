package com.talletia.channel.bean;

/**
 * A shop category of the customer map's filter, with the icon and marker picture the screen picks for it.
 */
public class CategoryData {
    private int id;
    private String categoryName;
    private int res;
    private int pointRes;

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getPointRes() {
        return pointRes;
    }

    public void setPointRes(int pointRes) {
        this.pointRes = pointRes;
    }
}
