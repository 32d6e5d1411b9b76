/*
 * Shows two QR code tabs under the QR code title, each backed by a fragment: one from
 * ShopEncoderFragment and one from PayEncoderFragment. Each tab's fragment and title are built in
 * initView and handed to the top tab view.
 */
package com.drarilor.business.store;

import android.support.v4.app.Fragment;

import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.store.PayEncoderFragment;
import com.solvirio.salesman.activity.store.ShopEncoderFragment;
import com.solvirio.salesman.widget.TopTabView;

import java.util.ArrayList;

public class StoreCodeActivity extends BaseActivity {
    private TopTabView tab_encoder;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> strings;


    private Fragment accountFragment;
    private Fragment requestFragment;

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("二维码");
        setLeftBack();
        setLeftTxt("店铺");
        tab_encoder = (TopTabView) findViewById(R.id.tab_encoder);

        // Fragments and tab titles are added in the same order, so the first title goes with
        // ShopEncoderFragment and the second with PayEncoderFragment.
        fragments = new ArrayList<>();
        accountFragment = new ShopEncoderFragment();
        requestFragment = new PayEncoderFragment();
        fragments.add(accountFragment);
        fragments.add(requestFragment);

        strings = new ArrayList<>();
        strings.add("微信平台");
        strings.add("扫码付款");

        // The tab height is set before addItemsView receives the titles and fragments.
        tab_encoder.setTabHeight(48);
        tab_encoder.addItemsView(strings, fragments);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_store_code;
    }


}
