/*
 * Carries three summary totals as Strings together with a list of ChannelRankChildrenBean entries,
 * and renders all four through toString.
 */
package com.talletia.channel.bean;

import java.util.List;

public class ChannelRankBean {

    private String sumWarehouse;
    private String sumDistribution;
    private String sumStore;
    private List<ChannelRankChildrenBean> channelRankList;

    @Override
    public String toString() {
        // String concatenation turns a null total or a null list into the text null, and the list
        // adds whatever its own toString returns.
        return "ChannelRankBean{" +
                "sumWarehouse='" + sumWarehouse + '\'' +
                ", sumDistribution='" + sumDistribution + '\'' +
                ", sumStore='" + sumStore + '\'' +
                ", channelRankList=" + channelRankList +
                '}';
    }

    public String getSumWarehouse() {
        return sumWarehouse;
    }

    public void setSumWarehouse(String sumWarehouse) {
        this.sumWarehouse = sumWarehouse;
    }

    public String getSumDistribution() {
        return sumDistribution;
    }

    public void setSumDistribution(String sumDistribution) {
        this.sumDistribution = sumDistribution;
    }

    public String getSumStore() {
        return sumStore;
    }

    public void setSumStore(String sumStore) {
        this.sumStore = sumStore;
    }

    /**
     * Returns the stored list reference, not a copy, so a caller that adds or removes entries
     * changes this bean's list.
     */
    public List<ChannelRankChildrenBean> getChannelRankList() {
        return channelRankList;
    }

    public void setChannelRankList(List<ChannelRankChildrenBean> channelRankList) {
        this.channelRankList = channelRankList;
    }
}
