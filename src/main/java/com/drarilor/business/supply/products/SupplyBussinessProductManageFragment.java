/*
 * Shows the merchant's product categories in a paged pull-to-refresh list and opens a dialog for
 * adding products. initData posts the user id and paging values, parses the returned list, stamps
 * every category with the warehouseId from the same reply and hands the page to the list view
 * together with the empty/error layout. Pull-down, becoming visible and the retry button each
 * reload with the "down" marker, and reaching the last row goes through the shared last-item
 * helper. The add button does nothing until a load has supplied warehouseId. onResume shows a
 * permission dialog once each time the static show_err flag has been set.
 */
package com.drarilor.business.supply.products;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyBussinessProductManageFragment extends BaseFragment implements BaseInitData, View.OnClickListener {
    //商品管理
    private MyPullToRefreshView lv_menu;
    private BaseClient client;
    private GoodsTypeListAdapter adapter;
    private TextView clean_add_product_tv;

    private List<GoodsTypeBean> menuList = new ArrayList<>();
    private EptyLayout layout;
    private LinearLayout ll_addMenuType;
    private GoodsAddDialog goodsAddDialog;
    /**
     * Stays null until a load succeeds, and onClick ignores the add button until then.
     */
    private String warehouseId;
    /**
     * Static, so it can be set without a reference to this instance. onResume resets it to null
     * before showing the dialog, so each setting produces one dialog.
     */
    public static String show_err=null;
    private Dialog error_dialog = null;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_supply_bussiness_fragment_layout;
    }

    @Override
    public void initData(Object obj) {
        // Only the "down" marker switches the layout to its loading state; other values leave the
        // screen as it is while the request runs.
        if (obj != null && obj.toString().equals("down")) {
            layout.showLoading();
        }
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        // The page number sent is one more than the start the list view reports for this call, so
        // a start of 0 requests page 1.
        params.put("pageNum", lv_menu.getStart(obj) + 1);
        params.put("pageSize", lv_menu.getNum());
        client.httpRequest(getActivity(), "http://203.0.113.10:8606/saleGoodsController.do?saleGetGoodsTypeList",
                params, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            Log.e("菜品分类列表==", object.toString());
                            JSONObject json = new JSONObject(object.toString()).getJSONObject("obj");
                            List<GoodsTypeBean> list = (List<GoodsTypeBean>) GsonUtil.fromJson(json.getString("list"),
                                    new TypeToken<List<GoodsTypeBean>>() {
                                    }.getType());
                            // The warehouse id from the reply is copied onto each category.
                            // getString throws if the key is missing, and that lands in the catch
                            // below.
                            warehouseId = json.getString("warehouseId");
                            Log.e("aaaaa", "--------------------->" + warehouseId);
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setWarehouseId(warehouseId);
                            }
                            lv_menu.notifyDataSetChange(obj, list, adapter, layout);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply shows the default empty message with a retry
                            // control whose click comes back to this fragment's onClick.
                            layout.showError("没有商品类别", "重试", SupplyBussinessProductManageFragment.this);
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        // The server's message is preferred, and null or empty text falls back to
                        // the default message.
                        if (strMsg != null && !"".equals(strMsg)) {
                            layout.showError(strMsg, "重试", SupplyBussinessProductManageFragment.this);
                        } else {
                            layout.showError("没有商品类别", "重试", SupplyBussinessProductManageFragment.this);
                        }
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        if(show_err!=null){
            show_err=null;
        }else{
            return;
        }
        error_dialog = DialogUtil.createTiDialog(getActivity(),
                "无权限录入",
                "不可以添加经营的商品类目以外的其它行业商品，请检查所选行业商品类目",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog's confirm button only dismisses it.
                        error_dialog.dismiss();
                    }
                }, "确定",
                null, null);
        error_dialog.show();
    }

    @Override
    public void initView() {
        setCenterTxt("商品");
        client = new BaseClient();
        lv_menu = (MyPullToRefreshView) view.findViewById(R.id.lv_menu);
        clean_add_product_tv = (TextView) view.findViewById(R.id.clean_add_product_tv);
        ll_addMenuType = (LinearLayout) view.findViewById(R.id.ll_addMenuType);
        layout = new EptyLayout(getActivity(), lv_menu, this);
        adapter = new GoodsTypeListAdapter(getActivity(), menuList);
        lv_menu.setAdapter(adapter);
        lv_menu.addFooter();
        clean_add_product_tv.setOnClickListener(this);
        lv_menu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the start to 0 before reloading makes the request fetch the first page
                // again.
                lv_menu.setStart(0);
                initData("down");
            }
        });
        // Reaching the last row delegates to the shared helper with this list; the helper was
        // given this fragment as its data source.
        lv_menu.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(lv_menu);
            }
        });
        // Merchants whose source is "2" do not get the add-category row.
        if (App.user.getMerchantSource().equals("2")) {
            ll_addMenuType.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onVisible() {
        // Reloads from the top each time the fragment becomes visible.
        initData("down");
    }

    @Override
    public void onClick(View v) {
        if (v == clean_add_product_tv) {
            if (warehouseId == null) {
                return;
            }
            // The dialog is built once with the warehouseId known at that moment and reused on
            // later clicks.
            if (goodsAddDialog == null) {
                goodsAddDialog = new GoodsAddDialog(getActivity(), warehouseId);
            }
            goodsAddDialog.show();
        } else if (v.getId() == R.id.buttonError) {
            // Retry from the error layout reloads from the first page with the loading state
            // shown.
            initData("down");
        }
    }
}
