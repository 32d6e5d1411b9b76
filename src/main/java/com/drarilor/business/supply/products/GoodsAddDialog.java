/*
 * A dialog pinned to the bottom of the screen, offering three choices: scan a barcode, add a
 * product without one, or cancel. Each choice dismisses the dialog first. Scanning opens
 * MipcaActivityCapture with intoFlag 1 and passes the warehouse id when there is one. The
 * no-barcode choice opens SearchProductsActivity, and cancel only closes the dialog.
 */
package com.drarilor.business.supply.products;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MipcaActivityCapture;

public class GoodsAddDialog extends Dialog implements View.OnClickListener{

    Activity activity;
    String warehouseId;

    public GoodsAddDialog(Activity context,String warehouseId) {
        super(context,R.style.Dialog);
        this.activity = context;
        this.warehouseId=warehouseId;

        Window window = getWindow();
        // Android requires requestFeature to be called before setContentView, so this order must
        // be kept.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        final View view = View.inflate(getContext(), R.layout.dialog_scan_item,
                null);
        setContentView(view);

        code_btn = view.findViewById(R.id.code_btn);
         code_btn.setOnClickListener(this);

        nocode_btn = view.findViewById(R.id.nocode_btn);
        nocode_btn.setOnClickListener(this);

        no_btn = view.findViewById(R.id.no_btn);
        no_btn.setOnClickListener(this);

        // The padding is cleared and the layout params are set to full width, wrapped height and
        // bottom gravity, so the dialog spans the screen's bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.showDialogAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        lp.gravity = Gravity.BOTTOM;

    }


    /**
     * These buttons are assigned and wired in the constructor, and all three route to onClick.
     */
    View code_btn,nocode_btn,no_btn;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id== R.id.code_btn){
            dismiss();
            Intent myintent = new Intent();
            myintent.setClass(activity, MipcaActivityCapture.class).putExtra("intoFlag", 1);
            // The warehouse id is added only when it is non-null and non-empty, so the scanner
            // never gets a blank extra.
            if (warehouseId!=null&&warehouseId.length()>0){
                myintent.putExtra("warehouseId",warehouseId);
            }
            activity.startActivity(myintent);
        }else if (id == R.id.no_btn){
            dismiss();
            return;
        } else if (id == R.id.nocode_btn){
            dismiss();
            Intent myintent = new Intent();
            myintent.setClass(activity, SearchProductsActivity.class);
            activity.startActivity(myintent);
        }
    }
}
