package com.solvirio.salesman.domain;

/**
 * One line of a purchase order under approval (getZCZSecond): the goods and the quantity ordered.
 */
public class PurchaseDetailData {
    private String goodsName;
    private String ysum;

    public String getGoodsName() {
        return goodsName;
    }

    public String getYsum() {
        return ysum;
    }
}
