package com.talletia.channel.bean;

/**
 * A video type under a training type (mchIndex/trainResourceTypes with pid).
 */
public class TrainVideoTypeBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
