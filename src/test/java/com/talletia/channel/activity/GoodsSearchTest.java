/*
 * Tests goods search and the three goods detail screens against the test backend, logged in as
 * salesman01. The search test types a word, waits for exactly one data row and opens its detail
 * through the intent the search started. Two tests build detail screens directly from goodsId and
 * warehouseId extras. The last two test the fit-car list. One empties a part's fits in the backend
 * store and writes them back at the end. The other destroys the screen while the fit-car request
 * may still be pending and then lets queued work run.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.AuthController;

/** Goods search: goods whose name holds the typed word are listed, and one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSearchTest {

    @Test
    public void searchedGoodsOpenTheirDetail() {
        TestBackend.login("salesman01");
        GoodsTemplateItemActivity search = Robolectric.buildActivity(GoodsTemplateItemActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("空气");
        click(search.findViewById(R.id.tv_search));
        ListView list = ((MyPullToRefreshView) search.findViewById(R.id.listview)).getRefreshableView();
        // The adapter count includes header and footer views, so both are subtracted to count only
        // the data rows.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // Position getHeaderViewsCount() is the first data row.
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("卡罗拉空气滤清器", text(row, R.id.txt_itemName));
        click(row.findViewById(R.id.ll_child));
        // The detail screen is built from the intent the search started for a result when the row
        // was clicked.
        GoodsDetailActivity2 detail = Robolectric.buildActivity(GoodsDetailActivity2.class,
                shadowOf(search).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> text(detail, R.id.tv_goods_name_agd).equals("卡罗拉空气滤清器"));
        assertEquals("JF-AF-101", text(detail, R.id.tv_jfcode_agd));
    }

    @Test
    public void goodsDetailWithParametersShowsThem() {
        TestBackend.login("salesman01");
        GoodsDetailActivity3 detail = Robolectric.buildActivity(GoodsDetailActivity3.class,
                new android.content.Intent().putExtra("goodsId", "9003").putExtra("warehouseId", "W1")).setup().get();
        waitFor(() -> text(detail, R.id.tv_goods_name_agd).equals("卡罗拉前刹车片"));
        assertEquals("160.00元", text(detail, R.id.tv_price_agd));
        assertEquals("04465-02220", text(detail, R.id.tv_value_size));
    }

    @Test
    public void goodsTemplateDetailShowsTheGoods() {
        TestBackend.login("salesman01");
        GoodsTemplateDetaiActivity detail = Robolectric.buildActivity(GoodsTemplateDetaiActivity.class,
                new android.content.Intent().putExtra("goodsId", "9001")).setup().get();
        waitFor(() -> text(detail, R.id.tv_itemName).equals("卡罗拉机油滤清器"));
        assertEquals("JF-OF-101", text(detail, R.id.tv_item_price));
    }

    /** Goods that fit no model: opening their fit-car list ends its loading, so the screen can be used again. */
    @Test
    public void fitCarsOfGoodsThatFitNoModelEndTheirLoading() {
        TestBackend.login("salesman01");
        // Keeps the part's fits value so it can be written back at the end, since later tests
        // share the same store.
        Object fits = TestBackend.start().store().find("parts", "goodsId", 9004).get("fits");
        // Replacing fits with an empty list makes goods 9004 fit no model.
        TestBackend.start().store().update("parts", "goodsId", 9004, AuthController.row("fits", new ArrayList<>()));
        GoodsDetailActivity2 detail = Robolectric.buildActivity(GoodsDetailActivity2.class,
                new Intent().putExtra("goodsId", "9004").putExtra("warehouseId", "W2")).setup().get();
        waitFor(() -> text(detail, R.id.tv_jfcode_agd).equals("JF-OF-201"));
        detail.findViewById(R.id.ll_fit_cat_goods_detail).performClick(); // no idle: the reply may not land before the check
        // Right after the click, the latest dialog is the fit-car loading dialog. It must show
        // first and then close once the empty reply is handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        // Writes the saved fits back into the store.
        TestBackend.start().store().update("parts", "goodsId", 9004, AuthController.row("fits", fits));
    }

    /** Leaving the goods while their fit-car list still loads: the late reply is no crash. */
    @Test
    public void leavingTheGoodsWhileTheirFitCarsLoad() {
        TestBackend.login("salesman01");
        ActivityController<GoodsDetailActivity2> screen = Robolectric.buildActivity(GoodsDetailActivity2.class,
                new Intent().putExtra("goodsId", "9002").putExtra("warehouseId", "W1")).setup();
        waitFor(() -> text(screen.get(), R.id.tv_jfcode_agd).equals("JF-AF-101"));
        // Starts the fit-car request before the screen is destroyed.
        click(screen.get().findViewById(R.id.ll_fit_cat_goods_detail));
        // Takes the activity through pause, stop and destroy while the reply may still be pending.
        screen.pause().stop().destroy();
        // Lets pending work run after the screen is destroyed. The test passes if nothing throws.
        Ui.settle();
    }
}
