package com.talletia.channel.bean;

/**
 * One income or expense record of the balance (wUserController.do?getBudgetTwo) or of the credit
 * (iousController.do?baitiaoFlow): type 1 is an expense, any other an income.
 */
public class UseMoneyBean {
    private String orderId;
    private String createTime;
    private double total;
    private String typeName;
    private int type;
    private int state;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }
}
