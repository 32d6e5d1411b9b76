package com.solvirio.salesman.domain;

/**
 * A warehouse the manager may patrol (getPatrolWarehouseList.do): its id and name.
 */
public class WarehouseListBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
