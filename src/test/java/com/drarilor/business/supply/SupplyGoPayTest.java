package com.drarilor.business.supply;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import server.AuthController;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SupplyGoPayTest {

    /** An unpaid order's "去付款" asks the server for its payment and opens the pay screen with its cost. */
    @Test
    public void unpaidOrderOpensThePayScreenWithItsCost() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        store.insert("supplyOrders", "id", AuthController.row("userId", 102L, "payId", "P20261217" + 9, "orderState", "unpay",
                "supplyMerchantName", "杭州一号仓", "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
                "origin", "9.00", "deliveryFee", "5.00", "actualCost", "9.00", "orderDetail", new ArrayList<>()));
        SupplyOrderListActivity a = Robolectric.buildActivity(SupplyOrderListActivity.class).setup().get();
        ListView list = ((MyPullToRefreshView) fragment(a, SupplyOrderListFragment.class).getView()
                .findViewById(R.id.supply_cartlist)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && row(list, R.id.tv_state, "未付款") >= 0);

        click(list.getAdapter().getView(row(list, R.id.tv_state, "未付款"), null, list).findViewById(R.id.btn3));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        SupplyGoPayActivity pay = Robolectric.buildActivity(SupplyGoPayActivity.class, next[0]).setup().get();
        waitFor(() -> pay.findViewById(R.id.btn_commit).getVisibility() == View.VISIBLE);
        assertEquals("¥9.00", ((TextView) pay.findViewById(R.id.pay_menoy)).getText().toString());
    }
}
