package com.talletia.channel.bean;

/**
 * A training resource (mchIndex/trainResourceDetail): its name and the address of the video or file.
 */
public class TrainingBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
