/*
 * Robolectric tests of a supplier's goods tab, run against the test backend. Before each test the
 * supplier logs in, the home screen is built, and the wait holds until the goods list shows two
 * categories. Helpers follow started intents into new screens, read stocked rows from the store
 * and search a view tree for text. scan drives the barcode scanner by handing it a decoded result.
 * The tests edit a good, stock goods by barcode or by name, and use the older stock-in screen
 * directly with intent extras.
 */
package com.drarilor.business.supply.products;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.activity.MipcaActivityCapture;
import com.solvirio.salesman.activity.SuplierMainActivity;
import com.solvirio.salesman.activity.sell.TvScreensTest;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.Store;

/** The supplier's goods (the home's goods tab): categories, editing a good, stocking goods by barcode or by name. */
@RunWith(RobolectricTestRunner.class)
public class SupplierGoodsTest {
    /**
     * JUnit makes a new instance for each test, so these fields hold that test's backend and
     * screens only.
     */
    private Store store;
    private ActivityController<SuplierMainActivity> screen;
    private SuplierMainActivity home;
    private SupplyBussinessProductManageFragment goods;

    @Before
    public void goodsTab() {
        store = TestBackend.start().store();
        TestBackend.login("supplier01");
        screen = Robolectric.buildActivity(SuplierMainActivity.class).setup();
        home = screen.get();
        goods = fragment(home, SupplyBussinessProductManageFragment.class);
        waitFor(() -> rows(list(goods.getView())) == 2);
    }

    /**
     * Both fragment views and activity decor views hold this pull-to-refresh list, so the helper
     * takes any root view.
     */
    private static ListView list(android.view.View root) {
        return ((MyPullToRefreshView) root.findViewById(R.id.lv_menu)).getRefreshableView();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        // Each poll takes the next started intent, so intents with no component are used up and
        // skipped until an explicit one arrives.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private static Map<String, Object> stocked(Store store, long itemTemplateId) {
        // get(0) throws when no stocked row exists for the template, which fails the test.
        return store.select("warehouseGoods", r -> Store.same(r.get("itemTemplateId"), itemTemplateId)).get(0);
    }

    /** A category lists its goods; a good's new price and stock are kept. */
    @Test
    public void aGoodIsEdited() {
        // Row 0 is the drinks category, whose list holds one good.
        click(row(list(goods.getView()), 0));
        GoodsListActivity drinks = next(home, GoodsListActivity.class);
        ListView items = list(drinks.getWindow().getDecorView());
        waitFor(() -> rows(items) == 1);
        assertEquals("可乐330ml", text(row(items, 0), R.id.goods_row_name));
        click(row(items, 0));

        ProductsActivity edit = next(drinks, ProductsActivity.class);
        // The stored stock for this good starts at 100.
        assertEquals("100", ((EditText) edit.findViewById(R.id.inventory)).getText().toString());
        ((EditText) edit.findViewById(R.id.sale_price)).setText("3.20");
        ((EditText) edit.findViewById(R.id.inventory)).setText("80");
        click(edit.findViewById(R.id.save_btn));
        waitFor(edit::isFinishing);
        // marketPrice is stored as the String "3.20" and inventory as a Long, so the expected
        // values use those types.
        assertEquals("3.20", stocked(store, 801).get("marketPrice"));
        assertEquals(80L, stocked(store, 801).get("inventory"));
    }

