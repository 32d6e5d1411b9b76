/*
 * Pairs a label, an int image id and an Activity, set either all at once through the public
 * constructor or one by one with the setters.
 */
package com.talletia.channel.bean;

import android.app.Activity;

public class IndexMyServiceBean {
    private String tvName;
    private int imgId;
    private Activity activity;

    /**
     * Package-private, so only classes in com.talletia.channel.bean can create an empty instance,
     * whose fields stay null or 0 until set.
     */
    IndexMyServiceBean() {
    }

    public IndexMyServiceBean(String tvName, int imgId, Activity activity) {
        this.tvName = tvName;
        this.imgId = imgId;
        this.activity = activity;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
