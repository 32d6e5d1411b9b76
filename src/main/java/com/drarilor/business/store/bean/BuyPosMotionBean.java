package com.drarilor.business.store.bean;

/**
 * One way to buy the POS terminal (postBuyoutController.do?buyoutDetail, obj.items): payType is the number of
 * instalments, money the sum of each with its unit; the chosen one is posted back to buyout as it is.
 */
public class BuyPosMotionBean {
    private int itemId;
    private String money;
    private String payName;
    private String payType;
    private String topic;
    private String unit;
    private String image;
    private boolean selected;

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