    /** A scanned barcode of a catalogue good is stocked with its count; another industry's good is refused. */
    @Test
    public void aGoodIsStockedByItsBarcode() {
        // This barcode belongs to a catalogue good, template 803, which opens the add form with
        // its name filled in.
        ProductsActivity add = (ProductsActivity) scan("6901000000035");
        assertEquals("矿泉水", ((TextView) add.findViewById(R.id.i_name)).getText().toString());
        ((EditText) add.findViewById(R.id.inventory)).setText("24");
        click(add.findViewById(R.id.save_btn));
        waitFor(add::isFinishing);
        assertEquals(24L, stocked(store, 803).get("inventory"));

        // A barcode from another industry opens no product screen, so scan returns null.
        assertEquals(null, scan("6902000000019"));
        // Home is paused and resumed, as on returning from the scanner, and then the refusal
        // dialog is looked for.
        screen.pause().resume();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertTrue(shows(refused.getWindow().getDecorView(), "无权限录入"));
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string.
     */
    private static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The screen the scan opens (null when the scanner just closes). */
    private Activity scan(String code) {
        click(goods.getView().findViewById(R.id.clean_add_product_tv));
        // In the add dialog, code_btn is the barcode path, which starts the scanner screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.code_btn));
        Intent toScan = shadowOf(home).getNextStartedActivity();
        TvScreensTest.silent();
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, toScan).setup().get();
        // handleDecode gets an EAN-13 result as if the camera had read it, so no camera is needed.
        scanner.handleDecode(new Result(code, null, null, BarcodeFormat.EAN_13), null);
        waitFor(scanner::isFinishing);
        Intent next;
        // Intents with no component are skipped; next ends null when the scanner started nothing
        // else.
        do {
            next = shadowOf(scanner).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        // Whatever the scan opened is built as a ProductsActivity.
        return next == null ? null : Robolectric.buildActivity(ProductsActivity.class, next).setup().get();
    }

    /** A good without a barcode is found by name in the catalogue and stocked. */
    @Test
    public void aGoodWithoutBarcodeIsStockedByName() {
        click(goods.getView().findViewById(R.id.clean_add_product_tv));
        Dialog choice = ShadowDialog.getLatestDialog();
        // nocode_btn is the no-barcode path, which opens the name search.
        click(choice.findViewById(R.id.nocode_btn));
        SearchProductsActivity search = next(home, SearchProductsActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("大米");
        click(search.findViewById(R.id.tv_search));
        ListView found = search.findViewById(R.id.listview);
        // A search for 大米 matches exactly one catalogue good.
        waitFor(() -> found.getAdapter().getCount() == 1);
        assertEquals("散装大米", text(found.getAdapter().getView(0, null, found), R.id.txt_itemName));
        found.performItemClick(null, 0, 0);

        ProductsActivity add = next(search, ProductsActivity.class);
        ((EditText) add.findViewById(R.id.inventory)).setText("200");
        click(add.findViewById(R.id.save_btn));
        waitFor(add::isFinishing);
        assertEquals(200L, stocked(store, 804).get("inventory"));
        // The price was never typed, so 3.00 comes from the catalogue good.
        assertEquals("3.00", stocked(store, 804).get("marketPrice"));
    }

    /** The older stock-in screen (nothing opens it): a scanned good is stocked; a missing price is refused. */
    @Test
    public void theOlderStockInScreenStocksAScannedGood() {
        // The screen is given its extras directly, intoFlag 0 with a barcode and a warehouse id as
        // a String, as nothing in the app opens it.
        CleanToAddOrEditProductsActivity add = Robolectric.buildActivity(CleanToAddOrEditProductsActivity.class, new Intent()
                .putExtra("intoFlag", 0).putExtra("encodeId", "6901000000035").putExtra("warehouseId", "3001")).setup().get();
        EditText name = add.findViewById(R.id.add_or_edit_product_name);
        waitFor(() -> "矿泉水".equals(name.getText().toString()));
        ((EditText) add.findViewById(R.id.add_or_edit_product_price)).setText("");
        click(add.findViewById(R.id.add_or_edit_product_save));
        assertEquals("请输入商品单价", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.add_or_edit_product_price)).setText("1.80");
        ((EditText) add.findViewById(R.id.add_or_edit_product_count)).setText("12");
        click(add.findViewById(R.id.add_or_edit_product_save));
        waitFor(add::isFinishing);
        assertEquals(12L, stocked(store, 803).get("inventory"));
        assertEquals("1.80", stocked(store, 803).get("marketPrice"));
    }

    /** The older stock-in screen with a barcode the catalogue lacks: the error shows and there is no form to save. */
    @Test
    public void theOlderStockInScreenOffersNoSaveForAnUnknownBarcode() {
        CleanToAddOrEditProductsActivity add = Robolectric.buildActivity(CleanToAddOrEditProductsActivity.class, new Intent()
                .putExtra("intoFlag", 0).putExtra("encodeId", "6909999999999").putExtra("warehouseId", "3001")).setup().get();
        // There is no state to poll for here, so Ui.settle runs before the visibility checks.
        Ui.settle();
        assertEquals(android.view.View.VISIBLE, add.findViewById(R.id.activity_add_product_tv_error).getVisibility());
        assertEquals(android.view.View.GONE, add.findViewById(R.id.add_or_edit_product_save).getVisibility());
    }
}
