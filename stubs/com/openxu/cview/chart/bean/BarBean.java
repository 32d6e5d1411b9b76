// Stand-in for the openxu chart library's BarBean: one bar's value and name.
package com.openxu.cview.chart.bean;

public class BarBean {
    private float num;
    private String name;

    public BarBean(float num, String name) {
        this.num = num;
        this.name = name;
    }

    /** The value as a whole number, as callers read it. */
    public int getNum() { return (int) num; }

    /** The exact value the chart draws. */
    public float getValue() { return num; }

    public String getName() { return name; }
}
