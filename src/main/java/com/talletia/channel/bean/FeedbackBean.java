package com.talletia.channel.bean;

import java.io.Serializable;

/**
 * A feedback of the older feedback API as its history lists it: who and how to call back, the kind (type_id),
 * what was said, the pictures (a JSON array text), the reply (c_content) and when (t).
 */
public class FeedbackBean implements Serializable {
    private String back_name;
    private String back_tel;
    private String type_id;
    private String content;
    private String img;
    private String c_content;
    private String t;

    public String getBack_name() {
        return back_name;
    }

    public String getBack_tel() {
        return back_tel;
    }

    public String getType_id() {
        return type_id;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getC_content() {
        return c_content;
    }

    public String getT() {
        return t;
    }
}
