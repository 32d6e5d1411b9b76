package com.drarilor.business.supplierlist;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drarilor.business.supply.SupplySendActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.SuplierMainActivity;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The supplier's sales orders (the home's order tab): delivery, detail, calling the buyer. */
@RunWith(RobolectricTestRunner.class)
public class SalesOrdersTest {
    private Store store;
    private SuplierMainActivity home;
    private ListView orders;

    @Before
    public void ordersTab() {
        store = TestBackend.start().store();
        TestBackend.login("supplier01");
        home = Robolectric.buildActivity(SuplierMainActivity.class).setup().get();
        clickText(home.findViewById(R.id.wmt_icotablayout), "订单");
        orders = ((MyPullToRefreshView) fragment(home, SupplyMainFragment.class).getView().findViewById(R.id.supply_cartlist))
                .getRefreshableView();
        waitFor(() -> rows(orders) == 3);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    static void confirm(String button) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    private static void pick(int position) {
        Dialog list = ShadowDialog.getLatestDialog();
        ListView items = list.findViewById(R.id.dl_list);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    /** A paid order is sent with a carrier and waybill: the server holds it as in delivery with its parcel. */
    @Test
    public void aPaidOrderIsSentWithItsWaybill() {
        View paid = row(orders, 0);
        assertEquals("订单编号：S202612160001", text(paid, R.id.text_orderid));
        assertEquals("已接单(已付款)", text(paid, R.id.text_State));
        click(paid.findViewById(R.id.bnt_distribution));
        confirm("确定");

        SupplySendActivity send = next(home, SupplySendActivity.class);
        click(send.findViewById(R.id.send_btn));
        assertEquals("请选择配送方式", ShadowToast.getTextOfLatestToast());
        click(send.findViewById(R.id.wl_s));
        pick(1);
        waitFor(() -> store.find("logisticsCompanies", "id", 1L) != null && send.findViewById(R.id.wl_c).isShown());
        click(send.findViewById(R.id.wl_c));
        waitFor(() -> ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dl_list)).getAdapter().getCount() == 2);
        pick(0);
        assertEquals("顺丰速运", text(send, R.id.wl_cname));
        ((EditText) send.findViewById(R.id.wl_num)).setText("SF7101");
        click(send.findViewById(R.id.send_btn));

        waitFor(() -> "delivery".equals(store.find("supplyOrders", "id", 7101L).get("orderState")));
        assertEquals("SF7101", store.find("supplyLogistics", "orderId", 7101L).get("mailNo"));
        waitFor(() -> "配送中(已付款)".equals(text(row(orders, 0), R.id.text_State)));
    }

    /** An order's row opens its detail with its state, goods and parcel; its buyer can be called. */
    @Test
    public void anOrderOpensItsDetail() {
        click(row(orders, 1));
        DetailActivity detail = next(home, DetailActivity.class);
        waitFor(() -> "NO : S202612150002".equals(text(detail, R.id.payId)));
        assertEquals("订单状态 : 配送中", text(detail, R.id.orderState));
        assertEquals("18.00元", text(detail, R.id.origin));
        ListView goods = detail.findViewById(R.id.lv_item);
        assertEquals(1, goods.getAdapter().getCount());
        waitFor(() -> "快件已到达杭州滨江网点".equals(text(detail, R.id.wl_info)));

        click(detail.findViewById(R.id.bnt_touch1));
        confirm("呼叫");
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals("tel:13900000005", call.getDataString());
    }
}
