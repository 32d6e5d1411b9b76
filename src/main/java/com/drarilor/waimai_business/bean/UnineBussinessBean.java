package com.drarilor.waimai_business.bean;

import java.io.Serializable;

/**
 * A store of the merchant's chain: its id, name, address and balance, and whether it is ticked in a list.
 */
public class UnineBussinessBean implements Serializable {
    private int id;
    private String address;
    private double money;
    private String title;
    private boolean selectState;

    public UnineBussinessBean(int id, String address, double money, String title) {
        this.id = id;
        this.address = address;
        this.money = money;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public double getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public boolean getSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }
}
