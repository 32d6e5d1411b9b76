/*
 * Shows a static disclaimer screen under a white title bar, whose only behaviour is closing itself
 * when the back image is tapped.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;

/**
 * 免责条款
 */
public class DisclaimerActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back_disclaimer)
    ImageView iv_back_disclaimer;


    @Override
    public int getContentViewId() {
        return R.layout.activity_disclaimer;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        // Relies on iv_back_disclaimer being bound before initView runs; an unbound field makes
        // this call throw NullPointerException.
        iv_back_disclaimer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clicks from any other view are ignored.
            case R.id.iv_back_disclaimer:
                finish();
                break;
        }
    }
}
