/*
 * Holds one row of a consumption list, either a detail entry or a month heading depending on
 * uiType, with a getter and setter for each field. Implementing Model lets it sit in a list that
 * mixes row kinds, and Serializable lets it go into an intent or bundle.
 */
package com.drarilor.business.store.cmoney;

import com.drarilor.business.store.bean.Model;
import java.io.Serializable;

/**
 * 消费明细
 */
public class ConsumeDetail implements Model, Serializable {

    private String type;
    private String time;
    private String money;
    private String payType;
    private String postMoney;// 余额
    private String completeTime;
    private String remark;
    /**
     * An int defaults to 0, so a row counts as a detail unless it is set to 1 to mark a month
     * heading.
     */
    private int uiType;// 0 明细 1 月份标题

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPostMoney() {
        return postMoney;
    }

    public void setPostMoney(String postMoney) {
        this.postMoney = postMoney;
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
     * Model's row kind comes from the stored field, so this one class serves both kinds of rows.
     */
    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

}
