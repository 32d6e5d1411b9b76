/*
 * Lets the user confirm shipment of a supply order. The user picks a delivery mode, and for the
 * second mode also picks a carrier and enters a tracking number. initView starts loading the
 * carrier list from the server into the list behind a dialog adapter and builds two list dialogs,
 * one for the mode and one for the carrier. onClick opens those dialogs or validates the form.
 * With the first mode, no request is made: the static sendRunnable runs and the screen closes.
 * Otherwise send posts the order id, carrier id and tracking number, and runs sendRunnable and
 * closes only when the server's code is 0.
 */
package com.drarilor.business.supply;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SupplySendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by Gson from the server's carrier list, so the field names must match the JSON keys
     * id, logo and name.
     */
    public static class Logistics {

        public int id;
        public String logo;
        public String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_send;
    }

    /**
     * Static, so it stays set across instances of this screen until it is replaced. It runs only
     * after a send is accepted or when no logistics is chosen.
     */
    public static Runnable sendRunnable = null;

    @Bind(R.id.wl_s)
    View wl_s;
    @Bind(R.id.wl_c)
    View wl_c;
    @Bind(R.id.wl_nump)
    View wl_nump;
    @Bind(R.id.wl_c_g)
    View wl_c_g;
    @Bind(R.id.wl_nump_g)
    View wl_nump_g;
    @Bind(R.id.wl_song)
    TextView wl_song;
    @Bind(R.id.wl_cname)
    TextView wl_cname;
    @Bind(R.id.wl_num)
    EditText wl_num;
    @Bind(R.id.send_btn)
    View send_btn;
    Dialog logisticsDialog = null;
    /**
     * Index into logisticses of the chosen carrier, or -1 when none is chosen.
     */
    int logisticsIndex = -1;
    Dialog sDialog = null;
    /**
     * Index 0 means no logistics is needed and index 1 means other logistics. sIndex stays -1
     * until a mode is picked.
     */
    String[] sNames = {"无需物流", "其他物流"};
    int sIndex = -1;
    BaseClient baseClient;
    List<Logistics> logisticses;
    BaseAdapter logisticsAdapter;
    /**
     * Stays -1 when the intent carries no long orderId extra, and then send does nothing.
     */
    long orderId;


    /**
     * Shows or hides the carrier and tracking-number rows together with their companion views.
     * They are hidden for the no-logistics mode.
     */
    void showOther(boolean show) {
        int v = show ? View.VISIBLE : View.GONE;
        wl_c.setVisibility(v);
        wl_c_g.setVisibility(v);
        wl_nump.setVisibility(v);
        wl_nump_g.setVisibility(v);
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("确认发货");
        setLeftBack();
        orderId = getIntent().getLongExtra("orderId", -1);
        wl_s.setOnClickListener(this);
        wl_c.setOnClickListener(this);
        send_btn.setOnClickListener(this);
        logisticses = new ArrayList<>();
        showOther(false);
        baseClient = new BaseClient();
        // The success callback uses logisticsAdapter, which is assigned further down in this
        // method, so the response must arrive after initView returns.
        baseClient.otherHttpRequest("http://203.0.113.10:8605/logisticsOpenApi/loaderLogistics", new BaseClient.NetRequestParams(), new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }

            @Override
            public void onSuccess(Object object) {
                try {

                    JSONObject json = new JSONObject((String) object);
                    // A nonzero code shows the server's msg and leaves the carrier list as it was.
                    if (json.optInt("code") != 0) {
                        ToastUtil.show(SupplySendActivity.this, json.optString("msg"));
                        return;
                    }
                    Gson gson = new Gson();
                    // The carrier array arrives as a JSON string inside response.body.
                    List<Logistics> list = gson.fromJson(json.optJSONObject("response").optString("body"), new TypeToken<List<Logistics>>() {
                    }.getType());
                    // The list is refilled in place, so the adapter keeps reading the same list
                    // object.
                    logisticses.clear();
                    logisticses.addAll(list);
                    logisticsAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(SupplySendActivity.this, "加载物流公司失败");
                }
            }
        });
        logisticsAdapter = new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null)
                    convertView = View.inflate(SupplySendActivity.this, R.layout.widget_line_txt, null);
                Logistics tcm = logisticses.get(position);
                TextView tv = (TextView) convertView.findViewById(R.id.wlt_txt);
                tv.setText(tcm.name);
                return convertView;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return logisticses.get(position);
            }

            @Override
            public int getCount() {
                return logisticses.size();
            }
        };
        logisticsDialog = DialogUtil.createListDialog(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                logisticsDialog.dismiss();
                Logistics tcm = logisticses.get(position);
                // The dialog position indexes logisticses directly, and send later reads the
                // carrier's server id from that entry.
                logisticsIndex = position;
                wl_cname.setText(tcm.getName());
            }
        }, logisticsAdapter);

        /*物流方式下拉*/
        sDialog = DialogUtil.createListDialog(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sDialog.dismiss();
                sIndex = position;
                wl_song.setText(sNames[sIndex]);
                // Switching back to no logistics clears any carrier picked before, so it cannot be
                // sent.
                if (sIndex == 0) {
                    showOther(false);
                    logisticsIndex = -1;
                    wl_cname.setText("");
                } else
                    showOther(true);
            }
        }, new BaseAdapter() {
            @Override
            public int getCount() {
                // Fixed at two to match sNames.
                return 2;
            }

            @Override
            public Object getItem(int position) {
                return sNames[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null)
                    convertView = View.inflate(SupplySendActivity.this, R.layout.widget_line_txt, null);
                TextView tv = (TextView) convertView.findViewById(R.id.wlt_txt);
                tv.setText(sNames[position]);
                return convertView;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.wl_s) {
            sDialog.show();
        } else if (vid == R.id.wl_c) {
            logisticsDialog.show();
        } else if (vid == R.id.send_btn) {
            // Checks run in order: first the mode, then the carrier, then the tracking number. The
            // first missing field shows its toast and stops.
            if (sIndex == -1) {
                ToastUtil.show(this, "请选择配送方式");
                return;
            }
            // With no logistics nothing is posted to the server; the hook runs and the screen
            // closes at once.
            if (sIndex == 0) {
                if (sendRunnable != null)
                    sendRunnable.run();
                finish();
            } else {
                if (logisticsIndex == -1) {
                    ToastUtil.show(this, "请填写物流公司");
                    return;
                }
                String code = wl_num.getText().toString();
                // Only an empty field is rejected, so a single space passes.
                if (code.length() < 1) {
                    ToastUtil.show(this, "请填写单号");
                    return;
                }
                send(code);
            }

        }
    }


    void send(String code) {
        // With no order id the click does nothing and shows no message.
        if (orderId != -1) {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("orderId", orderId);
            // Sends the carrier's server id, not its position in the list.
            params.put("logisticsCompanyId", logisticses.get(logisticsIndex).getId());
            params.put("logisticsOrderNum", code);
            baseClient.postHttpRequest("http://203.0.113.10:8605/supplychainOrderOpenApiController/fillLogisticsData", params, new Response() {

                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    ToastUtil.show(SupplySendActivity.this, "配送失败" + strMsg);
                }

                @Override
                public void onSuccess(Object object) {
                    try {
                        JSONObject json = new JSONObject((String) object);
                        // On a nonzero code the screen stays open, so the user can correct the
                        // input and try again.
                        if (json.optInt("code") != 0) {
                            ToastUtil.show(SupplySendActivity.this, json.optString("msg"));
                            return;
                        }
                        if (sendRunnable != null)
                            sendRunnable.run();
                        finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ToastUtil.show(SupplySendActivity.this, "配送失败");
                    }


                }
            });
        }
    }


}
