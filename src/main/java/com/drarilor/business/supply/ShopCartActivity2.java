/*
 * Shows the supply cart as warehouse groups of items, with select-all, clear and an empty state.
 * initView sets up the adapter and its two callbacks. serverProductSplit then posts the local
 * cart's item ids, and refreshData turns the reply's warehouseGroup list into a flat list of title
 * rows, each followed by its item rows. Counts, selection flags, the address and balances are read
 * from and written to the static ShopCart, and onResume re-requests the grouping whenever the cart
 * has items. One onClick handles the toolbar buttons, the clear dialog's buttons and the
 * empty-state button.
 */
package com.drarilor.business.supply;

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
import com.drarilor.business.base.ActivityManager;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.store.bean.Model;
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

/**
 * 购物车页面
 * */
public class ShopCartActivity2 extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.h_line)
    View h_line;
    @Bind(R.id.car_topbar)
    View car_topbar;
    @Bind(R.id.clear_items_btn)
    View clear_items_btn;
    @Bind(R.id.all_items_btn)
    View all_items_btn;
    
    @Bind(R.id.supply_cartlist)
    ListView listview;
    @Bind(R.id.all_select_img)
    ImageView selectImg;
    /**
     * True when every cart item counts as selected. setModelSelected flips it, and refreshData and
     * selectall_runnable set it to match the rows.
     */
    private boolean select = false;

    ShopCartItemAdapter adapter;
    @Bind(R.id.errorTxt)
    View errorTxt;
    @Bind(R.id.as_shop_cart)
    View as_shop_cart;
    @Bind(R.id.anilayout)
    FrameLayout anilayout;
    @Bind(R.id.shopcart_allprice)
    TextView cart_price;
    @Bind(R.id.shopcart_allcount)
    TextView cart_count;
    @Bind(R.id.focus_info)
    View focus_info;

    /**
     * Created in initView only once the cart has items. serverProductSplit uses it, so it must not
     * run before that point.
     */
    BaseClient client;
    /**
     * Loading dialog made on the first request and reused afterwards; both request callbacks
     * dismiss it.
     */
    Dialog dialog;
    Dialog clearDialog;


    /**
     * Dresses the empty-state view inside errorTxt and makes this activity its button's listener,
     * which leads to the buttonEmpty branch of onClick.
     */
    void cartEmptyHandler() {
    	((ImageView)errorTxt.findViewById(R.id.img_no_data)).setImageResource(R.mipmap.app_icon);
        Button button = (Button) errorTxt.findViewById(R.id.buttonEmpty);
        button.setBackgroundResource(R.drawable.btn_commit);
        button.setTextColor(Color.WHITE);
        button.setText("去逛逛");
        button.setOnClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_shopcart;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the page start in onResume, so each visible period is recorded as one page.
        MobclickAgent.onPageEnd("supply_cart_activity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("supply_cart_activity");
        // An empty cart switches to the empty state and clears any existing adapter, so rows from
        // an earlier visit are not kept on screen.
        if (ShopCart.getCartCount() < 1) {
            errorTxt.setVisibility(View.VISIBLE);
            as_shop_cart.setVisibility(View.INVISIBLE);
            car_topbar.setVisibility(View.INVISIBLE);
            h_line.setVisibility(View.INVISIBLE);
            if (adapter != null) {
                adapter.getModels().clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            errorTxt.setVisibility(View.GONE);
            as_shop_cart.setVisibility(View.VISIBLE);
            car_topbar.setVisibility(View.VISIBLE);
            h_line.setVisibility(View.VISIBLE);
            all_items_btn.setOnClickListener(this);
            clear_items_btn.setOnClickListener(this);

            // A null adapter means initView returned early on an empty cart before. Calling it now
            // builds the adapter and issues the first request, so nothing more is done here.
            if (adapter == null) {
                initView();
                return;
            }
            // Clears the update flag first, then rebuilds the groups from the server.
            if(ShopCart.cartUpdate || ShopCart.getCartCount() > 0){
                ShopCart.cartUpdate = false;
                serverProductSplit();
            }
            else{
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("购物车");
        cartEmptyHandler();
        // 初始化状态
        select = true;
        focus_info.setVisibility(View.GONE);
        // On an empty cart neither client nor adapter is created. onResume sees the null adapter
        // and calls initView again once items exist.
        if (ShopCart.getCartCount() < 1) {
            errorTxt.setVisibility(View.VISIBLE);
            as_shop_cart.setVisibility(View.INVISIBLE);
            car_topbar.setVisibility(View.INVISIBLE);
            h_line.setVisibility(View.INVISIBLE);
            return;
        }

        all_items_btn.setOnClickListener(this);
        clear_items_btn.setOnClickListener(this);

        client = new BaseClient();
        // 展示购物车物品
        adapter = new ShopCartItemAdapter(this, as_shop_cart,  anilayout, ViewUtil.dip2px(this, 93));

        // Stored on the adapter; when run, it switches the screen to the empty state.
        adapter.clear_runnable = new Runnable() {
            @Override
            public void run() {
                // 购物车已清空
                errorTxt.setVisibility(View.VISIBLE);
                as_shop_cart.setVisibility(View.INVISIBLE);
                car_topbar.setVisibility(View.INVISIBLE);
                h_line.setVisibility(View.INVISIBLE);
            }
        };

        // Stored on the adapter. When run, it drops item rows whose count is zero or less and
        // drops titles left without items. It then recomputes each title's tick from its items and
        // sets the select-all image from the ShopCart counts.
        adapter.selectall_runnable = new Runnable() {
            @Override
            public void run() {
                int have_count = 0, no_select_count = 0;
                List<Model> models = adapter.getModels();
                // Walks backwards so removing index i does not shift rows still to be visited, and
                // so each title is reached after the items below it. Example: for [T1, A selected,
                // B unselected, T2, C count 0], it removes C, then T2 (have_count 0). It then
                // counts B and A with no_select_count 1, and leaves T1 unselected.
                for(int i = models.size() - 1; i >= 0; i--){
                    Model model = models.get(i);
                    if(model.getUiType() == 0){
                        ShopCartItemAdapter.TitleModel titleModel = (ShopCartItemAdapter.TitleModel) model;
                        if(have_count == 0){
                            models.remove(i);
                            Log.e("", "删除标题："+ ", " + i );
                        }
                        else{
                            if(no_select_count == 0){
                                titleModel.select = true;
                            }
                            else{
                                titleModel.select = false;
                            }
                            // Resets the counters so the next title up sees only its own items.
                            no_select_count = 0;
                            have_count = 0;
                        }
                    }
                    else{
                        ShopCartItemAdapter.SplitModel splitModel = (ShopCartItemAdapter.SplitModel) model;
                        if(splitModel.item.count <= 0){
                            models.remove(i);
                            Log.e("", "删除数据：" + splitModel.item.id + ", " + i );
                        }
                        else{
                            have_count++;
                            // The guard keeps no_select_count at 0 or 1; it only records whether
                            // any item of the group is unselected.
                            if(no_select_count == 0 && !splitModel.item.selected){
                                no_select_count++;
                            }
                        }
                    }
                }

                // 购物车全选标志位
                int count = ShopCart.getSelectCount();
                // The count > 0 test keeps an empty cart, where both counts are 0, from showing
                // the all-selected image.
                if (count == ShopCart.getCartCount() && count > 0) {
                    // 全部选中
                    selectImg.setImageResource(R.drawable.shop_button_choice_click);
                    select = true;
                }
                else {
                    selectImg.setImageResource(R.drawable.shop_button_choice_none);
                    select = false;
                }


            }
        };
        listview.setAdapter(adapter);
        serverProductSplit();
    }

    private void serverProductSplit(){
        List<ShopCart.ShopCartItem > items = ShopCart.getCarItems();
        // With no local items, no request is made and the dialog is not shown.
        if(items == null || items.size() < 1){
            return;
        }

        if(dialog == null){
            dialog = DialogUtil.createLoadingDialog(this, "请稍后");
        }

        dialog.show();

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

        // Joins item ids with a trailing comma: ids 12 and 15 give "12,15,".
        StringBuilder products = new StringBuilder();
        for(int i = 0; i < items.size(); i++){
            ShopCart.ShopCartItem item = items.get(i);
            products.append(item.srcItem.getId());
            products.append(",");
        }

        params.put("userId", App.getUserId());
        params.put("products", products.toString());

        Log.e("cqjf", "aaaaaa ---------- " + products.toString());

        String url = "http://203.0.113.10:8606/supplychainOrderController/confirmOrder.do";
        client.otherHttpRequest(HttpRequest.HttpMethod.POST, url, params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                Log.e("cqjf", "onFailure " + strMsg);
                ToastUtil.showDebug(ShopCartActivity2.this, "服务器异常!");
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // Dismissed before parsing, so the dialog closes even if parsing throws.
                    dialog.dismiss();

                    Log.e("cqjf", "aaaaaa ---------- " + object);

                    JSONObject obj = new JSONObject((String)object);
                    // A missing success field is not treated as failure. Only a present value
                    // other than "true" (case ignored) stops processing and shows the server's
                    // msg.
                    String success = obj.optString("success", null);
                    if(success != null){
                        try{
                            boolean success_bool = Boolean.parseBoolean(success);
                            if (!success_bool) {
                                ToastUtil.showDebug(ShopCartActivity2.this, obj.optString("msg"));
                                return;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    JSONObject data = obj.optJSONObject("response");

                    // The default address replaces ShopCart.supplyAddress only when
                    // existDefaultAddress reads "true"; otherwise any earlier address stays.
                    JSONObject addrObj = data.optJSONObject("defaultAddress");
                    if(addrObj !=  null){
                        String exist = addrObj.optString("existDefaultAddress", null);
                        if(exist != null){
                            try{
                                boolean existDefault = Boolean.parseBoolean(exist);
                                if (existDefault) {
                                    ShopCart.supplyAddress = new SupplyAddress();
                                    ShopCart.supplyAddress.setReceiverAddress(addrObj.optString("detailAddress"));
                                    ShopCart.supplyAddress.setId(addrObj.optInt("addressId"));
                                    ShopCart.supplyAddress.setReceiverName(addrObj.optString("addressContactName"));
                                    ShopCart.supplyAddress.setReceiverDetailAddress("");
                                    ShopCart.supplyAddress.setReceiverMobile(addrObj.optString("addressContactMobile"));

                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    // optDouble yields NaN when a balance key is absent.
                    ShopCart.supply_merchantMoney = data.optDouble("balance");
                    ShopCart.hui_merchantMoney = data.optDouble("accountBalance");

                    // Any exception thrown while reading the reply lands in the catch below, which
                    // shows the same toast as a network failure.
                    List<ShopCartSplitBean> splitBeen = JsonUtil.getObj(data, "warehouseGroup", new TypeToken<List<ShopCartSplitBean>>() {});
                    refreshData(splitBeen);
                }
                catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showDebug(ShopCartActivity2.this, "服务器异常!");
                }
            }
        });
    }

    /**
     * Rebuilds the whole row list: each warehouse gives a title row followed by rows for its items
     * found in the local cart. Example: W1 with ids 5 and 9 and W2 with id 7, where 9 is not in
     * the cart, gives [title W1, 5, title W2, 7]. A null or empty list returns early and keeps the
     * current rows.
     */
    private void refreshData(List<ShopCartSplitBean> splitBeen){
        if(splitBeen == null || splitBeen.size() < 1){
            return;
        }

        List<Model> models = new ArrayList<Model>();
        for(int i = 0; i < splitBeen.size(); i++){
            ShopCartSplitBean splitBean = splitBeen.get(i);
            ShopCartItemAdapter.TitleModel titleModel = new ShopCartItemAdapter.TitleModel();
        	titleModel.splitBean = splitBean;
            titleModel.select = true;
            models.add(titleModel);
            
            List<ShopCartSplitBean.Item> items = splitBean.items;
            for(int j = 0; j < items.size(); j++){
            	ShopCartSplitBean.Item it = items.get(j);
            	// Server items with no matching cart entry get no row, but their title is still
            	// added. selectall_runnable removes such empty titles when it runs.
            	ShopCart.ShopCartItem item = ShopCart.getCartItem(it.getId());
                if(item != null){
                    ShopCartItemAdapter.SplitModel splitModel = new ShopCartItemAdapter.SplitModel();
                    splitModel.merchantId = splitBean.getWarehouseId();
                    splitModel.item = item;
                    // Every loaded cart item is forced to selected, so earlier per-item choices
                    // are reset on each refresh.
                    splitModel.item.selected = true;

                    models.add(splitModel);
                }

                Log.e("cqjf", "添加：" + j + ", " + item);
            }
        }
        adapter.setModels(models);

        select = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clear_items_btn) {// 清空
            // The confirmation dialog is built once, with this activity as the listener for both
            // of its buttons, and is reused on later clicks.
            if (clearDialog == null) {
                clearDialog = DialogUtil.createTiDialog(this, null, "是否清空购物车？",
                        ShopCartActivity2.this, "取消", ShopCartActivity2.this, "确定");
            }
            clearDialog.show();

        }
        else if (id == R.id.dmb_left_btn) {
            if (clearDialog != null) {
                clearDialog.dismiss();
            }
        }
        else if (id == R.id.dmb_right_btn) {
            // Empties ShopCart and increments its CLIENT_PULL_CART_TIME counter before clearing
            // the rows.
            ShopCart.removeAll();
            ShopCart.CLIENT_PULL_CART_TIME++;
            adapter.clearModels();
            adapter.notifyDataSetChanged();

            if (clearDialog != null) {
                clearDialog.dismiss();
            }

            // If ShopCart still reports items after removeAll, the totals are refreshed instead of
            // showing the empty state.
            if (ShopCart.getCartCount() <= 0) {
                errorTxt.setVisibility(View.VISIBLE);
                as_shop_cart.setVisibility(View.INVISIBLE);
                car_topbar.setVisibility(View.INVISIBLE);
                h_line.setVisibility(View.INVISIBLE);
            }
            else {
                cart_price.setText("¥ " + ShopCart.getCartPrice());
                cart_count.setText( "共"+ShopCart.getCartCount()+"件");
            }

        }
        else if (id == R.id.all_items_btn) {
            setModelSelected();
        }
        else if (id == R.id.img_no_data){// 关闭购物车和商品详情页
        	// Closes this screen and the item detail screen through ActivityManager.
        	ActivityManager.finishActivity(ShopCartActivity2.class);
        	ActivityManager.finishActivity(SupplyItemDetaiActivity.class);
        }
        else if (id == R.id.buttonEmpty) {
        	MobclickAgent.onEvent(ShopCartActivity2.this, "supply_items", "购物车进入商品列表页");
        	Intent intent = new Intent(ShopCartActivity2.this, SupplyActivity.class);
        	// Opens the supply list with request code 0.
        	startActivityForResult(intent, 0);
        }
    }

    /**
     * Toggles selection for the whole cart. ShopCart's own flags change first, then every title
     * and item row gets the same value, so group ticks and item ticks agree.
     */
    void setModelSelected() {
        if (select) {
            // 全部取消选中
            select = false;
            ShopCart.clearAllSelect();
        }
        else {
            // 全部选中
            select = true;
            ShopCart.setAllSelect();
        }

        List<Model> models = adapter.getModels();
        for(int i = 0 ; i < models.size(); i++){
            Model model = models.get(i);
            if(model.getUiType() == 0){
                ShopCartItemAdapter.TitleModel titleModel = (ShopCartItemAdapter.TitleModel) model;
                titleModel.select = select;
            }
            else{
                ShopCartItemAdapter.SplitModel splitModel = (ShopCartItemAdapter.SplitModel) model;
                splitModel.item.selected = select;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
