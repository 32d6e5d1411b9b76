/*
 * Holds a nickname, an int courier id and a sum kept as a String, so the sum reads null until set
 * and needs parsing before any arithmetic.
 */
package com.talletia.channel.bean;

public class SalesmanBean {
    private String nickname;
    private int courierId;
    private String sum;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getCourierId() {
        return courierId;
    }

    public void setCourierId(int courierId) {
        this.courierId = courierId;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
