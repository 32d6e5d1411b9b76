package com.solvirio.salesman.domain;

import java.io.Serializable;

/**
 * One menu category in the older menu screens (ci/offerClassify.do?list): its name, how many
 * dishes it holds and its lunch-box fee.
 */
public class StoreMenuTypeBean implements Serializable {
    private String id;
    private String name;
    private String count_sum;
    private String cost_lunch_box;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCount_sum() {
        return count_sum;
    }

    public String getCost_lunch_box() {
        return cost_lunch_box;
    }
}
