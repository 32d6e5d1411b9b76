/*
 * Holds one goods result as read-only text: the ids of the goods and its warehouse, its name, code
 * and brand, three image addresses and the price.
 */
package com.talletia.channel.bean;

/**
 * A goods row of the goods search (mchIndex/goodsSearch).
 */
public class GoodsTemplateBean {
    private String goodsId;
    private String warehouseId;
    private String goodsName;
    private String goodsJfcode;
    private String brandName;
    private String img;
    private String img1;
    private String img2;
    /**
     * The price is kept as text, so any arithmetic on it needs parsing first.
     */
    private String p_price;

    public String getGoodsId() {
        return goodsId;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsJfcode() {
        return goodsJfcode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getImg() {
        return img;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getP_price() {
        return p_price;
    }
}
