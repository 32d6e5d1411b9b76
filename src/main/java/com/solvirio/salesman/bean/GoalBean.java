/*
 * Holds one task goal (name, end date, day difference, two status strings, and current versus
 * target counts) and lets it travel between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order. CREATOR rebuilds a fresh instance through the no-argument
 * constructor by reading them back in that same order.
 */
package com.solvirio.salesman.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoalBean implements Parcelable {

    /**
     * 开始日期差
     */
    private String diffDays;
    /**
     * 执行状态
     */
    private String standardStatus;
    /**
     * 结束时间
     */
    private String endDate;
    /**
     * 任务状态
     */
    private String executeStatus;
    /**
     * 任务名称
     */
    private String taskName;
    /**
     * 当前进度
     */
    private int currentNumber;
    /**
     * 任务目标
     */
    private int qualityNumber;

    public String getDiffDays() {
        return diffDays;
    }

    public void setDiffDays(String diffDays) {
        this.diffDays = diffDays;
    }


    public String getStandardStatus() {
        return standardStatus;
    }

    public void setStandardStatus(String standardStatus) {
        this.standardStatus = standardStatus;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getExecuteStatus() {
        return executeStatus;
    }

    public void setExecuteStatus(String executeStatus) {
        this.executeStatus = executeStatus;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * Progress and target are plain ints, so an unset value reads as 0. For example, currentNumber
     * 3 with qualityNumber 10 is stored as two separate numbers, and no ratio is kept here.
     */
    public int getCurrentNumber() {
        return currentNumber;
    }

    public void setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
    }

    public int getQualityNumber() {
        return qualityNumber;
    }

    public void setQualityNumber(int qualityNumber) {
        this.qualityNumber = qualityNumber;
    }

    public GoalBean(String diffDays, String standardStatus, String endDate, String executeStatus, String taskName, int currentNumber, int qualityNumber) {
        this.diffDays = diffDays;
        this.standardStatus = standardStatus;
        this.endDate = endDate;
        this.executeStatus = executeStatus;
        this.taskName = taskName;
        this.currentNumber = currentNumber;
        this.qualityNumber = qualityNumber;
    }

    public GoalBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The write order is the read contract: five strings, then currentNumber, then qualityNumber.
     * Adding, removing or reordering a field means changing createFromParcel the same way;
     * otherwise each read lands on the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.diffDays);
        dest.writeString(this.standardStatus);
        dest.writeString(this.endDate);
        dest.writeString(this.executeStatus);
        dest.writeString(this.taskName);
        dest.writeInt(this.currentNumber);
        dest.writeInt(this.qualityNumber);

    }
    public static final Creator<GoalBean> CREATOR=new Creator<GoalBean>(){

        @Override
        public GoalBean createFromParcel(Parcel source) {
            // Builds through the empty constructor and assigns the private fields directly, which
            // the nested class is allowed to do. Null strings written by writeString come back as
            // null.
            GoalBean p=new GoalBean();
            p.diffDays=source.readString();

            p.standardStatus=source.readString();
            p.endDate=source.readString();
            p.executeStatus=source.readString();
            p.taskName=source.readString();
            p.currentNumber=source.readInt();
            p.qualityNumber=source.readInt();

            return p;
        }

        @Override
        public GoalBean[] newArray(int size) {
            // Used by Parcel to create typed arrays; the entries start as null.
            return new GoalBean[size];
        }
    };

}
