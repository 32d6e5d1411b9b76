/*
 * Serializable summary of a home work screen. It holds learning-video totals, a target percentage,
 * today's terminal, visit and order counts, visit completion figures, feedback counts and a
 * customer count. Every value is a String, so numbers and percentages arrive as text and callers
 * must parse them before comparing or doing arithmetic. Fields nobody sets stay null.
 */
package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * @我的工作
 */
public class LHomeWorkBean implements Serializable {

    /**
     * 视频总数，完成总数
     */
    private String videoCount;

    /**
     * Paired with videoCount as learned versus total, but nothing ties the two together, so 12
     * learned against 10 total would be stored as given.
     */
    private String learnedVideoCount;

    public String getLearnedVideoCount() {
        return learnedVideoCount;
    }

    public void setLearnedVideoCount(String learnedVideoCount) {
        this.learnedVideoCount = learnedVideoCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    /**
     * 目标达成百分比
     */
    private  String achievedPercent;

    public String getAchievedPercent() {
        return achievedPercent;
    }

    public void setAchievedPercent(String achievedPercent) {
        this.achievedPercent = achievedPercent;
    }

    /**
     * 今日终端新增数
     */
    private  String newTerminalCount;
    /**
     *今日终端拜访完成数
     */
    private  String visitCompletedCount;
    /**
     * 今日订货数
     */
    private  String goodsCount;
    /**
     * 拜访计划数
     */
    private  String visitCount;
    /**
     * 拜访完成率
     */
    private  String visitCompletedPercent;

    /**
     * 意见反馈数量（已处理/总条数）
     */
    private  String feedbackCompletedCount;

    //我的工作
    private  String learnCount; /* 视频总量*/
    /**
     * learnCount and feedbackCount are independent of videoCount and feedbackCompletedCount; no
     * setter updates another field.
     */
    private  String feedbackCount;/*通告数量 */

    /**
     * visitCompletedRate and visitCompletedPercent are two separate fields with separate setters,
     * so they can hold different values.
     */
    public String getVisitCompletedRate() {
        return visitCompletedRate;
    }

    public void setVisitCompletedRate(String visitCompletedRate) {
        this.visitCompletedRate = visitCompletedRate;
    }
    /**
     * 拜访完成率
     */
    private  String visitCompletedRate;
    /**
     * Declared apart from the other counts but handled the same way: a String that is null until
     * set.
     */
    private  String customerCount;//人 新
    public  String getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(String customerCount) {
        this.customerCount = customerCount;
    }

    public  String getNewTerminalCount() {
        return newTerminalCount;
    }

    public void setNewTerminalCount(String newTerminalCount) {
        this.newTerminalCount = newTerminalCount;
    }

    public String getVisitCompletedCount() {
        return visitCompletedCount;
    }

    public void setVisitCompletedCount(String visitCompletedCount) {
        this.visitCompletedCount = visitCompletedCount;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public String getVisitCompletedPercent() {
        return visitCompletedPercent;
    }

    public void setVisitCompletedPercent(String visitCompletedPercent) {
        this.visitCompletedPercent = visitCompletedPercent;
    }

    /**
     * A single String carries both the processed and the total counts; this class does not split
     * or validate it.
     */
    public String getFeedbackCompletedCount() {
        return feedbackCompletedCount;
    }

    public void setFeedbackCompletedCount(String feedbackCompletedCount) {
        this.feedbackCompletedCount = feedbackCompletedCount;
    }



    public String getLearnCount() {
        return learnCount;
    }

    public void setLearnCount(String learnCount) {
        this.learnCount = learnCount;
    }

    public String getFeedbackCount() {
        return feedbackCount;
    }

    public void setFeedbackCount(String feedbackCount) {
        this.feedbackCount = feedbackCount;
    }
}
