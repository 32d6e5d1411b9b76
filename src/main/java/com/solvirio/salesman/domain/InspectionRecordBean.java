package com.solvirio.salesman.domain;

/**
 * One warehouse patrol done (getPatrolList.do): the patrol's id, the warehouse's name, who patrolled and when (ms).
 */
public class InspectionRecordBean {
    private int id;
    private String name;
    private String nickname;
    private long create_time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public long getCreate_time() {
        return create_time;
    }
}
