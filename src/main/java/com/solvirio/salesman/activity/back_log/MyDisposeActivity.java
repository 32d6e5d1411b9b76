/*
 * Lets the user type a handling note for one feedback item and submit it. initView reads
 * feedbackId from the launching intent and wires the title bar's right text to saveData. saveData
 * checks the note, posts it with operateCode 3, and on success returns RESULT_OK with the
 * launching intent and closes the screen.
 */
package com.solvirio.salesman.activity.back_log;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的回复
 */

public class MyDisposeActivity extends BaseActivity implements View.OnClickListener {
    EditText editText;
    String feedbackId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_dispose;
    }

    @Override
    public void initView() {
        // Read once here and reused for every submit.
        feedbackId = getIntent().getStringExtra("feedbackId");
        setColorStatu(R.color.app_color, false, 18);
        setCenterTxt("我要处理");
        setLeftBack();
        setRightTxt("提交");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
        editText = findViewById(R.id.edit_dispose);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    private void saveData() {
        final String disposeText = editText.getText().toString().trim();
        // The trimmed text is checked, so input made only of spaces is rejected with a toast and
        // nothing is sent.
        if (disposeText.isEmpty()) {
            ToastUtil.show(this, "处理意见不能为空");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Operation code 3, which the timeline in TraceListAdapter labels as a handling step.
        map.put("operateCode", "3");
        map.put("feedbackId", feedbackId);
        map.put("recordContent", disposeText);
        BaseClient client = new BaseClient();
        client.postHttp(this, "https://sales.example/sales-center/front/feedback/operateFeedback", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Shows the message from onFailure when there is one; otherwise it shows a fixed
                // failure text.
                if (strMsg != null && !strMsg.isEmpty()) {
                    ToastManager.showShortText(MyDisposeActivity.this, strMsg);
                } else {
                    ToastManager.showShortText(MyDisposeActivity.this, "处理意见提交失败");
                }
            }

            @Override
            public void onSuccess(Object object) {
                // The caller gets RESULT_OK with its own intent back, so it can tell that the
                // submission went through.
                setResult(Activity.RESULT_OK, getIntent());
                finish();
                Toast.makeText(MyDisposeActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
