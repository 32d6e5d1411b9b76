/*
 * Runs a cashier keypad screen. Digit and dot keys build an amount in show_input_tv. The add key
 * folds that amount into a running total and item count. A text watcher keeps the total display
 * and the collect button in step with the total plus the pending amount. On start the screen
 * fetches the merchant's payment channels into itemList, and the collect button passes that list,
 * the amount and the remark to InMoneyPayTypeActivity. Results come back through onActivityResult:
 * a remark from AddEditActivity, or a paid flag that resets all state through clearAllMoney.
 */
package com.solvirio.salesman.getmoney;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.activity.MipcaActivityCapture;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.domain.ItemBankBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描收款，扫码界面
 */
public class ShangMiGetMoneyFragment extends BaseFragment implements BaseInitData,View.OnClickListener {

    /**
     * 当前累积的总金额
     */
    private double totalMoney = 0;
    /**
     * 合计多少项
     */
    private int totalCount = 0;
    /**
     * 显示累积的总金额
     */
    private TextView show_all_money_tv;
    /**
     * 清空按钮
     */
    private ImageView clear_all_bu;
    /**
     * 显示输入的金额
     */
    private TextView show_input_tv;
    /**
     * 显示当前合计多少项的TextView
     */
    private TextView current_count_tv;

    /**
     * Backspace key: each tap removes the last character of show_input_tv.
     */
    private ImageView clear_input_iv;
    /**
     * One shared listener for all digit keys and the dot key; it forwards the button's own label
     * text to codeClick.
     */
    private OnCodeClickListener occ;
    private Button input_bu_num1;
    private Button input_bu_num2;
    private Button input_bu_num3;
    private Button input_bu_num4;
    private Button input_bu_num5;
    private Button input_bu_num6;
    private Button input_bu_num7;
    private Button input_bu_num8;
    private Button input_bu_num9;
    private Button input_bu_dot;
    private Button input_bu_num0;
    private Button input_bu_add;
    private ImageView edit_iv;
    private Button go_get_money;
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a
     * returned remark (1) from a returned payment result (2).
     */
    public static final  int BASE_REQUEST_CODE=0x00;
    public static  final  int ADD_EDIT_REQUEXT_CODE=0x01+BASE_REQUEST_CODE;
    public static  final  int GO_GET_MONEY=0x02+BASE_REQUEST_CODE;
    private View title_left;
    /**
     * 备注信息
     */
    private String remark = "";
    private View title_right;

