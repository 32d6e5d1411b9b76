/*
 * Lets the user buy a POS device on an installment plan. initView sizes the header image and
 * fetches the plan list; on success it loads the header image, parses "items" into buyList,
 * appends one hint entry holding the "warnLine" text, installs the grid adapter and only then
 * attaches the two button listeners. The grid shows list indices 1 onward, ending with the hint
 * cell, and tapping a plan cell marks it selected. Index 0 is selected only through the first
 * button. Either button finds the selected plan and opens InputPasswdActivity. A returned
 * "correct" flag triggers the purchase request, whose success marks the user as having bought,
 * saves the user and opens the result screen.
 */
package com.drarilor.business.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.store.bean.BuyPosMotionBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.store.InputPasswdActivity;
import com.solvirio.salesman.utils.AppDataUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyPosMotionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These four fields are filled by the generated ViewBinder from their resource ids.
     */
    @Bind(R.id.pos_all_buy_bg_iv)
    ImageView             pos_all_buy_bg_iv;
    @Bind(R.id.pos_all_buy_bu_iv)
    ImageView             pos_all_buy_bu_iv;
    @Bind(R.id.divice_buy_bu_iv)
    ImageView             divice_buy_bu_iv;
    @Bind(R.id.buy_pos_gv)
    GridView              buy_pos_gv;
    private Context mContext;
    private BuyPosGridViewAdapter adapter;

    /**
     * Stays null until getBuyData succeeds. After that it holds the server's plans followed by one
     * trailing hint entry, and button listeners are attached only at that point.
     */
    private ArrayList<BuyPosMotionBean> buyList;
    /**
     * Set by checkBuyPosData and read afterwards by showInputPassDialog and postBuyPosMotionData.
     */
    private BuyPosMotionBean            selectBpmb;

    @Override
    public int getContentViewId() {
        setTranslucentStatus();
        return R.layout.activity_buy_posmotion_layout;
    }

    @Override
    public void initView() {
        mContext = this;
        setLeftBack();
        setCenterTxt("POS机购买");
        setHeadImageParameter();
        // The request is asynchronous, so the grid and the button listeners only appear once the
        // reply arrives.
        getBuyData();

    }

    private void setHeadImageParameter() {
        // The cast holds only while the image's parent is a RelativeLayout, since LayoutParams
        // take the parent's type.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pos_all_buy_bg_iv.getLayoutParams();
        float width = getWindowManager().getDefaultDisplay().getWidth();
        // Keeps a 640:680 width-to-height ratio at full screen width, e.g. width 1080 gives
        // 1080*680/640 = 1147.5, truncated to 1147.
        float height = width * 680 / 640;
        params.width = (int) width;
        params.height = (int) height;
        pos_all_buy_bg_iv.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {

        // The first button selects list index 0, which the grid never shows. buyList always
        // contains at least the appended hint entry by the time this listener exists, so index 0
        // is present.
        if (v == pos_all_buy_bu_iv) {
            refreshUI(0);
            checkBuyPosData();
        } else if (v == divice_buy_bu_iv) {
            checkBuyPosData();
        }
    }

    private void checkBuyPosData() {
        selectBpmb = null;
        // Takes the first selected entry; refreshUI leaves at most one selected.
        for (int i = 0; i < buyList.size(); i++) {
            if (buyList.get(i).isSelected()) {
                selectBpmb = buyList.get(i);
                break;
            }
        }
        // With nothing selected, a toast is shown and the password screen is not opened.
        if (selectBpmb == null) {
            Toast.makeText(mContext, "请选择分期购买方案", Toast.LENGTH_SHORT).show();
            return;
        }
        showInputPassDialog();
    }

    private void postBuyPosMotionData() {
        BaseClient bc = new BaseClient();
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        // Sends a JSON array with exactly one element, the serialized selected plan.
        nrp.put("items", "[" + new Gson().toJson(selectBpmb) + "]");
        nrp.put("userId", App.getUserId());
        bc.httpRequest(mContext, HttpRequest.HttpMethod.GET,
                "http://203.0.113.1:8600/ci/postBuyoutController.do?buyout", nrp, new Response() {

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    // A missing "success" key counts as failure.
                    if (obj.optBoolean("success", false)) {
                        App.user.setPosBuyed(true);
                        // A save error is only logged; the in-memory flag stays set and the flow
                        // still moves on to the result screen.
                        try {
                            AppDataUtil.saveData("user_a", App.user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(BuyPosMotionActivity.this, BuyPosMotionResultActivity.class);
                        intent.putExtra("title", "购买成功");
                        startActivity(intent);
                        // Finishing removes this screen, so Back from the result screen does not
                        // return to it.
                        finish();
                    } else {
                        Toast.makeText(mContext, "购买失败!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                Toast.makeText(mContext, strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getBuyData() {
        BaseClient bc = new BaseClient();
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        // The detail request always asks for item 1.
        nrp.put("itemId", 1);
        nrp.put("userId", App.getUserId());
        bc.httpRequest(mContext, HttpRequest.HttpMethod.GET,
                "http://203.0.113.1:8600/ci/postBuyoutController.do?buyoutDetail", nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject result = new JSONObject(object.toString());
                    // getJSONObject throws when "obj" is missing; the catch below only logs it,
                    // leaving no grid and no button listeners.
                    JSONObject obj = result.getJSONObject("obj");
                    ImageLoaders.display(mContext,pos_all_buy_bg_iv,obj.optString("image",""),R.drawable.pos_all_buy);
                    buyList = (ArrayList<BuyPosMotionBean>) JsonUtil.getList(obj.toString(), "items",
                            new TypeToken<List<BuyPosMotionBean>>() {
                            });
                    // The hint text is carried in the image field, which getView shows for the
                    // last cell. The empty topic sends getView's topic check to the hidden branch.
                    if (buyList != null) {// 末尾追加一项，用于显示提示文字
                        BuyPosMotionBean bpmb = new BuyPosMotionBean();
                        bpmb.setImage(obj.optString("warnLine", ""));
                        bpmb.setItemId(1);
                        bpmb.setMoney("0.00");
                        bpmb.setPayName("");
                        bpmb.setPayType("0");
                        bpmb.setSelected(false);
                        bpmb.setTopic("");
                        bpmb.setUnit("");
                        buyList.add(bpmb);
                        // The adapter is created only once data exists, because refreshUI and
                        // getCount dereference buyList.
                        adapter = new BuyPosGridViewAdapter();
                        buy_pos_gv.setAdapter(adapter);
                        setListener();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the screen stays without a grid or working buttons.
            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }
        });
    }

    protected void setListener() {
        pos_all_buy_bu_iv.setOnClickListener(this);
        divice_buy_bu_iv.setOnClickListener(this);
    }

    /**
     * itemId is a list index, not the bean's itemId. For example, refreshUI(2) selects buyList[2],
     * which is shown as grid cell 1.
     */
    protected void refreshUI(int itemId) {
        for (int i = 0; i < buyList.size(); i++) {
            buyList.get(i).setSelected(false);
        }
        buyList.get(itemId).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    class BuyPosGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Grid positions 0..size-2 map to list indices 1..size-1. For example, 3 plans plus
            // the hint make 4 entries and 3 cells: plans 1 and 2, then the hint.
            return buyList.size() - 1;
        }

        @Override
        public Object getItem(int position) {
            return buyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_buy_pos_gv_item_layout, null);
                vh.show_content_rl = (RelativeLayout) convertView.findViewById(R.id.show_content_rl);
                vh.buy_pos_item_ll = (LinearLayout) convertView.findViewById(R.id.buy_pos_item_ll);
                vh.buy_pos_item_month_price = (TextView) convertView.findViewById(R.id.buy_pos_item_month_price);
                vh.buy_pos_item_month_num = (TextView) convertView.findViewById(R.id.buy_pos_item_month_num);
                vh.buy_pos_item_month_advice = (TextView) convertView.findViewById(R.id.buy_pos_item_month_advice);
                vh.last_alert_tv = (TextView) convertView.findViewById(R.id.last_alert_tv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The position is shifted by one, matching getCount, so list index 0 never gets a
            // cell.
            BuyPosMotionBean bpmb = buyList.get(position + 1);
            // The last list index is the hint entry, so its cell hides the plan content and shows
            // the warning text instead.
            if (position + 1 == buyList.size() - 1) {
                vh.show_content_rl.setVisibility(View.GONE);
                vh.last_alert_tv.setText(bpmb.getImage());
                vh.last_alert_tv.setVisibility(View.VISIBLE);
            } else {
                vh.show_content_rl.setVisibility(View.VISIBLE);
                vh.last_alert_tv.setVisibility(View.GONE);
            }
            if (bpmb.isSelected()) {
                vh.buy_pos_item_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.buy_pos_select));
            } else {
                vh.buy_pos_item_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.buy_pos_un_select));
            }

            if (!"".equalsIgnoreCase(bpmb.getTopic())) {
                vh.buy_pos_item_month_advice.setVisibility(View.VISIBLE);
            } else {
                vh.buy_pos_item_month_advice.setVisibility(View.GONE);
            }

            vh.buy_pos_item_month_num.setText("分期购买(" + bpmb.getPayType() + "期)");
            vh.buy_pos_item_month_price.setText(bpmb.getMoney() + bpmb.getUnit());

            // The listener is reset on every bind so that a recycled view captures its current
            // position.
            convertView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hint cell cannot be selected.
                    if (position + 1 == buyList.size() - 1) {
                        return;
                    }
                    refreshUI(position + 1);
                }
            });
            return convertView;
        }

        class ViewHolder {
            RelativeLayout show_content_rl;
            LinearLayout   buy_pos_item_ll;
            TextView       buy_pos_item_month_price;
            TextView       buy_pos_item_month_num;
            TextView       buy_pos_item_month_advice;
            TextView       last_alert_tv;
        }
    }

    /**
     * Request code 100; the password screen receives the plan's money and the mode "check".
     */
    private void showInputPassDialog() {
        Intent intent = new Intent(BuyPosMotionActivity.this, InputPasswdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("money", selectBpmb.getMoney());
        bundle.putString("type", "check");
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent does nothing; only the returned "correct" flag decides,
        // regardless of request or result code.
        if (data != null) {
            Bundle extras = data.getExtras();
            // getBoolean returns false when the key is absent, so the purchase is not sent.
            boolean correct = extras.getBoolean("correct");
            if (correct) {// 输入密码成功
                postBuyPosMotionData();
            }
        }
    }
}
