package com.solvirio.salesman.domain;

/**
 * One dish of a takeaway or in-store order ("menuDetail" of the order detail).
 */
public class MenuDetail {
    private int menuId;
    private String name;
    private String image;
    private int buy_count;
    private String price;

    public int getMenuId() {
        return menuId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public String getPrice() {
        return price;
    }
}
