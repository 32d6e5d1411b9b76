package com.drarilor.waimai_business.flash_sales;

import android.os.Bundle;

/**
 * 确认收货: the buyer's returned goods have come back, so the merchant agrees to the refund of the order
 * ("orderId") as AgreeRefundMoneyActivity does, its detail read as a return (state 2).
 */
public class ConfirmGoodsActivity extends AgreeRefundMoneyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("state", "2");
        super.onCreate(savedInstanceState);
    }
}
