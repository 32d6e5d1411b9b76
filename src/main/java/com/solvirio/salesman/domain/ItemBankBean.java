/*
 * Holds a record with channel, fee, limit and time fields, and derives display strings and a
 * time-of-day availability check from them. getBlueInfo, getOrderLimit and getTime each build
 * their string on first call and cache it in a field, so later setter calls on the source fields
 * do not change the cached text. isValid compares the current local clock with the start and end
 * times, parsing them once and reusing the parsed hours and minutes. The derived methods read
 * startReachTime, endReachTime, transFee and merchantMaxDeduction directly, so those must be set
 * before the first call.
 */
package com.solvirio.salesman.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

public class ItemBankBean implements Serializable {

    private String id;
    private String payType;
    private String channelName;
    private String icon;
    private String incomeDate;
    private String incomeDesc;
    private String status;
    private String channelDesc;
    private String sortOrder;
    private int frequently;
    private int recommend;
    private String channelTip;
    private String startReachTime;
    private String endReachTime;

    private int channelType;
    private int channelState;
    /**
     * Limits are doubles, but getOrderLimit shows them as truncated whole numbers.
     */
    private double orderMinLimit;
    private double orderMaxLimit;
    /**
     * transFee and the deduction fields are numeric strings; only transFee and
     * merchantMaxDeduction are parsed, in getBlueInfo, and the rest are just stored.
     */
    private String transFee;
    private String channelDeduction;
    private String agentMaxDeduction;
    private String agentMinDeduction;
    private String merchantMaxDeduction;
    private String merchantMinDeduction;
    private String createTime;
    private String updateTime;
    private String channelColor;
    private String alertMsg;
    private String refundIcon;
    private String backIcon;
    /**
     * orderLimit, time and blueInfo have no setters: each stays null until its getter first builds
     * and caches it.
     */
    private String orderLimit;
    private String time;
    private String blueInfo;

    /**
     * Builds merchantMaxDeduction times 100, rounded to two decimals, then appends "+" and the fee
     * when transFee is above zero. Example: "0.0038" and "2" give 0.38 and "+2.0", so "0.38+2.0";
     * a fee of 0 gives just "0.38". A null or non-numeric value in either field throws on the
     * first call.
     */
    public String getBlueInfo() {
        if (blueInfo == null) {
            double trans = Double.parseDouble(getTransFee());
            String transstr="";
            if(trans>0){
                transstr="+"+trans;
            }
            // BigDecimal from the string keeps the exact decimal digits, and RoundingMode.UP
            // rounds away from zero, so 0.003851 times 100 is 0.3851 and becomes 0.39.
            BigDecimal bg = new BigDecimal(getMerchantMaxDeduction()).multiply(new BigDecimal("100"));
            blueInfo = bg.setScale(2, RoundingMode.UP)+transstr;
        }
        return blueInfo;
    }

    /**
     * Casting to int truncates toward zero, so limits 100.9 and 50000.5 show as 100 and 50000; the
     * text is cached, so later limit setters do not change it.
     */
    public String getOrderLimit() {
        if (orderLimit == null) {
            int s = (int) orderMinLimit;
            int e = (int) orderMaxLimit;
            orderLimit = "限额：" + s + "元-" + e + "元/笔";
        }
        return orderLimit;
    }

    /**
     * Cuts each bound at its last colon, so "09:00:00" and "18:30:00" show as "09:00" and "18:30";
     * a bound without a colon is used whole. A null bound throws NullPointerException on the first
     * call, and the result is cached.
     */
    public String getTime() {
        if (time == null) {
            int v = startReachTime.lastIndexOf(":");
            String s = startReachTime;
            if(v!=-1){
                s = startReachTime.substring(0, v);
            }
            int ev = endReachTime.lastIndexOf(":");
            String e = endReachTime;
            if(ev!=-1){
                e = endReachTime.substring(0, ev);
            }
            time = "到账时间：" + s + "-" + e;
        }
        return time;
    }

    /**
     * The parsed bounds are cached after the first isValid call, so later changes to
     * startReachTime or endReachTime are not seen. pass is set back to true on every call before
     * the window is checked.
     */
    boolean timeCheck = false;
    boolean pass = true;
    /**
     * Parsed bound hours and minutes; an hour of 0 means that bound is not checked.
     */
    int s_hour=0;
    int s_minute=0;
    int e_hour=0;
    int e_minute=0;
    /**
     * Returns false before the start or after the end, comparing hour then minute on the
     * default-zone local clock and ignoring seconds. Example: bounds "09:30:00" and "18:00:00"
     * give false at 09:29 and 18:01, and true at 09:30 and 18:00.
     */
    public boolean isValid(){
        Calendar calendar = Calendar.getInstance();
        int hour=calendar.get(Calendar.HOUR_OF_DAY);//小时
        int minute=calendar.get(Calendar.MINUTE);//分

        if (!timeCheck) {
            timeCheck = true;
            s_hour=0;
            s_minute=0;
            // Only a three-part value like "09:30:00" sets hour and minute; "09:30" has two parts
            // and leaves 0, which turns that bound off. A null bound throws NullPointerException
            // and a non-digit part throws NumberFormatException.
            String[] strs = startReachTime.split(":");
            if (strs != null && strs.length == 3) {
                s_hour = Integer.parseInt(strs[0]);
                s_minute = Integer.parseInt(strs[1]);
            }

             strs = endReachTime.split(":");
            e_hour=0;
            e_minute=0;
            if (strs != null && strs.length == 3) {
                e_hour = Integer.parseInt(strs[0]);
                e_minute = Integer.parseInt(strs[1]);
            }

        }
        pass = true;
        // A start hour of 0 skips the start check, so a start of "00:30:00" is ignored and 00:10
        // passes.
        if (s_hour != 0) {
            if (hour < s_hour || (hour == s_hour && minute < s_minute)) {
                pass = false;
                return pass;
            }
        }

        // Likewise an end hour of 0 skips the end check, so an end of "00:45:00" allows any time
        // after it.
        if (e_hour != 0) {
            if (hour > e_hour || (hour == e_hour && minute > e_minute)) {
                pass = false;
                return pass;

            }
        }
        return pass;
    }

