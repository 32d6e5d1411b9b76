package com.solvirio.salesman.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A feedback type with its subtypes (feedback/typeList).
 */
public class LWenTiBean implements Serializable {
    private String typeCode;
    private String typeName;
    private List<LWenTiListBean> itemList;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<LWenTiListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<LWenTiListBean> itemList) {
        this.itemList = itemList;
    }

}
