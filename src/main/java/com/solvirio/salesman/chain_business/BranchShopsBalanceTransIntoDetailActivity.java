/*
 * Shows the stores passed in the "transList" extra, one text row each with its money, then their
 * total and a confirm button, all built in code rather than from a layout. Pressing the button
 * joins the stores' ids with commas and posts them together with the head merchant id and the user
 * id. When the reply's success flag is true, the screen sets
 * BranchShopsBalanceTransIntoActivity.RESULT_CODE and closes. Otherwise it only shows the server's
 * message and stays open.
 */
package com.solvirio.salesman.chain_business;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilor.waimai_business.bean.UnineBussinessBean;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DataUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The branches chosen for transfer ("transList") with their balances and the total; "确认转入" moves their
 * balances into the head store (merchantMultiAccoController.do?branchStoresTransInto) and goes back with
 * BranchShopsBalanceTransIntoActivity.RESULT_CODE.
 */
public class BranchShopsBalanceTransIntoDetailActivity extends BaseActivity {
    private ArrayList<UnineBussinessBean> transList;
    private final BaseClient client = new BaseClient();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // transList must be present: a missing extra leaves it null and the loop below throws. The
        // cast is unchecked, so a list of another type fails only when an element is read.
        transList = (ArrayList<UnineBussinessBean>) getIntent().getSerializableExtra("transList");
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(32, 32, 32, 32);
        // total adds the raw double amounts, not the formatted row texts, so any rounding done for
        // display never builds up in the sum.
        double total = 0;
        for (UnineBussinessBean store : transList) {
            TextView row = new TextView(this);
            row.setText(store.getTitle() + "  ¥" + DataUtil.getTwo(store.getMoney()));
            column.addView(row);
            total += store.getMoney();
        }
        TextView sum = new TextView(this);
        sum.setText("合计转入：¥" + DataUtil.getTwo(total));
        column.addView(sum);
        Button ok = new Button(this);
        ok.setText("确认转入");
        // The activity itself is the button's listener, so a press runs onClick below, which sends
        // the transfer request.
        ok.setOnClickListener(this);
        column.addView(ok);
        setContentView(column);
        initView();
    }

    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn("转入详情");
    }

    @Override
    public void onClick(View v) {
        StringBuilder ids = new StringBuilder();
        for (UnineBussinessBean store : transList) {
            // Ids are joined with a comma only between entries, e.g. ids 3, 7 and 9 give "3,7,9";
            // an empty list sends an empty string.
            ids.append(ids.length() == 0 ? "" : ",").append(store.getId());
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // merchantId is the head store read from app data under "headMerchantId", not a branch;
        // the branches travel only in storeIds.
        params.put("merchantId", App.getData("headMerchantId"));
        params.put("userId", App.getUserId());
        params.put("storeIds", ids.toString());
        client.httpRequest(this, "http://203.0.113.10:8600/merchantMultiAccoController.do?branchStoresTransInto", params,
                new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject json = new JSONObject(object.toString());
                            ToastUtil.show(BranchShopsBalanceTransIntoDetailActivity.this, json.optString("msg"));
                            // Only a true success flag closes the screen. On any other reply the
                            // toast above is the only feedback, and the button can be pressed
                            // again.
                            if (json.optBoolean("success")) {
                                // The caller receives
                                // BranchShopsBalanceTransIntoActivity.RESULT_CODE rather than
                                // RESULT_OK, so it must check for that exact value.
                                setResult(BranchShopsBalanceTransIntoActivity.RESULT_CODE);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A reply that is not JSON leaves the outcome unknown, so the screen
                            // stays open and asks the user to refresh instead of assuming the
                            // transfer failed.
                            ToastUtil.show(BranchShopsBalanceTransIntoDetailActivity.this, "转入结果未知，请刷新后查看");
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        // A network failure shows the client's message, and the screen stays open
                        // so the user can retry.
                        ToastUtil.show(BranchShopsBalanceTransIntoDetailActivity.this, strMsg);
                    }
                });
    }
}
