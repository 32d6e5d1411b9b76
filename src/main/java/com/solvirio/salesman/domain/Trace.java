/*
 * Records one operation entry: who acted (`nickname`), what was done (`content`), a `ytime`
 * timestamp and a status flag. Each constructor fills a subset of the fields. Fields a constructor
 * leaves out keep their defaults of null, 0 or false.
 */
package com.solvirio.salesman.domain;

/**
 * 操作记录
 */

public class Trace {
    private String nickname;
    private String content;
    private long ytime;
    private boolean isStatus;
    public Trace(){

    }

    public Trace(String nickname, String content) {
        this.nickname = nickname;
        this.content = content;
    }

    public Trace(String nickname, String content, boolean isStatus) {
        this.nickname = nickname;
        this.content = content;
        this.isStatus = isStatus;
    }

    /**
     * The only constructor that sets `ytime`. The others leave it at 0.
     */
    public Trace(String nickname, String content, long ytime, boolean isStatus) {
        this.nickname = nickname;
        this.content = content;
        this.ytime = ytime;
        this.isStatus = isStatus;
    }

    public long getYtime() {
        return ytime;
    }

    public void setYtime(long ytime) {
        this.ytime = ytime;
    }

    public boolean isStatus() {
        return isStatus;
    }

    /**
     * Because the field is named `isStatus`, the accessor pair exposes the property as `status`.
     */
    public void setStatus(boolean status) {
        isStatus = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
