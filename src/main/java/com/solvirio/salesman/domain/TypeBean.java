package com.solvirio.salesman.domain;

/**
 * A crowdsourced delivery type (merchantOrderController.do?getCrowdsourcingTypeList, obj.orderType): its name and
 * the fee charged per order; isSelect marks the one picked on the order form.
 */
public class TypeBean {
    private String id;
    private String name;
    private String deliveryFee;
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
