package com.talletia.channel.bean;

/**
 * One size or parameter of a goods detail (fieldList): what it is and its value.
 */
public class FieldListBean {
    private String fieldNotes;
    private String value;

    public String getFieldNotes() {
        return fieldNotes;
    }

    public String getValue() {
        return value;
    }
}
