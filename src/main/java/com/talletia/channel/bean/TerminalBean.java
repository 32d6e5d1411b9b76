package com.talletia.channel.bean;

/**
 * A store category's market share under a channel (customerManagement/merchantOccupancyRate.do): merchants,
 * those trading with the channel, and the share.
 */
public class TerminalBean {
    private String name;
    private int num;
    private int transactions;
    private String proportion;

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getTransactions() {
        return transactions;
    }

    public String getProportion() {
        return proportion;
    }
}
