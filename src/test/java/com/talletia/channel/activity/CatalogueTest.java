/*
 * Walks the vehicle catalogue screens: the disclaimer on the service tile, brand to model to parts
 * to goods detail, the brand index, VIN search after a cancelled scan, the older category
 * catalogue, and goods listed for a model. Each next screen is built by Robolectric from the
 * intent the previous one started, so extras pass along the real chain. Lists fill asynchronously,
 * so each step waits on a row or child count before clicking.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.minovel.vincode.EtScanActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.Screens;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.talletia.channel.fragment.ServiceFragment1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The vehicle catalogue: a brand's model opens the parts that fit it; a VIN typed by hand finds the car and its parts. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /** The catalogue tile asks for the disclaimer: 不同意 closes it; 同意 opens the catalogue, which the tile then opens at once. */
    @Test
    public void catalogueTileOpensTheCatalogueOnceTheDisclaimerIsAccepted() {
        TestBackend.login("salesman01");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its tile exists as soon as the next line
        // looks for it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ServiceFragment1()).commitNow();
        View tile = host.findViewById(R.id.ll_service_7);
        click(tile);
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        // The left button refuses: the dialog closes and no activity starts.
        click(disclaimer.findViewById(R.id.dmb_left_btn2));
        assertFalse(disclaimer.isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
        click(tile);
        Dialog accepted = ShadowDialog.getLatestDialog();
        // The right button accepts: the dialog closes and ModelActivity1 starts.
        click(accepted.findViewById(R.id.dmb_right_btn2));
        assertFalse(accepted.isShowing());
        assertEquals(ModelActivity1.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // A third tap starts the catalogue directly; the latest dialog is still the accepted one,
        // so no new disclaimer was shown.
        click(tile);
        assertSame(accepted, ShadowDialog.getLatestDialog());
        assertEquals(ModelActivity1.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void partsFittingAModelOfABrandOpenTheirDetail() {
        TestBackend.login("salesman01");
        ModelActivity1 brands = Robolectric.buildActivity(ModelActivity1.class).setup().get();
        ListView list = brands.findViewById(R.id.country_lvcountry);
        // Five rows, where position 0 is a header rather than a brand, as the header test below
        // shows.
        waitFor(() -> rows(list) == 5);
        // The row is found by its tv_sort_name text, so the test does not depend on how brands are
        // sorted.
        int toyota = Ui.row(list, R.id.tv_sort_name, "丰田");
        list.performItemClick(null, toyota, toyota);
        CarSearchByIdActivity1 models = Robolectric.buildActivity(CarSearchByIdActivity1.class,
                shadowOf(brands).getNextStartedActivity()).setup().get();
        LinearLayout plants = models.findViewById(R.id.rlayout_car_ll);
        // Models are added as children of a LinearLayout rather than adapter rows; this brand has
        // two.
        waitFor(() -> plants.getChildCount() == 2);
        clickText(plants, "卡罗拉 1.6L 2019");
        SupplyActivity parts = Robolectric.buildActivity(SupplyActivity.class, shadowOf(models).getNextStartedActivity()).setup().get();
        ListView partList = parts.findViewById(R.id.slv_supply_list_s2);
        waitFor(() -> rows(partList) == 2);
        assertEquals("卡罗拉机油滤清器", text(Screens.row(partList, 0), R.id.txt_itemName));
        // The click goes to ll_child inside the row, the view that opens the detail.
        click(Screens.row(partList, 0).findViewById(R.id.ll_child));
        Intent detail = shadowOf(parts).getNextStartedActivity();
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        // The price arrives after the screen opens, so the wait is on the price before the name is
        // checked.
        waitFor(() -> text(goods, R.id.tv_price_agd).equals("35.00"));
        assertEquals("卡罗拉机油滤清器", text(goods, R.id.tv_goods_name_agd));
    }

    /** A tap on the brand list's header row, outside the hot brands' grid, opens nothing. */
    @Test
    public void tapOnTheHeaderRowOfTheBrandsOpensNothing() {
        TestBackend.login("salesman01");
        ModelActivity1 brands = Robolectric.buildActivity(ModelActivity1.class).setup().get();
        ListView list = brands.findViewById(R.id.country_lvcountry);
        waitFor(() -> rows(list) == 5);
        // Position 0 is the header above the hot brands' grid; clicking it must start nothing.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(brands).getNextStartedActivity());
    }

    /** The letter touched on the brands' index shows over the list until the touch ends, also when it is cancelled. */
    @Test
    public void indexLetterHidesWhenTheTouchIsCancelled() {
        TestBackend.login("salesman01");
        ModelActivity1 brands = Robolectric.buildActivity(ModelActivity1.class).setup().get();
        waitFor(() -> rows(brands.findViewById(R.id.country_lvcountry)) == 5);
        View index = brands.findViewById(R.id.sidrbar);
        // x = 5 at half the index height lands on a letter of the bar; ACTION_DOWN shows the
        // letter overlay.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() / 2f, 0));
        assertEquals(View.VISIBLE, brands.findViewById(R.id.dialog).getVisibility());
        // ACTION_CANCEL, not only ACTION_UP, must hide the overlay again.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, index.getHeight() / 2f, 0));
        assertEquals(View.INVISIBLE, brands.findViewById(R.id.dialog).getVisibility());
    }

    @Test
    public void scannerReadsNothingSoTheVinTypedByHandFindsTheCar() {
        TestBackend.login("salesman01");
        ModelActivity1 brands = Robolectric.buildActivity(ModelActivity1.class).setup().get();
        click(brands.findViewById(R.id.tv_car_vin));
        // An empty VIN gives this toast and starts no search.
        click(brands.findViewById(R.id.tv_ok_model));
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(brands.findViewById(R.id.ll_scan_model));
        ShadowActivity.IntentForResult scan = shadowOf(brands).getNextStartedActivityForResult();
        assertEquals(EtScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner is started for a result with "entrance" set to "1" in its extras.
        assertEquals("1", scan.intent.getStringExtra("entrance"));
        ActivityController<EtScanActivity> scanner = Robolectric.buildActivity(EtScanActivity.class, scan.intent).setup();
        // Backing out of the scanner sets RESULT_CANCELED. Passing that on with null data must
        // leave the VIN field empty.
        scanner.get().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner.get()).getResultCode());
        shadowOf(brands).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        EditText vin = brands.findViewById(R.id.et_search_model);
        assertEquals("", vin.getText().toString());
        // A VIN typed by hand then starts SupplyActivity, which must show both the car description
        // and its two parts.
        vin.setText("LFMAPE2C5K0123456");
        click(brands.findViewById(R.id.tv_ok_model));
        Intent search = shadowOf(brands).getNextStartedActivity();
        SupplyActivity parts = Robolectric.buildActivity(SupplyActivity.class, search).setup().get();
        ListView partList = parts.findViewById(R.id.slv_supply_list_s2);
        waitFor(() -> text(parts, R.id.tv_car_info_model).equals("一汽丰田卡罗拉2019-2023") && rows(partList) == 2);
    }

    @Test
    public void olderCatalogueListsAModelsPartsByCategory() {
        TestBackend.login("salesman01");
        // The same brand and model flow on the older ModelActivity and CarSearchByIdActivity ends
        // in SuperDirectoryActivity, grouped by category.
        ModelActivity brands = Robolectric.buildActivity(ModelActivity.class).setup().get();
        ListView list = brands.findViewById(R.id.country_lvcountry);
        waitFor(() -> rows(list) == 5);
        int toyota = Ui.row(list, R.id.tv_sort_name, "丰田");
        list.performItemClick(null, toyota, toyota);
        CarSearchByIdActivity models = Robolectric.buildActivity(CarSearchByIdActivity.class,
                shadowOf(brands).getNextStartedActivity()).setup().get();
        LinearLayout plants = models.findViewById(R.id.rlayout_car_ll);
        waitFor(() -> plants.getChildCount() == 2);
        clickText(plants, "卡罗拉 1.6L 2019");
        SuperDirectoryActivity parts = Robolectric.buildActivity(SuperDirectoryActivity.class,
                shadowOf(models).getNextStartedActivity()).setup().get();
        RecyclerView sections = parts.findViewById(R.id.rcv_result_list_asd);
        // The adapter is set only after loading, hence the null check; a child count above zero
        // keeps getChildAt(0) from returning null.
        waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 2 && sections.getChildCount() > 0);
        assertEquals("滤清器", text(sections.getChildAt(0), R.id.tv_name_isd));
        RecyclerView categories = parts.findViewById(R.id.xcd_cats_asd);
        // Picking 制动系统 narrows the sections to that single category, with its first item
        // JF-BP-101.
        clickText(categories, "制动系统");
        waitFor(() -> sections.getAdapter().getItemCount() == 1 && text(sections.getChildAt(0), R.id.tv_name_isd).equals("制动系统"));
        assertEquals("JF-BP-101", text(sections.getChildAt(0), R.id.tv_item_no_isdi));
    }

    @Test
    public void goodsFittingAModelAreListed() {
        TestBackend.login("salesman01");
        // Built straight from the carBrandKey and carBrandSignal extras, which skips the picker
        // screens.
        CarDirectorySupplyActivity1 goods = Robolectric.buildActivity(CarDirectorySupplyActivity1.class, new Intent()
                .putExtra("carBrandKey", "101").putExtra("carBrandSignal", "1")).setup().get();
        ListView list = goods.findViewById(R.id.slv_goods_list_acds);
        waitFor(() -> rows(list) == 3);
        assertEquals("卡罗拉机油滤清器", text(Screens.row(list, 0), R.id.tv_name_supply));
    }
}
