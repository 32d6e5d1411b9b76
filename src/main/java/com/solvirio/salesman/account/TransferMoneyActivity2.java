/*
 * Runs the cash-withdrawal screen. On start it loads the user's bank cards and the withdrawal
 * rules over HTTP, preselects the first card and the default (or else first) rule, and for each
 * chosen rule fetches limits into rateJson and the rate and limit labels. Typing an amount
 * recomputes the service fee live from the selected rule. Submitting runs a fixed chain: ok()
 * checks the amount and the SMS code, the server validates the code, submit() may show a tip, and
 * the password screen opens. A result code of 101 from that screen triggers tryTakeCash(), which
 * on success opens the confirmation screen and finishes with result 104.
 */
package com.solvirio.salesman.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.bean.ShopCart;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.store.DebitCardActivity;
import com.solvirio.salesman.activity.store.InputPasswdActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.Bank;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DataUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.webview.PublicWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提 现
 *
 */
public class TransferMoneyActivity2 extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.account_balance_tv)
    TextView account_balance_tv;

    @Bind(R.id.cart_list)
    View cart_list;

    @Bind(R.id.tv_choose_card)
    TextView tv_choose_card;

    @Bind(R.id.select_time)
    View select_time;
    @Bind(R.id.select_time_a)
    TextView select_time_a;
    @Bind(R.id.select_time_b)
    TextView select_time_b;
    @Bind(R.id.part_get_et)
    EditText part_get_et;
    @Bind(R.id.day_count)
    TextView day_count;

    /**
     * One client is shared by all the requests on this screen; initView creates it before the
     * first request.
     */
    BaseClient client;
    int code_time;

    @Bind(R.id.et_code)
    EditText et_code;

    @Bind(R.id.bt_send)
    TextView bt_send;

    @Bind(R.id.bt_confirm_apply)
    View bt_confirm_apply;
    /**
     * Stays null until the bank list loads or the user picks a card; tryTakeCash refuses to send
     * while it is null.
     */
    Bank selectBank;
    List<Bank> bankList = new ArrayList<Bank>();

    /**
     * Built once in initView; its adapter reads takeCashModels live, so it shows whatever rules
     * have loaded.
     */
    Dialog selectDialog = null;
    Dialog tiDialog = null;

    /**
     * Stays null until takeCashRuleLoader succeeds; the adapter's getCount treats null as an empty
     * list.
     */
    List<TakeCashModel> takeCashModels ;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_transfermoney2;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("提现");
        setRightTxt("提现说明");
        setRightListener(this);

        // A tapped row closes the dialog and makes that rule current, which also clears the amount
        // and refetches the limits.
        selectDialog = DialogUtil.createListDialog(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDialog.dismiss();
                TakeCashModel tcm = takeCashModels.get(position);
                setTakeCashModel(tcm);
            }
        }, new BaseAdapter() {
            @Override
            public int getCount() {
                if( takeCashModels!=null ){
                    return takeCashModels.size();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return takeCashModels.get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when there is one, and inflates a new row only
                // otherwise.
                if( convertView == null ){
                    convertView = View.inflate(TransferMoneyActivity2.this,R.layout.widget_line_txt,null);
                }
                TakeCashModel tcm = takeCashModels.get(position);
                TextView tv = (TextView) convertView.findViewById(R.id.wlt_txt);
                tv.setText(tcm.name);
                return convertView;
            }
        });

        cart_list.setOnClickListener(this);
        select_time.setOnClickListener(this);
        bt_send.setOnClickListener(this);
        bt_confirm_apply.setOnClickListener(this);
        // Every edit to the amount recomputes the fee label; passing null means an empty amount
        // leaves the label as it is.
        part_get_et.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                changeDayCount(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}

            public void afterTextChanged(Editable s) {}
        });

        Intent intent = getIntent();
        if( intent != null ){
            String money = intent.getStringExtra("money");
            // A missing or empty "money" extra shows zero; a non-numeric one would throw from
            // parseDouble.
            if( money != null && money.length() > 0){
                account_balance_tv.setText("¥"+ DataUtil.getTwo(Double.parseDouble(money)));
            }
            else{
                account_balance_tv.setText("¥0.00");
            }
        }

        client = new BaseClient();

        loginDialog = DialogUtil.createLoadingDialog(this, "请稍候...");

        // The two loads run independently; each sets its own selection when its response arrives.
        getAllBank();
        takeCashRuleLoader();
    }

    /**
     * Reused scratch buffer for the amount; changeDayCount empties it on each call.
     */
    StringBuilder sb = new StringBuilder();
    /**
     * True while this class rewrites the amount field, so the text watcher's re-entrant call
     * returns at once.
     */
    boolean change_txt = false;
    /**
     * Normalises the typed amount and shows the service fee. If the field is empty, it shows s
     * when s is given. Otherwise it may rewrite the text and then computes the fee from the
     * selected rule.
     */
    void changeDayCount(String s){
        if( change_txt ){
            return ;
        }
        // No fee can be computed before a rule is selected.
        if( selectTakeCash == null ){
            return ;
        }
        String money = part_get_et.getText().toString();
        if(money == null || money.length() < 1 ){
            if( s != null ){
                day_count.setText(s);
            }
            return ;
        }

        // Blocks a leading zero before another digit: typing "05" resets the field to "0" with the
        // cursor after it, while "0." is allowed through.
        if( money.length() > 1 ){
            if( money.charAt(0)=='0' && money.charAt(1) != '.'){
                change_txt = true;
                part_get_et.setText("0");
                part_get_et.setSelection(1);
                change_txt = false;
                return;
            }
        }

        // dot_count counts the dot and each character after it, so the loop stops once two
        // decimals have been copied. For example, "1.234" reaches a count of 3 at the '3', so the
        // field becomes "1.23".
        boolean dot = false;
        int dot_count = 0;
        try{
            sb.delete(0,sb.length());
            for(int i=0;i<money.length();i++){
                char c = money.charAt(i);
                if( c == '.'){
                    dot = true;
                }
                sb.append(c);
                if( dot ){
                    dot_count++;
                    if( dot_count > 2 ){
                        change_txt = true;
                        money = sb.toString();
                        part_get_et.setText(money);
                        part_get_et.setSelection(money.length());
                        change_txt = false;
                        break;
                    }
                }
            }

            money = sb.toString();
            double money_f = Double.parseDouble(money);
            // The rate is applied per ten thousand of the amount, then held between the rule's
            // minimum and maximum. For example, a rate of 50 on 200 gives 1.0; with low_cost 2 the
            // fee shown is 2.
            double fee = selectTakeCash.rate * money_f / 10000;

            if( fee < selectTakeCash.low_cost ){
                fee = selectTakeCash.low_cost;
            }
            else if( fee > selectTakeCash.high_cost ){
                fee = selectTakeCash.high_cost;
            }
            day_count.setText("扣除服务费：¥"+ShopCart.getTowDouble(fee));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        switch ( v.getId() ){

            // Reached through setRightListener(this) on the title's right text.
            case R.id.title_right://提现说明
                startActivity(new Intent(this, PublicWebViewActivity.class).putExtra("title","提现说明")
                        .putExtra("url","http://help.example/static/takeCashExplain.html"));
                break;

            case R.id.cart_list://选择银行卡
                Intent intent = new Intent(this, DebitCardActivity.class);
                // Request code 100 is shared with the password screen; onActivityResult tells the
                // two apart by result code.
                startActivityForResult(intent, 100);
                break;

            case R.id.select_time:
                // Does nothing until at least one rule has loaded.
                if( takeCashModels ==null || takeCashModels.size()<1){
                    return ;
                }
                selectDialog.show();
                break;

            case R.id.bt_send:
                sendCode();
                break;

            case R.id.bt_confirm_apply:
                ok();
                break;
        }
    }

    void getAllBank(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "getMyBankcardList");
        params.put("userId", App.user.getUserId());
        client.httpRequest(this
                , "http://203.0.113.10:8600/controller.do?execute"
                , params
                , new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            // Replaces the whole list with the "obj" array; the first card becomes
                            // the current selection.
                            bankList = JsonUtil.getList(object.toString(),"obj",new TypeToken<List<Bank>>() {
                            });
                            if( bankList.size()>0 ){
                                setBank(bankList.get(0));
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        ToastUtil.showDebug(TransferMoneyActivity2.this, strMsg);
                    }
                });
    }

    void takeCashRuleLoader(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        client.httpRequest(this
                , "http://203.0.113.10:8600/ci/merchantController.do?takeCashRuleLoader"
                , params
                , new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try{
                            JSONObject jsons = new JSONObject((String) object);
                            // Responses without success=true leave the rules unset.
                            if( jsons.optBoolean("success")){
                                String as = jsons.optString("obj");
                                takeCashModels = GsonUtil.fromJson(as,new TypeToken<List<TakeCashModel>>(){}.getType());
                                if( takeCashModels!=null && takeCashModels.size()>0){
                                    int i=0;
                                    // Picks the first rule flagged default_option and returns; if
                                    // none is flagged, it falls back to the first rule.
                                    for (i = 0; i < takeCashModels.size(); i++) {
                                        TakeCashModel tcm = takeCashModels.get(i);
                                        if (tcm.default_option) {
                                            setTakeCashModel(tcm);
                                            return;
                                        }
                                    }
                                    setTakeCashModel(takeCashModels.get(0));
                                }
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        ToastUtil.showDebug(TransferMoneyActivity2.this, strMsg);
                    }
                });
    }

    /**
     * Shows the bank name with the last four characters of the card number, e.g. "Name(6789)".
     * card_no must be non-null and at least four characters long.
     */
    void setBank(Bank bank ){
        this.selectBank = bank;
        String shortCardNum = bank.getCard_no().substring(bank.getCard_no().length() - 4, bank.getCard_no().length());
        tv_choose_card.setText(bank.getName() + "(" + shortCardNum + ")");
    }

    TakeCashModel selectTakeCash = null;
    /**
     * Clearing the amount first runs changeDayCount with empty text, which leaves the labels
     * alone. The rule is then stored and its limits are requested, so the fee is recomputed only
     * after the next edit.
     */
    void setTakeCashModel( TakeCashModel tcm ){
        part_get_et.setText("");
        selectTakeCash = tcm;
        select_time_a.setText(tcm.name);
        beforeTakeCash(tcm);
    }

    /**
     * Holds the limits for the current rule; ok() will not proceed while it is null.
     */
    JSONObject rateJson;
    void setBeforeTakeCash( JSONObject json ){
        this.rateJson = json;

        // Missing keys come back from optString as empty text. Typing an amount later overwrites
        // day_count with the fee.
        String rv = rateJson.optString("rateValue");
        String mt = rateJson.optString("maxTakeCash");
        select_time_b.setText(rv);
        day_count.setText(mt);
    }

    void beforeTakeCash( TakeCashModel tcm){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        // Sends "0" as the mode when there is no rule.
        params.put("takeMode", tcm==null?"0":tcm.take_mode);
        client.httpRequest(this
                , "http://203.0.113.10:8600/ci/merchantController.do?beforeTakeCash"
                , params
                , new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try{
                            JSONObject jobj = new JSONObject((String) object);
                            if( jobj.optBoolean("success")){
                                String ak = jobj.optString("obj");
                                setBeforeTakeCash(new JSONObject(ak));
                            }
                            else{
                                // On an unsuccessful reply only the rate label is cleared;
                                // rateJson keeps its previous value.
                                select_time_b.setText("");
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        ToastUtil.showDebug(TransferMoneyActivity2.this, strMsg);
                        select_time_b.setText("");
                    }
                });
    }
    /**
     * Sends the withdrawal request itself; it is reached only after the password screen returns
     * result 101.
     */
    void tryTakeCash(){
        if( selectBank == null ){
            ToastUtil.show(this, "请选择银行卡", true);
            return ;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("takeAmount", part_get_et.getText().toString());
        params.put("cardId", selectBank.getCardId()+"");
        // Needs a selected rule; a null selectTakeCash would throw here.
        params.put("takeMode", selectTakeCash.take_mode);
        client.httpRequest(this
                , "http://203.0.113.10:8600/ci/merchantController.do?tryTakeCash"
                , params
                , new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try{
                            System.err.println("--->"+object.toString());
                            JSONObject json = new JSONObject((String) object);
                            int code = json.optInt("code");
                            // Code 0 means accepted; "obj" carries the service fee shown on the
                            // confirmation screen.
                            if( code == 0 ){
                                String rateMoney = json.optString("obj");
                                Intent intent = new Intent(TransferMoneyActivity2.this, TransferMoneyOkActivity.class);
                                intent.putExtra("bank", tv_choose_card.getText().toString());
                                intent.putExtra("money", part_get_et.getText().toString());
                                intent.putExtra("service", rateMoney);
                                startActivity(intent);
                                // Reports the transfer to the caller with result 104 and the
                                // transferSuccess flag before this screen closes.
                                setResult(104, new Intent().putExtra("transferSuccess", true));
                                finish();
                            }
                            else{
                                ToastUtil.showDebug(TransferMoneyActivity2.this, json.optString("msg"));
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        ToastUtil.showDebug(TransferMoneyActivity2.this, strMsg);
                    }
                });
    }

    /**
     * 输入提现密码
     */
    void tryTakeCash_inputpassword(){
        // Passes the amount and the "getcash" type to the password screen, which answers with
        // result code 101 on success.
        Intent intent = new Intent(this, InputPasswdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("money",part_get_et.getText().toString());
        bundle.putString("type","getcash");
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data, such as a cancelled picker, are ignored.
        if( data == null )
            return ;

        // Result 100 carries the chosen card as a serializable "bank" extra.
        if( 100 == resultCode) {

            try {
                Bank bank = (Bank) data.getSerializableExtra("bank");
                setBank(bank);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else if( 101 == resultCode){
            System.err.println("########################################  提现成功");
            // Result 101 means the password step passed, so the withdrawal request is sent now.
            tryTakeCash();
        }
    }


    /**
     * Seconds left on the resend countdown; the runnable counts it down to 0.
     */
    int time = 60;
    String mobile_code = "";

    /**
     * Requires a bound mobile number. It starts a 59-second countdown with the send button
     * disabled, then asks the server to send the SMS.
     */
    void sendCode(){
        String phone = App.user.getMobile();
        if( phone == null || phone.length() < 1 ){
            ToastUtil.show(this,"你还没有绑定手机号码！",true);
            return ;
        }

        bt_send.setBackgroundResource(R.color.line_color);
        bt_send.setEnabled(false);
        bt_send.setClickable(false);
        time = 59;
        bt_send.setText(time + "s后重新发送");
        try {
            // The first tick runs one second later, and each tick reschedules itself.
            time_handler.postDelayed(runnable, 1000);
        }catch (Exception e){
            e.printStackTrace();
        }

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("phone", App.user.getMobile());
        client.httpRequest(this
                , "http://203.0.113.10:8600/ci/smsController.do?sendSms"
                , params
                , new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try{
                            System.err.println("sendSms="+object);
                            // Keeps the "stateCode" field of the send response.
                            mobile_code = JsonUtil.getRootValueByAction(object.toString(), "stateCode").toString();

                            System.err.println("mobilecode="+mobile_code);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        ToastUtil.showDebug(TransferMoneyActivity2.this, strMsg);

                        // A failed send stops the countdown and re-enables the button at once, so
                        // the user can retry.
                        bt_send.setBackgroundResource(R.color.blue_color);
                        bt_send.setEnabled(true);
                        bt_send.setClickable(true);
                        bt_send.setText("获取验证码");
                        time_handler.removeCallbacks(runnable);
                    }
                });
    }

    /**
     * Restores the send button and cancels any pending tick; ok() and the countdown's last tick
     * both call it.
     */
    void clearCode(){
        bt_send.setBackgroundResource(R.color.blue_color);
        bt_send.setEnabled(true);
        bt_send.setClickable(true);
        bt_send.setText("获取验证码");
        time_handler.removeCallbacks(runnable);
    }

    Handler time_handler = new Handler();
    /**
     * Each tick subtracts one second. At 0 it restores the button; otherwise it updates the label
     * and schedules the next tick, so starting from 59 it runs 59 times.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            time--;
            if( time == 0 ){
                clearCode();//完成
            }
            else {
                bt_send.setText(time + "s后重新发送");
                time_handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending tick so it cannot touch the views after the screen is destroyed.
        time_handler.removeCallbacks(runnable);
    }

    /**
     * Checks run in order: the limits must be loaded, the amount must parse and lie in (0,
     * maxTakeCashValue], and a code must be typed. Only then is the code sent for server
     * validation.
     */
    void ok(){
        if( rateJson == null ){
            // Shows the last recorded validation-request failure message, if any.
            if( error_strmsg != null ){
                ToastUtil.showToast(this, error_strmsg);
            }
            return ;
        }
        try {
            double max = rateJson.optDouble("maxTakeCashValue");
            double input = Double.parseDouble(part_get_et.getText().toString());
            if( input > max ){
                ToastUtil.show(this, "提现金额超过了本次能提的最大金额，请重新输入", true);
                return ;
            }
            if( input <= 0 ){
                ToastUtil.show(this, "提现金额输入有误，请重新输入", true);
                return ;
            }
        }catch (Exception e){
            ToastUtil.show(this, "提现金额输入有误，请重新输入", true);
            return ;
        }

        String code = et_code.getText().toString();
        if( code==null || code.length() < 1 ){
            ToastUtil.show(this,"请输入验证码",true);
            return ;
        }

        // Stops the resend countdown before validation.
        clearCode();
        BaseClient.NetRequestParams params2 = BaseClient.NetRequestParams.getNetRequestParams();
        // The server expects the mobile number and the trimmed code joined into one string.
        params2.put("validateCodeStr",App.user.getMobile()+ et_code.getText().toString().trim());
        client.httpRequest(this, "http://203.0.113.10:8600/ci/validateCodeController.do?validateCode", params2,new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    LogUtils.i("object---->>>"+object.toString());
                    String result = (String) JsonUtil.getRootValueByAction(object.toString(), "msg");
                    boolean success = new JSONObject(object.toString()).optBoolean("success");
                    // Either success=false or the explicit failure message counts as rejected; the
                    // server's msg is shown when present.
                    if (!success || "验证码验证失败".equals(result)){
                        ToastManager.makeToast(TransferMoneyActivity2.this,result != null ? result : "验证码验证失败");
                    }else {

                        submit();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                LogUtils.i("strMsg---->>>"+strMsg);
                ToastUtil.showToast(TransferMoneyActivity2.this, strMsg);
                error_strmsg = strMsg;
            }
        });
    }
    /**
     * Filled only when the code-validation request fails.
     */
    String error_strmsg = null;

    /**
     * Acts on the "tipMode" from the limits. Mode 1 only shows the tip with a dismiss button and
     * stops there. Mode 2 shows the tip with a button that continues to the password screen. Any
     * other value, including a missing one (0), goes straight to the password screen.
     */
    void submit(){
        try{
            int tipMode = rateJson.optInt("tipMode");
            if( tipMode == 1 ){
                tiDialog = DialogUtil.createTiDialog(this, "提示", rateJson.optString("tip"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tiDialog.dismiss();
                    }
                },"确定",null,null);
                tiDialog.show();
            }
            else if( tipMode == 2 ){//输密码
                tiDialog = DialogUtil.createTiDialog(this, rateJson.optString("tip"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tryTakeCash_inputpassword();
                    }
                },"提现");
                tiDialog.show();
            }
            else{
                // Taken when tipMode is neither 1 nor 2.
                tryTakeCash_inputpassword();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    Dialog loginDialog = null;


    /**
     * One withdrawal rule, parsed with Gson from the "obj" array of takeCashRuleLoader.
     * changeDayCount applies rate per ten thousand and bounds the fee by low_cost and high_cost.
     * take_mode is the value sent to the server as takeMode.
     */
    class TakeCashModel{
        public String name;//规则名称
        public double rate;//费率
        public double high_cost;//最高收费
        public double low_cost;//最低收费
        public String show_image;
        public String take_mode;
        public boolean default_option;//默认提现模式
    }
}
