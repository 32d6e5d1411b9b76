/*
 * One product category of a warehouse, with its product count. GoodsTypeListAdapter shows name and
 * countSum, and passes id, name and warehouseId on as extras.
 */
package com.drarilor.business.supply.products;

/**
 * 商品分类
 */
public class GoodsTypeBean {

    /**
     * id and warehouseId are strings here and go into the Intent extras as strings.
     */
    private String id;// 分类id
    private String name;
    private int countSum;// 商品数
    private String warehouseId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCountSum() {
        return countSum;
    }

    public void setCountSum(int countSum) {
        this.countSum = countSum;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

}
