package com.drarilor.business.store;

import java.io.Serializable;

/**
 * A notice or advert (messageController/messageList.do): title, summary, date and time, picture and the page it
 * opens (bodyUrl); adverts also carry typeId, refId and bombImgUrl. Two notices are the same when their ids are.
 */
public class NewsModle implements Serializable {
    private int id;
    private String title;
    private String remark;
    private String reDate;
    private String reTime;
    private String titleImgUrl;
    private String bodyUrl;
    private String bombImgUrl;
    private int typeId;
    private int refId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getReDate() {
        return reDate;
    }

    public String getReTime() {
        return reTime;
    }

    public String getTitleImgUrl() {
        return titleImgUrl;
    }

    public String getBodyUrl() {
        return bodyUrl;
    }

    public String getBombImgUrl() {
        return bombImgUrl;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getRefId() {
        return refId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NewsModle && ((NewsModle) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
