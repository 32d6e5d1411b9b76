/*
 * Holds one goods item from the menu list response, with getters for the list rows. Serializable,
 * so it can be put into an intent or bundle.
 */
package com.drarilor.business.merchant.goods;

import java.io.Serializable;

/**
 * One goods item of the merchant's menu (menuController.do lists; createOrUpdateMenu's fields):
 * display "Y" on the shelf, "N" off it; isonline 1 online only, 2 offline only, 3 both.
 */
public class ProductBean implements Serializable {
    private int menuId;
    private int merchantId;
    private String name;
    private String barcode;
    private String menuImg;
    private String typeId;
    private String typeName;
    private String price;
    private String stockPrice;
    private int repertory;
    private String intro;
    /**
     * The only field with a setter, so a row can change its shelf state in place without
     * reloading.
     */
    private String display;
    private int isonline;

    public int getMenuId() {
        return menuId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getMenuImg() {
        return menuImg;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getPrice() {
        return price;
    }

    public String getStockPrice() {
        return stockPrice;
    }

    public int getRepertory() {
        return repertory;
    }

    public String getIntro() {
        return intro;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Changes only the local copy; nothing here sends the change anywhere.
     */
    public void setDisplay(String display) {
        this.display = display;
    }

    public int getIsonline() {
        return isonline;
    }
}
