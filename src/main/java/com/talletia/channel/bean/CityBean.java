package com.talletia.channel.bean;

/**
 * A row of the coverage screens' pickers and maps: a city or area (id, orgName), a goods category (category),
 * or a supplier or shop on the map with its place and contact, and its coverage counts.
 */
public class CityBean {
    private int id;
    private String name;
    private int userId;
    private String userName;
    private String agentName;
    private String channelName;
    private String orgName;
    private String address;
    private String mobile;
    private String url;
    private double latitude;
    private double longitude;
    private String category;
    private int num;
    private String option;
    private String proportion;
    private int transactions;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUrl() {
        return url;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCategory() {
        return category;
    }

    public int getNum() {
        return num;
    }

    public String getOption() {
        return option;
    }

    public String getProportion() {
        return proportion;
    }

    public int getTransactions() {
        return transactions;
    }
}
