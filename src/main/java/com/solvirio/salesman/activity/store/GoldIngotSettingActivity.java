/*
 * Menu for the pay password with two rows: one opens ChangePayPassWordActivity and the other opens
 * FoundPayPassWordActivity. The second is started without a "FROM" extra, so that screen shows its
 * reset title.
 */
package com.solvirio.salesman.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;

/**
 * 零钱 设置密码
 */
public class GoldIngotSettingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout change_paypw, found_paypw;
    private BaseClient client = new BaseClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.goldingotsetting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_paypw:
                startActivity(new Intent(this, ChangePayPassWordActivity.class));
                break;
            case R.id.found_paypw:
                // No extras are attached, so FoundPayPassWordActivity takes its default path and
                // sends the SMS code to the account's own phone.
                startActivity(new Intent(this, FoundPayPassWordActivity.class));
                break;
            default:
                break;
        }

    }


    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("设置提现密码");
        change_paypw = (LinearLayout) findViewById(R.id.change_paypw);
        found_paypw = (LinearLayout) findViewById(R.id.found_paypw);
        change_paypw.setOnClickListener(this);
        found_paypw.setOnClickListener(this);
    }


}
