/*
 * Holds one recharge activity rule, with a getter and setter for each of its five fields.
 */
package com.drarilor.business.store.cmoney;

/**
 * 充值活动规则
 */
public class ActivityRuleList {

    private String activityId;
    private int type;// 1 按比例赠送
    private int way;// 4 充值满额按比例
    /**
     * Amounts are kept as strings; nothing here parses or checks them.
     */
    private String money;// 起充金额
    private String giveWorthTotal;// 赠送金额或比例

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGiveWorthTotal() {
        return giveWorthTotal;
    }

    public void setGiveWorthTotal(String giveWorthTotal) {
        this.giveWorthTotal = giveWorthTotal;
    }

}
