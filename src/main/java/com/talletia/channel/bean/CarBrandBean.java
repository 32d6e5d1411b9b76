package com.talletia.channel.bean;

import java.util.List;

/**
 * A row of a brand's model list (plantList): signal 2 is a maker holding its models in items, else a model.
 */
public class CarBrandBean {
    private String name;
    private int signal;
    private String key;
    private List<CarBrandBean> items;

    public String getName() {
        return name;
    }

    public int getSignal() {
        return signal;
    }

    public String getKey() {
        return key;
    }

    public List<CarBrandBean> getItems() {
        return items;
    }
}
