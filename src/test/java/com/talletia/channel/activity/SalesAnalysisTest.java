/*
 * Checks the salesman's own sales screens against rows written by sell for user 101 dated today.
 * It covers the monthly and daily view, sales by goods type leading to a brand breakdown, a
 * merchant's report by month of the year, and the followed-stores list. Data is inserted before
 * each activity is built so the first load includes it. Chart bars and legend rows are read by
 * adapter position, so positions stand for months or days.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static com.talletia.channel.activity.StaffReportsTest.bar;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.talletia.channel.fragment.MyClientFragment1;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AuthController;

/** My sales by goods type and by day, the goods types opening their brands, a merchant's report, followed customers. */
@RunWith(RobolectricTestRunner.class)
public class SalesAnalysisTest {

    @After
    public void settle() {
        Ui.settle();
    }
    private static final String TODAY = LocalDate.now().toString();

    private static void sell(String order, int store, String typeId, String type, String brand, int num, int amount) {
        // subTypeId appends "1" to typeId, so type "1" becomes "11" and type "2" becomes "21".
        TestBackend.start().store().insert("g9_product_sales", null, AuthController.row("orderId", order, "terminalId", store,
                "userId", 101, "date", TODAY, "typeId", typeId, "typeName", type, "subTypeId", typeId + "1",
                "subTypeName", type, "brandName", brand, "num", num, "amount", amount));
    }

    @Test
    public void mySalesOfTheMonthByTypeAndDay() {
        TestBackend.login("salesman01");
        // Two lines of one order N1: 4000 of tyres and 1000 of oil, 5000 in all.
        sell("N1", 1, "1", "轮胎", "米其林", 10, 4000);
        sell("N1", 1, "2", "机油", "美孚", 5, 1000);
        IndexServiceMySaleActivity a = Robolectric.buildActivity(IndexServiceMySaleActivity.class).setup().get();
        RecyclerView days = a.findViewById(R.id.rcv_report_sale);
        // The screen first loads twelve bars, one per month, before the month button is pressed.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 12);
        Ui.settle();
        click(a.findViewById(R.id.ll_month_sale));
        waitFor(() -> "5000".equals(text(a, R.id.tv_money_sale)));
        RecyclerView legend = a.findViewById(R.id.rcv_arv_type_sale);
        waitFor(() -> legend.getAdapter() != null && legend.getAdapter().getItemCount() == 2);
        assertEquals("轮胎", text(bar(legend, 0), R.id.tv_type_name_arc));
        // Tyres are 4000 of 5000, shown as 80.0%.
        assertEquals("80.0%", text(bar(legend, 0), R.id.tv_type_scale_arc));
        // After the switch there is one bar per day, for example 30 in a 30-day month.
        waitFor(() -> days.getAdapter().getItemCount() == LocalDate.now().lengthOfMonth());
        // Bars are zero-based, so today's bar sits at day of month minus one; on the 15th it is
        // position 14.
        assertEquals("5000.00", text(bar(days, LocalDate.now().getDayOfMonth() - 1), R.id.tv_item_num));
    }

    @Test
    public void goodsTypeOpensItsSalesByBrand() {
        TestBackend.login("salesman01");
        sell("N2", 1, "1", "轮胎", "米其林", 4, 3200);
        sell("N2", 1, "2", "机油", "美孚", 6, 1800);
        IndexServiceMyGoodsTypeSaleActivity a = Robolectric.buildActivity(IndexServiceMyGoodsTypeSaleActivity.class).setup().get();
        ListView types = a.findViewById(R.id.lv_goods_sales_type);
        waitFor(() -> rows(types) == 2);
        // The first type row is tyres at 3200; oil holds the other 1800.
        assertEquals("3200", text(row(types, 0), R.id.service_goods_money));
        click(row(types, 0).findViewById(R.id.ll_root_parent_sales));
        // The title extra carries the clicked type's name to the brand screen.
        Intent brands = shadowOf(a).getNextStartedActivity();
        assertEquals("轮胎", brands.getStringExtra("title"));
        CategoryAnalysisActivity b = Robolectric.buildActivity(CategoryAnalysisActivity.class, brands).setup().get();
        RecyclerView list = b.findViewById(R.id.rcv_data_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("米其林", text(bar(list, 0), R.id.service_goods_type));
        // The brand row shows the piece count, 4, not the amount.
        assertEquals("4", text(bar(list, 0), R.id.service_goods_num));

        click(a.findViewById(R.id.ll_goods_sales_icon_bottom_right));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_service_survey).getVisibility());
        // The survey panel's month total is 3200 + 1800 = 5000.
        waitFor(() -> "5000".equals(text(a, R.id.tv_sum_sales_month)));
    }

    @Test
    public void merchantReportOfTheYear() {
        TestBackend.login("salesman01");
        sell("M1", 3, "1", "轮胎", "朝阳", 2, 2500);
        MerchantReportActivity a = Robolectric.buildActivity(MerchantReportActivity.class,
                new Intent().putExtra("userId", "3")).setup().get();
        RecyclerView money = a.findViewById(R.id.rcv_report_purchase_money);
        RecyclerView orders = a.findViewById(R.id.rcv_report_order_count);
        // The month index is zero-based: in March getMonthValue is 3, so the bar is at 2.
        int month = LocalDate.now().getMonthValue() - 1;
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 12);
        // One order of 2500 this month shows as 2500.00 on the money chart and as 1 on the order
        // chart.
        assertEquals("2500.00", text(bar(money, month), R.id.tv_item_num));
        assertEquals("1", text(bar(orders, month), R.id.tv_item_num));
        RecyclerView legend = a.findViewById(R.id.rcv_arv_type_mr);
        waitFor(() -> legend.getAdapter() != null && legend.getAdapter().getItemCount() == 1);
        assertEquals("轮胎", text(bar(legend, 0), R.id.tv_type_name_arc));
    }

    @Test
    public void followedCustomersAreTheStoresLookedAfter() {
        TestBackend.login("salesman01");
        AttentionClientActivity a = Robolectric.buildActivity(AttentionClientActivity.class).setup().get();
        // The followed-stores screen reuses MyClientFragment1 and its list, and shows the same
        // three stores.
        ListView stores = fragment(a, MyClientFragment1.class).getView().findViewById(R.id.slv_list_client);
        waitFor(() -> rows(stores) == 3);
        assertEquals("王府井轮胎店", text(row(stores, 0), R.id.tv_shop_name_client));
    }
}
