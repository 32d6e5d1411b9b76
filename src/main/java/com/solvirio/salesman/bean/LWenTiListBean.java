/*
 * Serializable, read-only pair of a type code and its display name; LWenTiBean extends it to add a
 * list of subtypes.
 */
package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * A feedback subtype (feedback/typeList itemList).
 */
public class LWenTiListBean implements Serializable {
    private String typeCode;
    private String typeName;

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

}
