package com.solvirio.salesman.domain;

import java.io.Serializable;

/**
 * A store owner's IOU credit ("白条", getMerchantByFuzzySearch / getToBeAuditedBaiTiao): the store, its contact and
 * account, its channel and account executive, the credit limit and what is used of it, when it was applied for, and
 * the photos of the shop, licence and identity card; handed to IouownerAdjustActivity whole.
 */
public class IOUownerData implements Serializable {
    private String id;
    private String userId;
    private String mobile;
    private String title;
    private String contacts;
    private String superiorName;
    private String courierName;
    private String total;
    private String paied;
    private long createTime;
    private String merhcantUrl;
    private String businessLicense;
    private String identityCard;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTitle() {
        return title;
    }

    public String getContacts() {
        return contacts;
    }

    public String getSuperiorName() {
        return superiorName;
    }

    public String getCourierName() {
        return courierName;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPaied() {
        return paied;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getMerhcantUrl() {
        return merhcantUrl;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getIdentityCard() {
        return identityCard;
    }
}
