/*
 * Mutable holder for one dish. MenuSelect keeps a list of these, and because MenuSelect is
 * Serializable, its dishes must stay Serializable too for that list to serialize.
 */
package com.solvirio.salesman.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One dish of the merchant's menu: price, picture, description, what is left today, how many are bought.
 */
public class MenuDetail implements Serializable {
    private int menuId;
    private String name;
    /**
     * BigDecimal keeps the price exact, so 0.10 plus 0.20 sums to exactly 0.30, where double
     * arithmetic would not.
     */
    private BigDecimal price;
    private String image;
    private String intro;
    /**
     * This is a boxed Integer, so it can be null, unlike buy_count; unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer today_repertory;
    /**
     * A plain int, 0 until set.
     */
    private int buy_count;

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public Integer getToday_repertory() {
        return today_repertory;
    }

    public void setToday_repertory(Integer today_repertory) {
        this.today_repertory = today_repertory;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(int buy_count) {
        this.buy_count = buy_count;
    }
}