    /**添加备注，判断是否 用户真的输入或者删除*/
    private boolean isUnUsually;
    /**
     * Hidden in initView, but setListener still wires it to onClick, where it builds a scan
     * intent.
     */
    private View wx_scan;
    /**
     * Loading dialog shown while the payment channel list is fetched, and dismissed on both
     * success and failure.
     */
    private Dialog waitDialog = null;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shangmi_get_money_layout;
    }

    @Override
    public void initData(Object obj) {

    }

    @Override
    public void initView() {
        occ = new OnCodeClickListener();
        wx_scan = (View) view.findViewById(R.id.wx_scan);
        wx_scan.setVisibility(View.GONE);
        go_get_money = (Button) view.findViewById(R.id.go_get_money);
        this.show_all_money_tv = (TextView) view.findViewById(R.id.show_all_money_tv);
        this.current_count_tv = (TextView) view.findViewById(R.id.current_count_tv);
        this.edit_iv = (ImageView) view.findViewById(R.id.edit_iv);
        this.clear_all_bu = (ImageView) view.findViewById(R.id.clear_all_bu);
        this.show_input_tv = (TextView) view.findViewById(R.id.show_input_tv);
        this.clear_input_iv = (ImageView) view.findViewById(R.id.clear_input_iv);
        input_bu_num1 = (Button) view.findViewById(R.id.input_bu_num1);
        input_bu_num2 = (Button) view.findViewById(R.id.input_bu_num2);
        input_bu_num3 = (Button) view.findViewById(R.id.input_bu_num3);
        input_bu_num4 = (Button) view.findViewById(R.id.input_bu_num4);
        input_bu_num5 = (Button) view.findViewById(R.id.input_bu_num5);
        input_bu_num6 = (Button) view.findViewById(R.id.input_bu_num6);
        input_bu_num7 = (Button) view.findViewById(R.id.input_bu_num7);
        input_bu_num8 = (Button) view.findViewById(R.id.input_bu_num8);
        input_bu_num9 = (Button) view.findViewById(R.id.input_bu_num9);
        input_bu_dot = (Button) view.findViewById(R.id.input_bu_dot);
        input_bu_num0 = (Button) view.findViewById(R.id.input_bu_num0);
        input_bu_add = (Button) view.findViewById(R.id.input_bu_add);
        title_left = view.findViewById(R.id.title_left);
        title_left.setOnClickListener(this);
        title_right = view.findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        waitDialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后");
        // getPayChanelConf is called after the dialog is created because it shows waitDialog
        // straight away.
        setListener();
        getPayChanelConf();


    }

    private void setListener() {
        this.input_bu_num1.setOnClickListener(occ);
        this.input_bu_num2.setOnClickListener(occ);
        this.input_bu_num3.setOnClickListener(occ);
        this.input_bu_num4.setOnClickListener(occ);
        this.input_bu_num5.setOnClickListener(occ);
        this.input_bu_num6.setOnClickListener(occ);
        this.input_bu_num7.setOnClickListener(occ);
        this.input_bu_num8.setOnClickListener(occ);
        this.input_bu_num9.setOnClickListener(occ);
        this.input_bu_dot.setOnClickListener(occ);
        this.input_bu_num0.setOnClickListener(occ);
        wx_scan.setOnClickListener(this);
        this.input_bu_add.setOnClickListener(this);
        this.clear_input_iv.setOnClickListener(this);
        this.clear_all_bu.setOnClickListener(this);
        this.edit_iv.setOnClickListener(this);
        this.go_get_money.setOnClickListener(this);
        // Fires on every text change, including programmatic setText calls from add, backspace and
        // clear, so the summary always reflects the total plus whatever is still pending in the
        // input.
        show_input_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty input fails to parse, stays 0 and adds nothing; a parseable input is
                // previewed as one extra item (totalCount+1) even before add is pressed.
                double nowPrice = 0;
                try {
                    nowPrice = Double.valueOf(show_input_tv.getText().toString());
                    current_count_tv.setText("当前合计共"+(totalCount+1) + "项");
                } catch (Exception e) {
                    // isUnUsually is true after programmatic changes such as clearing the field,
                    // so an empty field after add or clear does not raise the format warning.
                    if(!isUnUsually){
                        ToastUtil.show(getActivity(), "您输入的金额格式有误，请重新输入", true);
                    }
                    current_count_tv.setText("当前合计共"+(totalCount) + "项");
                }
                // The collect button is enabled only when the rounded sum is above zero; for
                // example, total 0 with input "0." gives 0 and keeps it disabled.
                if(getTwoDouble(totalMoney+nowPrice)>0){
                    show_all_money_tv.setTextColor(getResources().getColor(R.color.red));
                    go_get_money.setEnabled(true);
                }else{
                    show_all_money_tv.setTextColor(getResources().getColor(R.color.grey_normal_text_color));
                    go_get_money.setEnabled(false);
                }
                show_all_money_tv.setText("¥"+getTwoDouble(totalMoney+nowPrice));
            }
        });
    }
    /**
     * Static, so any code can set it for all instances; when it is null the scan path falls back
     * to a fixed payType string.
     */
    public static  String wx_scan_payType=null;
    int moneyf=0;
    String money=null;
    @Override
    public void onClick(View v) {
        // Add key. When parsing fails, currentMoney stays 0 and the count is not bumped, but the
        // input is still cleared and the total is re-rounded.
        if (v.getId() == R.id.input_bu_add) {
            isUnUsually=true;
            double currentMoney = 0;
            try {
                currentMoney = Double.valueOf(show_input_tv.getText().toString());
                totalCount++;
                current_count_tv.setText("当前合计"+totalCount + "项");
            } catch (Exception e) {
                ToastUtil.show(getActivity(), "您输入的金额格式有误，请重新输入", true);
            }
            totalMoney+=currentMoney;
            // Rounding after each add stops binary drift from piling up, for example 0.1 + 0.2
            // becomes 0.3 instead of 0.30000000000000004.
            totalMoney=getTwoDouble(totalMoney);
            show_input_tv.setText("");
        } else if (v.getId() == R.id.clear_input_iv) {
            String str = show_input_tv.getText().toString();
            // On an empty field, setting the same empty text still fires the watcher, so the
            // summary is refreshed without a warning.
            if ("".equalsIgnoreCase(str)) {
                isUnUsually=true;
                show_input_tv.setText(str);
            } else {
                isUnUsually=true;
                show_input_tv.setText(str.substring(0, str.length() - 1));
            }
        } else if (v.getId() == R.id.clear_all_bu) {
            clearAllMoney();
        } else if(v.getId()==R.id.edit_iv){
            startActivityForResult(new Intent(getActivity(),AddEditActivity.class),ADD_EDIT_REQUEXT_CODE);
        }else if(v.getId()==R.id.go_get_money){
            double inMoney = checkInputMoney();
            // checkInputMoney returns 0 both for unparseable input and for a zero total, and it
            // has already shown a toast in both cases.
            if(inMoney==0){
                return;
            }
            money = String.valueOf(inMoney);
            // itemList may still be empty here if the channel request has not finished or did not
            // report success.
            startActivityForResult(new Intent(getActivity(),InMoneyPayTypeActivity.class)
            .putExtra("remark",remark)
            .putExtra("money",inMoney)
            .putExtra("itemList",itemList)
            ,GO_GET_MONEY);
        }
        else if(v.getId()==R.id.wx_scan){
            double inMoney = checkInputMoney();
            if(inMoney==0){
                return;
            }
            money = String.valueOf(inMoney);
            // The amount is converted to whole hundredths, for example 12.34 becomes 1234;
            // rounding absorbs values such as 12.34*100 = 1233.9999999999998.
            moneyf = (int) Math.round(inMoney*100);
            Intent myintent = new Intent();
            myintent.putExtra("intoFlag", 100);
            myintent.putExtra("moneyf", moneyf);
            myintent.putExtra("money", money);
            if(wx_scan_payType == null){
                myintent.putExtra("payType", "ucf_drweixin");
            }else{
                myintent.putExtra("payType", wx_scan_payType);
            }
            myintent.setClass(getActivity(), MipcaActivityCapture.class);
            // Started without a request code, so no result from the scan screen comes back into
            // onActivityResult.
            getActivity().startActivity(myintent);
        }else if (v.getId() == R.id.title_left){
            MainActivity.showFxActivity();
        }else if (v.getId() == R.id.title_right){
            Intent intent = new Intent(getActivity(), TwoCodeGetActivity.class);
            startActivity(intent);
        }
    }




    /**
     * Resets both totals, both displays and the remark. isUnUsually is set first because the
     * setText calls below fire the watcher with empty input.
     */
    private void clearAllMoney() {
        isUnUsually=true;
        totalMoney = 0;
        totalCount = 0;
        show_all_money_tv.setText("");
        show_input_tv.setText("");
        current_count_tv.setText("当前合计共0项");
        remark = "";
    }

    class OnCodeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            codeClick(tv.getText().toString());    //“ . ”处理
        }

    }

    /**
     * Builds the input string one key at a time. A leading dot becomes "0.", and a second dot is
     * ignored. For example, "" then "." gives "0.", then "." again still gives "0.", then "5"
     * gives "0.5".
     */
    private void codeClick(String str) {
        isUnUsually=false;
        String currentInputStr = show_input_tv.getText().toString();
        if (currentInputStr.equalsIgnoreCase("") && ".".equalsIgnoreCase(str)) {
            currentInputStr = "0";
        }
        if (".".equalsIgnoreCase(str)) {
            if (!currentInputStr.contains(".")) {
                currentInputStr += str;
            }
        } else {
            currentInputStr += str;
        }
        // The length is checked after appending, so an 11th character is dropped and the display
        // keeps its current 10 characters.
        if(currentInputStr.length()>10){
            return;
        }
        show_input_tv.setText(currentInputStr);

    }

    /**
     * 四舍五入保留两位小数
     * @param doubleNum
     */
    private double getTwoDouble(double doubleNum) {
        // BigDecimal.valueOf goes through Double.toString, so the decimal digits as shown are
        // rounded rather than the binary value; for example, 2.345 becomes 2.35 with half-up
        // rounding.
        BigDecimal bd = BigDecimal.valueOf(doubleNum);
        bd=bd.setScale(2,BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, for example after a back press, leaves the current remark unchanged.
        if(requestCode==ADD_EDIT_REQUEXT_CODE){
            if(data!=null)
                remark=data.getStringExtra("editStr");
        }else if(requestCode==GO_GET_MONEY){
              if(data!=null){
                  // Only an explicit true payState clears the sale; a missing extra defaults to
                  // false and keeps the amounts for a retry.
                  if(data.getBooleanExtra("payState",false)){
                      clearAllMoney();
                  }
              }
        }
    }

    private double checkInputMoney() {
        // An empty input counts as 0, so a positive running total can be collected without a
        // pending amount; for example, a total of 5.5 with input "" returns 5.5.
        String inputPriceStr = show_input_tv.getText().toString().trim();
        double inputPrice=0;
        try{
            if(!"".equalsIgnoreCase(inputPriceStr)){
                inputPrice=Double.valueOf(show_input_tv.getText().toString().trim());
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getActivity(), "你输入的金额格式有误，请重新输入", Toast.LENGTH_SHORT).show();
            return 0;
        }
        // The returned amount is the rounded total plus the pending input, matching what the
        // watcher displays.
        double money=getTwoDouble(totalMoney+inputPrice);
        if (money==0) {
            Toast.makeText(getActivity(), "你输入的金额格式有误，请重新输入", Toast.LENGTH_SHORT).show();
        }

        return money;
    }
    BaseClient client=new BaseClient();
    /**
     * Payment channels loaded by getPayChanelConf and handed to InMoneyPayTypeActivity; each
     * successful load rebuilds the list from scratch.
     */
    ArrayList<ItemBankBean> itemList = new ArrayList<ItemBankBean>();


    private void getPayChanelConf() {
        waitDialog.show();
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        String payUrl = "/ci/payChanelController.do?getPayChanelConf";
        // The merchant id is sent as an Integer, so a non-numeric id from App.getMerchantId()
        // throws NumberFormatException here.
        nrp.put("merchantId", Integer.valueOf(App.getMerchantId()));
        client.httpRequest(getActivity(), HttpRequest.HttpMethod.POST, "http://203.0.113.1:8600" + payUrl, nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                waitDialog.dismiss();
                try {
                    Log.e("cqjf", "收款结果：" + (String)object);
                    JSONObject chanelResultJson = new JSONObject((String)object);
                    // The list is replaced only when the response reports success; otherwise
                    // itemList keeps its previous contents.
                    if(chanelResultJson.optBoolean("success", false)){
                        Gson gson=new Gson();
                        List<ItemBankBean> beans = gson.fromJson(chanelResultJson.optString("obj"),
                                new TypeToken<List<ItemBankBean>>() {
                                }.getType());
                        itemList.clear();
                        for (int i = 0; beans != null && i < beans.size(); i++) {
                            ItemBankBean ibb = beans.get(i);
                            // Entries with channel type 5 are left out of the list offered for
                            // payment.
                            if(ibb.getChannelType() != 5)
                                itemList.add(ibb);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                waitDialog.dismiss();
                // A null or empty failure message produces no toast.
                if(null != strMsg && strMsg.length() > 0){
                    ToastUtil.show(getActivity(), strMsg, true);
                }
            }
        });
    }
}
