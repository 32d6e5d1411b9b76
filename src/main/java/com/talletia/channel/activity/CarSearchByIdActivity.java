/*
 * Shows a vehicle listing for one car id and opens SuperDirectoryActivity for whichever entry the
 * user taps. initView reads carId and carName from the intent, finishes at once if either is
 * missing, sets the title and calls getAutoSelectByBrand. That method posts the id, parses the
 * reply into CarBrandBean objects and adds one row per bean to rlayout_car_ll: a titled group with
 * clickable children when signal is 2, otherwise a single clickable entry. The loading dialog
 * shown in initView is closed after the rows are built or when the request fails.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.bean.CarBrandBean;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.net.AsyncPost;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;

import java.util.List;

/**
 * 车辆选择界面
 */
public class CarSearchByIdActivity extends BaseActivity {
    @Bind(R.id.rlayout_car_ll)
    LinearLayout rlayout_car_ll;

    private LayoutInflater mInflater;

    private Dialog dialog;

    /**
     * 0 stands for no id passed in, and makes initView close the screen.
     */
    private int carId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_car_search_by_id;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        dialog = DialogUtil.createLoadingDialog(this, "正在加载...");
        // The dialog is shown before the intent is checked, so the early exit below has to dismiss
        // it before finishing.
        dialog.show();
        Intent intent = getIntent();
        carId = intent.getIntExtra("carId", 0);
        String carName = intent.getStringExtra("carName");
        if (carName != null) {
            carName = carName.trim();
        }
        // A zero id or a name that is null or blank after trimming ends the screen without a
        // request; the return stops initView from going on after finish().
        if (carId == 0 || carName == null || "".equals(carName)) {
            dialog.dismiss();
            finish();
            return;
        }
        setCenterTxt(carName);

        // Must be set before the request, because the success callback inflates every row with it.
        mInflater = LayoutInflater.from(this);

        getAutoSelectByBrand();
    }

    /**
     * 获取汽车一级菜单即品牌
     */
    private void getAutoSelectByBrand() {
        // The body is plain form text "id=<carId>", for example "id=42" when carId is 42.
        AsyncPost asyncPost = new AsyncPost(this, "id=" + carId, "http://api.cars.example/getautoselectbybrand");
        asyncPost.execute();
        asyncPost.setOnAsyncResponse(new AsyncPost.AsyncResponse() {
            @Override
            public void onDataReceivedSuccess(String result) throws Exception {
                Log.e("CarSearchByIdActivity", result + " ");
                List<CarBrandBean> carBrandBeans = JsonUtil.getList(result, null, new TypeToken<List<CarBrandBean>>() {
                });
                Log.e("carBrandBeans", carBrandBeans.toString() + " ");
                for (final CarBrandBean carBrandBean : carBrandBeans) {
                    // Signal 2 marks a group: a header with the bean's name plus one clickable
                    // child per element of getItems(). Any other signal turns the bean itself into
                    // one clickable entry.
                    if (carBrandBean.getSignal() == 2) {
                        // Inflated against the container for layout parameters but not attached;
                        // addView below attaches it once its children are in place.
                        View view = mInflater.inflate(R.layout.item_select_car_brand, rlayout_car_ll, false);
                        TextView carNameTv = (TextView) view.findViewById(R.id.tv_car_name);
                        final LinearLayout carlistView = (LinearLayout) view.findViewById(R.id.rlayout_car_item_ll);
                        carNameTv.setText(carBrandBean.getName());
                        List<CarBrandBean> carBrandBeans1 = carBrandBean.getItems();
                        for (final CarBrandBean carBrandItem : carBrandBeans1) {

                            View view1 = mInflater.inflate(R.layout.item_select_car_brand_item, carlistView, false);
                            TextView carItemNameTv = (TextView) view1.findViewById(R.id.tv_car_brand_name);
                            carItemNameTv.setText(carBrandItem.getName());
                            carItemNameTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e("aa", carBrandItem.getName() + "  " + carBrandItem.getKey());
                                    Intent intent = new Intent();
                                    // The key goes out as a string and the signal as an int, with
                                    // type 0; this screen stays open underneath the next one.
                                    intent.putExtra("carBrandKey", carBrandItem.getKey() + "");
                                    intent.putExtra("carBrandSignal", carBrandItem.getSignal());
                                    intent.putExtra("type", 0);
                                    intent.setClass(CarSearchByIdActivity.this, SuperDirectoryActivity.class);
                                    startActivity(intent);
                                }
                            });
                            carlistView.addView(view1);
                        }
                        // The group is added only after all its children are filled in.
                        rlayout_car_ll.addView(view);
                    } else {
                        View view1 = mInflater.inflate(R.layout.item_select_car_brand_item, rlayout_car_ll, false);
                        TextView carItemNameTv = (TextView) view1.findViewById(R.id.tv_car_brand_name);
                        carItemNameTv.setText(carBrandBean.getName());
                        carItemNameTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("aaaa", carBrandBean.getName() + "  " + carBrandBean.getKey());
                                Intent intent = new Intent();
                                // Same extras as for a group child, built from the top-level bean
                                // itself.
                                intent.putExtra("carBrandKey", carBrandBean.getKey() + "");
                                intent.putExtra("carBrandSignal", carBrandBean.getSignal());
                                intent.putExtra("type", 0);
                                intent.setClass(CarSearchByIdActivity.this, SuperDirectoryActivity.class);
                                startActivity(intent);
                            }
                        });
                        rlayout_car_ll.addView(view1);
                    }

                }
                // Dismissed only after every row has been added.
                dialog.dismiss();
            }

            @Override
            public void onDataReceivedFailed(String failMsg) {
                // The dialog is also dismissed on failure, no rows are added and a toast is shown.
                dialog.dismiss();
                ToastUtil.show(CarSearchByIdActivity.this, "网络异常，请稍后重试");
            }
        });
    }

}
