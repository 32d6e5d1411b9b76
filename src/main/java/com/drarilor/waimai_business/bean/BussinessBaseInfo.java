package com.drarilor.waimai_business.bean;

/**
 * The merchant's supply-chain parameters (supplychainMerchantController.do?getMerchantParameter): obj holds the
 * purchasing network (orgId, none while the merchant is not bound to one) and the merchant's name.
 */
public class BussinessBaseInfo {
    private boolean success;
    private String msg;
    private Obj obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Obj getObj() {
        return obj;
    }

    public static class Obj {
        private String orgId;
        private String merchantName;

        public String getOrgId() {
            return orgId;
        }

        public String getMerchantName() {
            return merchantName;
        }
    }
}
