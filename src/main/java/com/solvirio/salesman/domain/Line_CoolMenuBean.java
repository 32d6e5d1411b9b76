/*
 * Mutable holder for one takeaway order: every scalar is text, and the dish list holds
 * LineCoolBean rows, which carry the same name, price, picture and quantity as CoolBean.
 */
package com.solvirio.salesman.domain;

import java.util.List;

/**
 * A takeaway order as the kitchen screens read it (orderController.do?getOrderByState): its number, kitchen state
 * (notstart, start, done_execution) and dishes.
 */
public class Line_CoolMenuBean {
    private String id;
    private String order_num;
    private String sale_type;
    private String cook_done_code;
    /**
     * cook_done_time is text like the rest, so any ordering by it must parse it.
     */
    private String cook_done_time;
    /**
     * Null until set; nothing here creates an empty list.
     */
    private List<LineCoolBean> menulist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getSale_type() {
        return sale_type;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public String getCook_done_code() {
        return cook_done_code;
    }

    public void setCook_done_code(String cook_done_code) {
        this.cook_done_code = cook_done_code;
    }

    public String getCook_done_time() {
        return cook_done_time;
    }

    public void setCook_done_time(String cook_done_time) {
        this.cook_done_time = cook_done_time;
    }

    /**
     * Returns the stored list itself, so edits by a caller change this order's dishes.
     */
    public List<LineCoolBean> getMenulist() {
        return menulist;
    }

    /**
     * Keeps the reference passed in, not a copy; a null argument leaves the order with no list.
     */
    public void setMenulist(List<LineCoolBean> menulist) {
        this.menulist = menulist;
    }
}
