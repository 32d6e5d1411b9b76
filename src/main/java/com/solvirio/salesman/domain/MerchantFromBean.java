package com.solvirio.salesman.domain;

/**
 * A merchant group (category) a new merchant can be put in (getMerchantGroup).
 */
public class MerchantFromBean {
    private String id;
    private String name;
    private String codeName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCodeName() {
        return codeName;
    }
}
