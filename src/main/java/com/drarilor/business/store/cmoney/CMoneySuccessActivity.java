/*
 * Screen shown after a recharge succeeds: it reads the money and info extras, formats them through
 * ShopCart.getTowDouble and displays them. The back button returns result code 1 to the caller.
 * The OK button sets the static CMoneyActivity2.refresh flag, opens CMoneyDetailListActivity with
 * type 0 and closes this screen.
 */
package com.drarilor.business.store.cmoney;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.bean.ShopCart;
import com.solvirio.salesman.R;

public class CMoneySuccessActivity extends BaseActivity {
    @Bind(R.id.cmoney_txt)
    TextView cmoney_txt;
    @Bind(R.id.cmoney_info)
    TextView cmoney_info;
    @Bind(R.id.ok_btn)
    View ok_btn;

    @Override
    public int getContentViewId() {
        return R.layout.activity_cmoney_success;
    }

    @Override
    public void initView() {
        setTranslucentStatus();

        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1);
                finish();
            }
        });
        setLeftIco(R.drawable.back);
        setCenterTxt("付款成功");


        String money=getIntent().getStringExtra("money");
        String info=getIntent().getStringExtra("info");

        // Both extras must be numeric strings; a missing extra comes back null and parseDouble
        // then throws.
        double dm= Double.parseDouble(money);
        double di= Double.parseDouble(info);

        cmoney_txt.setText("成功充值 "+ShopCart.getTowDouble(dm)+" 元");
        cmoney_info.setText(ShopCart.getTowDouble(di)+" 元");


        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CMoneyActivity2.refresh=true;
                startActivity(new Intent(CMoneySuccessActivity.this,CMoneyDetailListActivity.class)
                        .putExtra("type",0));
                finish();
            }
        });
    }
}
