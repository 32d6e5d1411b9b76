/*
 * Robolectric test that takes an unpaid supply order from the order list to its pay screen and
 * checks the pay orders the test backend records for two channels. The test seeds the order
 * straight into the backend's store and finds its row by state text. It captures the intent the
 * row's button starts and builds the pay screen from that intent, so the screen loads that order.
 * It then commits once per channel and reads the results back from the same store.
 */
package com.drarilor.business.supply;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.AuthController;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SupplyPayChannelsTest {

    /**
     * JUnit runs this after every test method in the class.
     */
    @After
    public void settle() {
        Ui.settle();
    }

    /**
     * An unpaid order's "去付款" opens the pay screen with its cost. Paying it by WeChat, then by Alipay (its warehouse takes 5% off), makes the stand-in's pay orders at
     * each way's price; the WeChat stand-in leaves the order unpaid.
     */
    @Test
    public void payByWechatOrAlipayMakesPayOrders() {
        // The store returned here is the backend's own data, so rows written to it are what the
        // screens load and what the asserts read back.
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // orderState "unpay" is what makes the list label this row 未付款, which the wait below looks
        // for. The pay screen later shows 17.00, not the 22.00 that origin plus deliveryFee would
        // make.
        store.insert("supplyOrders", "id", AuthController.row("id", 7200L, "userId", 102L, "payId", "P7200", "warehouseOrderId", "W7200",
                "warehouseId", 1L, "orderState", "unpay", "supplyMerchantName", "杭州一号仓",
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "origin", "17.00", "deliveryFee", "5.00",
                "actualCost", "17.00", "orderDetail", new ArrayList<>()));
        SupplyOrderListActivity a = Robolectric.buildActivity(SupplyOrderListActivity.class).setup().get();
        ListView list = ((MyPullToRefreshView) fragment(a, SupplyOrderListFragment.class).getView()
                .findViewById(R.id.supply_cartlist)).getRefreshableView();
        // row returns a negative index until a row with that state text exists, so the wait covers
        // both the adapter being set and the data having arrived.
        waitFor(() -> list.getAdapter() != null && row(list, R.id.tv_state, "未付款") >= 0);
        // getView with a null convertView inflates a fresh row view for that position, and btn3 on
        // it is the row's pay button.
        click(list.getAdapter().getView(row(list, R.id.tv_state, "未付款"), null, list).findViewById(R.id.btn3));
        // A one-element array lets the lambda store the intent it polls, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        SupplyGoPayActivity pay = Robolectric.buildActivity(SupplyGoPayActivity.class, next[0]).setup().get();
        // The commit button only counts as ready once it is visible, so every check after this
        // runs on a loaded screen.
        waitFor(() -> pay.findViewById(R.id.btn_commit).getVisibility() == View.VISIBLE);
        assertEquals("¥17.00", text(pay, R.id.pay_menoy));

        click(pay.findViewById(R.id.ll_weixin));
        click(pay.findViewById(R.id.btn_commit));
        // The WeChat commit ends in this toast under Robolectric, yet the pay order is still
        // recorded, as the next lines show.
        waitFor(() -> "没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> made = store.where("supplyPayOrders", "payId", "P7200");
        // Joining channel, amount and state into one string lets a single failure message show all
        // three fields.
        assertEquals("[wechat 17.00 NOTPAY]", "[" + made.get(0).get("channel") + " " + made.get(0).get("amount") + " "
                + made.get(0).get("state") + "]");
        assertEquals("unpay", store.find("supplyOrders", "id", 7200L).get("orderState"));
        click(pay.findViewById(R.id.ll_alipay));
        // Picking Alipay reprices the screen before any commit. The 0.60 cut equals 5% of 12.00,
        // which is actualCost less deliveryFee.
        assertEquals("¥16.40", text(pay, R.id.pay_menoy));
        click(pay.findViewById(R.id.btn_commit));
        // The commit reaches the backend asynchronously, so the test polls until exactly one
        // Alipay pay order is stored.
        waitFor(() -> store.where("supplyPayOrders", "channel", "alipay").size() == 1);
        assertEquals("16.40", store.where("supplyPayOrders", "channel", "alipay").get(0).get("amount"));
    }
}
