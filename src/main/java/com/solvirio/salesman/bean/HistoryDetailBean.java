/*
 * Read-only record of one submitted store: license and photo images, contact, region names with
 * their codes, coordinates, level, brand and remarks, all kept as strings. With no setters and no
 * constructor taking values, its fields can only be filled by reflection, as a JSON parser does.
 */
package com.solvirio.salesman.bean;

/**
 * A store registration as submitted for review (terminal/untappedList).
 */
public class HistoryDetailBean {

    /**
     * The two license and two photo entries are held as separate fields, not as a list.
     */
    private String license1;
    private String license2;
    private String dealerName;
    private String photo1;
    private String photo2;
    private String licenseType;
    private String phone;
    private String telMan;
    private String province;
    private String city;
    private String county;
    private String dealerId;
    private String dealerCode;
    private String level;
    private String brand;
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    /**
     * Coordinates are held as strings and must be parsed before any numeric use.
     */
    private String lat;
    private String lng;
    private String levelName;
    private String terName;
    private String brandName;
    private String address;
    private String remarks;

    /**
     * Every getter returns its field as stored, null when nothing set it.
     */
    public String getLicense1() {
        return license1;
    }

    public String getLicense2() {
        return license2;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getPhoto1() {
        return photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public String getPhone() {
        return phone;
    }

    public String getTelMan() {
        return telMan;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getDealerId() {
        return dealerId;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getLevel() {
        return level;
    }

    public String getBrand() {
        return brand;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getTerName() {
        return terName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getAddress() {
        return address;
    }

    public String getRemarks() {
        return remarks;
    }
}
