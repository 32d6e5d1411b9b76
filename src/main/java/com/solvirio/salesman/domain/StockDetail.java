package com.solvirio.salesman.domain;

/**
 * The stock of one goods item in one warehouse (getAllWarehouseStockBySettled.do).
 */
public class StockDetail {
    private String warehouseName;
    private String stock;
    private String price;

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getStock() {
        return stock;
    }

    public String getPrice() {
        return price;
    }
}
