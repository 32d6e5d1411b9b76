/*
 * Mutable holder for one ranking row: a name, a rank, a user id, and three amounts kept as
 * Strings, so any sorting or arithmetic on the amounts needs a parse first.
 */
package com.talletia.channel.bean;

public class AchievementRankBean {
    private String name;
    private String theMonthAmount;
    private String lastMonthAmount;
    /**
     * Primitive int, so a row whose rank was never set reads 0 rather than null.
     */
    private int rank;
    private String accumulative;
    /**
     * Reads 0 until setUserId is called.
     */
    private int userId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTheMonthAmount() {
        return theMonthAmount;
    }

    public void setTheMonthAmount(String theMonthAmount) {
        this.theMonthAmount = theMonthAmount;
    }

    public String getLastMonthAmount() {
        return lastMonthAmount;
    }

    public void setLastMonthAmount(String lastMonthAmount) {
        this.lastMonthAmount = lastMonthAmount;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getAccumulative() {
        return accumulative;
    }

    public void setAccumulative(String accumulative) {
        this.accumulative = accumulative;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