    public String getStartReachTime() {
        return startReachTime;
    }

    /**
     * Changing the start after getTime or isValid has run leaves the cached text and parsed bounds
     * as they were.
     */
    public void setStartReachTime(String startReachTime) {
        this.startReachTime = startReachTime;
    }

    public String getEndReachTime() {
        return endReachTime;
    }

    /**
     * The same caching applies to the end bound.
     */
    public void setEndReachTime(String endReachTime) {
        this.endReachTime = endReachTime;
    }

    public String getChannelTip() {
        return channelTip;
    }

    public void setChannelTip(String channelTip) {
        this.channelTip = channelTip;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getMerchantMinDeduction() {
        return merchantMinDeduction;
    }

    public void setMerchantMinDeduction(String merchantMinDeduction) {
        this.merchantMinDeduction = merchantMinDeduction;
    }

    public String getMerchantMaxDeduction() {
        return merchantMaxDeduction;
    }

    /**
     * Changing this after getBlueInfo has run does not alter its cached text.
     */
    public void setMerchantMaxDeduction(String merchantMaxDeduction) {
        this.merchantMaxDeduction = merchantMaxDeduction;
    }

    public String getAgentMinDeduction() {
        return agentMinDeduction;
    }

    public void setAgentMinDeduction(String agentMinDeduction) {
        this.agentMinDeduction = agentMinDeduction;
    }

    public String getAgentMaxDeduction() {
        return agentMaxDeduction;
    }

    public void setAgentMaxDeduction(String agentMaxDeduction) {
        this.agentMaxDeduction = agentMaxDeduction;
    }

    public String getChannelDeduction() {
        return channelDeduction;
    }

    public void setChannelDeduction(String channelDeduction) {
        this.channelDeduction = channelDeduction;
    }

    public String getTransFee() {
        return transFee;
    }

    /**
     * getBlueInfo reads this once; a later change does not alter its cached text.
     */
    public void setTransFee(String transFee) {
        this.transFee = transFee;
    }

    public double getOrderMaxLimit() {
        return orderMaxLimit;
    }

    /**
     * Only the first getOrderLimit call reads this limit.
     */
    public void setOrderMaxLimit(double orderMaxLimit) {
        this.orderMaxLimit = orderMaxLimit;
    }

    public double getOrderMinLimit() {
        return orderMinLimit;
    }

    public void setOrderMinLimit(double orderMinLimit) {
        this.orderMinLimit = orderMinLimit;
    }

    public int getChannelState() {
        return channelState;
    }

    public void setChannelState(int channelState) {
        this.channelState = channelState;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getChannelDesc() {
        return channelDesc;
    }

    public void setChannelDesc(String channelDesc) {
        this.channelDesc = channelDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIncomeDesc() {
        return incomeDesc;
    }

    public void setIncomeDesc(String incomeDesc) {
        this.incomeDesc = incomeDesc;
    }

    public String getIncomeDate() {
        return incomeDate;
    }

    public void setIncomeDate(String incomeDate) {
        this.incomeDate = incomeDate;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getChannelColor() {
        return channelColor;
    }

    public void setChannelColor(String channelColor) {
        this.channelColor = channelColor;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public String getRefundIcon() {
        return refundIcon;
    }

    public void setRefundIcon(String refundIcon) {
        this.refundIcon = refundIcon;
    }

    public String getBackIcon() {
        return backIcon;
    }

    public void setBackIcon(String backIcon) {
        this.backIcon = backIcon;
    }

    public int getFrequently() {
        return frequently;
    }

    public void setFrequently(int frequently) {
        this.frequently = frequently;
    }

    /**
     * Leaves out frequently, recommend, channelTip, startReachTime, endReachTime, the cached
     * display strings and the isValid state, and quotes the numeric values like the strings.
     */
    @Override
    public String toString() {
        return "ItemBankBean{" +
                "id='" + id + '\'' +
                ", payType='" + payType + '\'' +
                ", channelName='" + channelName + '\'' +
                ", icon='" + icon + '\'' +
                ", incomeDate='" + incomeDate + '\'' +
                ", incomeDesc='" + incomeDesc + '\'' +
                ", status='" + status + '\'' +
                ", channelDesc='" + channelDesc + '\'' +
                ", sortOrder='" + sortOrder + '\'' +
                ", channelType='" + channelType + '\'' +
                ", channelState='" + channelState + '\'' +
                ", orderMinLimit='" + orderMinLimit + '\'' +
                ", orderMaxLimit='" + orderMaxLimit + '\'' +
                ", transFee='" + transFee + '\'' +
                ", channelDeduction='" + channelDeduction + '\'' +
                ", agentMaxDeduction='" + agentMaxDeduction + '\'' +
                ", agentMinDeduction='" + agentMinDeduction + '\'' +
                ", merchantMaxDeduction='" + merchantMaxDeduction + '\'' +
                ", merchantMinDeduction='" + merchantMinDeduction + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", channelColor='" + channelColor + '\'' +
                ", alertMsg='" + alertMsg + '\'' +
                ", refundIcon='" + refundIcon + '\'' +
                ", backIcon='" + backIcon + '\'' +
                '}';
    }
}
