package com.solvirio.salesman.domain;

import java.io.Serializable;

/**
 * One month of a customer's account (getMonthlyReceivable.do): the month, what the customer bought, paid back and
 * still owes at its end; carries the customer's user id on to StockGoodsDetailActivity.
 */
public class DebtDetailData implements Serializable {
    private String userId;
    private String month;
    private String purchase;
    private String moneyBack;
    private String endMoney;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMonth() {
        return month;
    }

    public String getPurchase() {
        return purchase;
    }

    public String getMoneyBack() {
        return moneyBack;
    }

    public String getEndMoney() {
        return endMoney;
    }
}
