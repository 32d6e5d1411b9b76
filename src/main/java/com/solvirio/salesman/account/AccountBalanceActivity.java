/*
 * Shows the merchant's balance screen: current balance, settlement-card count, payment-password
 * state and a withdraw button. Taps are routed to the card, password, record and withdrawal
 * screens. initView sets up titles, icons and role-based visibility, and opens a loading dialog.
 * Each onResume then sends three independent requests whose callbacks fill shared fields: initData
 * leads to updateViwe (balance, alreadHaveCard, entry click listeners, dialog dismissal), fenqi
 * sets isCanGetMoney, and getTodayAreadyGetMoneyState sets todayAlreadyGetMoney. onClick reads
 * those fields to decide whether the withdraw button opens TransferMoneyActivity2 or shows a
 * toast.
 */
package com.solvirio.salesman.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.waimai_business.register_and_openshop.AddGetMoneyCardActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.store.CashRecordActivity;
import com.solvirio.salesman.activity.store.DebitCardActivity;
import com.solvirio.salesman.activity.store.FoundPayPassWordActivity;
import com.solvirio.salesman.activity.store.GoldIngotSettingActivity;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.ui.EntryView;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DataUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBalanceActivity extends BaseActivity implements View.OnClickListener{

	private Context mContext;
	private String moneyTxt;
	/**
	 * One client instance sends all three requests this screen makes.
	 */
	private BaseClient client = new BaseClient();
	@Bind(R.id.account_balance_tv)
	TextView account_balance_tv;
	@Bind(R.id.my_buy_cards_ev)
	EntryView my_buy_cards_ev;
	@Bind(R.id.pay_pass_ev)
	EntryView pay_pass_ev;
	@Bind(R.id.get_moeny_ev)
	EntryView get_moeny_ev;
	@Bind(R.id.get_money)
	Button get_money;
	@Bind(R.id.fenqi_txt)
	TextView fenqi_txt;
	@Bind(R.id.to_balance_txt)
	TextView to_balance_txt;
	@Bind(R.id.to_no_balance_txt)
	TextView to_no_balance_txt;
	/**
	 * Starts false, so withdrawing is refused until the fenqi response reports withdrawAble as
	 * true.
	 */
	boolean isCanGetMoney=false;
	/**
	 * Set to true by getTodayAreadyGetMoneyState when the server counts at least one withdrawal
	 * today. onClick only checks it for store type 4.
	 */
	private boolean todayAlreadyGetMoney=false;

	@Override
	public void initView() {
		fenqi_txt.setVisibility(View.GONE);
		setTranslucentStatus();
		mContext = this;
		setLeftBack();
		setCenterTxt("余额");
		my_buy_cards_ev.setInfo("我的结算卡");
		setRightTxt("余额明细");
		setRightListener(this);
		pay_pass_ev.setInfo("付款密码");
		get_moeny_ev.setInfo("提现记录");
		// 如果用户帐号是子账号，则不显提现、提现记录
		if(App.user.getStoreType()==4){
			get_moeny_ev.setHint("注意：每天限提现一次");
		}
		// The three store checks are tried in order, so a child store hides both withdrawal views
		// before the other checks run. When none match, the views keep the visibility set in the
		// layout.
		if(App.user.isChildStore()) {
			get_moeny_ev.setVisibility(View.GONE);
			get_money.setVisibility(View.GONE);
		}else if(App.user.isMaxStore()) {
			get_moeny_ev.setVisibility(View.VISIBLE);
			get_money.setVisibility(View.VISIBLE);
		}else if(App.user.isDefaultStore()){
			get_moeny_ev.setVisibility(View.VISIBLE);
			get_money.setVisibility(View.VISIBLE);
		}
		my_buy_cards_ev.setIcon(getResources().getDrawable(R.drawable.bankcard));
		pay_pass_ev.setIcon(getResources().getDrawable(R.drawable.icon_pay));
		get_moeny_ev.setIcon(getResources().getDrawable(R.drawable.record));
		loadingDialog= DialogUtil.createLoadingDialog(this, "请稍后");
		loadingDialog.show();
		// Both collected-balance texts come from intent extras; a null or empty extra leaves the
		// layout's own text in place.
		String today_no_show_collected_balances = getIntent().getStringExtra("today_no_show_collected_balances");
		if(today_no_show_collected_balances!=null&&today_no_show_collected_balances.length()>0) {
			to_no_balance_txt.setText(today_no_show_collected_balances);
		}

		String today_arrive_collected_balances = getIntent().getStringExtra("today_arrive_collected_balances");
		if(today_arrive_collected_balances!=null&&today_arrive_collected_balances.length()>0) {
			to_balance_txt.setText(today_arrive_collected_balances);
		}
	}

	@Override
	public void onClick(View v) {
		// id is only used for the title's right text, whose listener initView registers. The four
		// entry views are compared by reference, and they only receive this listener once
		// updateViwe has run.
		int id = v.getId();
		if(v == my_buy_cards_ev) {
			if(alreadHaveCard){
				Intent intent=new Intent(this, DebitCardActivity.class);
				startActivity(intent);
			}else{
				Intent intent=new Intent(this, AddGetMoneyCardActivity.class);
				startActivity(intent);
			}
		}else if(v == pay_pass_ev){
			Intent intent = new Intent(this , GoldIngotSettingActivity.class);
			startActivity(intent);
		}else if(v == get_moeny_ev) {
			Intent intent = new Intent(this , CashRecordActivity.class);
			startActivity(intent);
		}else if(v == get_money) {
			// Withdrawal checks run in this order: a settlement card must exist, fenqi must have
			// allowed withdrawal, and for store type 4 no withdrawal may have happened today. Only
			// then is TransferMoneyActivity2 opened, with the balance text as the "money" extra.
			if(!alreadHaveCard) {
				ToastUtil.show(this, "请先添加结算卡", false);
			}else {
				if(isCanGetMoney) {
					if(App.user.getStoreType()==4){
						if(todayAlreadyGetMoney) {
							Toast.makeText(this, "老板，每天只能提现一次哦", Toast.LENGTH_SHORT).show();
						}else {
							startActivity(new Intent(this, TransferMoneyActivity2.class).putExtra("money", moneyTxt));
						}
					}else{
						startActivity(new Intent(this, TransferMoneyActivity2.class).putExtra("money", moneyTxt));
					}
				}else {
					Toast.makeText(this, "余额小于被冻结的金额，无法提现", Toast.LENGTH_SHORT).show();
				}
			}
		}else if (id == R.id.title_right) {
			startActivity(new Intent(this, BalanceDetailListActivity.class));
		}
	}

	/**
	 * Requests the balance summary. On success updateViwe parses it; on failure a toast shows the
	 * server message and the loading dialog closes.
	 */
	private void initData() {
		LogUtils.i("initData--22--<<>>");
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("ids", "getMyMoneyMessage");
		params.put("userId", App.getUserId());
		client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
			@Override
			public void onSuccess(Object object) {
				updateViwe( object.toString());
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				ToastUtil.showToast(AccountBalanceActivity.this, "服务器异常"+strMsg);
				loadingDialog.dismiss();
			}
		});
	}

	private void updateViwe(String object) {
		// Listeners are set before parsing, so the entries respond even if the parse below fails.
		my_buy_cards_ev.setOnClickListener(this);
		pay_pass_ev.setOnClickListener(this);
		get_moeny_ev.setOnClickListener(this);
		get_money.setOnClickListener(this);
		try {
			// Only the first element of the "obj" array is read; a missing or empty array throws
			// and ends in the catch below.
			JSONObject obj = new JSONObject(object.toString())
					.getJSONArray("obj").getJSONObject(0);
			// Missing fields default to zero, so an absent num_bankcard counts as no card and an
			// absent pay_password_flag as no password. moneyTxt holds the plain double text (for
			// example 12.5 gives "12.5"), and that text is what onClick passes on.
			double money = obj.optDouble("money", 0.00);
			moneyTxt=money+"";
			int num_bankcard = obj.optInt("num_bankcard", 0);
			int pay_password_flag = obj.optInt("pay_password_flag", 0);
			if (moneyTxt != null && !moneyTxt.equals("null")) {
				account_balance_tv.setText("¥" + DataUtil.getTwo(money));
			} else {
				account_balance_tv.setText("");
			}
			if (num_bankcard == 0) {
				alreadHaveCard=false;
				my_buy_cards_ev.setHint("有0张结算卡");
			} else {
				my_buy_cards_ev.setHint("有" + num_bankcard + "张结算卡");
				alreadHaveCard=true;
			}
			if (pay_password_flag == 0) {
				pay_pass_ev.setHint("未设置");
				// Because this runs on each successful balance load, the prompt reappears on every
				// resume while the flag is 0. Its action opens FoundPayPassWordActivity with FROM
				// set to SETTING.
				PublicDialogUitl.showDialog(mContext, "温馨提示", "为了您的账户安全，请设置付款密码", null, "去设置", new PublicDialogUitl.PublicDialogListener() {
					@Override
					public void DialogOption(boolean option) {
						startActivity(new Intent(AccountBalanceActivity.this,FoundPayPassWordActivity.class).putExtra("FROM", "SETTING"));
					}
				}, true);
			}else{
				pay_pass_ev.setHint("已设置");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(AccountBalanceActivity.this, "服务器异常");
		}
		// Placed after the try block, so the dialog closes whether parsing succeeded or not.
		loadingDialog.dismiss();
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_account_balance;
	}

	/**
	 * Asks how many withdrawals were made today. A count above zero greys the withdraw button;
	 * otherwise the button is shown blue. A parse error leaves both the flag and the button as
	 * they were.
	 */
	private void getTodayAreadyGetMoneyState() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("userId",App.getUserId());
		client.httpRequest(this, "http://203.0.113.10:8604/merchantController.do?getTheDayWithdrawalCount", params, new Response() {
			@Override
			public void onSuccess(Object object) {
				try {
					JSONObject obj = new JSONObject(object.toString());
					int count  = obj.optInt("obj", 0);
					if(count>0) {
						todayAlreadyGetMoney=true;
					}
					if(todayAlreadyGetMoney) {
						get_money.setBackgroundResource(R.drawable.btn_grey_back_with_corlor_border);
					}else {
						get_money.setBackgroundResource(R.drawable.btn_blue_back_with_corlor_border);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				ToastUtil.showDebug(AccountBalanceActivity.this, strMsg);
			}

		});
	}

	Dialog loadingDialog;
	private boolean alreadHaveCard;

	/**
	 * Asks whether withdrawal is allowed and receives an optional warning line. The reply is used
	 * only when "success" is true; otherwise isCanGetMoney keeps its previous value.
	 */
	void fenqi(){
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("userId", App.getUserId());
		client.httpRequest(this, "http://203.0.113.10:8600/ci/postBuyoutController.do?posFreezing", params,
				new Response() {

					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject jsons =new JSONObject(object.toString());
							if(jsons.optBoolean("success")){
								JSONObject obj = jsons.optJSONObject("obj");
								AccountBalanceActivity.this.isCanGetMoney=obj.optBoolean("withdrawAble");
								String warnLine = obj.optString("warnLine");
								if(!TextUtils.isEmpty(warnLine)) {
									// Html.fromHtml turns the server's markup into styled text for
									// fenqi_txt.
									fenqi_txt.setText(Html.fromHtml(warnLine));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException exception, String strMsg) {
						ToastUtil.showDebug(AccountBalanceActivity.this, strMsg);
					}
				});
	}

	/**
	 * Re-sending all three requests on every resume refreshes the balance, card and password
	 * states after returning from the screens that onClick opens. The three responses are handled
	 * independently and can arrive in any order.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData();
		fenqi();
		getTodayAreadyGetMoneyState();
	}
}
