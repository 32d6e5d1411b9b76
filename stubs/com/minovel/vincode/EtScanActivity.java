/*
 * Stands for the VIN recognition SDK's scanning screen (com.minovel.vincode.EtScanActivity): the real one reads a
 * vehicle's VIN through the camera and OCR and hands it back as the "vinCode" extra with RESULT_OK. This host has no
 * camera, so this screen reads nothing: it says so, and leaving it (its button or back) answers RESULT_CANCELED, so
 * the caller keeps what the user types by hand.
 */
package com.minovel.vincode;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EtScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText("相机不可用，无法扫描VIN码，请手动输入");
        column.addView(message);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        column.addView(back);
        setContentView(column);
        setResult(RESULT_CANCELED);
    }
}
