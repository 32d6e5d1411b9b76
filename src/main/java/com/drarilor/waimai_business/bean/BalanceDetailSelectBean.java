package com.drarilor.waimai_business.bean;

/**
 * One choice of the balance records' filter: the key sent as "action" and the words shown.
 */
public class BalanceDetailSelectBean {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
