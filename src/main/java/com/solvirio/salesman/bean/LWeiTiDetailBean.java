/*
 * Read-only holder of type and subtype names, an image string and a list of LGongDanBean records.
 * recordList is null until filled, so check it before iterating.
 */
package com.solvirio.salesman.bean;

import java.util.List;

/**
 * A feedback item (work order) with its handling records (feedback/getDetail).
 */
public class LWeiTiDetailBean {

    private String subtypeName;
    private String typeName;
    private List<LGongDanBean> recordList;
    private String backImg;

    public String getSubtypeName() {
        return subtypeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<LGongDanBean> getRecordList() {
        return recordList;
    }

    public String getBackImg() {
        return backImg;
    }
}
