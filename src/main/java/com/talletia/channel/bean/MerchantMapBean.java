package com.talletia.channel.bean;

/**
 * A customer's shop on the customer map (customerManagement/getMerchantCoordinateList.do): where it is and its
 * category (groupId), with the marker picture the screen picks for that category.
 */
public class MerchantMapBean {
    private int id;
    private int userId;
    private int groupId;
    private double latitude;
    private double longitude;
    private int pointRes;
    private int res;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getGroupId() {
        return groupId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getPointRes() {
        return pointRes;
    }

    public void setPointRes(int pointRes) {
        this.pointRes = pointRes;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
