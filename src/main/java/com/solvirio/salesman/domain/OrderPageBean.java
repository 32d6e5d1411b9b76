package com.solvirio.salesman.domain;

/**
 * A delivery order the merchant placed with the crowdsourced couriers (orderController.do?getCrowdsourcingOrders):
 * the receiver, the address, the delivery type and fee, its state and when it was made.
 */
public class OrderPageBean {
    private String realname;
    private String mobile;
    private String address;
    private String typeName;
    private String deliveryFee;
    private String state;
    private String createTime;

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public String getState() {
        return state;
    }

    public String getCreateTime() {
        return createTime;
    }
}
