package com.solvirio.salesman.domain;

import java.io.Serializable;

/**
 * The merchant's store settings (ci/merchantController.do?findMyMechant, obj): display Y open / N closed for now /
 * S frozen, the notice, phone, address, minimum order (deliveryBegin), delivery range in km (deliveryScope), and
 * whether the member centre shows. Handed to the settings screens as the "bean" extra.
 */
public class StoreInfoBean implements Serializable {
    private String display;
    private String notice;
    private String mobile;
    private String address;
    private String deliveryBegin;
    private String deliveryScope;
    private boolean showMemberCenter;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getDeliveryBegin() {
        return deliveryBegin;
    }

    public void setDeliveryBegin(String deliveryBegin) {
        this.deliveryBegin = deliveryBegin;
    }

    public String getDeliveryScope() {
        return deliveryScope;
    }

    public void setDeliveryScope(String deliveryScope) {
        this.deliveryScope = deliveryScope;
    }

    public boolean isShowMemberCenter() {
        return showMemberCenter;
    }
}
