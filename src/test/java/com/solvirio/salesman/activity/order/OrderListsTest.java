package com.solvirio.salesman.activity.order;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.settle;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.function.IntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AuthController;
import server.Store;

/** The merchant's order lists, the states of MainActivity's order tab; the tests of handling an order show each list in a plain screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

    private static ListView show(FragmentActivity host, Fragment list) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return ((MyPullToRefreshView) list.getView().findViewById(R.id.listview)).getRefreshableView();
    }

    private static void confirm(int button, ListView list, int position) {
        click(row(list, position).findViewById(button));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
    }

    /**
     * The merchant's order tab shows the new orders; one accepted shows under 已受理 as the strip turns to it; 已完成
     * lists the finished order, whose row opens its detail.
     */
    @Test
    public void theOrderTabShowsTheNewTheAcceptedAndTheFinishedOrders() {
        TestBackend.login("merchant01");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        clickText(main.findViewById(R.id.wmt_icotablayout), "订单");
        OrderFragment tab = fragment(main, OrderFragment.class);
        IntFunction<ListView> page = i -> ((MyPullToRefreshView) tab.getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.vp_content_pager_avr + ":" + i).getView().findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> rows(page.apply(0)) == 2 && rows(page.apply(1)) == 4);
        settle(); // every load the lists make as they open has answered
        assertEquals("106", text(row(page.apply(0), 0), R.id.number));
        confirm(R.id.btn_right, page.apply(0), 1);
        waitFor(() -> "订单已确定".equals(ShadowToast.getTextOfLatestToast()));
        clickText(tab.getView().findViewById(R.id.stl_tab_bar_avr), "已受理");
        assertEquals(1, ((ViewPager) tab.getView().findViewById(R.id.vp_content_pager_avr)).getCurrentItem());
        waitFor(() -> rows(page.apply(1)) == 5);

        clickText(tab.getView().findViewById(R.id.stl_tab_bar_avr), "已完成");
        waitFor(() -> rows(page.apply(3)) == 1);
        click(row(page.apply(3), 0).findViewById(R.id.gotoDetail));
        Intent next = shadowOf(main).getNextStartedActivity();
        FinishOrderDetailListActivity detail = Robolectric.buildActivity(FinishOrderDetailListActivity.class, next).setup().get();
        waitFor(() -> "36.0元".equals(text(detail, R.id.pay_money)));
        assertEquals("订单状态:已确认", text(detail, R.id.order_state));
        settle();
        screen.destroy(); // the list not printed, now beside the shown one, stops refreshing
    }

    /** New orders: one accepted, one refused; both leave the list and the server holds the merchant's answer. */
    @Test
    public void newOrdersAreAcceptedOrRefused() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = show(host, new HaveOrderFragment());
        waitFor(() -> rows(list) == 2);
        settle(); // every load the list makes as it opens has answered
        assertEquals("106", text(row(list, 0), R.id.number));
        assertEquals("待发货", text(row(list, 1), R.id.tv_state));
        assertEquals("少冰", text(row(list, 1), R.id.tv_remark));

        confirm(R.id.btn_right, list, 1);
        waitFor(() -> "订单已确定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("accept", store.find("restaurantOrders", "id", 9005).get("state"));
        confirm(R.id.btn_left, list, 0);
        waitFor(() -> rows(list) == 0);
        assertEquals("unaccept", store.find("restaurantOrders", "id", 9006).get("state"));
        settle();
    }

    /** Accepted orders: a refund asked for is granted; another order is opened and hurried along from its detail. */
    @Test
    public void refundsAreGrantedAndOrdersHurried() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = show(host, new HandleFragment());
        waitFor(() -> rows(list) == 4);
        settle(); // every load the list makes as it opens has answered
        assertEquals("送错了", text(row(list, 0), R.id.tv_money_remark));
        assertEquals("确定退款", text(row(list, 0), R.id.btn_right));

        confirm(R.id.btn_right, list, 0);
        waitFor(() -> "处理成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("berefund", store.find("restaurantOrders", "id", 9007).get("rstate"));
        assertEquals(182.0, (Double) store.find("supplyAccounts", "userId", 102L).get("balance"), 0.001); // 15 and the delivery fee paid back
        waitFor(() -> rows(list) == 3);

        click(row(list, 2).findViewById(R.id.gotoDetail));
        Intent next = shadowOf(host).getNextStartedActivity();
        HandleOrderDetailListActivity detail = Robolectric.buildActivity(HandleOrderDetailListActivity.class, next).setup().get();
        waitFor(() -> "36元".equals(text(detail, R.id.tv_origin)));
        assertEquals("13900000011", text(detail, R.id.tv_userphones));
        click(detail.findViewById(R.id.layout_cancle));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        waitFor(() -> "订单已加急".equals(text(detail, R.id.tv_refuse)));
        assertEquals(1L, store.find("restaurantOrders", "id", 9001).get("urgent_time"));
        settle();
    }

    /** A row that showed an order paid partly by voucher, used again for an order without one, shows no voucher amount. */
    @Test
    public void aRowUsedAgainShowsNoVoucherOfTheOrderBefore() {
        TestBackend.start().store().update("restaurantOrders", "id", 9006, AuthController.row("card", 5));
        TestBackend.login("merchant01");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = show(host, new HaveOrderFragment());
        waitFor(() -> rows(list) == 2);
        settle(); // every load the list makes as it opens has answered
        View first = row(list, 0);
        assertEquals("\u00a55.0", text(first, R.id.card));
        View again = list.getAdapter().getView(list.getHeaderViewsCount() + 1, first, list);
        assertEquals("105", text(again, R.id.number));
        assertEquals(View.GONE, again.findViewById(R.id.linear_card).getVisibility());
    }
}
