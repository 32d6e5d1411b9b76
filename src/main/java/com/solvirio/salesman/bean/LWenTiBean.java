package com.solvirio.salesman.bean;

import java.util.List;

/**
 * A feedback type with its subtypes (feedback/typeList).
 */
public class LWenTiBean extends LWenTiListBean {
    private List<LWenTiListBean> itemList;

    public List<LWenTiListBean> getItemList() {
        return itemList;
    }

}
