package com.talletia.channel.bean;

/**
 * A daily work report of the user (businessLinkController/getDailyWorkReport.do, type 0); createTime in ms,
 * picture a JSON array of image URLs.
 */
public class BodyWorkDay {
    private long createTime;
    private String workDoneToday;
    private String workPerformance;
    private String unfinishedWork;
    private String needHelp;
    private String remarks;
    private String picture;

    public long getCreateTime() {
        return createTime;
    }

    public String getWorkDoneToday() {
        return workDoneToday;
    }

    public String getWorkPerformance() {
        return workPerformance;
    }

    public String getUnfinishedWork() {
        return unfinishedWork;
    }

    public String getNeedHelp() {
        return needHelp;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPicture() {
        return picture;
    }
}
