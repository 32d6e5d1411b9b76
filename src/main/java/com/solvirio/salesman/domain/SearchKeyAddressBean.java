package com.solvirio.salesman.domain;

/**
 * A place near the merchant found by name (merchantOrderController.do?getAddressByName): its name, the street it
 * is on and its coordinates.
 */
public class SearchKeyAddressBean {
    private String name;
    private String address;
    private String longitude;
    private String latitude;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
