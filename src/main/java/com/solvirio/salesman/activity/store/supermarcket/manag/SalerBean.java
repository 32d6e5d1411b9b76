/*
 * Holds one cashier row from the cashier list. It is Serializable so the manage screen can pass it
 * whole to the edit screen as the "saler" extra.
 */
package com.solvirio.salesman.activity.store.supermarcket.manag;

import java.io.Serializable;

/**
 * A cashier of the merchant's shop: name, phone, login password, ID card number, photo and role
 * (cashierType 1 cashier, 2 shop manager).
 */
public class SalerBean implements Serializable {
    /**
     * Server-side id of the cashier.
     */
    private int id;
    private String name;
    private String mobile;
    /**
     * Held as the server returns it.
     */
    private String password;
    private String idCard;
    private String headImageUrl;
    /**
     * The role code, read from the server's field of the same name.
     */
    private int cashierType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public int getCashierType() {
        return cashierType;
    }

    public void setCashierType(int cashierType) {
        this.cashierType = cashierType;
    }
}
