/*
 * Lets a merchant edit a print code and toggle PrintDeviceManager's auto flag, keeping
 * PrintDeviceManager.mger, App.user and the server in step. initView fills the screen from the
 * "printCode" intent extra and from mger. onClick sends the confirm view to a save request and the
 * printset row to setAuto. Both paths send the same updatePrintCode request with the merchant id
 * and a print code, and judge the reply by whether its affectedRows value equals 1. A successful
 * save returns the entered text to the caller under "printCode" and closes the screen.
 */
package com.drarilor.business.store;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.ui.EntryView;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

public class SetDeviceActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_src_dervice)
    TextView tv_src_dervice;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.announcement_confirm)
    View announcement_confirm;
    @Bind(R.id.printset)
    EntryView printset;
    @Bind(R.id.bluetoothcode)
    EntryView bluetoothcode;
    @Bind(R.id.bluetoothcode_g)
    View bluetoothcode_g;
    @Bind(R.id.bluetoothcode_g2)
    View bluetoothcode_g2;

    /**
     * This one client is shared by both requests; setAuto creates a new one if the field is null.
     */
    BaseClient client = new BaseClient();
    /**
     * Holds the "printCode" extra read in initView. It seeds the edit box and is not updated after
     * a save.
     */
    String printCode = null;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.printset){
            setAuto();
            return;
        }
        if (view.getId() == R.id.announcement_confirm){
            // The text is trimmed, so input of only spaces counts as empty and is rejected with a
            // toast before any request is made.
            final String deviceString = editText.getText().toString().trim();
            if (deviceString == null || deviceString.equals("")){
                ToastUtil.show(this,"输入有误！",false);
                return;
            }
            // The server gets the code as converted by PrintDeviceManager.inputToSave. The local
            // manager and the result extra below get the raw trimmed text instead.
            final String update_printCode = PrintDeviceManager.inputToSave(editText.getText().toString().trim());
            BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
            params.put("ids", "updatePrintCode");
            params.put("merchantId", App.getMerchantId());
            params.put("printCode", update_printCode);
            client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {

                @Override
                public void onSuccess(Object object) {
                    try {
                        // If the value is not an Integer, the cast throws; if it is null, the
                        // unboxing in the == 1 comparison throws. Either way the catch below only
                        // prints the trace, and the screen stays open with no toast.
                        Integer affectedRows = (Integer) JsonUtil.getRootValueByAction((String) object, "affectedRows");
                        if (affectedRows == 1) {
                            // Only exactly one affected row counts as saved. The local manager is
                            // then updated from the edit text as it reads now, not from the
                            // converted code.
                            PrintDeviceManager.mger.updatePrintCode(editText.getText().toString().trim());
                            System.err.println("update_printCode="+update_printCode+", ->"+ PrintDeviceManager.mger.getSavePrintDeviceCode());
                            App.user.setPrintCode(update_printCode);
                            ToastUtil.show(SetDeviceActivity.this, "修改成功！", true);
                            Intent intent = new Intent();
                            // deviceString is the trimmed text captured when confirm was pressed,
                            // so the caller gets the code as it was typed.
                            intent.putExtra("printCode",deviceString);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.show(SetDeviceActivity.this, "修改失败！", true);
                            // 0 equals RESULT_CANCELED, so the caller can tell a rejected update
                            // from a saved one.
                            setResult(0);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    // A network failure only shows a toast. The screen stays open and no local
                    // state has changed, so the user can try again.
                    ToastUtil.show(SetDeviceActivity.this, "修改失败！", true);
                }
            });
            return;
        }
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("设备号");
        setLeftTxt("店铺");
        // The extra must be present, because its length is read directly to put the cursor after
        // the existing code.
        printCode = getIntent().getStringExtra("printCode");
        editText.setText(printCode);
        editText.setSelection(printCode.length());
        announcement_confirm.setOnClickListener(this);
        printset.setOnClickListener(this);
        // The top label shows the code PrintDeviceManager has saved, which may differ from the
        // extra placed in the edit box.
        tv_src_dervice.setText(PrintDeviceManager.mger.getSavePrintDeviceCode());
        printset.setInfo("新订单自动打印小票");
        setPrintset(PrintDeviceManager.mger.isAuto());
        setBluetooth("无");
    }

    @Override
    public int getContentViewId() {
        return R.layout.store_setting_device;
    }

    /**
     * Shows the printer-matching row only when mger.isXprinter() is true. Otherwise that row and
     * the two views bound as bluetoothcode_g and bluetoothcode_g2 are set to GONE, so they take no
     * space in the layout.
     */
    void setBluetooth(String bluetoothName){
        if (PrintDeviceManager.mger.isXprinter()){
            bluetoothcode.setInfo("匹配的蓝牙打印机");
        }else {
            bluetoothcode.setVisibility(View.GONE);
            bluetoothcode_g.setVisibility(View.GONE);
            bluetoothcode_g2.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the row's arrow image to the on drawable when autoPrint is true, and to the off
     * drawable otherwise.
     */
    void setPrintset(boolean autoPrint) {
        if (autoPrint) {
            printset.setArrows(getResources().getDrawable(R.drawable.on));
        } else {
            printset.setArrows(getResources().getDrawable(R.drawable.off));
        }
    }
    /**
     * Flips the flag and redraws the switch before the request is sent, so the switch responds at
     * once. The request carries the manager's saved device code, read after the flip.
     */
    void setAuto() {
        if (client==null)
            client = new BaseClient();
        PrintDeviceManager.mger.setAuto(!PrintDeviceManager.mger.isAuto());
        setPrintset(PrintDeviceManager.mger.isAuto());
        final String update_printCode = PrintDeviceManager.mger.getSavePrintDeviceCode();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "updatePrintCode");
        params.put("merchantId", App.getMerchantId());
        params.put("printCode", update_printCode);
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {

            @Override
            public void onSuccess(Object object) {
                try {
                    Integer affectedRows = (Integer) JsonUtil.getRootValueByAction((String) object, "affectedRows");
                    // A reply with any count other than one affected row only shows a toast; the
                    // flipped flag stays as it is.
                    if (affectedRows == 1) {
                        ToastUtil.show(SetDeviceActivity.this, "修改成功！", true);
                    } else {
                        ToastUtil.show(SetDeviceActivity.this, "修改失败！", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // On a network failure the flag is flipped back and the icon redrawn, which
                // restores the state from before the tap.
                PrintDeviceManager.mger.setAuto(!PrintDeviceManager.mger.isAuto());
                setPrintset(PrintDeviceManager.mger.isAuto());
                ToastUtil.show(SetDeviceActivity.this, "修改失败！", true);
            }
        });
    }

}
