/*
 * Shows the account balance screen: the total balance, the frozen amount, the withdrawable amount
 * (balance minus frozen, floored at zero) and a paged, month-filtered list of balance records.
 * initView reads the starting balance and frozen amount from the intent, wires the click listeners
 * and the list adapter, and shows a loading dialog. Each onResume renders those values and asks
 * the server through initData for the current balance, bank-card flag and pay-password flag, then
 * renders again when the answer arrives. Choosing a month in the popup clears the shared all_list
 * and reloads page 1 through getIncome, which appends results to that same list.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.DateListAdapter;
import com.talletia.channel.adapter.UseMoneyAdapter;
import com.talletia.channel.bean.UseMoneyBean;
import com.talletia.channel.utils.ScreenUtil;
import com.talletia.channel.widget.YScrollView;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.waimai_business.register_and_openshop.AddGetMoneyCardActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.store.FoundPayPassWordActivity;
import com.solvirio.salesman.activity.store.GoldIngotSettingActivity;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.Arith;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户余额
 *   零钱金额计算：总金额-冻结金额
 */
public class MineBalanceActivity extends BaseActivity implements View.OnClickListener,YScrollView.ScrollViewListener {

    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.pay_pass_ev)
    LinearLayout pay_pass_ev;
    @Bind(R.id.extract_balance_ev)
    LinearLayout extract_balance_ev;
    @Bind(R.id.tv_password_hint_balance)
    TextView tv_password_hint_balance;
    @Bind(R.id.view_empty_ll)
    LinearLayout view_empty_ll;
    @Bind(R.id.buttonEmpty)
    Button buttonEmpty;
    @Bind(R.id.ll_minxi_amb)
    LinearLayout ll_minxi_amb;
    @Bind(R.id.ysv_scroll_view)
    YScrollView ysv_scroll_view;
    @Bind(R.id.tv_location_mba)
    LinearLayout tv_location_mba;
    @Bind(R.id.use_money_list)
    RecyclerView use_money_list;
    @Bind(R.id.tv_location_month)
    TextView tv_location_month;
    @Bind(R.id.img_location_mba)
    ImageView img_location_mba;
    @Bind(R.id.tv_location_month1)
    TextView tv_location_month1;
    @Bind(R.id.tv_forzen_amount_balance)
    TextView tv_forzen_amount_balance;
    @Bind(R.id.tv_cash_withdrawal_amount_balance)
    TextView tv_cash_withdrawal_amount_balance;
    @Bind(R.id.img_location_mba1)
    ImageView img_location_mba1;
    @Bind(R.id.ll_choose_month_amb)
    LinearLayout ll_choose_month_amb;
    @Bind(R.id.ll_choose_month_amb1)
    LinearLayout ll_choose_month_amb1;

    private UseMoneyAdapter uAdapter=null;
    /**
     * all_list backs uAdapter: getIncome appends to it and calls notifyDataSetChanged, while
     * onRefresh clears it before a new request.
     */
    private List<UseMoneyBean> all_list;
    /**
     * Page numbers start at 1; onRefresh and the empty-view button reset page to 1, and onLoadMore
     * increments it before requesting.
     */
    private int page=1;
    private int page_size=20;
    /**
     * isFirst marks that the next response is for page 1, the only case where an empty result
     * switches to the empty view. It becomes false once a page has been added.
     */
    private boolean isFirst=true;
    /**
     * isLoadMore is set back to true when a getIncome response arrives, whether it succeeded or
     * failed.
     */
    private boolean isLoadMore=true;
    private int location=0;
    private CustomPopWindow pop_month;
    Dialog loadingDialog;
    /**
     * mon is the month filter sent as v. It starts empty and later holds the chosen month label
     * with 月 removed, so "8月" becomes "8".
     */
    private String mon="";
    private String cash_withdrawal_amount="0";
    private List<String> dataLiat=new ArrayList<>();
    /**
     * alreadHaveCard and pay_password_flag come from initData's response and decide where the
     * withdraw button leads. Until that answer arrives they keep their defaults, false and 0.
     */
    private boolean alreadHaveCard;
    private int pay_password_flag;
    /**
     * Replaced first by the intent's myBalance extra and then by the server balance; parseData
     * reads null, "", "null" and ".0" as 0.
     */
    String channelBalanceStr="0";//余额
    String forzenAmount="0";//冻结金额

    @Override
    public int getContentViewId() {
        return R.layout.activity_mine_balance;
    }

    @Override
    public void initView() {
        // These extras supply the values that data() shows in onResume before the server has
        // answered.
        Intent intent=getIntent();
        channelBalanceStr=intent.getStringExtra("myBalance");
        forzenAmount=intent.getStringExtra("frozen_amount");
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("账户余额");
        setRightTxt("余额明细");
        setRightListener(this);
        pay_pass_ev.setOnClickListener(this);
        extract_balance_ev.setOnClickListener(this);
        buttonEmpty.setOnClickListener(this);
        ll_choose_month_amb.setOnClickListener(this);
        ll_choose_month_amb1.setOnClickListener(this);

        ysv_scroll_view.setScrollViewListener(this);
        all_list=new ArrayList<>();
        // The adapter is built over all_list, the list that getIncome fills and onRefresh clears.
        uAdapter=new UseMoneyAdapter(this,all_list);
        use_money_list.setLayoutManager(new LinearLayoutManager(this));
        use_money_list.setAdapter(uAdapter);
        // This dialog is dismissed by whichever request callback runs: initData's success or
        // failure, or either of getIncome's callbacks.
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后");
        loadingDialog.show();
    }

    /**
     * Fetches the balance, bank-card and pay-password state for the current user and session key.
     * On success the balance is written to both App.user and channelBalanceStr before data() runs,
     * so the shown total and the withdrawable calculation use the same number.
     */
    private void initData() {
        LogUtils.i("initData--22--<<>>");
        BaseClient.NetRequestParams params= BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("sessionkey",App.getSessionKey());
        client.otherHttpRequest("http://203.0.113.10:8600/ci/wUserController.do?getWithdrawBasicInfo", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject balanceObj = new JSONObject(object.toString());
                    // optDouble falls back to 0 when balance is missing, so such a response shows
                    // a zero balance instead of failing.
                    double money = balanceObj.optDouble("balance",0);//余额
                    App.user.setMoney(String.valueOf(money));
                    channelBalanceStr=String.valueOf(money);
                    data();
                    // Any nonzero hasBankCard counts as a bound card; a missing key counts as
                    // none.
                    int num_bankcard=balanceObj.optInt("hasBankCard",0);//是否绑定银行卡
                    pay_password_flag=balanceObj.optInt("hasPayPassword",0);//是否设置了支付密码
                    if (num_bankcard == 0){
                        alreadHaveCard=false;
                    }else {
                        alreadHaveCard=true;
                    }
                    // With no pay password, the hint reads 未设置 and a dialog offers to open
                    // FoundPayPassWordActivity in SETTING mode. Since initData runs on every
                    // resume, the dialog reappears each time while the flag stays 0.
                    if (pay_password_flag == 0){//未设置支付密码
                        tv_password_hint_balance.setText("未设置");
                        PublicDialogUitl.showDialog(MineBalanceActivity.this, "温馨提示", "为了您的账户安全，请设置提现密码", null, "去设置", new PublicDialogUitl.PublicDialogListener() {
                            @Override
                            public void DialogOption(boolean option) {
                                startActivity(new Intent(MineBalanceActivity.this, FoundPayPassWordActivity.class).putExtra("FROM", "SETTING"));
                            }
                        },true);
                    }else {
                        tv_password_hint_balance.setText("已设置");
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON ends up here; the loading dialog is still
                    // dismissed after the catch.
                    e.printStackTrace();
                    ToastUtil.showToast(MineBalanceActivity.this,"数据异常");
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.showToast(MineBalanceActivity.this,"服务器异常"+strMsg);
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Parses the same fields as initData's success path, but only updates the card and
     * pay-password flags and shows the password dialog. The displayed balance and the hint text
     * are left unchanged.
     */
    private void updateViwe(String object){
        try{
            JSONObject balanceObj = new JSONObject(object.toString());
            double money = balanceObj.optDouble("balance",0);//余额
            int num_bankcard=balanceObj.optInt("hasBankCard",0);//是否绑定银行卡
            pay_password_flag=balanceObj.optInt("hasPayPassword",0);//是否设置了支付密码
            if(num_bankcard==0){
                alreadHaveCard=false;
            }else{
                alreadHaveCard=true;
            }
            if(pay_password_flag==0){//未设置支付密码
                PublicDialogUitl.showDialog(MineBalanceActivity.this, "温馨提示", "为了您的账户安全，请设置提现密码", null, "去设置", new PublicDialogUitl.PublicDialogListener() {
                    @Override
                    public void DialogOption(boolean option) {
                        startActivity(new Intent(MineBalanceActivity.this, FoundPayPassWordActivity.class).putExtra("FROM","SETTING"));
                    }
                },true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        loadingDialog.dismiss();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // initData is asynchronous, so data() runs first with the current strings, and initData's
        // callback runs it again with the server balance.
        initData();
        data();
    }
    private BaseClient client=new BaseClient();
    /**
     * Renders the three amounts. For example, balance "100" and frozen "30" give a withdrawable
     * amount of 70. Balance "20" and frozen "50" give a negative difference, which is stored as
     * "0". tv_balance reads App.getUserMoney(), while the difference uses channelBalanceStr.
     */
    private void data() {
        tv_balance.setText(ShopCart.getTowDouble(Double.valueOf(App.getUserMoney())));
        tv_forzen_amount_balance.setText(ShopCart.getTowDouble(Double.valueOf(forzenAmount)));
        //用于提现的零钱 = 账户余额 - 冻结的金额
        double d= Arith.del(parseData(channelBalanceStr),parseData(forzenAmount));
        if(d<0){
            cash_withdrawal_amount="0";
        }else{
            cash_withdrawal_amount=String.valueOf(d)+"";
        }

        tv_cash_withdrawal_amount_balance.setText(ShopCart.getTowDouble(Double.valueOf(cash_withdrawal_amount)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){//余额明细
            case R.id.title_right:
                startActivity(new Intent(MineBalanceActivity.this,UseMoneyListActivity.class));
                break;
            case R.id.pay_pass_ev:
                startActivity(new Intent(MineBalanceActivity.this, GoldIngotSettingActivity.class));
                break;
            case R.id.extract_balance_ev:
                // Withdraw routing: with no bound card, open AddGetMoneyCardActivity. With a card
                // but no pay password, show the setup dialog. Otherwise open
                // ExtractBalanceActivity.
                if(alreadHaveCard){
                    if(pay_password_flag==0){//未设置支付密码
                        tv_password_hint_balance.setText("未设置");
                        PublicDialogUitl.showDialog(MineBalanceActivity.this, "温馨提示", "为了您的账户安全，请设置提现密码", null, "去设置", new PublicDialogUitl.PublicDialogListener() {
                            @Override
                            public void DialogOption(boolean option) {
                                startActivity(new Intent(MineBalanceActivity.this, FoundPayPassWordActivity.class).putExtra("FROM","SETTING"));
                            }
                        },true);
                    }else {
                        startActivity(new Intent(this, ExtractBalanceActivity.class).putExtra("balance",forzenAmount));
                }
                }else{
                    startActivity(new Intent(this,AddGetMoneyCardActivity.class));
                }

                break;
            // Both month selectors highlight the labels and open the same popup; they differ only
            // in the anchor view passed through type.
            case R.id.ll_choose_month_amb:
                clickMonth();
                showMonthPop(1);
                break;
            case R.id.ll_choose_month_amb1:
                clickMonth();
                showMonthPop(2);
                break;
            // Retries page 1 with isFirst set, so an empty answer keeps the empty view showing.
            case R.id.buttonEmpty:
                isFirst = true;
                page = 1;
                getIncome(page,page_size);
                break;
        }
    }

    /**
     * Both copies of the month selector are highlighted together so that they stay alike;
     * unClickMonth restores them when the popup is dismissed.
     */
    private void clickMonth() {
        tv_location_month.setTextColor(Color.parseColor("#f76249"));
        img_location_mba.setImageResource(R.mipmap.sum_icon_monthdowm_sel);
        tv_location_month1.setTextColor(Color.parseColor("#f76249"));
        img_location_mba1.setImageResource(R.mipmap.sum_icon_monthdowm_sel);
    }

    private void unClickMonth() {
        tv_location_month.setTextColor(getResources().getColor(R.color.tv_color77));
        img_location_mba.setImageResource(R.mipmap.sum_icon_monthdowm);
        tv_location_month1.setTextColor(getResources().getColor(R.color.tv_color77));
        img_location_mba1.setImageResource(R.mipmap.sum_icon_monthdowm);
    }

    private void showMonthPop(int type) {
        View contentView= LayoutInflater.from(this).inflate(R.layout.pop_month,null);
        ListView lv_data_pop= (ListView) contentView.findViewById(R.id.lv_data_pop);
        lv_data_pop.setAdapter(new DateListAdapter(this,dataLiat));
        // The popup width comes from a dimension resource. It is reused for the x offset, screen
        // width minus width minus 20: on a 1080-pixel screen with a 252-pixel popup, the offset is
        // 808.
        int width=(int)getResources().getDimension(R.dimen.x84);
        pop_month=new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(width,ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.4f)       //控制亮度
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        unClickMonth();
                    }
                })
                .create()
                .showAsDropDown(type==1?tv_location_mba:ll_minxi_amb,ScreenUtil.getScreenWidth(this)-width-20,5);
        // The item listener is attached after the popup is shown. Picking an item closes the
        // popup, whose dismiss listener runs unClickMonth, then copies the month to both labels
        // and reloads from page 1.
        lv_data_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pop_month.dissmiss();
                String month=dataLiat.get(i);
                tv_location_month1.setText(month);
                tv_location_month.setText(month);
                mon=month.replace("月","");
                onRefresh();
            }
        });
    }

    /**
     * userId 用户id
     * sessionkey	是	string	安全码
     * page	是	int	页码
     * row	否	int	行数
     * v	否	string	年月 eg：201608
     */
    private void getIncome(int page,int page_size){
        // The page and page_size parameters shadow the fields of the same name; every caller
        // passes those fields in.
        BaseClient.NetRequestParams params= BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", ""+App.user.getUserId());
        params.put("sessionkey", App.getSessionKey());
        params.put("page", ""+page);
        params.put("row", ""+page_size);
        params.put("v", mon);
        new BaseClient().otherHttpRequest("http://203.0.113.10:8600/ci/wUserController.do?getBudgetTwo", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(MineBalanceActivity.this,"联系客服"+strMsg);
                isLoadMore=true;
                loadingDialog.dismiss();
            }
            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                try {
                    Log.e("收支记录:",object.toString());
                    // The records are read from the response's obj field and parsed by Gson into
                    // UseMoneyBean items.
                    List<UseMoneyBean> list= GsonUtil.fromJson(new JSONObject(object.toString()).optString("obj"),new TypeToken<List<UseMoneyBean>>(){}.getType());
                    // Only a null or empty first-page answer shows the empty view, and that return
                    // skips the isFirst and isLoadMore updates below. For later pages the empty
                    // check is skipped.
                    if(isFirst){
                        if(list==null||list.size()==0){
                            showEmpty();
                            return;
                        }
                    }

                    use_money_list.setVisibility(View.VISIBLE);
                    view_empty_ll.setVisibility(View.GONE);

                    all_list.addAll(list);
                    uAdapter.notifyDataSetChanged();
                    isFirst=false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                isLoadMore=true;
            }
        });
    }

    /**
     * Resets to page 1 and clears the shared list before requesting, so the new month's records
     * replace the old ones instead of being appended.
     */
    private void onRefresh(){
         isFirst=true;
        page=1;
        all_list.clear();
         getIncome(page,page_size);
    }

    /**
     * Advances page before requesting, so getIncome asks for the next block of page_size (20)
     * rows.
     */
    private void onLoadMore(){
        page++;
        getIncome(page,page_size);
    }

    private void showEmpty(){
        use_money_list.setVisibility(View.GONE);
        view_empty_ll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollChanged(YScrollView scrollView, int x, int y, int oldx, int oldy) {
    }
    /**
     * Turns an amount string into a double for the withdrawable calculation. It returns 0 for
     * null, "", "null", ".0" or any text Double.valueOf rejects: "abc" gives 0 and "12.5" gives
     * 12.5.
     */
    private double parseData(String data){
        try{
            if(data!=null&&!"".equals(data)&&!"null".equals(data)&&!".0".equals(data)){
                return Double.valueOf(data);
            }else{
                return 0;
            }
        }catch (Exception e){
            return 0;
        }
    }

}
