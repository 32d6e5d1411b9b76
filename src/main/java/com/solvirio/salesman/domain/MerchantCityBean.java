package com.solvirio.salesman.domain;

/**
 * A city business unit (orgController.do?getOrgIdAndName) a new merchant belongs to.
 */
public class MerchantCityBean {
    private String cityId;
    private String orgName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getOrgName() {
        return orgName;
    }
}
