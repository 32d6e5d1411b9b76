package com.talletia.channel.bean;

/**
 * A goods item's stock in one warehouse, as the stock search lists it (iousController.do, Inventory).
 */
public class StockBean {
    private String goodsName;
    private String warehouseName;
    private String avlSum;

    public String getGoodsName() {
        return goodsName;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getAvlSum() {
        return avlSum;
    }
}
