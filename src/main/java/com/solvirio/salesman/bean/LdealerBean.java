/*
 * Read-only holder of a dealer's name, id and customercodeC, all strings that stay null unless
 * filled from outside.
 */
package com.solvirio.salesman.bean;

/**
 * A dealer of terminal/findDealerList.
 */
public class LdealerBean {

    private String name;
    private String id;
    private String customercodeC;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getCustomercodeC() {
        return customercodeC;
    }
}
