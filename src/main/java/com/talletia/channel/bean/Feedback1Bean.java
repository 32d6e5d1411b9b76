/*
 * Mutable record of one feedback item: a name, a parent type name, a creation time held as a long,
 * and several int identifiers along with a state code. Getters and setters read and write each
 * field with no checks, and toString lists every field for logging.
 */
package com.talletia.channel.bean;

public class Feedback1Bean {

    private String parentTypeName;
    private int templateViewId;
    private String name;
    private int feedbackId;
    /**
     * A long, so a bean whose ctime was never set reads 0L.
     */
    private long ctime;
    private int typeId;
    private int pid;
    /**
     * Plain int with no constants defined here, so setFeedbackState accepts any value.
     */
    private int feedbackState;

    @Override
    public String toString() {
        // The output is labelled FeedbackBean and lists the eight fields in declaration order,
        // with String fields wrapped in single quotes.
        return "FeedbackBean{" +
                "parentTypeName='" + parentTypeName + '\'' +
                ", templateViewId=" + templateViewId +
                ", name='" + name + '\'' +
                ", feedbackId=" + feedbackId +
                ", ctime=" + ctime +
                ", typeId=" + typeId +
                ", pid=" + pid +
                ", feedbackState=" + feedbackState +
                '}';
    }

    public String getParentTypeName() {
        return parentTypeName;
    }

    public void setParentTypeName(String parentTypeName) {
        this.parentTypeName = parentTypeName;
    }

    public int getTemplateViewId() {
        return templateViewId;
    }

    public void setTemplateViewId(int templateViewId) {
        this.templateViewId = templateViewId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getFeedbackState() {
        return feedbackState;
    }

    public void setFeedbackState(int feedbackState) {
        this.feedbackState = feedbackState;
    }
}
