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

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
