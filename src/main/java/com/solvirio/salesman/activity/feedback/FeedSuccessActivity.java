/*
 * Shows the result screen after a feedback submission. The "number" extra from the launching
 * intent chooses between a success icon and an under-review panel with a customer-service call
 * button. The right title button opens the user's submission list in FeedMyActivity.
 */
package com.solvirio.salesman.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.utils.Util;

public class FeedSuccessActivity extends BaseActivity {

    private ImageView success_iv;
    private LinearLayout fail_l;
    private Button service_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_success);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_bt:
                // The service number string is passed to Util.takePhone as it stands, including
                // its leading space.
                Util.takePhone(this, " 4001234567");
                break;
        }
    }

    @Override
    public void initView() {
        setCenterBtn("提交成功");
        setLeftBtn("返回");
        setRightBtn("提交记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(FeedSuccessActivity.this,FeedMyActivity.class);
                startActivity(intent);
            }
        });
        success_iv = (ImageView) findViewById(R.id.success_iv);
        fail_l = (LinearLayout) findViewById(R.id.fail_l);
        service_bt = (Button) findViewById(R.id.service_bt);
        service_bt.setOnClickListener(this);

        // Without an intent neither branch runs, and both views keep the visibility set in the
        // layout.
        if (getIntent() != null) {
            // A missing extra reads as 0. Example: a value of 3 or more selects the review panel,
            // while 2 keeps the success icon.
            if (getIntent().getIntExtra("number", 0) >= 3) {
                setCenterBtn("正在审核中");
                fail_l.setVisibility(View.VISIBLE);
                success_iv.setVisibility(View.GONE);
            } else {
                setCenterBtn("提交成功");
                fail_l.setVisibility(View.GONE);
                success_iv.setVisibility(View.VISIBLE);
            }
        }
    }
}
