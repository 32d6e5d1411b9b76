/*
 * Serializable record for one second-level work-order feedback item. It holds the item's id,
 * number, source, type and subtype, description, image, status, creation time, and the replier's
 * name and phone. It also carries pageNum and pageSize alongside the item fields. Every field is a
 * String that stays null until set.
 */
package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * @二级工单问题反馈
 */
public class LWenTiFListBean implements Serializable {

    /**
     * 创建时间
     */
    private String createdTime;

    /**
     * 二级工单问题反馈图
     */
    private String backImg;

    /**
     * 二级工单问题反馈单号
     */
    private String number;

    /**
     * 二级工单问题反馈问题来源
     */
    private String systemTypeEnum;

    /**
     * 二级工单问题反馈类别名称
     */
    private String typeName;

    /**
     * 二级工单问题反馈分页大小
     */
    private String pageSize;

    /**
     * 二级工单问题反馈回复人手机号
     */
    private String backTel;

    /**
     * 二级工单问题反馈回复人名字
     */
    private String backName;

    /**
     * 二级工单问题反馈Id
     */
    private String id;

    /**
     * 二级工单问题反馈分页页码
     */
    private String pageNum;

    /**
     * 二级工单问题反馈描述
     */
    private String content;

    /**
     * 二级工单问题反馈类别code
     */
    private String typeCode;

    /**
     * 二级工单问题反馈状态
     */
    private String status;

    /**
     * 二级工单问题反馈子标题
     */
    private String subtypeName;

    /**
     * subtypeName sits beside typeName with no link between them, so each is set on its own.
     */
    public String getSubtypeName() {
        return subtypeName;
    }

    public void setSubtypeName(String subtypeName) {
        this.subtypeName = subtypeName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * backImg keeps whatever String it is given; nothing here loads or checks it.
     */
    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSystemTypeEnum() {
        return systemTypeEnum;
    }

    public void setSystemTypeEnum(String systemTypeEnum) {
        this.systemTypeEnum = systemTypeEnum;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * pageSize and pageNum are Strings, not ints, so any paging arithmetic needs a parse first,
     * and a null or non-numeric value must be handled at that point.
     */
    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getBackTel() {
        return backTel;
    }

    public void setBackTel(String backTel) {
        this.backTel = backTel;
    }

    public String getBackName() {
        return backName;
    }

    public void setBackName(String backName) {
        this.backName = backName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * typeCode and typeName are stored separately, so setting the code does not update the name.
     */
    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * status is free text here; no allowed values are enforced.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
