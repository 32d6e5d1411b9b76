package com.talletia.channel.bean;

import java.io.Serializable;

/**
 * A help-centre question (problemController): its id opens the answer in HtmlTextActivity.
 */
public class ServiceCustomerNewsBean implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
