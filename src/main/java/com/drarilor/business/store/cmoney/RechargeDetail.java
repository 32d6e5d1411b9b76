/*
 * Holds one recharge record for a list: payment type, status, amounts in fen and creation time.
 * uiType lets one list mix record rows with title rows. It implements Model and Serializable so it
 * can be used wherever those types are required.
 */
package com.drarilor.business.store.cmoney;

import com.drarilor.business.store.bean.Model;
import java.io.Serializable;

/**
 * 充值明细
 */
public class RechargeDetail implements Model, Serializable {

    private String payType;
    private String status;// Y 成功
    /**
     * Whole fen, not yuan: divide by 100 for display, so 1250 shows as 12.50.
     */
    private long totalFee;// 分
    private long discountFee;// 赠送, 分
    private String createTime;
    /**
     * The default 0 makes every new instance a detail row; only rows explicitly set to 1 act as
     * titles.
     */
    private int uiType;// 0 明细 1 标题

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(long totalFee) {
        this.totalFee = totalFee;
    }

    public long getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(long discountFee) {
        this.discountFee = discountFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

}
