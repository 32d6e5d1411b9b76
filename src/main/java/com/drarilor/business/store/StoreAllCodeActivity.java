/*
 * Shows the merchant's payment QR codes and is the starting point for adding and editing them.
 * initView wires up the title bar, the button and the list, then getAllCode fetches the codes into
 * itemList, which a single lazily created adapter displays. Tapping a row opens the detail screen,
 * and a returned CodeBean renames the matching row in place. The bind button opens
 * StoreAddCodeActivity, and a successful add reloads the whole list. The shop name from the
 * launching intent is passed on to the add screen and the shop QR code screen.
 */
package com.drarilor.business.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.store.bean.CodeBean;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.common.CommonAdapter;
import com.solvirio.salesman.adapter.common.ViewHolder;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreAllCodeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.bind_bt)
    Button bind_bt;

    /**
     * Created on the first setAdapter call and reused afterwards; once it exists, getAllCode
     * refreshes the list even when the reply is empty.
     */
    public CommonAdapter commonAdapter = null;
    /**
     * Backing list shared with the adapter; it is changed in place (cleared, refilled, renamed),
     * so notifyDataSetChanged shows the changes.
     */
    private List<CodeBean> itemList = new ArrayList<CodeBean>();
    /**
     * Separate request codes let onActivityResult tell a return from the detail screen (10) apart
     * from a return from the add screen (11).
     */
    private final int REQUEST_CODE = 10;
    private final int REQEUST_CODE_ADD = 11;
    private String shopName;

    private Dialog dialog;
    private BaseClient client;

    @Override
    public int getContentViewId() {
        return R.layout.activity_store_all_code;
    }

    @Override
    public void initView() {
        client = new BaseClient();
        setTranslucentStatus();
        setCenterTxt("二维码");
        setLeftBack();
        setRightTxt("店铺二维码");
        // shopName is read when the click happens, so by then it has already been set from the
        // intent, even though it is assigned at the end of initView.
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreAllCodeActivity.this, ShopEncoderActivity.class);
                if (!TextUtils.isEmpty(shopName)) {
                    intent.putExtra("shopname", shopName);
                }
                startActivity(intent);
            }
        });

        bind_bt.setOnClickListener(this);

        dialog = DialogUtil.createLoadingDialog(this, "请稍后");
        getAllCode();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StoreAllCodeActivity.this, ShopDetailCoderActivity.class);
                Bundle bundle = new Bundle();
                // The position indexes itemList directly, which lines up with the rows because the
                // adapter was built over this same list.
                bundle.putSerializable("CodeBean", (Serializable) itemList.get(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        shopName = getIntent().getStringExtra("shopname");
    }

    public void getAllCode() {
        dialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        client.httpRequest(StoreAllCodeActivity.this, "http://203.0.113.10:8600/ci/merchantController.do?getGatheringQrCodeList", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.optBoolean("success")) {
                        // The list is cleared only on a successful reply, so a failed or
                        // unsuccessful fetch keeps the rows already shown.
                        itemList.clear();
                        List<CodeBean> lists = (List<CodeBean>) GsonUtil.fromJson(jsonObject.optString("obj"),
                                new TypeToken<List<CodeBean>>() {
                                }.getType());
                        itemList.addAll(lists);
                    }
                    // The adapter is created only once there is at least one item; after that,
                    // even an empty reply refreshes it so that stale rows disappear.
                    if (itemList.size() > 0 || commonAdapter != null) {
                        setAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Appends ten identical sample rows to itemList without touching the adapter.
     */
    public void initTest() {
        for (int i = 0; i < 10; i++) {
            CodeBean codeBean = new CodeBean();
            codeBean.setCodeName("大酒店");
            codeBean.setCodeId("BWM077552");
            itemList.add(codeBean);
        }
    }

    public void setAdapter() {
        // The first call builds the adapter over itemList and attaches it; later calls only notify
        // it, for example after a rename or a reload.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<CodeBean>(this, itemList, R.layout.item_code_list, true) {
                @Override
                public void convert(ViewHolder viewHolder, CodeBean item) {
                    viewHolder.setText(R.id.item_name, item.getCodeName());
                    viewHolder.setText(R.id.item_code, item.getCodeId());
                }
            };
            listView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_bt:
                Intent intent = new Intent(StoreAllCodeActivity.this, StoreAddCodeActivity.class);
                if (!TextUtils.isEmpty(shopName)) {
                    intent.putExtra("shopname", shopName);
                }
                startActivityForResult(intent, REQEUST_CODE_ADD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    Bundle bundle = data.getExtras();
                    // The detail screen returns the edited bean under the same CodeBean key that
                    // was used to open it.
                    CodeBean codeBean = (CodeBean) bundle.get("CodeBean");
                    if (codeBean != null) {
                        // Rows are matched by code id and only the first match is renamed; if none
                        // matches, the list is refreshed unchanged.
                        for (CodeBean codeItem : itemList) {
                            if (codeItem.getCodeId().equals(codeBean.getCodeId())) {
                                codeItem.setCodeName(codeBean.getCodeName());
                                break;
                            }
                        }
                        setAdapter();
                    }

                    break;
                case REQEUST_CODE_ADD:
                    // A new code's details come from the server, so the full list is fetched again
                    // instead of being patched.
                    getAllCode();
                    break;
            }

        }
    }
}
