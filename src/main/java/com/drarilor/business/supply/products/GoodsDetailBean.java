/*
 * Holds one warehouse product as plain fields, each with a getter and a setter. The class is
 * Serializable, so a whole bean can travel as an Intent extra; GoodsListAdapter passes a tapped
 * row to ProductsActivity this way. CleanReturnGoodsInfoBean reuses every field by extending it.
 * Prices and stock are strings kept as received, so any arithmetic on them needs parsing first.
 */
package com.drarilor.business.supply.products;

import java.io.Serializable;

/**
 * 仓库商品
 */
public class GoodsDetailBean implements Serializable {

    /**
     * An int left unset reads 0 and a string left unset reads null. Nothing here checks or fills
     * either, so callers see exactly what was set.
     */
    private int id;// 商品id
    private String img;
    private String barcode;// 条码
    private String typeName;
    private String name;
    private String unitName;// 规格
    private String costPrice;// 进价
    /**
     * Of the three prices, GoodsListAdapter's row shows only marketPrice, labelled 售价.
     */
    private String marketPrice;// 售价
    private String proposalPrice;// 建议售价
    private String inventory;// 库存
    private String description;
    /**
     * Both warehouse ids are ints here, while GoodsTypeBean keeps its warehouseId as a String, so
     * matching the two needs a conversion.
     */
    private int warehouseId;// 仓库id
    private int warehouseGoodsId;// 仓库中的商品id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getProposalPrice() {
        return proposalPrice;
    }

    public void setProposalPrice(String proposalPrice) {
        this.proposalPrice = proposalPrice;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public int getWarehouseGoodsId() {
        return warehouseGoodsId;
    }

    public void setWarehouseGoodsId(int warehouseGoodsId) {
        this.warehouseGoodsId = warehouseGoodsId;
    }

}
