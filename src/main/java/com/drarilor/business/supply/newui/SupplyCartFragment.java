/*
 * Shows the supply shopping cart. Each time the fragment becomes visible, it either switches to
 * the empty state or sends the cart's product ids to the server. The server returns them grouped
 * by warehouse, and the list is rebuilt as a title row per group followed by that group's item
 * rows. The adapter calls back through clear_runnable when the cart empties, and through
 * selectall_runnable to prune zero-count rows and resync group and select-all state. The cart data
 * itself lives in ShopCart's static state, which other screens share. The select field mirrors the
 * select-all toggle, and onVisible depends on the adapter that initView creates.
 */
package com.drarilor.business.supply.newui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.drarilor.business.store.bean.Model;
import com.drarilor.business.supply.ShopCartItemAdapter;
import com.drarilor.business.supply.SupplyActivity;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.supply.bean.ShopCartSplitBean;
import com.drarilor.business.supply.bean.SupplyAddress;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SupplyCartFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.h_line)
    View h_line;//分割线

    @Bind(R.id.car_topbar)
    View car_topbar;//顶部信息tip view;

    @Bind(R.id.clear_items_btn)
    View clear_items_btn;
    @Bind(R.id.all_items_btn)
    View all_items_btn;

    @Bind(R.id.supply_cartlist)
    ListView listview;//车列表

    @Bind(R.id.all_select_img)
    ImageView selectImg;//全部选择图标

    @Bind(R.id.errorTxt)
    View errorTxt;//提示错误的txt

    @Bind(R.id.as_shop_cart)
    View as_shop_cart;//底部信息tip view

    @Bind(R.id.focus_info)
    View focus_info;

    @Bind(R.id.anilayout)
    FrameLayout anilayout;//购物车动画层

    @Bind(R.id.shopcart_allprice)
    TextView cart_price;//购物车总价格

    @Bind(R.id.shopcart_allcount)
    TextView cart_count;//购物车所有个数

    ShopCartItemAdapter adapter;

    public static boolean refresh_cart_bool = false;

    /**
     * True while the select-all toggle counts as on. setModelSelected flips it, refreshData sets
     * it, and selectall_runnable recomputes it from the ShopCart counts.
     */
    private boolean select = false;

    /**
     * A one-shot flag that other code can set. onResume reads it, shows focus_info once, and then
     * clears it.
     */
    public static boolean show_focus_info = false;

    Dialog clearDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_shopcart;
    }

    /**
     * Customises the empty-state view held inside errorTxt. The button's clicks come back to
     * onClick under buttonEmpty, which opens SupplyActivity.
     */
    void cartEmptyHandler() {
        ((ImageView) errorTxt.findViewById(R.id.img_no_data)).setImageResource(R.mipmap.app_icon);

        Button button = (Button) errorTxt.findViewById(R.id.buttonEmpty);
        button.setBackgroundResource(R.drawable.btn_commit);
        button.setTextColor(Color.WHITE);
        button.setText("去逛逛");

        button.setOnClickListener(this);
    }

    Dialog dialog;

    @Override
    public void initView() {
        // Starts as true because refreshData marks every loaded item selected.
        select = true;
        setLeftIcoNull();
        setCenterTxt("购物车");
        cartEmptyHandler();

        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后");
        client = new BaseClient();
        // The adapter gets the bottom bar and the animation layer so it can update them itself.
        // The size argument is 93 dp converted to pixels for the screen density.
        adapter = new ShopCartItemAdapter(getActivity(), as_shop_cart, anilayout, ViewUtil.dip2px(getActivity(), 93));
        adapter.eventInfo = "购物车页点击";
        // Runs when the adapter reports the cart emptied. It makes the same four visibility
        // changes as the empty branches in initView, onVisible and onClick.
        adapter.clear_runnable = new Runnable() {
            @Override
            public void run() {
                errorTxt.setVisibility(View.VISIBLE);
                as_shop_cart.setVisibility(View.INVISIBLE);
                car_topbar.setVisibility(View.INVISIBLE);
                h_line.setVisibility(View.INVISIBLE);
            }
        };
        // Called by the adapter after selection or count changes. It prunes rows, updates each
        // group's title checkbox, then sets the select-all icon.
        adapter.selectall_runnable = new Runnable() {
            @Override
            public void run() {
                List<Model> models = adapter.getModels();

                ShopCartItemAdapter.TitleModel titleModel = null;
                ShopCartItemAdapter.SplitModel splitModel = null;

                // The list is walked from the end, so a group's items are seen before its title.
                // parentCount counts the kept items in the current group. count becomes 1 once any
                // kept item is unselected. Removing entries while walking backwards leaves the
                // indices of unvisited entries unchanged.
                int count = 0;
                int parentCount = 0;

                //倒序遍历：移除数量为0的商品和没有商品的分组，并同步分组的选中状态
                for (int i = models.size() - 1; i >= 0; i--) {
                    Model model = models.get(i);

                    // Example: with [T1, A(count 2, selected), B(count 0)], B is removed at index
                    // 2. A raises parentCount to 1 and leaves count at 0. T1 then gets select =
                    // true. A title whose group kept no items is itself removed.
                    if (model.getUiType() == 0) {
                        titleModel = (ShopCartItemAdapter.TitleModel) model;
                        if (parentCount == 0) {
                            models.remove(i);
                            Log.e("", "删除标题：, " + i);
                        } else {
                            if (count == 0)
                                titleModel.select = true;
                            else
                                titleModel.select = false;

                            // The counters are reset at each title, because the next title up
                            // belongs to a different group.
                            count = 0;
                            parentCount = 0;
                        }
                    } else {
                        splitModel = (ShopCartItemAdapter.SplitModel) model;
                        if (splitModel.item.count <= 0) {
                            models.remove(i);
                            Log.e("", "删除数据：" + splitModel.item.id + ", " + i);
                        } else {
                            parentCount++;
                            if (count == 0 && !splitModel.item.selected) {
                                count++;
                            }
                        }
                    }
                }
                // count is reused here for the cart-wide selected count, taken from ShopCart
                // rather than from the rows.
                count = ShopCart.getSelectCount();
                // The count > 0 test keeps an empty cart from showing as all selected.
                if (count == ShopCart.getCartCount() && count > 0) {
                    selectImg.setImageResource(R.drawable.shop_button_choice_click);
                    select = true;
                } else {
                    selectImg.setImageResource(R.drawable.shop_button_choice_none);
                    select = false;
                }
            }
        };

        listview.setAdapter(adapter);

        // The two header buttons get listeners only when the cart has items. onVisible attaches
        // them again whenever the cart is non-empty.
        if (ShopCart.getCartCount() < 1) {
            errorTxt.setVisibility(View.VISIBLE);
            as_shop_cart.setVisibility(View.INVISIBLE);
            car_topbar.setVisibility(View.INVISIBLE);
            h_line.setVisibility(View.INVISIBLE);
        } else {
            all_items_btn.setOnClickListener(this);
            clear_items_btn.setOnClickListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("supply_cart_fragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("supply_cart_fragment");
        if (show_focus_info) {
            focus_info.setVisibility(View.VISIBLE);
            show_focus_info = false;
        } else {
            focus_info.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onVisible() {
        // An empty cart also clears the adapter rows so stale items are not shown. Otherwise the
        // existing rows are only redrawn when ShopCart reports no change and rows already exist.
        // On a first visit, or after ShopCart.cartUpdate is set, the list is fetched from the
        // server.
        if (ShopCart.getCartCount() < 1) {
            errorTxt.setVisibility(View.VISIBLE);
            as_shop_cart.setVisibility(View.INVISIBLE);
            car_topbar.setVisibility(View.INVISIBLE);
            h_line.setVisibility(View.INVISIBLE);
            adapter.getModels().clear();
            adapter.notifyDataSetChanged();
        } else {
            errorTxt.setVisibility(View.GONE);
            as_shop_cart.setVisibility(View.VISIBLE);
            car_topbar.setVisibility(View.VISIBLE);
            h_line.setVisibility(View.VISIBLE);
            all_items_btn.setOnClickListener(this);
            clear_items_btn.setOnClickListener(this);
            if (!ShopCart.cartUpdate && adapter.getModels().size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                // The flag is cleared before the request, so later visits refetch only if the cart
                // changes again.
                ShopCart.cartUpdate = false;
                serverProductSplit();
            }
        }
    }

    BaseClient client;

    /**
     * Sends every cart product id to the server and hands the warehouse groups it returns to
     * refreshData. Each id is followed by a comma, so ids 5 and 9 are sent as "5,9,". The loading
     * dialog is created lazily if initView has not already made one.
     */
    private void serverProductSplit() {
        List<ShopCart.ShopCartItem> items = ShopCart.getCarItems();
        // With no items the method returns before the dialog is shown, so nothing needs
        // dismissing.
        if (items == null || items.size() < 1)
            return;

        if (dialog == null)
            dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后");

        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        StringBuilder builder = new StringBuilder();
        ShopCart.ShopCartItem item = null;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            builder.append(item.srcItem.getId());
            builder.append(",");
        }
        params.put("userId", App.getUserId());
        params.put("products", builder.toString());

        Log.e("cart", "aaaaaa ---------- " + builder.toString());

        String servUrl = "http://203.0.113.1:8606/supplychainOrderController/confirmOrder.do";
        if (null == client)
            client = new BaseClient();
        client.otherHttpRequest(HttpRequest.HttpMethod.POST, servUrl, params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the dialog is dismissed and a toast is shown. The list keeps its
                // previous rows.
                Log.e("cart", "onFailure " + s);
                ToastUtil.showDebug(getActivity(), "服务器异常!");
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object o) {
                try {
                    dialog.dismiss();
                    Log.e("cart", "aaaaaa ---------- " + o);
                    JSONObject json = new JSONObject((String) o);
                    // If "success" is absent, parsing continues. Any value other than "true" (case
                    // ignored) parses as false, which shows the server's msg and stops.
                    String success = json.optString("success", null);
                    if (success != null) {
                        try {
                            boolean success_bool = Boolean.parseBoolean(success);
                            if (!success_bool) {
                                ToastUtil.showDebug(getActivity(), json.optString("msg"));
                                return;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // If "response" is missing, its null value fails on the next line. That
                    // failure reaches the outer catch, which shows the server-error toast.
                    JSONObject response = json.optJSONObject("response");
                    JSONObject defaultAddress = response.optJSONObject("defaultAddress");
                    if (defaultAddress != null) {
                        String default_address = defaultAddress.optString("existDefaultAddress", null);
                        // The shared supplyAddress is replaced only when existDefaultAddress
                        // parses as true. Otherwise any earlier address stays in place.
                        if (default_address != null) {
                            try {
                                boolean defaultBool = Boolean.parseBoolean(default_address);
                                if (defaultBool) {
                                    ShopCart.supplyAddress = new SupplyAddress();
                                    ShopCart.supplyAddress.setReceiverAddress(defaultAddress.optString("detailAddress"));
                                    ShopCart.supplyAddress.setId(defaultAddress.optInt("addressId"));
                                    ShopCart.supplyAddress.setReceiverName(defaultAddress.optString("addressContactName"));
                                    ShopCart.supplyAddress.setReceiverDetailAddress("");
                                    ShopCart.supplyAddress.setReceiverMobile(defaultAddress.optString("addressContactMobile"));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // optDouble yields NaN when a key is absent, so both balances can end up as
                    // NaN.
                    ShopCart.supply_merchantMoney = response.optDouble("balance");//供应商余额
                    ShopCart.hui_merchantMoney = response.optDouble("accountBalance");//批发商余额
                    List<ShopCartSplitBean> splitBean = JsonUtil.getObj(response, "warehouseGroup", new TypeToken<List<ShopCartSplitBean>>() {
                    });

                    refreshData(splitBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showDebug(getActivity(), "服务器异常!");
                }

            }
        });

    }

    /**
     * Flattens the warehouse groups into adapter rows: a title row for each group, then a row for
     * each id still found in the local cart. Example: groups [1,2] and [3], with id 2 no longer in
     * the cart, give [T1, item1, T2, item3]. A null or empty result returns early and leaves the
     * current rows untouched.
     */
    private void refreshData(List<ShopCartSplitBean> beans) {
        if (beans == null || beans.size() < 1)
            return;

        List<Model> models = new ArrayList<>();

        ShopCartSplitBean bean = null;
        ShopCartItemAdapter.TitleModel ti = null;
        ShopCartSplitBean.Item item = null;
        for (int i = 0; i < beans.size(); i++) {
            bean = beans.get(i);
            ti = new ShopCartItemAdapter.TitleModel();
            ti.splitBean = bean;
            ti.select = true;
            models.add(ti);

            List<ShopCartSplitBean.Item> ids = bean.items;

            for (int j = 0; j < ids.size(); j++) {
                item = ids.get(j);

                // Ids the server returns that are no longer in ShopCart are skipped. Their group
                // title is still added, and selectall_runnable later removes titles left with no
                // items.
                ShopCart.ShopCartItem ite = ShopCart.getCartItem(item.getId());
                if (ite != null) {
                    ShopCartItemAdapter.SplitModel splitModel = new ShopCartItemAdapter.SplitModel();
                    splitModel.merchantId = bean.getWarehouseId();
                    splitModel.item = ite;
                    // This writes to the shared ShopCart item, so everything loaded here counts as
                    // selected cart-wide.
                    splitModel.item.selected = true;
                    models.add(splitModel);
                }
                Log.e("cart", "添加：" + j + ", " + ite);
            }
        }

        adapter.setModels(models);

        select = true;
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clear_items_btn) {
            if (clearDialog == null) {
                clearDialog = DialogUtil.createTiDialog(getActivity(), null, "是否清空购物车？", this, "取消", this, "确定");
            }
            clearDialog.show();
        } else if (id == R.id.dmb_left_btn) {
            if (clearDialog != null)
                clearDialog.dismiss();
        } else if (id == R.id.dmb_right_btn) {
            // Confirming the clear empties ShopCart and the adapter rows. It also increments
            // CLIENT_PULL_CART_TIME in ShopCart's shared state.
            ShopCart.removeAll();
            ShopCart.CLIENT_PULL_CART_TIME++;
            adapter.clearModels();

            adapter.notifyDataSetChanged();
            if (clearDialog != null)
                clearDialog.dismiss();
            // If ShopCart still reports items after removeAll, only the price and count labels are
            // refreshed.
            if (ShopCart.getCartCount() <= 0) {
                errorTxt.setVisibility(View.VISIBLE);
                as_shop_cart.setVisibility(View.INVISIBLE);
                car_topbar.setVisibility(View.INVISIBLE);
                h_line.setVisibility(View.INVISIBLE);
            } else {
                cart_price.setText("¥ " + ShopCart.getCartPrice());
                cart_count.setText("共" + ShopCart.getCartCount() + "件");
            }
        } else if (id == R.id.all_items_btn) {
            setModelSelected();
        } else if (id == R.id.buttonEmpty) {
            MobclickAgent.onEvent(getActivity(), "supply_items", "购物车进入商品列表页");
            Intent intent = new Intent(getActivity(), SupplyActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Flips the select-all state, applies it to ShopCart, then copies the new value to every title
     * row and item row. Example: with select true, a tap clears all selections in ShopCart and
     * unchecks every row.
     */
    void setModelSelected() {
        List<Model> models = null;

        if (select) {
            select = false;
            ShopCart.clearAllSelect();
        } else {
            select = true;
            ShopCart.setAllSelect();
        }

        models = adapter.getModels();
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            if (model.getUiType() == 0) {
                ShopCartItemAdapter.TitleModel titleModel = (ShopCartItemAdapter.TitleModel) model;
                titleModel.select = select;
            } else {
                ShopCartItemAdapter.SplitModel splitModel = (ShopCartItemAdapter.SplitModel) model;
                splitModel.item.selected = select;
            }
        }

        adapter.notifyDataSetChanged();
    }

}
