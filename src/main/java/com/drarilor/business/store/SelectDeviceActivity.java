/*
 * Lets the merchant pick a printer type and toggle auto-printing of new orders, then sends the
 * choice to the server. initView loads the current state from PrintDeviceManager.mger into
 * deviceType, updateAuto and yunCode. Row clicks call setPrintSelect, which records the pending
 * choice in updateDeviceType and updateDeviceName, and the toggle flips updateAuto. confirm
 * compares pending values with the saved ones and calls save only when something differs. save
 * applies the auto flag locally first, sends the encoded print code, and restores the old flag
 * when the reply does not report exactly one affected row.
 */
package com.drarilor.business.store;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class SelectDeviceActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Type codes held in deviceType and updateDeviceType; they are only compared with == and are
     * not sent to the server.
     */
    private final static int DEVICE_TYPE_MI = 0;
    private final static int DEVICE_TYPE_XP = 1;
    private final static int DEVICE_TYPE_YUN = 2;
    private final static int DEVICE_TYPE_LEPOS = 3;
    /**
     * Created lazily in save, so no network client exists until a change is actually saved.
     */
    BaseClient client;
    @Bind(R.id.s1)
    ImageView mi_img;
    @Bind(R.id.s2)
    ImageView lepos_img;
    @Bind(R.id.s3)
    ImageView yun_img;
    @Bind(R.id.s4)
    ImageView xp_img;
    @Bind(R.id.s_mi)
    View s_mi;
    @Bind(R.id.s_lepos)
    View s_lepos;
    @Bind(R.id.s_yun)
    View s_yun;
    @Bind(R.id.s_xp)
    View s_xp;
    @Bind(R.id.yun_edit)
    EditText yun_edit;
    @Bind(R.id.yun_edit_ll)
    View yun_edit_ll;
    @Bind(R.id.xp_edit)
    TextView xp_edit;
    @Bind(R.id.xp_edit_ll)
    View xp_edit_ll;
    @Bind(R.id.printset)
    EntryView printset;
    @Bind(R.id.btn_confirm)
    View btn_confirm;
    /**
     * deviceType is the type in effect when the screen opened; updateDeviceType and
     * updateDeviceName hold the pending selection that confirm compares against it.
     */
    int deviceType;
    String updateDeviceName;
    int updateDeviceType;
    /**
     * Pending auto-print flag flipped by setAuto; the saved value stays in PrintDeviceManager
     * until save runs.
     */
    boolean updateAuto = false;
    /**
     * Cloud printer code read at startup, or null when the current device is not the yun type;
     * confirm uses it to tell whether the code was edited.
     */
    String yunCode = null;

    public SelectDeviceActivity() {
        client =  null;
    }
    @Override
    public int getContentViewId(){
        return R.layout.activity_set_printer;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("设置打印设备");
        setLeftBack();
        // Checks run in the order xp, yun, lepos, and any other state falls back to
        // DEVICE_TYPE_MI.
        deviceType = PrintDeviceManager.mger.isXprinter() ? DEVICE_TYPE_XP : (PrintDeviceManager.mger.isYun() ? DEVICE_TYPE_YUN :
                (PrintDeviceManager.mger.isLePos() ? DEVICE_TYPE_LEPOS : DEVICE_TYPE_MI));
        // Runs before yunCode is read below, so for a yun printer setPrintSelect sees yunCode
        // still null and sets updateDeviceName to null; confirm later fills the name from the text
        // field.
        setPrintSelect(deviceType);
        updateAuto = PrintDeviceManager.mger.isAuto();
        if(PrintDeviceManager.mger.isYun()){
            yunCode = PrintDeviceManager.mger.getShowPrintDeviceCode();
        }
        else{
            yunCode = null;
        }
        // Fills the code field here because setPrintSelect ran before yunCode was known, and moves
        // the cursor to the end of the text.
        if(yunCode != null && yunCode.length()> 0){
            yun_edit.setText(yunCode);
            yun_edit.setSelection(yunCode.length());
        }
        printset.setInfo("新订单自动打印小票");
        setPrintset(updateAuto);
        btn_confirm.setOnClickListener(this);
        printset.setOnClickListener(this);
        s_mi.setOnClickListener(this);
        s_lepos.setOnClickListener(this);
        s_yun.setOnClickListener(this);
        s_xp.setOnClickListener(this);
        xp_edit.setOnClickListener(this);
        //目前仅支持 mi, lepos, yun
        s_xp.setVisibility(View.GONE);
        xp_edit.setVisibility(View.GONE);
    }

    /**
     * Marks one option as chosen: the first image gets the selected drawable and the other three
     * get the empty one, so callers pass all four images with the chosen one first.
     */
    void setImageViewSelect(ImageView selectImg,ImageView otherImg1,ImageView otherImg2,ImageView otherImg3){
        selectImg.setImageResource(R.drawable.shop_button_choice_click);
        otherImg1.setImageResource(R.drawable.shop_button_choice_none);
        otherImg2.setImageResource(R.drawable.shop_button_choice_none);
        otherImg3.setImageResource(R.drawable.shop_button_choice_none);
    }

    /**
     * Only changes the displayed on or off drawable; the flag itself lives in updateAuto.
     */
    void setPrintset(boolean autoPrint){
        if(autoPrint){
            printset.setArrows(getResources().getDrawable(R.drawable.on));
        }else{
            printset.setArrows(getResources().getDrawable(R.drawable.off));
        }
    }
    void setPrintSelect(int targetDeviceType){
        // Both input fields are hidden first so that only the field for the new type is visible
        // afterwards; for example, choosing lepos after yun leaves yun_edit hidden.
        yun_edit.setVisibility(View.GONE);
        xp_edit.setVisibility(View.GONE);
        if(targetDeviceType == DEVICE_TYPE_XP){
            setImageViewSelect(xp_img,mi_img,lepos_img,yun_img);
            xp_edit.setVisibility(View.VISIBLE);
            // Shows the stored printer name from App data, or a connect prompt when none is
            // stored.
            String xpPrintName = App.getData("xpPrintName");
            if(xpPrintName != null && xpPrintName.length() > 0){
                xp_edit.setText(xpPrintName);
            }else{
                xp_edit.setText("点击连接蓝牙打印机");
            }
            updateDeviceName = "xp";
        }else if(targetDeviceType == DEVICE_TYPE_YUN){
            setImageViewSelect(yun_img,mi_img,lepos_img,xp_img);
            yun_edit.setVisibility(View.VISIBLE);
            if(yunCode != null){
                yun_edit.setText(yunCode);
                yun_edit.setSelection(yunCode.length());
            }
            // For the yun type the name sent to the server is the code itself rather than a fixed
            // label.
            updateDeviceName = yunCode;
        }else if(targetDeviceType == DEVICE_TYPE_LEPOS){
            setImageViewSelect(lepos_img,mi_img,yun_img,xp_img);
            updateDeviceName = "lepos";
        }else{//MI
            setImageViewSelect(mi_img,yun_img,lepos_img,xp_img);
            updateDeviceName = "mi";
        }
        // Recorded last so that confirm can compare it with deviceType to see whether the type
        // changed.
        updateDeviceType = targetDeviceType;
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids without a case are ignored.
        switch (v.getId()){
            case R.id.s_mi:
                setPrintSelect(DEVICE_TYPE_MI);
                break;
            case R.id.s_xp:
                setPrintSelect(DEVICE_TYPE_XP);
                break;
            case R.id.s_lepos:
                setPrintSelect(DEVICE_TYPE_LEPOS);
                break;
            case R.id.s_yun:
                setPrintSelect(DEVICE_TYPE_YUN);
                break;
            case R.id.printset:
                setAuto();
                break;
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    void setAuto(){
        updateAuto = !updateAuto;
        setPrintset(updateAuto);
    }

    void confirm(){
        // Each flag is true when the pending value differs from the saved one; for example,
        // keeping the type but flipping auto-print gives uAuto true and uDevice false, which still
        // triggers save.
        boolean uAuto = PrintDeviceManager.mger.isAuto() == updateAuto ? false : true;
        boolean uDevice = deviceType == updateDeviceType ? false : true;
        boolean uYunCode = false;
        // A yun printer needs a non-empty code: an empty field shows a toast and returns without
        // saving, and a code equal to the one loaded at start counts as unchanged.
        if(updateDeviceType == DEVICE_TYPE_YUN){
            String tempYunCode = yun_edit.getText().toString();
            if(tempYunCode.length() < 1){
                ToastUtil.show(this,"请输入云打印机编号");
                return;
            }
            updateDeviceName = tempYunCode;
            uYunCode = tempYunCode.equals(yunCode) ? false : true;
        }

        // When nothing differs, the screen stays open with no request and no message.
        if(uAuto || uDevice || uYunCode){
            save();
        }
    }
    void save(){
        if(client == null) client = new BaseClient();
        // The old auto flag is captured before it is overwritten, so each failure path below can
        // restore it.
        final boolean src_update_auto = PrintDeviceManager.mger.isAuto();
        PrintDeviceManager.mger.setAuto(updateAuto);
        // inputToSave turns the selected name into the code sent to the server; on success the
        // same value is also written to App.user.
        final String update_printCode = PrintDeviceManager.inputToSave(updateDeviceName);

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "updatePrintCode");
        params.put("merchantId", App.getMerchantId());
        params.put("printCode", update_printCode);
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // The reply must carry affectedRows equal to 1; a different count restores the
                    // flag and closes the screen, and a non-integer or unparseable body lands in
                    // the catch below.
                    int affectedRows = (Integer) JsonUtil.getRootValueByAction((String) object, "affectedRows");
                    if (affectedRows == 1) {
                        // Local printer settings and the user's print code change only after the
                        // server confirms the update.
                        PrintDeviceManager.mger.updatePrintCode(updateDeviceName);
                        System.err.println("update_printCode="+update_printCode+", ->"+PrintDeviceManager.mger.getSavePrintDeviceCode());
                        App.user.setPrintCode(update_printCode);
                        ToastUtil.show(SelectDeviceActivity.this, "设置成功！", true);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }else{
                        PrintDeviceManager.mger.setAuto(src_update_auto);
                        ToastUtil.show(SelectDeviceActivity.this, "设置失败！", true);
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the count mismatch above, a parse error keeps the screen open after
                    // restoring the flag.
                    PrintDeviceManager.mger.setAuto(src_update_auto);
                    ToastUtil.show(SelectDeviceActivity.this, "设置失败！", true);
                }
            }

                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    // A network failure also keeps the screen open; only the auto flag needs
                    // rolling back, because it alone was changed before the request.
                    PrintDeviceManager.mger.setAuto(src_update_auto);
                    ToastUtil.show(SelectDeviceActivity.this, "设置失败！", true);

                }
            });
    }
}
