/*
 * Holds one help-centre topic: its id and name, with its questions in body, each question id being
 * what opens its answer.
 */
package com.talletia.channel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A help-centre topic (problemController/managementProblems.do) with its questions in body.
 */
public class ServiceCustomerNewsTypeBean implements Serializable {
    private String id;
    private String name;
    /**
     * Nothing in this class assigns this list, so callers should expect it to be null as well as
     * empty.
     */
    private List<ServiceCustomerNewsBean> body;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ServiceCustomerNewsBean> getBody() {
        return body;
    }
}
