package com.talletia.channel.bean;

/**
 * A month (title, yyyy-MM) of the month picker.
 */
public class MonthBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
