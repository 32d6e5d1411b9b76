/*
 * Mutable holder of a user's profile and session values. Every field has a getter and a setter, so
 * the object can be built or edited field by field.
 */
package com.solvirio.salesman.bean;

/**
 * The sales-center user (auth/salesLogin, datas), kept by SpUserUtil; token is sent with every JSON call.
 */
public class UserBean {
    private String role;
    private String headImgUrl;
    /**
     * sex is an int, so an absent value reads as 0; what each number means is not defined here.
     */
    private int sex;
    private String nickname;
    private String mobile;
    private String typeId;
    private String type;
    /**
     * token is an ordinary field like the rest. setToken changes only this object, so any stored
     * copy keeps the old token until the object is saved again.
     */
    private String token;
    private String username;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
