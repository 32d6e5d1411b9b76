package com.solvirio.salesman.domain;

/**
 * A business area (getOrgBusiness.do) a new merchant is filed under.
 */
public class OrgBusinessVo {
    private String id;
    private String orgName;

    public String getId() {
        return id;
    }

    public String getOrgName() {
        return orgName;
    }
}
