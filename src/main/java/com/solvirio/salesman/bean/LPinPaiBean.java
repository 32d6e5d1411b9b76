package com.solvirio.salesman.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One brand category of terminal/brand; show tells whether its brands are expanded in the picker.
 */
public class LPinPaiBean implements Serializable {
    private String category;
    private List<LPinPaiListBean> brand;
    private boolean show;

    public String getCategory() {
        return category;
    }

    public List<LPinPaiListBean> getBrand() {
        return brand;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

}
