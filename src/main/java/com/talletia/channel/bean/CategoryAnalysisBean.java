/*
 * Holds a brand name with a product count and a total price, both kept as Strings. No method
 * parses or checks them, so a non-numeric value passes through unchanged and arithmetic on either
 * needs a parse first.
 */
package com.talletia.channel.bean;

public class CategoryAnalysisBean {
    private String productTotalPrice;
    private String productNum;
    private String brandName;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getProductTotalPrice() {
        return productTotalPrice;
    }

    public void setProductTotalPrice(String productTotalPrice) {
        this.productTotalPrice = productTotalPrice;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }
}
