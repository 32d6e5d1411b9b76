package com.talletia.channel.bean;

/**
 * A kind of goods issue to pick when reporting one.
 */
public class IssueBean {
    private String name;

    public String getName() {
        return name;
    }
}
