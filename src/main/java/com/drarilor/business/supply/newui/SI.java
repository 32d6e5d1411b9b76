package com.drarilor.business.supply.newui;

import com.drarilor.business.supply.bean.SupplyItem;

import java.util.List;
import java.util.Map;

/********** 再次购买 (buyAgain's items): the order's items and, by item id, how many of each it held *************/
public class SI {
    private List<SupplyItem> itemArray;
    private Map<String, Integer> itemQuantity;

    public List<SupplyItem> getItemArray() {
        return itemArray;
    }

    public Map<String, Integer> getItemQuantity() {
        return itemQuantity;
    }
}
