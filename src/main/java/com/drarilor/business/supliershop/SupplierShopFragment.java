/*
 * Supplier shop tab that loads the merchant record and shows its status, address, delivery radius,
 * phone and print device; pull-to-refresh reloads it. A successful load stores the parsed
 * StoreInfoBean in bean and sends message 1 to the handler. The handler fills the views and only
 * then attaches click listeners. Each row opens an editor for a result, and returning with data
 * under request code 0 or 1 reloads the record, while code 3 refreshes the device label. The
 * auto-print row toggles a flag in PrintDeviceManager.mger and saves the print code to the server.
 */
package com.drarilor.business.supliershop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.drarilor.business.store.SetDeviceActivity;
import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.StoreInfoBean;
import com.solvirio.salesman.ui.EntryView;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplierShopFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

    /**
     * Request code that reloads the record in onActivityResult, the same as code 0.
     */
    public static final int CHANGE_BUSSINESS_REQUEST_CODE = 1;

    private TextView distance_price;
    private TextView distributionFee;
    private TextView isOpen;
    private LinearLayout operating_status;
    private LinearLayout send_distance;
    private LinearLayout store_call_phones;
    private EntryView printset;
    private TextView store_phone;
    private TextView store_address;
    private TextView store_open_time;
    private PullToRefreshScrollView pull_storeinfo;
    /**
     * Created eagerly; setAuto still recreates it if it is null.
     */
    private BaseClient client = new BaseClient();
    /**
     * Holds the last successfully loaded record; onClick reads it when passing current values to
     * the editors.
     */
    private StoreInfoBean bean;
    private LinearLayout ll_deivce;
    private TextView tv_deivce;

    /**
     * Only what 1 is handled, and it reads bean, so it must be sent after bean is assigned, as
     * getMerchantInfo does.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Status codes map to labels: "Y" is open, "N" is temporarily closed, and "S" is
                // frozen with the closed border. Any other value leaves the label as it was.
                if (bean.getDisplay().equals("Y")) {
                    isOpen.setText("按时营业");
                    isOpen.setBackgroundResource(R.drawable.shop_open_border);
                } else if (bean.getDisplay().equals("N")) {
                    isOpen.setText("临时歇业");
                    isOpen.setBackgroundResource(R.drawable.shop_close_border);
                } else if (bean.getDisplay().equals("S")) {
                    isOpen.setText("冻结门店");
                    isOpen.setBackgroundResource(R.drawable.shop_close_border);
                }

                // Merchants whose source is "2" do not see the print device row; all others do.
                if ("2".equals(App.user.getMerchantSource())) {
                    ll_deivce.setVisibility(View.GONE);
                } else {
                    ll_deivce.setVisibility(View.VISIBLE);
                }
                store_address.setText(bean.getAddress());
                // The delivery scope gets a kilometre suffix, for example "5" shows as "5公里".
                distance_price.setText(bean.getDeliveryScope() + "公里");
                store_phone.setText(bean.getMobile());
                tv_deivce.setText(PrintDeviceManager.mger.getShowPrintDeviceCodeCn());
                // Listeners attach only here, so no row responds before the first successful load
                // while bean is still null. Each later load sets the same listeners again.
                initListener();
            }
        }
    };

    /**
     * Switches the auto-print row's arrow between the on and off drawables.
     */
    void setPrintset(boolean change) {
        if (change) {
            printset.setArrows(getResources().getDrawable(R.drawable.on));
        } else {
            printset.setArrows(getResources().getDrawable(R.drawable.off));
        }

    }

    @Override
    public void initView() {
        setCenterTxt("供应商");
        store_phone = (TextView) view.findViewById(R.id.store_phone);
        pull_storeinfo = (PullToRefreshScrollView) view.findViewById(R.id.pull_storeinfo);
        store_open_time = (TextView) view.findViewById(R.id.store_open_time);
        isOpen = (TextView) view.findViewById(R.id.isOpen);
        operating_status = (LinearLayout) view.findViewById(R.id.operating_status);
        store_call_phones = (LinearLayout) view.findViewById(R.id.store_call_phones);
        distance_price = (TextView) view.findViewById(R.id.distance_price);
        distributionFee = (TextView) view.findViewById(R.id.distributionFee);
        store_address = (TextView) view.findViewById(R.id.store_address);
        send_distance = (LinearLayout) view.findViewById(R.id.send_distance);
        ll_deivce = (LinearLayout) view.findViewById(R.id.ll_deivce);
        tv_deivce = (TextView) view.findViewById(R.id.tv_deivce);
        pull_storeinfo.setOnRefreshListener(this);

        printset = (EntryView) view.findViewById(R.id.printset);
        printset.setInfo("新订单自动打印小票");
        // Shows the stored auto-print flag before any server data arrives.
        setPrintset(PrintDeviceManager.mger.isAuto());
        // Loading starts here, and the rows stay inactive until it succeeds.
        getMerchantInfo();
    }

    /*绑定事件*/
    public void initListener() {
        operating_status.setOnClickListener(this);
        send_distance.setOnClickListener(this);
        store_call_phones.setOnClickListener(this);
        ll_deivce.setOnClickListener(this);
        printset.setOnClickListener(this);
    }

    /*点击事件*/
    public void onClick(View v) {
        // Each shop editor receives its current value as an extra and is started with request code
        // 0. The device screen uses 3 instead.
        if (v == operating_status) {
            Intent intent = new Intent(getActivity(), ShopStatusActivity.class);
            intent.putExtra("display", bean.getDisplay());
            startActivityForResult(intent, 0);
        } else if (v == send_distance) {
            Intent intent = new Intent(getActivity(), ShopSendDistanceActivity.class);
            intent.putExtra("deliveryScope", bean.getDeliveryScope());
            startActivityForResult(intent, 0);
        } else if (v == store_call_phones) {
            Intent intent = new Intent(getActivity(), ShopCallPhoneActivity.class);
            intent.putExtra("mobile", bean.getMobile());
            startActivityForResult(intent, 0);
        } else if (v == ll_deivce) {
            Intent intent = new Intent(getActivity(), SetDeviceActivity.class);
            intent.putExtra("printCode", PrintDeviceManager.mger.getShowPrintDeviceCode());
            startActivityForResult(intent, 3);
        } else if (v.getId()==R.id.printset) {
            setAuto();
        }
    }

    void setAuto() {

        if (client==null) {
            client = new BaseClient();
        }
//        取反
        PrintDeviceManager.mger.setAuto(!PrintDeviceManager.mger.isAuto());
//        根据取反后的状态设置view
       setPrintset(PrintDeviceManager.mger.isAuto());
    // Read after the flag flip and sent to the server as the merchant's print code.
    String update_printCode  =  PrintDeviceManager.mger.getSavePrintDeviceCode();
//        保存到服务器，更新打印码
        final BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        // The generic execute endpoint picks its action from the "ids" value.
        netRequestParams.put("ids", "updatePrintCode");
        netRequestParams.put("merchantId", App.getMerchantId());
        netRequestParams.put("printCode", update_printCode);

        client.httpRequest(getActivity(),"http://203.0.113.1:8600/controller.do?execute", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // Success means exactly one affected row. A missing or non-integer value
                    // throws and is only logged, with no toast.
                    int aff = (Integer) JsonUtil.getRootValueByAction((String) object, "affectedRows");
                    if (aff == 1) {
                        ToastUtil.show(getActivity(),"修改成功！",true);
                    } else {
                        ToastUtil.show(getActivity(),"修改失败！",true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures are silent, and the local auto flag stays toggled either way.
            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Editors closed without a result, such as by the back button, deliver null data and cause
        // no reload. The shop editors return an empty Intent on success so they pass this check.
        if (data == null) return;
        switch (requestCode) {
            case 0:
                getMerchantInfo();
                break;
            case CHANGE_BUSSINESS_REQUEST_CODE:
                getMerchantInfo();
                break;
            // Only the device label is re-read from PrintDeviceManager.mger; the shop record is
            // not reloaded.
            case 3:
                tv_deivce.setText(PrintDeviceManager.mger.getShowPrintDeviceCodeCn());
                break;
        }
    }

    /*获取店铺信息*/
    public void getMerchantInfo() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        client.httpRequest(getActivity(), "http://203.0.113.1:8600/ci/merchantController.do?findMyMechant", params, new Response() {

            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("店铺信息obj", object.toString());
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // The record sits under "obj" in the response and is parsed by Gson into a
                    // StoreInfoBean.
                    StoreInfoBean info = GsonUtil.fromJson(jsonObject.optString("obj"), new TypeToken<StoreInfoBean>() {
                    }.getType());
                    // A null result keeps the previous bean and views, and asks the user to pull
                    // to refresh.
                    if (info != null && !info.equals("")) {
                        bean = info;
                        Log.e("店铺信息", String.valueOf(bean.getAddress()));
                        // The view update goes through the handler instead of being applied
                        // inline.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        ToastManager.makeToast(getActivity(), "请尝试下拉刷新!!!");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the views keep their previous values.
                    e.printStackTrace();
                }
            }

            // Failures are silent, and the screen keeps whatever it last showed.
            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }
        });
    }

    // 下拉刷新更新页面
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        getMerchantInfo();
        // onRefreshComplete is called right after the request is issued, not from its callback.
        refreshView.onRefreshComplete();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_suppliershop;
    }
}
