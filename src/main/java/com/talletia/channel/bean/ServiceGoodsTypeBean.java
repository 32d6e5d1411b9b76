/*
 * Holds a goods type id and name, a product count, and a total price kept in two forms, a String
 * and a double.
 */
package com.talletia.channel.bean;

public class ServiceGoodsTypeBean {
    /**
     * Starts as the empty string rather than null, so getTypeId returns a non-null value even when
     * the type id was never set.
     */
    private String typeId = "";
    private String typeName;
    private String productNum;
    private String productTotalPrice;
    /**
     * Separate from productTotalPrice, and neither setter updates the other: setting the String to
     * "12.5" leaves this at 0.0 until setProductTotalPriceFloat is called.
     */
    private double productTotalPriceFloat;

    public double getProductTotalPriceFloat() {
        return productTotalPriceFloat;
    }

    public void setProductTotalPriceFloat(double productTotalPriceFloat) {
        this.productTotalPriceFloat = productTotalPriceFloat;
    }

    public String getProductTotalPrice() {
        return productTotalPrice;
    }

    public void setProductTotalPrice(String productTotalPrice) {
        this.productTotalPrice = productTotalPrice;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
