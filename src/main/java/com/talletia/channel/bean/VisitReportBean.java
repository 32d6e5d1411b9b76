package com.talletia.channel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the visit report (terminal/visitReport1): a name with its visit count per month.
 */
public class VisitReportBean implements Serializable {
    private String name;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Visits (number) in one month (date, 1 to 12).
     */
    public static class ListBean implements Serializable {
        private int date;
        private int number;

        public int getDate() {
            return date;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
