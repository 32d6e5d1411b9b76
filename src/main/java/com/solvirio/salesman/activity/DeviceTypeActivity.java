/*
 * Lets the user pick one section type for a device and submits that choice to the server. initView
 * reads a JSON string from the "encodeId" extra and finishes at once if it is missing or empty.
 * setData parses the equipment key and the choices from it, and setTypeAdapter shows them in
 * rcv_type_list. A click on a choice calls getNetData, which posts the user id, equipment key and
 * chosen type, and the activity returns RESULT_OK only on a successful reply.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.Bind;

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.DeviceTypeAdapter;
import com.solvirio.salesman.domain.DeviceTypeBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceTypeActivity extends com.drarilor.business.base.BaseActivity {
    @Bind(R.id.rcv_type_list)
    RecyclerView rcv_type_list;
    private String result = "";
    /**
     * Read once in setData and sent with every submission.
     */
    private String equipmentKey;
    private List<DeviceTypeBean> list = new ArrayList<>();
    private Dialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_device_type;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("板块选择");
        dialog = DialogUtil.createLoadingDialog(this, "正在登录，请稍候...");
        result = getIntent().getStringExtra("encodeId");
        // "".equals is null-safe, so testing for empty before null still handles a missing extra.
        if ("".equals(result) || result == null) {
            finish();
        } else {
            setData();
        }
    }

    private void setData() {
        try {
            // Expected shape, e.g. {"obj":{"equipmentKey":"k","choice":[{"titel":"A","type":2}]}},
            // yields equipmentKey "k" and one bean titled A with type 2.
            JSONObject obj = new JSONObject(result).getJSONObject("obj");
            // optString gives an empty string when equipmentKey is absent, whereas a missing obj,
            // choice, titel or type throws and ends in the catch below.
            equipmentKey = obj.optString("equipmentKey");
            JSONArray choice = obj.getJSONArray("choice");
            for (int i = 0; i < choice.length(); i++) {
                JSONObject item = choice.getJSONObject(i);
                DeviceTypeBean itemBean = new DeviceTypeBean();
                itemBean.setTitle(item.getString("titel"));
                itemBean.setType(item.getInt("type"));
                list.add(itemBean);
            }
            setTypeAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
            ToastManager.showShortText(this, "数据解析失败");
            finish();
        }
    }

    private void setTypeAdapter() {
        DeviceTypeAdapter mAdapter = new DeviceTypeAdapter(this, list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_type_list.setLayoutManager(layoutManager);
        rcv_type_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DeviceTypeBean bean, int position) {
                Log.e("asa", bean.toString() + "  ");
                getNetData(bean.getType());
            }
        });
    }

    private void getNetData(int type) {
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // userId is sent as an Integer built from the logged-in user held in App.user.
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        params.put("equipmentKey", equipmentKey);
        params.put("type", type);
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.1:8607/screen/setEquipment.action", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A network failure shows the error text and keeps the screen open, so another
                // choice can be tried.
                ToastManager.showShortText(DeviceTypeActivity.this, strMsg);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                Log.e("obj", object.toString() + " ");
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Success needs both code "00" and success true; either one alone goes to the
                    // else branch.
                    if ("00".equals(jsonObject.optString("code")) && jsonObject.optBoolean("success")) {
                        ToastManager.showShortText(DeviceTypeActivity.this, "登录成功");
                        Intent intent = new Intent();
                        // The other paths finish without setResult, so the caller sees
                        // RESULT_CANCELED there.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // getString throws when message is absent, which lands in the catch and
                        // shows the parse-failure toast instead.
                        ToastManager.showShortText(DeviceTypeActivity.this, jsonObject.getString("message"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastManager.showShortText(DeviceTypeActivity.this, "数据解析失败");
                    finish();
                }
            }
        });
    }
}
