/*
 * Plain data holder for a recharge page, with getters and setters for amounts, denomination and
 * activity-rule lists, a tip and display flags. The two payment-option flags are kept as strings
 * and can also be read as booleans.
 */
package com.drarilor.business.store.cmoney;

import java.util.List;

public class RechargeList  {

    private String minRecharge;
    private String accountBalance;
    private boolean isAddressComplete;
    private List<RechargeDenomination> rechargeDenomination;
    private String userMoney;
    /**
     * Payment display flags hold the raw text; isAlipayShow and isWxpayShow return that text
     * despite the is prefix, while the Bool variants turn it into a boolean.
     */
    private String isAlipayShow;
    private String isWxpayShow;

    private String rechargeTip;

    private List<ActivityRuleList> activityRuleList;

    public String getMinRecharge() {
        return minRecharge;
    }

    public void setMinRecharge(String minRecharge) {
        this.minRecharge = minRecharge;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public boolean isAddressComplete() {
        return isAddressComplete;
    }

    public void setAddressComplete(boolean addressComplete) {
        isAddressComplete = addressComplete;
    }

    public List<RechargeDenomination> getRechargeDenomination() {
        return rechargeDenomination;
    }

    public void setRechargeDenomination(List<RechargeDenomination> rechargeDenomination) {
        this.rechargeDenomination = rechargeDenomination;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String isAlipayShow() {
        return isAlipayShow;
    }
    public boolean isAlipayShowBool(){
        // True only for exactly "Y"; null, "y", "N" or any other text gives false.
        if(isAlipayShow!=null && "Y".equals(isAlipayShow)){
            return true;
        }
        return false;
    }

    public void setAlipayShow(String alipayShow) {
        isAlipayShow = alipayShow;
    }

    public String isWxpayShow() {
        return isWxpayShow;
    }
    public boolean isWxpayShowBool(){
        // Same rule as isAlipayShowBool: only "Y" turns it on.
        if(isWxpayShow!=null && "Y".equals(isWxpayShow)){
            return true;
        }
        return false;
    }

    public void setWxpayShow(String wxpayShow) {
        isWxpayShow = wxpayShow;
    }

    public String getRechargeTip() {
        return rechargeTip;
    }

    public void setRechargeTip(String rechargeTip) {
        this.rechargeTip = rechargeTip;
    }

    public List<ActivityRuleList> getActivityRuleList() {
        return activityRuleList;
    }

    public void setActivityRuleList(List<ActivityRuleList> activityRuleList) {
        this.activityRuleList = activityRuleList;
    }
}
