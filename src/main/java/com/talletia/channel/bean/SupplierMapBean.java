package com.talletia.channel.bean;

/**
 * A shop on the supplier coverage map (customerManagement/getSupplierCoverageList.do): where it is and its contact.
 */
public class SupplierMapBean {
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
