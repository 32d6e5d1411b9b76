/*
 * Screen that inflates its layout and looks up a photo grid; it fetches nothing, sets no adapter
 * on the grid and handles no clicks.
 */
package com.drarilor.waimai_business.flash_sales;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;

public class RefundGoodsActivity extends BaseActivity {

     private GridView gv_photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_goods_activity);
        initView();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {

        gv_photos = (GridView) findViewById(R.id.gv_photos);
    }


}
