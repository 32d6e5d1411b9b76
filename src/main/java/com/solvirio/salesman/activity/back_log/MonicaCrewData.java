package com.solvirio.salesman.activity.back_log;

/**
 * A colleague a work order can be passed on to (feedback/getUsers).
 */
public class MonicaCrewData {

    private String nickname;
    private Integer id;

    public String getNickname() {
        return nickname;
    }

    public Integer getId() {
        return id;
    }
}
