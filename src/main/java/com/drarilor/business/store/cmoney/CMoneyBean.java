/*
 * Plain holder for two display strings, an amount and a gift text; each starts with a preset value
 * that the one- or two-argument constructor overrides.
 */
package com.drarilor.business.store.cmoney;

public class CMoneyBean {

    private String money = "500.00元";
    private String cmc = "赠送50.00元";

    public CMoneyBean() {
    }

    public CMoneyBean(String money) {
        this.money = money;
    }

    public CMoneyBean(String money, String cmc) {
        this.money = money;
        this.cmc = cmc;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCmc() {
        return cmc;
    }

    public void setCmc(String cmc) {
        this.cmc = cmc;
    }

}
