/*
 * Runs the same submit flow as MyDisposeActivity, but for the step that TraceListAdapter labels as
 * user confirmation. initView reads feedbackId and resolved from the launching intent, and
 * saveData posts both with the trimmed note and operateCode 4. A blank note is rejected before any
 * request is made. On success the screen returns RESULT_OK with the launching intent and closes.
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

public class MyThreeDisposeActivity extends BaseActivity implements View.OnClickListener {
    EditText editText;
    private String feedbackId = "";
    /**
     * Both fields start empty but are overwritten in initView with the intent extras, which are
     * null when an extra is absent.
     */
    private String resolved = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_dispose;
    }

    @Override
    public void initView() {
        feedbackId = getIntent().getStringExtra("feedbackId");
        resolved = getIntent().getStringExtra("resolved");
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
        if (disposeText.isEmpty()) {
            ToastUtil.show(this, "处理意见不能为空");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Code 4 is the step that TraceListAdapter shows as user confirmation.
        map.put("operateCode", "4");
        // The resolved value is passed on unchanged from the caller; this screen never edits it.
        map.put("resolved", resolved);
        map.put("feedbackId", feedbackId);
        map.put("recordContent", disposeText);
        BaseClient client = new BaseClient();
        client.postHttp(this, "https://sales.example/sales-center/front/feedback/operateFeedback", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Uses the message from onFailure first and falls back to a fixed text when it is
                // null or empty.
                if (strMsg != null && !strMsg.isEmpty()) {
                    ToastManager.showShortText(MyThreeDisposeActivity.this, strMsg);
                } else {
                    ToastManager.showShortText(MyThreeDisposeActivity.this, "处理提交失败");
                }
            }

            @Override
            public void onSuccess(Object object) {
                setResult(Activity.RESULT_OK, getIntent());
                finish();
                Toast.makeText(MyThreeDisposeActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
