/*
 * Reorders the products of an earlier order: run posts the order id and current user id to a
 * buy-again endpoint and rebuilds the shopping cart from the response. A nonzero response code
 * shows the server's message in a dialog. Otherwise the returned items are parsed into an SI
 * holding the item list and a quantity map keyed by item id as a string. The cart is emptied, then
 * each item with a requested quantity and stock of at least one is added with that quantity. If
 * anything reached the cart, the cart screen opens with a flag saying whether to warn about stock;
 * otherwise a dialog reports insufficient stock.
 */
package com.drarilor.business.supply.newui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.supply.ShopCartActivity2;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.supply.bean.SupplyItem;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.List;

import org.json.JSONObject;

public class AgainBuy {

    private String orderId;
    private Context context;
    private BaseClient client;
    /**
     * Keeps the context because the response callback needs it for dialogs and for starting the
     * cart activity.
     */
    public AgainBuy(Context context,String orderId) {
        this.orderId = orderId;
        this.context=context;
        client = new BaseClient();

    }

    public void run(){

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        params.put("userId", Integer.valueOf(App.getUserId()));

        String url = "http://203.0.113.10:8605/supplychainOrderOpenApiController/buyAgain?";

        client.otherHttpRequest(url, params,new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("cqjf","--------------- > "+object);

                    JSONObject respjo = new JSONObject((String) object);

                    // optInt yields 0 when code is absent, so a response without a code field is
                    // treated as success.
                    if (respjo.optInt("code") != 0) {

                        PublicDialogUitl.showDialog(context, null, respjo
                                .optString("msg"), null, "确定", null);

                        return  ;

                    }

                    // A missing or non-object response field ends the callback with no dialog and
                    // the cart untouched.
                    JSONObject respData = respjo.optJSONObject("response");
                    if (respData == null)
                        return;

                    SI si = JsonUtil.getObj(respData,"items",new TypeToken<SI>(){});

                    // The cart is cleared before adding so it holds only this order's items; this
                    // happens even when no item ends up added.
                    ShopCart.removeAll();

                    boolean showErr = false;
                    List<SupplyItem> sitems = si.getItemArray();
                    for (int i = 0; i < sitems.size(); ++i){
                        SupplyItem sitem = sitems.get(i);
                        // Items with no entry in the quantity map are skipped without touching the
                        // warning flag.
                        Integer count = si.getItemQuantity().get(String.valueOf(sitem.getId()));
                        if (count ==  null)
                            continue;
                        // Short stock still adds the item with the full requested count but raises
                        // the warning flag. Example: stock 2 and ordered 5 adds it with 5. Items
                        // with stock below 1 are dropped first.
                        if (sitem.getInventory() < 1){
                            showErr = true;
                            continue;
                        }
                        else if (sitem.getInventory() < count.intValue())
                            showErr = true;

                        ShopCart.ShopCartItem cartItem = ShopCart.newShopCartItem(sitem);
                        cartItem.setBuyCount(count);
                    }

                    // Example: two items, one with stock 0 and one with stock 3 ordering 1; the
                    // first is skipped with showErr set, the second is added, so the cart opens
                    // with the warning flag true.
                    if (ShopCart.getCartCount() > 0) {
                        // Stored in a static field so the value is already in place when the cart
                        // activity starts.
                        SupplyCartFragment.show_focus_info = showErr;
                        Intent intent = new Intent();
                        intent.setClass(context, ShopCartActivity2.class);
                        context.startActivity(intent);
                    } else {

                        PublicDialogUitl.showDialog(context, null, "该订单相关商品库存不足，无法再次购买", null, "确定", null);

                    }

                } catch (Exception e) {
                    // Any parse or cast error is only printed; by then the cart may already have
                    // been cleared.
                    e.printStackTrace();

                }

            }

            // Network failures are ignored, with no dialog and no cart change.
            @Override
            public void onFailure(HttpException exception, String strMsg) {
            }
        });


    }


}
