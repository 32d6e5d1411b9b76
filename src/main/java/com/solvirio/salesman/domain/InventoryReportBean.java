package com.solvirio.salesman.domain;

/**
 * One row of the inventory report (getWarehouseCountReport.do "list"): a warehouse's or a brand's name,
 * its stock count and its stock value.
 */
public class InventoryReportBean {
    private String name;
    private int inventory;
    private String price;

    public String getName() {
        return name;
    }

    public int getInventory() {
        return inventory;
    }

    public String getPrice() {
        return price;
    }
}
