package com.solvirio.salesman.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvirio.salesman.R;

/**
 * A confirmation shown as a small screen: the "msg" extra with OK, and Cancel when "cancel" is true; touching outside
 * closes it only when "isOutTouchExits" is true. OK answers RESULT_OK, Cancel or back RESULT_CANCELED.
 */
public class AlertDialog extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        setFinishOnTouchOutside(getIntent().getBooleanExtra("isOutTouchExits", true));
        ((TextView) findViewById(R.id.txt_msg)).setText(getIntent().getStringExtra("msg"));
        findViewById(R.id.btn_ok).setOnClickListener(this);
        View cancel = findViewById(R.id.btn_cancel);
        cancel.setVisibility(getIntent().getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setResult(v.getId() == R.id.btn_ok ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
