/*
 * Withdrawal screen: it loads the user's bank card, shows the withdrawable amount, checks the
 * entered amount, collects a payment password from InputPasswdActivity and posts the withdrawal
 * request. initView reads the balance extra, builds both dialogs and starts the bank-card request.
 * onResume refreshes the amount label. A click runs extractBalance, whose result comes back
 * through onActivityResult into goExtractBalance. The activity fields channelBalanceStr, dialog,
 * tostDialog and edit_input_money are shared across these steps.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.store.InputPasswdActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.Arith;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.MoneyUtil;
import com.solvirio.salesman.utils.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtractBalanceActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.tv_extract_balance)
    TextView tv_extract_balance;
    @Bind(R.id.edit_input_money)
    EditText edit_input_money;
    @Bind(R.id.tv_balance_str)
    TextView tv_balance_str;
    @Bind(R.id.tv_bank_card_name_no)
    TextView tv_bank_card_name_no;



    /**
     * One client is shared by the bank-card request and the withdrawal request.
     */
    private BaseClient client = new BaseClient();
    private String channelBalanceStr;   //渠道商余额
    /**
     * Progress dialog, shown while the withdrawal request is in flight and dismissed on every
     * outcome.
     */
    private Dialog dialog;
    /**
     * Confirmation dialog, shown only when the server reports success.
     */
    private Dialog tostDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_extract_balance;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        // Read before onResume runs, so the first label already has the channel balance. A missing
        // extra gives null, which parseData treats as 0.
        channelBalanceStr = getIntent().getStringExtra("balance");
        setLeftBack();
        setCenterTxt("提现");
        tv_extract_balance.setOnClickListener(this);
        initData();
        MoneyUtil.setPricePoint(edit_input_money);
         // Both dialogs are built here because goExtractBalance and its callbacks show them
         // without creating them.
         dialog = DialogUtil.toastDialog(this, "正在申请提现,请稍后...");
        tostDialog = DialogUtil.confirm(this, "提现申请成功", "请在收支记录中查看提现进度", "知道了");

    }

    void extractBalance(){
        String  inputMoney =  edit_input_money.getText().toString().trim();
        if(inputMoney == null || "".equals(inputMoney)){
            ToastUtil.show(this,"请输入提现金额");
            return;
        }



            // The limit is the value Arith.del derives from the user's money and the channel
            // balance, each passed through parseData. Text that Double.parseDouble cannot read is
            // not caught here.
            if(Double.parseDouble(inputMoney) > Arith.del(parseData(App.getUserMoney()), parseData(channelBalanceStr))){
                ToastUtil.show(this,"可提现金额不足");
                edit_input_money.setText("");
                return;
            }

            Intent intent = new Intent(this,InputPasswdActivity.class);
            Bundle bundle=new Bundle();
            // The password screen receives the amount and a type tag, and is started with request
            // code 1000.
            bundle.putString("money",edit_input_money.getText()+"");
            bundle.putString("type","extractBalance");
            intent.putExtras(bundle);
            startActivityForResult(intent,1000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // This branch runs only when the returned result code is 1000. It then reads payPassword
        // from the extras and ignores a null password.
        if(1000 == resultCode){
            String  rechargePasswd = data.getExtras().getString("payPassword");
            if(rechargePasswd!=null)
                goExtractBalance(rechargePasswd);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    void goExtractBalance(String  rechargePasswd){
        dialog.show();
        BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", Integer.valueOf(App.getUserId()));
        // The password gets a fixed suffix and goes through MD5.GetMD5Code, so the raw password is
        // never put in the parameters.
        params.put("payPassword", MD5.GetMD5Code(rechargePasswd+ "<PAY_PASSWORD_SALT>"));
        params.put("sessionkey",App.getSessionKey());
        // The amount is read from the field again when the request is sent, not taken from the
        // value that extractBalance checked.
        params.put("money",edit_input_money.getText()+"".trim());
        client.otherHttpRequest("http://203.0.113.1:8600/withdrawalsController.do?agentWithdrawals", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(ExtractBalanceActivity.this, "提现申请失败，请稍后重试");
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    // A missing or non-boolean success key counts as failure.
                    boolean s = obj.optBoolean("success", false);
                    if(s){
                        // The local user balance is lowered by the entered amount and stored back
                        // as a string. For example, 500 minus 120 is stored as "380.0". The label
                        // is then recomputed from that value.
                        App.user.setMoney(Double.parseDouble(App.getUserMoney()) - Double.parseDouble(edit_input_money.getText()+"".trim()) + "");
                        dialog.dismiss();
                        tostDialog.show();
                        double dx = Arith.del(parseData(App.getUserMoney()), parseData(channelBalanceStr));
                        // Negative or zero results show as "0". For example, dx = -3.0 gives the
                        // text "0".
                        tv_balance_str.setText("当前可提现金额为"+ (dx<=0?"0":dx)+"元，请自行输入整数位提现金额");
                    }else{
                        ToastUtil.show(ExtractBalanceActivity.this, obj.getString("msg"));
                        dialog.dismiss();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtil.show(ExtractBalanceActivity.this, "提现申请失败，请稍后重试");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recomputed on every resume so the label follows changes to App's user money. The same
        // rule as after a successful withdrawal clamps non-positive values to "0".
        double dx = Arith.del(parseData(App.getUserMoney()), parseData(channelBalanceStr));
        tv_balance_str.setText("当前可提现金额为"+ (dx<=0?"0":dx)+"元，请自行输入整数位提现金额");



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_extract_balance:
                extractBalance();
                break;
        }
    }


    /**
     * Returns 0 for null, empty, "null" or ".0", and for any text Double.valueOf rejects. For
     * example, "12.5" gives 12.5 and "abc" gives 0.
     */
    private double parseData(String data){
        try {
            if(data == null || "".equals(data) || "null".equals(data) || ".0".equals(data)){
                return 0;
            }
            return Double.valueOf(data);
        }catch (Exception e){
            return 0;
        }

    }

    public void initData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", Integer.valueOf(App.getUserId()));
        params.put("sessionkey", App.getSessionKey());
        client.otherHttpRequest("http://203.0.113.1:8600/ci/wUserController.do?getUserBankCard", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(ExtractBalanceActivity.this, "获取银行卡信息失败，请联系客服4000000000");
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Only code 1 counts as success. The card data is nested as JSON strings in
                    // response and then body, and each level is parsed separately.
                    if (1 == jsonObject.optInt("code")) {
                        JSONObject response = new JSONObject(jsonObject.optString("response"));
                        JSONObject body = new JSONObject(response.optString("body"));
                        String bankNo = body.optString("card_no");
                        String bankName = body.optString("name");
                        // Only the last four characters are kept. For example, "6222001234"
                        // becomes "1234", while a number of four or fewer characters is shown
                        // whole, giving "name(1234)".
                        if(bankNo.length() > 4){
                            bankNo = bankNo.substring(bankNo.length()-4,bankNo.length());
                        }
                        tv_bank_card_name_no.setText(bankName + "(" + bankNo +")");
                    } else {
                        ToastUtil.show(ExtractBalanceActivity.this, "获取银行卡信息失败，请联系客服4000000000");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(ExtractBalanceActivity.this, "获取银行卡信息失败，请联系客服4000000000");

                }
            }

        });
    }

}
