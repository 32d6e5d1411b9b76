package com.talletia.channel.bean;

/**
 * A channel order as a list of orders shows it: the seller, its kind, when (seconds), the amount and state.
 */
public class IndexOrderBean {
    private String id;
    private String sellerName;
    private String type;
    private long createtime;
    private String origin;
    private String state;

    public String getId() {
        return id;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getType() {
        return type;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getOrigin() {
        return origin;
    }

    public String getState() {
        return state;
    }
}
