/*
 * Holds an agent name, a user id and a channel name, each changed or read only through its setter
 * and getter.
 */
package com.talletia.channel.bean;

public class ChannelBean {

    private String attract_name;
    private int userId;
    private String agentName;

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    /**
     * Returns the attract_name field, and setChannelName writes that same field, so both accessors
     * work on one value.
     */
    public String getChannelName() {
        return attract_name;
    }

    public void setChannelName(String channelName) {
        this.attract_name = channelName;
    }

    public int getUserId() {
        return userId;
    }
}
