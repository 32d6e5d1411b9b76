/*
 * Describes one recharge option the user can pick: the activity it belongs to, the face amount and
 * the bonus given with it, both kept as text, plus a selection flag that only the screen uses.
 */
package com.drarilor.business.store.cmoney;

/**
 * 充值面额
 */
public class RechargeDenomination {

    private String activityId;
    private String money;// 面额
    private String giveWorthTotal;// 赠送金额
    /**
     * A plain boolean, so every new denomination starts unselected until setSelect(true) is
     * called.
     */
    private boolean select;// 界面选中

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
