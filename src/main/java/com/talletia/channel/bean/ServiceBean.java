package com.talletia.channel.bean;

/**
 * A tab of the service screen's title bar.
 */
public class ServiceBean {
    private String titleName;

    public String getTitleName() {
        return titleName;
    }
}
