/*
 * Lets the user type a remark and hands it back to the calling activity: initView wires the save
 * button to onClick, which checks the length and returns the text as a result before closing.
 */
package com.solvirio.salesman.getmoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.common.ToastUtil;

public class AddEditActivity extends BaseActivity {


    private EditText add_edit_et;
    private Button add_edit_save_bu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_add_edit_layout);
        initView();
    }


    @Override
    public void onClick(View view) {

        if (view == add_edit_save_bu) {
            String editStr = add_edit_et.getText().toString().trim();
            // Length is counted after trimming, in UTF-16 chars; a 115-char remark shows a toast
            // and leaves the screen open for editing.
            if (editStr.length() > 114) {
                ToastUtil.show(AddEditActivity.this, "备注限114字内", true);
                return;
            }

            // The caller receives result code 1 with the trimmed text under "editStr".
            setResult(1, new Intent().putExtra("editStr", editStr));

            finish();
        }

    }


    @Override
    public void initView() {

        //topBarLayout
        setLeftBtn("");
        setCenterBtn("备注");

        //addEditLayout
        add_edit_et = (EditText) findViewById(R.id.add_edit_et);
        add_edit_save_bu = (Button) findViewById(R.id.add_edit_save_bu);

        add_edit_save_bu.setOnClickListener(this);

    }
}
