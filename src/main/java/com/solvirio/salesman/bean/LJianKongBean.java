/*
 * Serializable set of monitoring figures: city; new, active and total terminal counts; in-stock
 * goods; notices; service orders; and sign-ins. Each is stored as a String with a plain getter and
 * setter.
 */
package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * @监控代办数字
 */
public class LJianKongBean implements Serializable {
    /**
     * city 城市
     * newTerminalCount 本月新增终端数
     */

    private  String city;
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Every count here is a String, so callers parse it before arithmetic, and an unset count
     * reads as null rather than 0.
     */
    private  String newTerminalCount;

    public String getNewTerminalCount() {
        return newTerminalCount;
    }

    public void setNewTerminalCount(String newTerminalCount) {
        this.newTerminalCount = newTerminalCount;
    }

    /**
     * 活跃终端
     */
    private  String  activeTerminalCount;
    public String getActiveTerminalCount() {
        return activeTerminalCount;
    }

    public void setActiveTerminalCount(String activeTerminalCount) {
        this.activeTerminalCount = activeTerminalCount;
    }

    /**
     * 在库商品总数
     */
    private  String inStockCount;

    public String getInStockCount() {
        return inStockCount;
    }

    public void setInStockCount(String inStockCount) {
        this.inStockCount = inStockCount;
    }

    /**
     * 终端总数 老板
     */
    private  String  terminalCount;

    /**
     * terminalCount and activeTerminalCount are separate values; nothing checks that the active
     * count stays at or below the total.
     */
    public String getTerminalCount() {
        return terminalCount;
    }

    public void setTerminalCount(String terminalCount) {
        this.terminalCount = terminalCount;
    }
    /**
     * 公告数
     */
    public String getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(String noticeCount) {
        this.noticeCount = noticeCount;
    }

    /**
     * Declared after its accessors; the javadoc above getNoticeCount describes this field.
     */
    private  String noticeCount;

    /**
     * 服务 工单数
     */
    private  String  serviceOrderCount;
    public String getServiceOrderCount() {
        return serviceOrderCount;
    }

    public void setServiceOrderCount(String serviceOrderCount) {
        this.serviceOrderCount = serviceOrderCount;
    }

    /**
     * 签到完成数
     */
    private  String  clockCount;

    /**
     * clockCount is independent of the terminal counts; nothing here relates sign-ins to
     * terminalCount.
     */
    public String getClockCount() {
        return clockCount;
    }

    public void setClockCount(String clockCount) {
        this.clockCount = clockCount;
    }

}
