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

    public List<ListBean> getList() {
        return list;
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

        public int getNumber() {
            return number;
        }

    }
}
