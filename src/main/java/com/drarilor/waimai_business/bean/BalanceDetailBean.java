/*
 * Holds one balance record as plain strings, with getters and setters and no parsing or checks, so
 * amounts and times stay exactly as given. It is Serializable, so a record can travel in an Intent
 * or a Bundle. As an ItemTypeModel it reports type 1, which marks it as a record row in a mixed
 * list.
 */
package com.drarilor.waimai_business.bean;

import com.drarilor.business.base.ItemTypeModel;

import java.io.Serializable;

/**
 * 余额明细
 */
public class BalanceDetailBean implements Serializable, ItemTypeModel {

    private String payId;
    private String type;
    private String payType;
    private String money;
    private String postMoney;// 余额
    private String time;
    private String completeTime;
    private String remark;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPostMoney() {
        return postMoney;
    }

    public void setPostMoney(String postMoney) {
        this.postMoney = postMoney;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Fixed at 1, while BalanceDetailTitleBean answers 0; a list that mixes both uses this to tell
     * record rows from month headings.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
