/*
 * Serializable record of one listed store, holding text fields plus a latitude and longitude as
 * doubles. Only manageType, lat, lng and id can be changed after creation. Every other field is
 * read-only and stays null unless something outside the class fills it.
 */
package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * A store (terminal) of the sales-center lists (terminal/list): contact, address, position, type and
 * audit state.
 */
public class LMenDianBean implements Serializable {

    private String phone;
    private String photo1;
    private String address;
    private String name;
    /**
     * manageType holds the value that setManageType can replace, while manageTypeName is separate,
     * read-only text; the setter leaves the name unchanged, so after a change the two can
     * disagree.
     */
    private String telMan;
    private String manageType;
    private String auditState;
    private String status;
    private String typeName;
    /**
     * lat and lng are primitives, so a store with no position reads as 0.0, 0.0 instead of null,
     * and these values alone cannot tell a missing position from a real one at that point.
     */
    private double lat;
    private double lng;
    private String id;
    private String manageTypeName;
    private String type;
    /**
     * distanceString and lastDayString arrive already formatted as text; nothing here derives them
     * from lat, lng or any date.
     */
    private String distanceString;
    private String lastDayString;
    private String code;

    public String getPhone() {
        return phone;
    }

    public String getPhoto1() {
        return photo1;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getTelMan() {
        return telMan;
    }

    public String getManageType() {
        return manageType;
    }

    public void setManageType(String manageType) {
        this.manageType = manageType;
    }

    public String getAuditState() {
        return auditState;
    }

    public String getStatus() {
        return status;
    }

    public String getTypeName() {
        return typeName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getManageTypeName() {
        return manageTypeName;
    }

    public String getType() {
        return type;
    }

    public String getDistanceString() {
        return distanceString;
    }

    public String getLastDayString() {
        return lastDayString;
    }

    public String getCode() {
        return code;
    }
}
