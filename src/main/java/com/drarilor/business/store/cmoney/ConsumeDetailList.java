/*
 * Groups consumption records by month: monthTime labels the group and list holds that month's
 * ConsumeDetail records, both set and read only through plain accessors.
 */
package com.drarilor.business.store.cmoney;

import java.util.List;

/**
 * 按月分组的消费明细
 */
public class ConsumeDetailList {

    private String monthTime;
    private List<ConsumeDetail> list;

    public String getMonthTime() {
        return monthTime;
    }

    public void setMonthTime(String monthTime) {
        this.monthTime = monthTime;
    }

    public List<ConsumeDetail> getList() {
        return list;
    }

    public void setList(List<ConsumeDetail> list) {
        this.list = list;
    }

}
