/*
 * Holds one store order as a plain mutable bean, with a private field, a getter and a setter for
 * each value and no checks on any of them. Most values, including money amounts, times and status
 * codes, are kept as text. `card` and `score_money` are floats and `id`, `sale_type` and
 * `urgent_time` are ints. `toString` prints every field in declaration order.
 */
package com.solvirio.salesman.domain;

import java.util.List;

public class StoreOrder {
    /**
     * Stays 0 until `setId` is called, like the other int fields `sale_type` and `urgent_time`.
     */
    private int id;
    private String title;
    /**
     * Status values such as this one, `rstate` and `state` are stored as raw strings, so
     * comparisons elsewhere must match the exact text.
     */
    private String pay_state;
    private String order_type;
    private String rstate;
    private String origin;
    private String courier_id;
    private String create_time;
    private String mobile;
    private String state;
    /**
     * Unlike `order_type`, this category is held as an int, so it reads 0 when never set.
     */
    private int sale_type;
    private String order_num;
    private String pay_id;
    private String timeRemark;
    private int urgent_time;
    /**
     * The order's line items. The setter stores the given list itself and the getter returns that
     * same instance, so changes made through either reference show up in this order.
     */
    private  List<OrderDetail> merchantOrderDetail;
    /**
     * Fees and the total are kept as strings, while the discount amounts below are floats, so any
     * arithmetic needs parsing first.
     */
    private String delivery_fee;
    private String totalMoney;
    private float card;//使用折扣卡金额
    private float score_money;
    private String remark;  // 订单备注
    private String rereason; // 拒绝原因
    private String ifCourier;
    private String courier_mobile; // 配送员电话
    private String start_send_time;//配送开始时间
    /**
     * Because the field name starts with "is", the accessor pair is
     * `isMerchantDelivery`/`setMerchantDelivery`, which exposes the bean property as
     * `merchantDelivery`. Reflection over the fields still sees `isMerchantDelivery`.
     */
    private boolean isMerchantDelivery; //是否为 商家配送
    private boolean dineInOrderChargebackable ;
    /**
     * Held by reference, like `merchantOrderDetail`, and null until `setFlash_msg` is called.
     */
    private List<String> flash_msg;
    private String seat_num;
    private String deliveryService ;
    public List<String> getFlash_msg() {
        return flash_msg;
    }

    public void setFlash_msg(List<String> flash_msg) {
        this.flash_msg = flash_msg;
    }

    public boolean isDineInOrderChargebackable() {
        return dineInOrderChargebackable;
    }

    public void setDineInOrderChargebackable(boolean dineInOrderChargebackable) {
        this.dineInOrderChargebackable = dineInOrderChargebackable;
    }

    public boolean isMerchantDelivery() {
        return isMerchantDelivery;
    }

    public void setMerchantDelivery(boolean merchantDelivery) {
        isMerchantDelivery = merchantDelivery;
    }

    public String getStart_send_time() {
        return start_send_time;
    }

    public void setStart_send_time(String start_send_time) {
        this.start_send_time = start_send_time;
    }

    public String getCourier_mobile() {
        return courier_mobile;
    }

    public void setCourier_mobile(String courier_mobile) {
        this.courier_mobile = courier_mobile;
    }

    public String getIfCourier() {
        return ifCourier;
    }

    public void setIfCourier(String ifCourier) {
        this.ifCourier = ifCourier;
    }

    public String getRereason() {
        return rereason;
    }

    public void setRereason(String rereason) {
        this.rereason = rereason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getCard() {
        return card;
    }

    /**
     * Float storage means an amount like 0.1 is kept only approximately, so exact money
     * comparisons on this value can fail.
     */
    public void setCard(float card) {
        this.card = card;
    }

    public float getScore_money() {
        return score_money;
    }

    public void setScore_money(float score_money) {
        this.score_money = score_money;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPay_state() {
        return pay_state;
    }

    public void setPay_state(String pay_state) {
        this.pay_state = pay_state;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getRstate() {
        return rstate;
    }

    public void setRstate(String rstate) {
        this.rstate = rstate;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getCourier_id() {
        return courier_id;
    }

    public void setCourier_id(String courier_id) {
        this.courier_id = courier_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getSale_type() {
        return sale_type;
    }

    public void setSale_type(int sale_type) {
        this.sale_type = sale_type;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getTimeRemark() {
        return timeRemark;
    }

    public void setTimeRemark(String timeRemark) {
        this.timeRemark = timeRemark;
    }

    public int getUrgent_time() {
        return urgent_time;
    }

    public void setUrgent_time(int urgent_time) {
        this.urgent_time = urgent_time;
    }

    public List<OrderDetail> getMerchantOrderDetail() {
        return merchantOrderDetail;
    }

    public void setMerchantOrderDetail(List<OrderDetail> merchantOrderDetail) {
        this.merchantOrderDetail = merchantOrderDetail;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getSeat_num() {
        return seat_num;
    }

    public void setSeat_num(String seat_num) {
        this.seat_num = seat_num;
    }

    public String getDeliveryService() {
        return deliveryService;
    }

    public void setDeliveryService(String deliveryService) {
        this.deliveryService = deliveryService;
    }

    /**
     * String fields are wrapped in single quotes, while numbers, booleans and lists are not. A
     * null string therefore prints as 'null'. For example, id 5 with an unset title gives
     * "StoreOrder{id=5, title='null', ...". Lists print through each element's own toString.
     */
    @Override
    public String toString() {
        return "StoreOrder{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", pay_state='" + pay_state + '\'' +
                ", order_type='" + order_type + '\'' +
                ", rstate='" + rstate + '\'' +
                ", origin='" + origin + '\'' +
                ", courier_id='" + courier_id + '\'' +
                ", create_time='" + create_time + '\'' +
                ", mobile='" + mobile + '\'' +
                ", state='" + state + '\'' +
                ", sale_type=" + sale_type +
                ", order_num='" + order_num + '\'' +
                ", pay_id='" + pay_id + '\'' +
                ", timeRemark='" + timeRemark + '\'' +
                ", urgent_time=" + urgent_time +
                ", merchantOrderDetail=" + merchantOrderDetail +
                ", delivery_fee='" + delivery_fee + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", card=" + card +
                ", score_money=" + score_money +
                ", remark='" + remark + '\'' +
                ", rereason='" + rereason + '\'' +
                ", ifCourier='" + ifCourier + '\'' +
                ", courier_mobile='" + courier_mobile + '\'' +
                ", start_send_time='" + start_send_time + '\'' +
                ", isMerchantDelivery=" + isMerchantDelivery +
                ", dineInOrderChargebackable=" + dineInOrderChargebackable +
                ", flash_msg=" + flash_msg +
                ", seat_num='" + seat_num + '\'' +
                ", deliveryService='" + deliveryService + '\'' +
                '}';
    }
}
