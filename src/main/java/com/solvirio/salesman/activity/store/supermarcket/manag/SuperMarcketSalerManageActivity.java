/*
 * Manages the shop's cashiers. The list is fetched again by merchant id on every onResume, so adds
 * and edits made on AddOrEditSalerActivity show on return. The salers list is shared between the
 * adapter and the row clicks. Both the add button and a row tap open the same edit screen, told
 * apart by intoFlag.
 */
package com.solvirio.salesman.activity.store.supermarcket.manag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarilor.business.base.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's cashiers (cashierController.do?getCashierList), read again each time the screen shows: 新增 opens
 * AddOrEditSalerActivity to add one (intoFlag 0), a row opens it on that cashier (intoFlag 1, "saler").
 */
public class SuperMarcketSalerManageActivity extends BaseActivity {
    /**
     * The adapter holds this same list, so clearing and refilling it and then notifying updates
     * the rows.
     */
    private final List<SalerBean> salers = new ArrayList<SalerBean>();
    private SaleListAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supermarcket_saler_manage;
    }

    @Override
    public void initView() {
        setLeftBack();
        setCenterTxt("营业员管理");
        setRightTxt("新增");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SuperMarcketSalerManageActivity.this, AddOrEditSalerActivity.class).putExtra("intoFlag", 0));
            }
        });
        ListView list = (ListView) findViewById(R.id.saler_list);
        adapter = new SaleListAdapter(this, salers);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole SalerBean goes along as a Serializable extra; the list has no header,
                // so position indexes salers directly.
                startActivity(new Intent(SuperMarcketSalerManageActivity.this, AddOrEditSalerActivity.class)
                        .putExtra("intoFlag", 1).putExtra("saler", salers.get(position)));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after initView.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.getMerchantId());
        new BaseClient().httpRequest(this, "http://203.0.113.10:8600/ci/cashierController.do?getCashierList", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    List<SalerBean> rows = JsonUtil.getRootList(object.toString(), new TypeToken<List<SalerBean>>() {
                    });
                    // Cleared only after parsing succeeds, so a failed or unreadable reply keeps
                    // the rows already shown.
                    salers.clear();
                    salers.addAll(rows);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
            }
        });
    }
}
