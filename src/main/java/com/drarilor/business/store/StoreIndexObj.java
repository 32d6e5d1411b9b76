package com.drarilor.business.store;

/**
 * The store hub's header (merchantController.do?getMyMerchant, obj): the shop's logo, name, kind, and whether it
 * is a branch (isSubbranch 1) or a head store (0).
 */
public class StoreIndexObj {
    private String logo_url;
    private String title;
    private String kindName;
    private int isSubbranch;

    public String getLogo_url() {
        return logo_url;
    }

    public String getTitle() {
        return title;
    }

    public String getKindName() {
        return kindName;
    }

    public int getIsSubbranch() {
        return isSubbranch;
    }
}
