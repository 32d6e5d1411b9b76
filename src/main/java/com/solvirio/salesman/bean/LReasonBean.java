package com.solvirio.salesman.bean;

/**
 * A row of the small sales-center lists (visit reasons, store categories, clock-in records). res and
 * pointRes are the icons the map screens pick for a category; they are not sent by the server.
 */
public class LReasonBean {

    private int res;
    private int pointRes;
    private String type;
    private String typeTime;
    private String manageType;
    private String manageTypeName;
    private String name;
    private String date;
    private int id;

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

    public String getType() {
        return type;
    }

    public String getTypeTime() {
        return typeTime;
    }

    public String getManageType() {
        return manageType;
    }

    public String getManageTypeName() {
        return manageTypeName;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }
}
