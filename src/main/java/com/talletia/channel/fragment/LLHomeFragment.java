/*
 * Supplies the ll_home_fragment layout to BaseFragment; onVisible and initView add nothing of
 * their own.
 */
package com.talletia.channel.fragment;

import com.drarilor.business.base.BaseFragment;
import com.solvirio.salesman.R;

public class LLHomeFragment extends BaseFragment {


    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public int getContentViewId() {
        return R.layout.ll_home_fragment;
    }

    @Override
    public void initView() {

    }




}
