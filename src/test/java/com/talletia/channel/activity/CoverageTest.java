/*
 * Checks three coverage reports over the shops of the logged-in manager's channels: market share
 * by store category, supplier share and brand share. Each filter is applied on screen, through a
 * channel search, a city drawer or a category drawer, and the counts are awaited after it. Two
 * tests first add a Tianjin shop to the backend, which changes the unfiltered totals.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AuthController;

/** Coverage reports over the shops of the manager's channels: market share, suppliers, brands. */
@RunWith(RobolectricTestRunner.class)
public class CoverageTest {

    @Test
    public void marketShareByStoreCategoryOfAllChannelsThenOfOneFound() {
        TestBackend.login("salesman01");
        TerminalMarketShareActivity share = Robolectric.buildActivity(TerminalMarketShareActivity.class).setup().get();
        LinearLayout rows = share.findViewById(R.id.ll_data_layout_terminal);
        // Two category rows over three shops in total; 汽修厂 stands at 100.0%.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("总商户数：3", text(share, R.id.tv_total_number_merchants_terminal));
        assertEquals("汽修厂", text(rows.getChildAt(0), R.id.tv_store_category_itmsl));
        assertEquals("100.0%", text(rows.getChildAt(0), R.id.tv_occupancy_rate_itmsl));
        ((EditText) share.findViewById(R.id.et_search_branch_terminal)).setText("海淀");
        LinearLayout found = share.findViewById(R.id.ll_search_data_terminal);
        waitFor(() -> found.getChildCount() == 1);
        clickText(found, "海淀渠道");
        waitFor(() -> text(share, R.id.tv_total_number_merchants_terminal).equals("总商户数：1") && rows.getChildCount() == 1);
    }

    @Test
    public void suppliersCoverTheirShareOfTheShops() {
        TestBackend.login("salesman01");
        SupplierCoverageActivity suppliers = Robolectric.buildActivity(SupplierCoverageActivity.class).setup().get();
        ListView list = suppliers.findViewById(R.id.slv_list_supplier);
        waitFor(() -> rows(list) == 2);
        assertEquals("华北汽配入驻商", text(row(list, 0), R.id.tv_store_category_itmsl));
        // 66.7% matches two of the three shops, rounded to one decimal.
        assertEquals("66.7%", text(row(list, 0), R.id.tv_occupancy_rate_itmsl));
    }

    /** Logs the manager in with one more shop of his channel 601, in 天津市 (city 2), supplied by 天津供应商. */
    private static void loginWithAShopInTianjin() {
        TestBackend.login("salesman01");
        // The added shop lifts the total to 4 shops and adds 天津供应商, the third supplier row.
        TestBackend.start().store().insert("coverage_shops", "id", AuthController.row("channelId", 601, "name", "天津新店",
                "category", "快修店", "cityId", 2, "cityName", "天津市", "suppliers", Arrays.asList("天津供应商")));
    }

    @Test
    public void marketShareOfTheChosenCityOnly() {
        loginWithAShopInTianjin();
        TerminalMarketShareActivity share = Robolectric.buildActivity(TerminalMarketShareActivity.class).setup().get();
        waitFor(() -> text(share, R.id.tv_total_number_merchants_terminal).equals("总商户数：4"));
        click(share.findViewById(R.id.ll_choose_city_terminal));
        // The supplier screen's city drawer reuses the rcv_city_list_terminal and
        // tv_ok_drawer_terminal ids of the market share screen.
        clickText(share.findViewById(R.id.rcv_city_list_terminal), "天津市");
        click(share.findViewById(R.id.tv_ok_drawer_terminal));
        LinearLayout rows = share.findViewById(R.id.ll_data_layout_terminal);
        // Only the new shop is in 天津市, so one shop and one category row remain.
        waitFor(() -> text(share, R.id.tv_total_number_merchants_terminal).equals("总商户数：1") && rows.getChildCount() == 1);
        assertEquals("天津市", text(share, R.id.tv_city_terminal));
    }

    @Test
    public void suppliersOfTheChosenCityOnly() {
        loginWithAShopInTianjin();
        SupplierCoverageActivity suppliers = Robolectric.buildActivity(SupplierCoverageActivity.class).setup().get();
        ListView list = suppliers.findViewById(R.id.slv_list_supplier);
        waitFor(() -> rows(list) == 3);
        click(suppliers.findViewById(R.id.ll_choose_city_supplier));
        clickText(suppliers.findViewById(R.id.rcv_city_list_terminal), "天津市");
        click(suppliers.findViewById(R.id.tv_ok_drawer_terminal));
        waitFor(() -> rows(list) == 1 && text(row(list, 0), R.id.tv_store_category_itmsl).equals("天津供应商"));
        assertEquals("总商铺数：1", text(suppliers, R.id.tv_total_number_merchants_supplier));
    }

    @Test
    public void brandsCoverTheShopsOfTheChosenCategory() {
        TestBackend.login("salesman01");
        ProductBrandCoverageActivity brands = Robolectric.buildActivity(ProductBrandCoverageActivity.class).setup().get();
        ListView list = brands.findViewById(R.id.slv_list_product);
        // Six brand rows before filtering; the category list loads two entries.
        waitFor(() -> rows(list) == 6);
        click(brands.findViewById(R.id.ll_category_selection_product));
        RecyclerView categories = brands.findViewById(R.id.rcv_city_list_terminal);
        waitFor(() -> categories.getChildCount() == 2);
        clickText(categories, "快修店");
        click(brands.findViewById(R.id.tv_ok_drawer_terminal));
        // Filtering by 快修店 leaves two brands, with 米其林 first.
        waitFor(() -> rows(list) == 2 && text(row(list, 0), R.id.tv_store_category_itmsl).equals("米其林"));
        assertEquals("快修店", text(brands, R.id.tv_category_product));
    }
}
