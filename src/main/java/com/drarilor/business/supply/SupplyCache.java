/*
 * getAddressList returns null in every case; no addresses are cached here.
 */
package com.drarilor.business.supply;

import com.drarilor.business.supply.bean.SupplyAddress;

import java.util.List;

public class SupplyCache {

    public static List<SupplyAddress> getAddressList() {
        return null;
    }

}
