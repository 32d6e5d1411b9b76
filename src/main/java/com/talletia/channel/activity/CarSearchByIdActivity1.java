/*
 * Shows a vehicle listing in one of two modes and opens SupplyActivity for whichever entry the
 * user taps. initView reads type from the intent: 1 loads by carId through initDatas, 2 loads by
 * key and brand through getData, and any other value closes the screen. Both methods post their
 * parameters, read the "plantList" array from the JSON reply and build the same rows in
 * rlayout_car_ll: a titled group of clickable children when signal is 2, otherwise one clickable
 * entry. The loading dialog is shown when a request starts and is dismissed as soon as either
 * callback runs.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.bean.CarBrandBean;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarSearchByIdActivity1 extends BaseActivity {
    @Bind(R.id.rlayout_car_ll)
    LinearLayout rlayout_car_ll;

    private LayoutInflater mInflater;

    private Dialog dialog;

    /**
     * Request inputs taken from the intent depending on type; fields the chosen mode does not read
     * keep 0 or the empty string.
     */
    private int carId = 0,
            signal = 0,
            key = 0,
            type = 0;
    private String brand = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_car_search_by_id;
    }

    @Override
    public void initView() {
        // Created first because both success callbacks inflate rows with it.
        mInflater = LayoutInflater.from(this);
        setTraditionalTitleBar();
        setLeftBack();
        // Only created here; it is shown when a request starts, so the default branch finishes
        // without ever showing it.
        dialog = DialogUtil.createLoadingDialog(this, "正在加载...");
        Intent intent = getIntent();
        // Defaults to 0 when absent, which reaches the default branch and closes the screen.
        type = intent.getIntExtra("type", 0);
        String carName = intent.getStringExtra("carName").trim();
        setCenterTxt(carName);
        switch (type) {
            case 1:
                carId = intent.getIntExtra("carId", 0);
                initDatas();
                break;
            case 2:
                signal = intent.getIntExtra("signal", 0);
                brand = intent.getStringExtra("brand");
                key = intent.getIntExtra("key", 0);
                getData();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Requests the listing for key and brand. On success the reply is parsed as a JSON object and
     * its "plantList" entry is read as a list of CarBrandBean; a null or empty list shows a
     * no-data toast and adds nothing.
     */
    private void getData() {
        dialog.show();
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        requestParams.put("key", key);
        requestParams.put("brand", brand);
        BaseClient baseClient = new BaseClient();
        baseClient.postHttpRequest("http://203.0.113.1:8605/intelligentDirectory/getAgentDataStructure.do", requestParams, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                // A failure closes the dialog and shows a network-error toast; the container is
                // left unchanged.
                dialog.dismiss();
                ToastUtil.show(CarSearchByIdActivity1.this, "网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(Object o) {
                // Dismissed before parsing, so a parse error or an empty list still leaves no
                // dialog on screen.
                dialog.dismiss();
                try {
                    // o.toString() has to be JSON object text; otherwise the JSONException is
                    // caught below and a data-error toast is shown.
                    JSONObject returnInfo = new JSONObject(o.toString());
                    List<CarBrandBean> carBrandBeans = JsonUtil.getObj(returnInfo, "plantList", new TypeToken<List<CarBrandBean>>() {
                    });
                    // Null and an empty list are both treated as no data.
                    if (carBrandBeans == null || carBrandBeans.size() <= 0) {
                        ToastUtil.show(CarSearchByIdActivity1.this, "暂无数据");
                        return;
                    }
                    for (final CarBrandBean carBrandBean : carBrandBeans) {
                        // Signal 2 builds a header plus one child per getItems() element; any
                        // other signal builds one entry for the bean itself.
                        if (carBrandBean.getSignal() == 2) {
                            View view = mInflater.inflate(R.layout.item_select_car_brand, rlayout_car_ll, false);
                            TextView carNameTv = (TextView) view.findViewById(R.id.tv_car_name);
                            final LinearLayout carlistView = (LinearLayout) view.findViewById(R.id.rlayout_car_item_ll);
                            carNameTv.setText(carBrandBean.getName());
                            List<CarBrandBean> carBrandBeans1 = carBrandBean.getItems();
                            for (final CarBrandBean carBrandItem : carBrandBeans1) {
                                // Inflated against the group's child container for layout
                                // parameters but attached only by addView below.
                                View itemStoreInfoView = mInflater.inflate(R.layout.item_select_car_brand_item, carlistView, false);
                                TextView carItemNameTv = (TextView) itemStoreInfoView.findViewById(R.id.tv_car_brand_name);
                                carItemNameTv.setText(carBrandItem.getName());
                                carItemNameTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        // Key and signal are both sent as strings, with type 1, so
                                        // SupplyActivity receives signal 2 as the text "2".
                                        intent.putExtra("carBrandKey", "" + carBrandItem.getKey());
                                        intent.putExtra("carBrandSignal", "" + carBrandItem.getSignal());
                                        intent.putExtra("type", 1);
                                        intent.setClass(CarSearchByIdActivity1.this, SupplyActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                carlistView.addView(itemStoreInfoView);
                            }
                            // The group is attached only after all its children have been added.
                            rlayout_car_ll.addView(view);
                        } else {
                            View view1 = mInflater.inflate(R.layout.item_select_car_brand_item, rlayout_car_ll, false);
                            TextView carItemNameTv = (TextView) view1.findViewById(R.id.tv_car_brand_name);
                            carItemNameTv.setText(carBrandBean.getName());
                            carItemNameTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    // Same extras as for a group child, built from the top-level
                                    // bean itself.
                                    intent.putExtra("carBrandKey", "" + carBrandBean.getKey());
                                    intent.putExtra("carBrandSignal", "" + carBrandBean.getSignal());
                                    intent.putExtra("type", 1);
                                    intent.setClass(CarSearchByIdActivity1.this, SupplyActivity.class);
                                    startActivity(intent);
                                }
                            });
                            rlayout_car_ll.addView(view1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(CarSearchByIdActivity1.this, "数据异常");
                }


            }
        });
    }

    /**
     * Requests the listing for carId. The reply is handled the same way as in getData, from
     * dismissing the dialog and reading "plantList" to building rows that open SupplyActivity with
     * type 1; only the request parameters and endpoint differ.
     */
    private void initDatas() {
        dialog.show();
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        // Only id is sent in this mode; key and brand are not part of the request.
        requestParams.put("id", carId);
        BaseClient baseClient = new BaseClient();
        baseClient.postHttpRequest("http://203.0.113.1:8605/intelligentDirectory/getCarsModels.do", requestParams, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the dialog is closed, no rows are added and a toast is shown.
                dialog.dismiss();
                ToastUtil.show(CarSearchByIdActivity1.this, "网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(Object o) {
                // Dismissed before parsing, so the no-data and parse-error paths also close it.
                dialog.dismiss();
                try {
                    JSONObject returnInfo = new JSONObject(o.toString());
                    List<CarBrandBean> carBrandBeans = JsonUtil.getObj(returnInfo, "plantList", new TypeToken<List<CarBrandBean>>() {
                    });
                    // Null and an empty list both give the no-data toast and leave the container
                    // empty.
                    if (carBrandBeans == null || carBrandBeans.size() <= 0) {
                        ToastUtil.show(CarSearchByIdActivity1.this, "暂无数据");
                        return;
                    }
                    for (final CarBrandBean carBrandBean : carBrandBeans) {
                        // Signal 2 builds a titled group of children from getItems(); other
                        // signals build a single entry.
                        if (carBrandBean.getSignal() == 2) {
                            View view = mInflater.inflate(R.layout.item_select_car_brand, rlayout_car_ll, false);
                            TextView carNameTv = (TextView) view.findViewById(R.id.tv_car_name);
                            final LinearLayout carlistView = (LinearLayout) view.findViewById(R.id.rlayout_car_item_ll);
                            carNameTv.setText(carBrandBean.getName());
                            List<CarBrandBean> carBrandBeans1 = carBrandBean.getItems();
                            for (final CarBrandBean carBrandItem : carBrandBeans1) {
                                View itemStoreInfoView = mInflater.inflate(R.layout.item_select_car_brand_item, carlistView, false);
                                TextView carItemNameTv = (TextView) itemStoreInfoView.findViewById(R.id.tv_car_brand_name);
                                carItemNameTv.setText(carBrandItem.getName());
                                carItemNameTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        // Key and signal go out as strings with type 1, matching
                                        // the extras sent from getData.
                                        intent.putExtra("carBrandKey", "" + carBrandItem.getKey());
                                        intent.putExtra("carBrandSignal", "" + carBrandItem.getSignal());
                                        intent.putExtra("type", 1);
                                        intent.setClass(CarSearchByIdActivity1.this, SupplyActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                carlistView.addView(itemStoreInfoView);
                            }
                            // The group is added only after its children are filled in.
                            rlayout_car_ll.addView(view);
                        } else {
                            View view1 = mInflater.inflate(R.layout.item_select_car_brand_item, rlayout_car_ll, false);
                            TextView carItemNameTv = (TextView) view1.findViewById(R.id.tv_car_brand_name);
                            carItemNameTv.setText(carBrandBean.getName());
                            carItemNameTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.putExtra("carBrandKey", "" + carBrandBean.getKey());
                                    intent.putExtra("carBrandSignal", "" + carBrandBean.getSignal());
                                    intent.putExtra("type", 1);
                                    intent.setClass(CarSearchByIdActivity1.this, SupplyActivity.class);
                                    startActivity(intent);
                                }
                            });
                            rlayout_car_ll.addView(view1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(CarSearchByIdActivity1.this, "数据异常");
                }


            }
        });
    }
}
