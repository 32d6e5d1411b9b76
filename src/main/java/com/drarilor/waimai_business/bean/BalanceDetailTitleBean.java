package com.drarilor.waimai_business.bean;

import com.drarilor.business.base.ItemTypeModel;

/**
 * The month heading (e.g. "2026-12") above that month's balance records.
 */
public class BalanceDetailTitleBean implements ItemTypeModel {
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
