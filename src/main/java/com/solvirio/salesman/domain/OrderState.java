package com.solvirio.salesman.domain;

/**
 * One step of an order's history (statement getStateList): the state it reached, when, and a note.
 */
public class OrderState {
    private String state;
    private String create_time;
    private String remark;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
