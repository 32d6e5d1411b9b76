package com.solvirio.salesman.domain;

import java.io.Serializable;

/**
 * A customer owing the agent money (getAccountsReceivable.do): the store's title, contact, phone, the amount owed,
 * its rank by that amount and the customer's user id; handed to DebtDetailActivity whole.
 */
public class CustomerDebtBean implements Serializable {
    private String userId;
    private String title;
    private String contacts;
    private String mobile;
    private String paied;
    private int rank;

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getContacts() {
        return contacts;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPaied() {
        return paied;
    }

    public int getRank() {
        return rank;
    }
}
