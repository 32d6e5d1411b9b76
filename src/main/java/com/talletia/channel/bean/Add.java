/*
 * Holds two String values, biao and neirong, each read and written only through its own getter and
 * setter, and both null until set.
 */
package com.talletia.channel.bean;

public class Add {
    private String biao;
    private String neirong;

    public String getBiao() {
        return biao;
    }

    public void setBiao(String biao) {
        this.biao = biao;
    }

    public String getNeirong() {
        return neirong;
    }

    public void setNeirong(String neirong) {
        this.neirong = neirong;
    }
}
