package com.solvirio.salesman.domain;

/**
 * One patrol item (getPatrolSelectList / getPatrolInfo): what is checked (content) and what the patroller noted for it.
 */
public class PatrolBean {
    private String id;
    private String content;
    private String value;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
