/*
 * Stand-in for the Tencent location SDK's fix (com.tencent.map.geolocation): one position with its address
 * parts, as the manager stand-in reads it from the device (a fixed test position on this host).
 */
package com.tencent.map.geolocation;

/**
 * In the SDK TencentLocation is an interface whose fixes come only from the location manager; this
 * stub is a plain class any caller can build with chosen values.
 */
public class TencentLocation {
    public static final int ERROR_OK = 0;

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String cityCode;
    private final String district;
    private final String town;
    private final String adCode;
    private final String address;

    public TencentLocation(double latitude, double longitude, String province, String city, String cityCode,
                           String district, String town, String adCode, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.town = town;
        this.adCode = adCode;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getadCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }
}
