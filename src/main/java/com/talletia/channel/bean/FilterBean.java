package com.talletia.channel.bean;

/**
 * A filter choice of the older catalogue's search (a compatible model or a year): its key and what it shows.
 */
public class FilterBean {
    private int key;
    private String value;

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
