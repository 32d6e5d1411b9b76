package com.solvirio.salesman.domain;

import java.io.Serializable;

/**
 * A cell of the feedback photo grid: an uploaded image (img, url) or the add button.
 */
public class QuestionBean implements Serializable {
    private boolean img;
    private String url;

    public boolean isImg() {
        return img;
    }

    public void setImg(boolean img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
