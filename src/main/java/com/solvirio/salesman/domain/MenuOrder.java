/*
 * Mutable holder whose every field is text, menu id and buy count included. MenuDetail, by
 * contrast, keeps the id and count as int and the price as BigDecimal.
 */
package com.solvirio.salesman.domain;

/**
 * A dish as the ordering screen offers it, its values as text.
 */
public class MenuOrder {
    private String menuId;
    private String name;
    private String price;
    private String image;
    private String menuTypeName;
    /**
     * Counting up needs a parse: Integer.parseInt turns "3" into 3, and a null or non-number value
     * throws NumberFormatException.
     */
    private String buy_count;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMenuTypeName() {
        return menuTypeName;
    }

    public void setMenuTypeName(String menuTypeName) {
        this.menuTypeName = menuTypeName;
    }

    public String getBuy_count() {
        return buy_count;
    }

    /**
     * Stores the text as given, with no check that it is a number.
     */
    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }
}
