/*
 * Serializable holder for a product search result: identifiers, name, category, picture URL, a
 * usage count and four tire-related attributes. Each is a String with its own getter and setter.
 * No field is checked or derived, so each value is whatever the setter or deserializer last
 * stored.
 */
package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * @商品搜索信息
 */
public class LGoodsBean implements Serializable {
    /**
     * Kept as a String, so callers must parse it before any arithmetic; it is null when never set.
     */
    private  String count; /* 常用 */


    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * newTireratelevelid 轮胎级别
     * tirepatternC  字符
     * specificationsC 字符
     * inchMouth  字符
     */
    private String  newTireratelevelid;

    public String getNewTireratelevelid() {
        return newTireratelevelid;
    }

    public void setNewTireratelevelid(String newTireratelevelid) {
        this.newTireratelevelid = newTireratelevelid;
    }

    public String getTirepatternC() {
        return tirepatternC;
    }

    public void setTirepatternC(String tirepatternC) {
        this.tirepatternC = tirepatternC;
    }

    public String getSpecificationsC() {
        return specificationsC;
    }

    public void setSpecificationsC(String specificationsC) {
        this.specificationsC = specificationsC;
    }

    public String getInchMouth() {
        return inchMouth;
    }

    public void setInchMouth(String inchMouth) {
        this.inchMouth = inchMouth;
    }

    /**
     * These fields are declared after their accessors, which has no effect on behaviour; like the
     * other fields they default to null.
     */
    private  String  tirepatternC;
    private  String specificationsC;
    private  String inchMouth;

    /**
     * 商品码
     */
    private String productCode;

    /**
     * productCode and goodCode are separate fields with no link between them, so setting one
     * leaves the other unchanged.
     */
    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * goodCode 产品编号
     */
    private String goodCode;

    public String getGoodCode() {
        return goodCode;
    }

    public void setGoodCode(String goodCode) {
        this.goodCode = goodCode;
    }



    /**
     *  商品规格末端
     */
    private String picUrl;

    /**
     * Stores the picture URL exactly as given; nothing here builds or validates it.
     */
    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * id
     */
    private String id;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品类型
     */
    private String productCategory;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }
}
