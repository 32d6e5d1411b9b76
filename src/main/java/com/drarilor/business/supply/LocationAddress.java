/*
 * Carries one address: coordinates kept as strings, plus province, city, street and full address
 * text. copy overwrites all six fields from another instance in one step and ignores null.
 * toString prints the same six fields.
 */
package com.drarilor.business.supply;

/**
 * A located or chosen address: coordinates as text, as the requests send them.
 */
public class LocationAddress {

    /**
     * Coordinates are text; the address picker parses them with Double.parseDouble and treats a
     * null value as having no position.
     */
    private String latitude;
    private String longtitude;
    private String province;
    private String city;
    private String street;
    private String address;

    /**
     * Takes over every field of another address; null leaves this one as it is.
     */
    public void copy(LocationAddress other) {
        // A null source leaves the current values untouched rather than clearing them.
        if (other == null) {
            return;
        }
        // Fields are assigned directly, so both objects share the same strings; because String is
        // immutable, later setter calls on other do not show up here.
        latitude = other.latitude;
        longtitude = other.longtitude;
        province = other.province;
        city = other.city;
        street = other.street;
        address = other.address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "LocationAddress{latitude=" + latitude + ", longtitude=" + longtitude + ", province=" + province
                + ", city=" + city + ", street=" + street + ", address=" + address + "}";
    }
}
