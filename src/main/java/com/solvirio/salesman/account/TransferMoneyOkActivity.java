/*
 * Shows a withdrawal result screen using the layout named by getContentViewId. The title and back
 * button are set, and three TextViews are filled from the Intent extras "bank", "money" and
 * "service". The OK button only finishes the activity.
 */
package com.solvirio.salesman.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;

/**
 * 提现界面
 */
public class TransferMoneyOkActivity extends BaseActivity
{
    @Bind(R.id.m_txt1)
    TextView m_txt1;
    @Bind(R.id.m_txt2)
    TextView m_txt2;
    @Bind(R.id.m_txt3)
    TextView m_txt3;
    @Bind(R.id.m_okbtn)
    View m_okbtn;

    /**
     * The base class inflates the layout whose id is returned here.
     */
    @Override
    public int getContentViewId()
    {
        return R.layout.activity_supply_transfermoney_ok;
    }

    @Override
    public void initView()
    {
        setCenterTxt("提现详情");
        setLeftBack();
        m_okbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closes this screen and returns to the previous one on the back stack.
                finish();
            }
        });
        Intent intent = getIntent();
        // getStringExtra returns null for an absent key, and setText with null leaves the TextView
        // empty.
        String bank = intent.getStringExtra("bank");
        String money = intent.getStringExtra("money");
        String service = intent.getStringExtra("service");
        m_txt1.setText(bank);
        m_txt2.setText(money);
        m_txt3.setText(service);
    }
}
