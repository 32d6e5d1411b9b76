package com.drarilor.waimai_business.printer.task;

/**
 * One dish of a pushed print job (PrintData.menus).
 */
public class PrintMenuList {
    private String name;
    private int count;
    private String price;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getPrice() {
        return price;
    }
}
