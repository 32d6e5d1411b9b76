/*
 * Drives the merchant's refund screens against the TestBackend store and checks both what the
 * screens show and what the store holds afterwards. Each test starts the backend and logs in
 * before building a screen, because the screens load their data on setup. The state and orderId
 * extras pick the refund case and the order to load. Ui.settle runs after every test.
 */
package com.drarilor.waimai_business.flash_sales;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /** A refund request's detail with its photos; agreeing sends the money off the merchant's balance back, once, for its own order only. */
    @Test
    public void agreesToARefund() {
        // The store returned by start is kept so that balances, flows and refund flags can be read
        // after the clicks.
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // With state "1" and orderId "9001" this is the refund-request case. The reason text is
        // waited for because it is not there right after setup.
        RefundGoodsDetailsActivity detail = Robolectric.buildActivity(RefundGoodsDetailsActivity.class,
                new Intent(App.getContext(), RefundGoodsDetailsActivity.class).putExtra("state", "1").putExtra("orderId", "9001")).setup().get();
        waitFor(() -> text(detail, R.id.tv_refundReason).equals("商品破损"));
        // The refund request has two photos, so the grid's adapter must hold exactly two items.
        assertEquals(2, ((GridView) detail.findViewById(R.id.gv_photo)).getAdapter().getCount());

        // A second screen for the same order. Its prompt names 25.50, the amount the balance and
        // flow checks below expect.
        AgreeRefundMoneyActivity agree = Robolectric.buildActivity(AgreeRefundMoneyActivity.class,
                new Intent(App.getContext(), AgreeRefundMoneyActivity.class).putExtra("state", "1").putExtra("orderId", "9001")).setup().get();
        waitFor(() -> text(agree, R.id.tv_content).equals("同意退款以后25.50元将退回买家账号"));
        TestBackend.login("supplier01"); // another merchant can't refund the order
        click(agree.findViewById(R.id.tv_agreeMoney));
        // The other account's click ends in the order-not-found toast. The balance check below
        // still expects only one deduction of 25.50.
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.login("merchant01");
        click(agree.findViewById(R.id.tv_agreeMoney));
        waitFor(() -> "退款成功，25.50元已退回买家账号".equals(ShadowToast.getTextOfLatestToast()));
        // Supplier account of user 102 after one refund of 25.50. The flow for payment
        // P202601050001 holds the amount as the negative string "-25.50".
        assertEquals(174.5, (Double) store.find("supplyAccounts", "userId", 102L).get("balance"), 0.001);
        assertEquals("-25.50", store.find("flows", "payId", "P202601050001").get("money"));
        // A further click after the refund must be refused with the already-refunded toast, and
        // the refund record stays flagged, so the money goes back once.
        click(agree.findViewById(R.id.tv_agreeMoney));
        waitFor(() -> "该订单已退款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, store.find("orderRefunds", "orderId", 9001L).get("refunded"));
    }

    /** Returned goods: their parcel shows, and confirming their receipt refunds the order. */
    @Test
    public void confirmsReturnedGoods() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        RefundGoodsDetailsActivity detail = Robolectric.buildActivity(RefundGoodsDetailsActivity.class,
                new Intent(App.getContext(), RefundGoodsDetailsActivity.class).putExtra("state", "2").putExtra("orderId", "9002")).setup().get();
        // For state 2 the same views show return data: the reason field holds the parcel's
        // tracking number and the goods-state field holds the courier.
        waitFor(() -> text(detail, R.id.tv_refundReason).equals("ZT7788990011"));
        assertEquals("中通快递", text(detail, R.id.tv_goods_states));

        ConfirmGoodsActivity confirm = Robolectric.buildActivity(ConfirmGoodsActivity.class,
                new Intent(App.getContext(), ConfirmGoodsActivity.class).putExtra("orderId", "9002")).setup().get();
        // The confirm screen takes only the order id, and its prompt names 18.00 for order 9002.
        waitFor(() -> text(confirm, R.id.tv_content).equals("同意退款以后18.00元将退回买家账号"));
        click(confirm.findViewById(R.id.tv_agreeMoney));
        // No toast is checked here. The test waits until the store's refund record for 9002 reads
        // true.
        waitFor(() -> Boolean.TRUE.equals(store.find("orderRefunds", "orderId", 9002L).get("refunded")));
    }
}
