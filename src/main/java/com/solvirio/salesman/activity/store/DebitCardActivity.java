/*
 * Lists the user's settlement cards and lets the user add one or pick one. The list is fetched
 * again on every onResume, so a card added on the add screen shows when the user comes back. A tap
 * returns the card only when the screen was started for a result; otherwise tapping does nothing.
 */
package com.solvirio.salesman.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drarilor.waimai_business.register_and_openshop.AddGetMoneyCardActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.DebitCardAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.Bank;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的结算卡: the user's settlement cards (getMyBankcardList); "添加" adds one. Opened to pick a card
 * (startActivityForResult), a tap hands the card back as "bank" with result code 100.
 */
public class DebitCardActivity extends BaseActivity {
    private MyPullToRefreshView listView;
    private DebitCardAdapter adapter;
    /**
     * One client serves every reload.
     */
    private final BaseClient client = new BaseClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.listview);
        initView();
    }

    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn("我的结算卡");
        setRightBtn("添加", this);
        listView = (MyPullToRefreshView) findViewById(R.id.listView);
        // The adapter owns this list; onResume refills it through clearList and getList.
        adapter = new DebitCardAdapter(this, new ArrayList<Bank>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read from the parent view rather than the adapter, and type-checked, so a row
                // that is not a Bank is ignored.
                Object card = parent.getItemAtPosition(position);
                // getCallingActivity() is non-null only when this screen was started with
                // startActivityForResult, so a plain visit never closes on a tap.
                if (getCallingActivity() != null && card instanceof Bank) {
                    setResult(100, new Intent().putExtra("bank", (Bank) card));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only on first open.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "getMyBankcardList");
        params.put("userId", App.getUserId());
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    List<Bank> cards = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<Bank>>() {
                    });
                    // Cleared only after parsing succeeds, so a bad reply keeps the cards already
                    // shown.
                    adapter.clearList();
                    adapter.getList().addAll(cards);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.showToast(DebitCardActivity.this, strMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The only click handler, registered for the right "add" button.
        startActivity(new Intent(this, AddGetMoneyCardActivity.class));
    }
}
