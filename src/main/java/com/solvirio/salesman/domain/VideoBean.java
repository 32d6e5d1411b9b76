package com.solvirio.salesman.domain;

/**
 * A training resource (getTrainResource.do; type 1 videos, type 2 PPTs): its name, cover image and address.
 */
public class VideoBean {
    private String name;
    private String image;
    private String url;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
