package com.drarilor.business.merchant.goods;

import java.io.Serializable;

/**
 * One goods category of the merchant's menu (menuTypeController.do?getMenuTypeListByMerchantId):
 * its name, how many goods it holds and the lunch-box fee of its goods.
 */
public class ProductTypeBean implements Serializable {
    private String id;
    private String name;
    private int countSum;
    private String costLunchBox;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCountSum() {
        return countSum;
    }

    public String getCostLunchBox() {
        return costLunchBox;
    }
}
