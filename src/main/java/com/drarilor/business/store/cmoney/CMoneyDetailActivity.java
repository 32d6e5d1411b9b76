/*
 * Activity built on BaseActivity whose getContentViewId returns 0 and whose initView does nothing.
 */
package com.drarilor.business.store.cmoney;

import com.drarilor.business.base.BaseActivity;

public class CMoneyDetailActivity extends BaseActivity {


    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }
}
