/*
 * Carries one shop's name, address, phone, link and coordinates as read-only values. It has no
 * setters, and a coordinate that is never filled keeps the default 0.0.
 */
package com.talletia.channel.bean;

/**
 * A shop carrying the chosen brand on the brand coverage map (customerManagement/getBrandMerchantList.do).
 */
public class BrandCoverageMapBean {
    private String userName;
    private String address;
    private String mobile;
    private String url;
    private double latitude;
    private double longitude;

    public String getUserName() {
        return userName;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUrl() {
        return url;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
