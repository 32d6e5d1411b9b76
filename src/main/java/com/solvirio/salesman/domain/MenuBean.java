package com.solvirio.salesman.domain;

import java.io.Serializable;

/**
 * One dish of a menu category in the older menu screens (ci/menupackage.do?dishesList): display
 * "Y" on sale, "N" off.
 */
public class MenuBean implements Serializable {
    private String id;
    private String name;
    private String price;
    private String image;
    private String display;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getDisplay() {
        return display;
    }
}
