/*
 * Plain data holder for one money transfer between two merchants: when it happened, the receiving
 * and sending merchant names and the amount, each with a getter and setter.
 */
package com.drarilor.waimai_business.bean;

public class TransIntoRecordBean {
    /**
     * Kept as text exactly as received; nothing here parses or checks it.
     */
    private String createTime;//操作时间
    private String inMerchantName;//转入店铺名字
    /**
     * Boxed Double, so it stays null until set and callers that unbox it must check for null
     * first.
     */
    private Double money;//转出金额
    private String outMerchantName;//转出商家名字


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInMerchantName() {
        return inMerchantName;
    }

    public void setInMerchantName(String inMerchantName) {
        this.inMerchantName = inMerchantName;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public String getOutMerchantName() {
        return outMerchantName;
    }

    public void setOutMerchantName(String outMerchantName) {
        this.outMerchantName = outMerchantName;
    }
}
