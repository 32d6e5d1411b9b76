/*
 * Carries one second-level work-order record (creation time, description and user) plus a rating,
 * an operation code and a transfer target, and can be Java-serialized.
 */
package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * @二级工单
 */
public class LGongDanBean implements Serializable {
    /**
     * 打分
     */
    private  Float rating;
    /**
     * 操作code
     */
    private  String operateCode;

    /**
     * The rating is a boxed Float, so it is null until set rather than 0.
     */
    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public String getOperateCode() {
        return operateCode;
    }

    public void setOperateCode(String operateCode) {
        this.operateCode = operateCode;
    }

    private String transferTo;



    public String getTransferTo() {
        return transferTo;
    }

    public void setTransferTo(String transferTo) {
        this.transferTo = transferTo;
    }

    // 每个二手工单  这里面有 时间，和内容，和反馈人；
    public LGongDanBean() {
    }

    /**
     * Fills only the three record fields; rating, operateCode and transferTo stay null and must be
     * set separately.
     */
    public LGongDanBean(String createdTime, String recordContent, String createdUser) {
        this.createdTime = createdTime;
        this.recordContent = recordContent;
        this.createdUser = createdUser;
    }

    /**
     * 工单二级 创建时间
     */
    private String createdTime;

    /**
     * 描述信息
     */
    private String recordContent;

    /**
     * 被派工订单员工姓名
     */
    private String createdUser;

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getRecordContent() {
        return recordContent;
    }

    public void setRecordContent(String recordContent) {
        this.recordContent = recordContent;
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }
}
