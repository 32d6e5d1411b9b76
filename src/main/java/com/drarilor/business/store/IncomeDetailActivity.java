/*
 * Displays the details of one money record in the seven text views set up by the view binder.
 * initView first reads the intoFlag extra and the matching serialized record from the launching
 * Intent, then fills the labels from the record that flag selected. Flag 0 reads an IncomeVo, flag
 * 1 a BalanceDetailBean and flag 2 a ConsumeDetail, and the three record fields are the state
 * shared between those two steps.
 */
package com.drarilor.business.store;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.store.bean.IncomeVo;
import com.drarilor.business.store.cmoney.ConsumeDetail;
import com.drarilor.waimai_business.bean.BalanceDetailBean;
import com.solvirio.salesman.R;

public class IncomeDetailActivity extends BaseActivity {

	@Bind(R.id.balance_detail_money)
	TextView balance_detail_money;
	@Bind(R.id.balance_detail_order_num)
	TextView balance_detail_order_num;
	@Bind(R.id.balance_detail_order_type)
	TextView balance_detail_order_type;
	@Bind(R.id.balance_detail_pay_type)
	TextView balance_detail_pay_type;
	@Bind(R.id.balance_detail_time)
	TextView balance_detail_time;
	@Bind(R.id.balance_detail_remark)
	TextView balance_detail_remark;
	
	@Bind(R.id.money_name_tv)
	TextView money_name_tv;
	
	private IncomeVo iv;
	private BalanceDetailBean bdb;
	
	
	private ConsumeDetail cd;
	
	private int intoFlag;

	@Override
	public int getContentViewId() {
		setTranslucentStatus();
		return R.layout.activity_income_detail_layout;
	}

	/**
	 * 收入详情
	 */
	@Override
	public void initView() {
		setLeftBack();
		// getIntentData must run before updateView, because updateView branches on intoFlag and
		// reads record fields that only getIntentData assigns.
		getIntentData();
		updateView();
	}

	private void updateView() {
		if(intoFlag == 0){
			//收入
			if (iv!=null) {
				balance_detail_money.setText("¥"+iv.getNumber());
				balance_detail_order_num.setText(iv.getOrderNum());
				balance_detail_order_type.setText(iv.getTitle());
				balance_detail_pay_type.setText(iv.getPayType());
				balance_detail_time.setText(iv.getCreateTime());
				balance_detail_remark.setText(iv.getRemark());
			}
		}else if(intoFlag == 1){
			//交易流水
			if (bdb!=null) {
				String money = bdb.getMoney();
				// The sign of the amount picks the label: "12.50" is over zero and shows the
				// income label, while "-3" or "0" shows the expense label.
				if (Double.parseDouble(money)>0) {
					money_name_tv.setText("入账金额：");
				}else {
					money_name_tv.setText("支出金额：");
				}
				
				balance_detail_money.setText(money);
				balance_detail_order_num.setText(bdb.getPayId());
				balance_detail_order_type.setText(bdb.getType());
				balance_detail_pay_type.setText(bdb.getPayType());
				balance_detail_time.setText(bdb.getCompleteTime());
				balance_detail_remark.setText(bdb.getRemark());
			}
		}else if(intoFlag == 2){
			//支出
			money_name_tv.setText("支出金额：");
			balance_detail_money.setText(cd.getMoney());
			// The expense record shows no order number, so a dash fills that field.
			balance_detail_order_num.setText("-");
			balance_detail_order_type.setText(cd.getType());
			balance_detail_pay_type.setText(cd.getPayType());
			balance_detail_time.setText(cd.getCompleteTime());
			balance_detail_remark.setText(cd.getRemark());
		}
		
	}

	private void getIntentData() {
		Intent intent = getIntent();
		// A missing extra yields 0, so an Intent without intoFlag opens the income view. Any value
		// outside 0 to 2 sets no title and no record, and updateView then leaves every label at
		// its layout default.
		intoFlag = intent.getIntExtra("intoFlag", 0);
		//收入
		if(intoFlag == 0){
			setCenterTxt("收入详情");
			iv = (IncomeVo) intent.getSerializableExtra("balanceDetail");
		//交易流水	
		}else if(intoFlag == 1){
			setCenterTxt("交易详情");
			bdb = (BalanceDetailBean) intent.getSerializableExtra("balanceDetail");
		//支出	
		}else if(intoFlag == 2){
			setCenterTxt("交易详情");
			cd = (ConsumeDetail) intent.getSerializableExtra("cd");
		} 
		
		
	}
}
