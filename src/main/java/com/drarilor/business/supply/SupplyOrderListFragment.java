/*
 * Shows a paged list of supply orders for one order state, loaded from the server ten rows per
 * page. A pull-down resets the list's paging start and reloads, and reaching the last row goes
 * through the list helper. Both paths end in getOrderList, which hands the parsed page, or null on
 * failure, to the list view's notifyDataSetChange along with the adapter and the empty layout.
 * Tapping a row opens the order detail screen. The adapter calls back goPay, which asks the server
 * for payment figures and then either opens the payment screen or shows the server's message and
 * calls goToTow on the host callback. State comes from the three-argument constructor, or from the
 * arguments and the host activity in onAttach when the system recreates the fragment.
 */
package com.drarilor.business.supply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.supply.bean.SupplyOrder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyOrderListFragment extends BaseFragment implements BaseInitData, SupplyOrderAdapter.GoPayRun {

    /**
     * Both values are sent as the orderState request parameter. Only the notfinish list gets a
     * loading dialog and loads at once in initView; the other loads when onVisible is called.
     */
    public static final String ORDER_STATE_NO = "notfinish";
    public static final String ORDER_STATE_OK = "finish";
    @Bind(R.id.supply_cartlist)
    MyPullToRefreshView listview;
    SupplyOrderAdapter adapter;
    List<SupplyOrder> orderList;
    /**
     * Holds the time of the last successful page load, stamped in getOrderList.
     */
    long time = 0;
    EptyLayout eptyLayout;
    /**
     * Created only for the notfinish state; goPay shows it while its request runs.
     */
    Dialog dialog = null;
    String orderState;
    BaseClient client;
    Activity soActivity;
    SupplyOrderAdapter.GoToTow gtt;

    /**
     * Stores the state in the fields and also in the arguments. A recreated instance starts with
     * orderState null and rebuilds its state from those arguments in onAttach.
     */
    public SupplyOrderListFragment(Activity activity,
                                   SupplyOrderAdapter.GoToTow gtt, String orderState) {
        this.orderState = orderState;
        client = new BaseClient();
        this.soActivity = activity;
        this.gtt = gtt;
        if (this.orderState.equals(ORDER_STATE_NO))
            dialog = DialogUtil.createLoadingDialog(activity, "请稍后");
        Bundle args = new Bundle();
        args.putString("orderState", orderState);
        setArguments(args);
    }

    /** For the system, which recreates the fragment in its host: the order state comes from the arguments, the rest from the host. */
    public SupplyOrderListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // orderState is null only after the no-argument constructor. The host activity must
        // implement GoToTow, or the cast below throws ClassCastException.
        if (orderState == null) {
            orderState = getArguments().getString("orderState");
            client = new BaseClient();
            soActivity = activity;
            gtt = (SupplyOrderAdapter.GoToTow) activity;
            if (orderState.equals(ORDER_STATE_NO))
                dialog = DialogUtil.createLoadingDialog(activity, "请稍后");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_supply_orders;
    }

    @Override
    public void initView() {
        Log.e("cqjf", "initView "+orderState);
        orderList = new ArrayList<>();
        // The row click handler reads orders from orderList by position, so the list given to the
        // adapter is the one it indexes.
        adapter = new SupplyOrderAdapter(getActivity(), orderList);
        adapter.goPayRun = this;
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the paging start before a pull-down reload, so that load starts again
                // from the first page rather than continuing.
                listview.setStart(0);
                initData("down");
            }
        });
        // The helper gets this fragment as its BaseInitData, whose initData routes into
        // getOrderList.
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("cqjf", "----------------->");
                // List positions are one ahead of orderList indexes. For example, the row at
                // position 1 maps to orderList index 0.
                SupplyOrder order = orderList.get(position - 1);
                Intent intent = new Intent(getActivity(), SupplyOrderDetailActivity2.class);
                // The id goes as a String extra, and default_order marks the order as a supply
                // order for the detail screen.
                intent.putExtra("orderId", "" + order.getId());
                intent.putExtra("default_order", "true");//订货订单标识
                getActivity().startActivity(intent);
            }
        });
        // Built after the list is set up. Until it exists, onVisible returns early, so a
        // visibility callback that arrives before initView loads nothing.
        eptyLayout = new EptyLayout(getActivity(), listview, this);
        if (orderState.equals(ORDER_STATE_NO))
            onVisible();
    }

    @Override
    public void onVisible() {
        if (eptyLayout == null) return;
        eptyLayout.showLoading();
        getOrderList("down");
    }

    @Override
    public void onInvisible() {
    }

    private void getOrderList(final String loadingType) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The page number is one past the list's start. For example, a start of 0 gives pageNum 1.
        // The page size is fixed at 10.
        int pageNum = listview.getStart(loadingType) + 1;
        params.put("orderState", this.orderState);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        params.put("userId", App.getUserId());
        String url = "http://203.0.113.10:8606/orderController.do?getSupplyOrderListByUserId";
        client.otherHttpRequest(url, params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (!isAdded()) return; // the screen was turned or closed meanwhile: its list is gone
                // A null list tells notifyDataSetChange that this load failed.
                listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
            }

            @Override
            public void onSuccess(Object object) {
                if (!isAdded()) return; // the screen was turned or closed meanwhile: its list is gone
                try {
                    Log.e("cqjf", "getOrderList数据：\n" + (String) object);
                    List<SupplyOrder> orders = JsonUtil.getList(
                            (String) object,
                            "list",
                            new TypeToken<List<SupplyOrder>>() {
                            });
                    // loadingType tells notifyDataSetChange which kind of load this page came
                    // from.
                    listview.notifyDataSetChange(loadingType, orders, adapter, eptyLayout);
                    time = System.currentTimeMillis();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that cannot be parsed is handled the same way as a network
                    // failure.
                    listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
                }
            }
        });
    }

    @Override
    public void initData(Object obj) {
        getOrderList((String) obj);
    }

    @Override
    public void goPay(final int orderId) {
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?goPayment", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(soActivity, "服务端异常", true);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                // Dismissed before parsing, so a parse error does not leave the dialog showing.
                dialog.dismiss();
                try {
                    Log.e("cqjf", "result --> " + object);
                    JSONObject jsonObject = new JSONObject((String) object);
                    String success = jsonObject.optString("success");
                    String msg = jsonObject.optString("msg");
                    // success is read as a string, so a JSON boolean true also compares equal to
                    // "true".
                    if ("true".equals(success)) {
                        JSONObject jobj = jsonObject.optJSONObject("obj");
                        String ab = jobj.optString("accountBalance");
                        // optString gives an empty string for a missing key, so an absent or empty
                        // balance is sent as 0.00.
                        if (ab == null || ab.length() < 1)
                            ab = "0.00";
                        Intent intent = new Intent();
                        intent.putExtra("orderId", "" + orderId);
                        intent.putExtra("merchantMoney", jobj.optString("merchantMoney"));
                        intent.putExtra("accountBalance", ab);
                        intent.putExtra("origin", jobj.optString("origin"));
                        intent.putExtra("payId", jobj.optString("payId"));
                        // Each figure is read with a default of "0", parsed as a double and
                        // formatted by ShopCart.getTowDouble. For example, a missing
                        // wechatPayDiscount becomes "0", then 0.0, and is then formatted.
                        JSONObject jo = jobj.optJSONObject("discount");//支付折后清单
                        String wechatPayDiscount = ShopCart.getTowDouble(Double.parseDouble(jo.optString("wechatPayDiscount", "0")));
                        String alipayDiscount = ShopCart.getTowDouble(Double.parseDouble(jo.optString("alipayDiscount", "0")));
                        String banlanceDiscount = ShopCart.getTowDouble(Double.parseDouble(jo.optString("banlanceDiscount", "0")));
                        String memberBanlanceDiscount = ShopCart.getTowDouble(Double.parseDouble(jo.optString("memberBanlanceDiscount", "0")));
                        String wechatPayPrice = ShopCart.getTowDouble(Double.parseDouble(jo.optString("wechatPayPrice", "0")));
                        String alipayPrice = ShopCart.getTowDouble(Double.parseDouble(jo.optString("alipayPrice", "0")));
                        String banlancePrice = ShopCart.getTowDouble(Double.parseDouble(jo.optString("banlancePrice", "0")));
                        String memberBanlancePrice = ShopCart.getTowDouble(Double.parseDouble(jo.optString("memberBanlancePrice", "0")));
                        // The payment screen must read these same short keys.
                        intent.putExtra("wpd", wechatPayDiscount);
                        intent.putExtra("ad", alipayDiscount);
                        intent.putExtra("bd", banlanceDiscount);
                        intent.putExtra("mbd", memberBanlanceDiscount);
                        intent.putExtra("wpp", wechatPayPrice);
                        intent.putExtra("ap", alipayPrice);
                        intent.putExtra("bp", banlancePrice);
                        intent.putExtra("mbp", memberBanlancePrice);
                        intent.setClass(soActivity, SupplyGoPayActivity.class);
                        soActivity.startActivity(intent);
                    } else {
                        PublicDialogUitl.showDialog(soActivity, null, msg, null, "确定", new PublicDialogUitl.PublicDialogListener() {
                            @Override
                            public void DialogOption(boolean confirm) {
                                // Runs whichever button closes the dialog, because confirm is not
                                // checked.
                                gtt.goToTow();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the dialog was already dismissed above.
                    e.printStackTrace();
                }
            }
        });
    }
}
