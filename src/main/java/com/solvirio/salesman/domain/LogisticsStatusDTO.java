package com.solvirio.salesman.domain;

/**
 * One supply order's delivery status as the logistics view shows it: the steps reached with their times,
 * the courier, the receiving address, the warehouse and merchant positions for the route, the parcel photo
 * and the merchant's rating of the delivery.
 */
public class LogisticsStatusDTO {
    private String img;
    private String address;
    private String nickname;
    private String mobile;
    private boolean placeAnOrder;
    private boolean outWarehouse;
    private boolean distribution;
    private boolean delivered;
    private long createTime;
    private long chukuTime;
    private long deliveryTime;
    private long completeTime;
    private double warehouseLatitude;
    private double warehouseLongitude;
    private double merchantLatitude;
    private double merchantLongitude;
    private int commentTaste;

    public String getImg() {
        return img;
    }

    public String getAddress() {
        return address;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isPlaceAnOrder() {
        return placeAnOrder;
    }

    public boolean isOutWarehouse() {
        return outWarehouse;
    }

    public boolean isDistribution() {
        return distribution;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getChukuTime() {
        return chukuTime;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public double getWarehouseLatitude() {
        return warehouseLatitude;
    }

    public double getWarehouseLongitude() {
        return warehouseLongitude;
    }

    public double getMerchantLatitude() {
        return merchantLatitude;
    }

    public double getMerchantLongitude() {
        return merchantLongitude;
    }

    public int getCommentTaste() {
        return commentTaste;
    }
}
