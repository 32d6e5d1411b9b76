package com.solvirio.salesman.domain;

/**
 * A purchase order waiting for the manager's approval (getPurchaseOrderToBeApproved): its ids, the supplying
 * warehouse, when it was made and how many goods it holds.
 */
public class PurchaseAuditData {
    private String id;
    private String orderId;
    private String warehouseName;
    private Long createTime;
    private String num;

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getNum() {
        return num;
    }
}
