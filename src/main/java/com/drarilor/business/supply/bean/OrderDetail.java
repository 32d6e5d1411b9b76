/*
 * Holds one goods line of an order (ids, name, quantity, unit, price, image, stock and delivery
 * counts) through getters and setters. The display name is derived lazily: getNewName strips
 * promotional tags from goodsName once, caches the result and sets a flag per tag found, so the
 * three flag getters report true only after getNewName or changeName has run.
 */
package com.drarilor.business.supply.bean;

public class OrderDetail {
    private String  goodsId;
    private String  goodsName;
    private String  goodsNum;
    private String  goodsUnit;
    private String  price;
    private int outOFStock;
    private int deliverCount;
    private int arriveCount;
    private String image;
    private String  jfcode;
    /**
     * Cached display name; null means changeName has not run yet.
     */
    private String newName;
    private boolean newItemBool;
    private boolean teItemBool;
    private boolean cuItemBool;

    public String getJfcode() {
        return jfcode;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDeliverCount() {
        return deliverCount;
    }

    public void setDeliverCount(int deliverCount) {
        this.deliverCount = deliverCount;
    }

    public int getArriveCount() {
        return arriveCount;
    }

    public void setArriveCount(int arriveCount) {
        this.arriveCount = arriveCount;
    }

    public int getOutOFStock() {
        return outOFStock;
    }

    public void setOutOFStock(int outOFStock) {
        this.outOFStock = outOFStock;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Checks the three tags in a fixed order, each time keeping only the text after the tag, so a
     * later tag is searched in what is left. "【新品】(特价)果汁" becomes "(特价)果汁" with newItemBool set,
     * then "果汁" with teItemBool set. Each tag is four characters long, hence the +4.
     */
    public void  changeName() {
        // Returns at once after the first call, so a goodsName changed later through setGoodsName
        // does not change newName.
        if(newName != null) return;

        newName = goodsName;
        int newItem = newName.indexOf("【新品】");
        if(newItem >= 0) {
            newName = newName.substring(newItem + 4, newName.length());
            newItemBool = true;
        }

        int teItem = newName.indexOf("(特价)");
        if(teItem >= 0) {
            newName = newName.substring(teItem + 4, newName.length());
            teItemBool = true;
        }

        int cuItem = newName.indexOf("(促销)");
        if(cuItem >= 0) {
            newName = newName.substring(cuItem + 4, newName.length());
            cuItemBool = true;
        }
    }

    public String getNewName() {
        changeName();
        return newName;
    }

    public boolean isNewItemBool() {
        return newItemBool;
    }

    public boolean isTeItemBool() {
        return teItemBool;
    }

    public boolean isCuItemBool() {
        return cuItemBool;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
