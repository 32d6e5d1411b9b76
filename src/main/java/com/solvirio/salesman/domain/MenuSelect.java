/*
 * One category holding its dishes; serializing it also serializes every MenuDetail in the list.
 */
package com.solvirio.salesman.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A category of the merchant's menu with its dishes (menuController.do?getMenuList).
 */
public class MenuSelect implements Serializable {
    /**
     * typeId is an int, 0 until set.
     */
    private int typeId;
    private String typeName;
    /**
     * Null until set; the getter and setter pass the same list reference, with no copy.
     */
    private List<MenuDetail> menuDetail;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<MenuDetail> getMenuDetail() {
        return menuDetail;
    }

    public void setMenuDetail(List<MenuDetail> menuDetail) {
        this.menuDetail = menuDetail;
    }
}
