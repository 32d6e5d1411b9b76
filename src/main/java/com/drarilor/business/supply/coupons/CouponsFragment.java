/*
 * Fragment in the coupons package that reports content view id 0 and does no view setup.
 */
package com.drarilor.business.supply.coupons;

import com.drarilor.business.base.BaseFragment;

public class CouponsFragment extends BaseFragment {
    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }

}
