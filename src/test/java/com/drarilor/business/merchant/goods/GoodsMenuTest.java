/*
 * Drives the merchant's goods screens through their views against the test backend. It checks what
 * the screens show and what the backend's Store then holds. Each test starts the backend and logs
 * in merchant01 first, and most then host a GoodsFragment in a bare activity through goods(). Each
 * screen the app starts is built from the intent it was started with. Loads answer later, so
 * checks poll with waitFor. The fragment's apply status is read by reflection to know when its
 * buttons respond.
 */
package com.drarilor.business.merchant.goods;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.drarilor.waimai_business.register_and_openshop.OpenOnLineOutSaleActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.activity.MipcaActivityCapture;
import com.solvirio.salesman.activity.sell.TvScreensTest;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Store;

/** The merchant's goods menu (GoodsFragment, MainActivity's 商品 tab, and the screens it opens). */
@RunWith(RobolectricTestRunner.class)
public class GoodsMenuTest {
    /**
     * Changed to set up cases before screens load, and read afterwards to check what the screens
     * saved.
     */
    private Store store;

    @Before
    public void merchant() {
        store = TestBackend.start().store();
        // The login comes after the backend starts and before any test builds a screen.
        TestBackend.login("merchant01");
    }

    /**
     * The pull-to-refresh wrapper holds the real ListView, and rows are counted and read on that
     * inner list.
     */
    private static ListView list(View root, int id) {
        return ((MyPullToRefreshView) root.findViewById(id)).getRefreshableView();
    }

    /**
     * Shorthand for when the test never needs the controller to pause, resume or recreate the
     * screen.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        return started(from, type).get();
    }

    /** The screen that from started, set up as the system does. */
    private static <T extends android.app.Activity> ActivityController<T> started(android.app.Activity from, Class<T> type) {
        // A one-slot array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // Each poll takes one intent off the started queue, so intents without a component are
        // dropped and the wait goes on to the next.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        // Fails if the first started intent that has a component names a different screen.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // setup() takes the new screen through create, start and resume, so its views and first
        // loads exist when the caller gets it.
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    private GoodsFragment goods() {
        // A bare FragmentActivity hosts the fragment, so MainActivity and its tabs are left out.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodsFragment f = new GoodsFragment();
        // commitNow attaches the fragment at once, so its view exists before the wait below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Returns only once the status field reads 2. Callers then wait for the category list
        // themselves.
        waitFor(() -> applyStatus(f) == 2);
        return f;
    }

    /** The takeaway status the fragment got (its buttons answer only once it is known to be open). */
    private static int applyStatus(GoodsFragment f) {
        try {
            // Read by field name, so renaming the field in GoodsFragment fails every test that
            // goes through goods() with an AssertionError.
            java.lang.reflect.Field status = GoodsFragment.class.getDeclaredField("applyStatus");
            status.setAccessible(true);
            return status.getInt(f);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The merchant's goods tab shows the shop's categories with their goods. */
    @Test
    public void theGoodsTabShowsTheCategories() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only this test goes through MainActivity, reaching the fragment by clicking the tab
        // labelled 商品.
        clickText(main.findViewById(R.id.wmt_icotablayout), "商品");
        ListView types = list(fragment(main, GoodsFragment.class).getView(), R.id.lv_menu);
        // The seeded shop has two categories; the first is 热饮 with two goods.
        waitFor(() -> rows(types) == 2);
        assertEquals("热饮", text(row(types, 0), R.id.tv_storeMenuName));
        assertEquals("2个商品", text(row(types, 0), R.id.tv_storeMenuCount));
    }

    /** A category's goods: one is taken off the shelf and another gets a new price, both kept by the server. */
    @Test
    public void aCategorysGoodsAreShelvedAndEdited() {
        GoodsFragment f = goods();
        ListView types = list(f.getView(), R.id.lv_menu);
        waitFor(() -> rows(types) == 2);
        View hot = row(types, 0);
        assertEquals("热饮", text(hot, R.id.tv_storeMenuName));
        assertEquals("2个商品", text(hot, R.id.tv_storeMenuCount));
        click(hot.findViewById(R.id.ll_storeMenuCount));
        click(hot.findViewById(R.id.tv_menuDetails));

        // The details screen is built from the intent that the fragment's activity started.
        GoodsTypeDetailsActivity detail = next(f.getActivity(), GoodsTypeDetailsActivity.class);
        ListView goods = list(detail.getWindow().getDecorView(), R.id.lv_menu);
        waitFor(() -> rows(goods) == 2);
        View latte = row(goods, 0);
        assertEquals("拿铁", text(latte, R.id.tv_menuName));
        // The row is tapped before its status button is clicked.
        click(latte.findViewById(R.id.adapter_goods_list_item_lly));
        click(latte.findViewById(R.id.tv_updateMenuStatus));
        // Menu 11 is 拿铁, the first row; the server must store it with display "N".
        waitFor(() -> "N".equals(store.find("menus", "menuId", 11L).get("display")));

        click(row(goods, 1).findViewById(R.id.tv_menuDetails));
        // The second row is 美式, menu 12, opened for editing.
        AddOrEditGoodsActivity edit = next(detail, AddOrEditGoodsActivity.class);
        assertEquals("美式", ((EditText) edit.findViewById(R.id.add_or_edit_goods_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.add_or_edit_goods_sale_price)).setText("16.5");
        click(edit.findViewById(R.id.add_or_edit_goods_save));
        waitFor(edit::isFinishing);
        // The price is stored as the double 16.5, and the stock of 20 must stay as it was after a
        // price-only save.
        assertEquals(16.5, store.find("menus", "menuId", 12L).get("price"));
        assertEquals(20L, store.find("menus", "menuId", 12L).get("today_repertory"));
    }

    /** Stock-take: a good not counted yet gets its counted stock and moves to the counted list. */
    @Test
    public void aCountedGoodMovesToTheCountedList() {
        GoodsFragment f = goods();
        waitFor(() -> rows(list(f.getView(), R.id.lv_menu)) == 2);
        click(f.getView().findViewById(R.id.goods_panDian));
        ActivityController<InventoryActivity> screen = started(f.getActivity(), InventoryActivity.class);
        InventoryActivity take = screen.get();
        // The activity's first fragment holds the goods not counted yet.
        ListView notTaken = list(take.getSupportFragmentManager().getFragments().get(0).getView(), R.id.lv_inventory);
        // Three goods start uncounted, matching the tab label 未盘点(3).
        waitFor(() -> rows(notTaken) == 3);
        assertEquals("未盘点(3)", text(take, R.id.inventory_tab_un));
        // Row 2 is 薯条, menu 21.
        View fries = row(notTaken, 2);
        assertEquals("薯条", text(fries, R.id.tv_menuName));
        click(fries.findViewById(R.id.adapter_goods_list_item_lly));

        InventoryGoodsActivity count = next(take, InventoryGoodsActivity.class);
        // The current stock reads 2, so typing 5 must show a difference of 3 (5 − 2) before
        // saving.
        assertEquals("2", text(count, R.id.tv_now_stock));
        ((EditText) count.findViewById(R.id.et_now_stock)).setText("5");
        assertEquals("3", text(count, R.id.tv_diff_stock));
        click(count.findViewById(R.id.btn_svae));
        waitFor(count::isFinishing);
        // The counted value replaces the good's stock on the server.
        assertEquals(5L, store.find("menus", "menuId", 21L).get("today_repertory"));
        // Pausing and resuming stands for coming back from the count screen, after which the done
        // tab must read 已盘点(1).
        screen.pause().resume();

        click(take.findViewById(R.id.inventory_tab_done));
        waitFor(() -> "已盘点(1)".equals(text(take, R.id.inventory_tab_done)));
    }

    /** Turned, the stock-take screen comes back with the goods not counted yet listed. */
    @Test
    public void theStockTakeListsTheGoodsAgainWhenTurned() {
        GoodsFragment f = goods();
        waitFor(() -> rows(list(f.getView(), R.id.lv_menu)) == 2);
        click(f.getView().findViewById(R.id.goods_panDian));
        ActivityController<InventoryActivity> screen = started(f.getActivity(), InventoryActivity.class);
        waitFor(() -> rows(list(screen.get().getSupportFragmentManager().getFragments().get(0).getView(), R.id.lv_inventory)) == 3);
        // Recreation stands for turning the device: the activity is destroyed and built again from
        // saved state.
        screen.recreate();
        InventoryActivity take = screen.get();
        // Exactly two list fragments must exist afterwards, so restored fragments and new ones
        // must not pile up.
        assertEquals(2, take.getSupportFragmentManager().getFragments().stream().filter(l -> l instanceof InventoryListFragment).count());
        // The first fragment after recreation must load its three rows again.
        ListView notTaken = list(take.getSupportFragmentManager().getFragments().get(0).getView(), R.id.lv_inventory);
        waitFor(() -> rows(notTaken) == 3);
        assertEquals("薯条", text(row(notTaken, 2), R.id.tv_menuName));
    }

    /** Dragging a row's handle onto another row gives the categories a new order, kept when done. */
    @Test
    public void categoriesAreReorderedByDragging() {
        GoodsFragment f = goods();
        waitFor(() -> rows(list(f.getView(), R.id.lv_menu)) == 2);
        click(f.getView().findViewById(R.id.title_right));
        SortGoodsTypeActivity sort = next(f.getActivity(), SortGoodsTypeActivity.class);
        // The sort screen uses a plain list, not a pull-to-refresh wrapper, so rows are read as
        // its direct children.
        ListView types = sort.findViewById(R.id.other_drag_list);
        waitFor(() -> types.getChildCount() == 2);
        View handle = types.getChildAt(1).findViewById(R.id.iv_sortImg);
        // x is the handle's horizontal centre. from is the handle's centre in list coordinates:
        // the row's top plus the handle's top plus half its height.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float from = types.getChildAt(1).getTop() + handle.getTop() + handle.getHeight() / 2f;
        // The drop point is 5 px below the first row's top, so the move lands on the first row.
        float to = types.getChildAt(0).getTop() + 5;
        // Down on the second row's handle, a move onto the first row, then up: together they drag
        // the second category to the top.
        types.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, from, 0));
        types.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, to, 0));
        types.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, to, 0));
        // The check asks the adapter for its first item, so it does not wait on a new layout of
        // the list's children.
        assertEquals("小食", text(types.getAdapter().getView(0, null, types), R.id.tv_menuTypeName));

        click(sort.findViewById(R.id.title_select_tv));
        waitFor(sort::isFinishing);
        // Saving must give typeId 2, 小食, sortNum 1 and typeId 1 sortNum 2.
        assertEquals(1L, store.find("menuTypes", "typeId", 2L).get("sortNum"));
        assertEquals(2L, store.find("menuTypes", "typeId", 1L).get("sortNum"));
    }

    /** A scanned barcode of one of the shop's own goods opens that good for editing; an unknown one starts a new good with it. */
    @Test
    public void aScannedBarcodeFindsTheGood() {
        // The barcode goes on 拿铁, menu 11, before the fragment loads its goods.
        store.find("menus", "menuId", 11L).put("barcode", "6901234567890");
        GoodsFragment f = goods();
        waitFor(() -> rows(list(f.getView(), R.id.lv_menu)) == 2);

        scan(f, "6901234567890");
        AddOrEditGoodsActivity edit = next(f.getActivity(), AddOrEditGoodsActivity.class);
        assertEquals("拿铁", ((EditText) edit.findViewById(R.id.add_or_edit_goods_name)).getText().toString());

        // A code no good has opens an empty new good with the code in its number field.
        scan(f, "6900000000001");
        AddOrEditGoodsActivity add = next(f.getActivity(), AddOrEditGoodsActivity.class);
        assertEquals("6900000000001", ((EditText) add.findViewById(R.id.add_or_edit_goods_num)).getText().toString());
        assertEquals("", ((EditText) add.findViewById(R.id.add_or_edit_goods_name)).getText().toString());
    }

    private static void scan(GoodsFragment f, String code) {
        // The scan button starts the scanner for a result.
        click(f.getView().findViewById(R.id.add_or_edit_tv));
        Intent toScan = shadowOf(f.getActivity()).getNextStartedActivityForResult().intent;
        // The same start also sits in the plain started queue and is taken off here. Otherwise a
        // later next() would find the scanner's intent and fail its screen check.
        shadowOf(f.getActivity()).getNextStartedActivity();
        TvScreensTest.silent();
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, toScan).setup().get();
        // A decode result in EAN-13 format is handed straight to the scanner instead of coming
        // from a camera.
        scanner.handleDecode(new Result(code, null, null, BarcodeFormat.EAN_13), null);
        // The scanner's result goes back to the fragment's activity as the system would deliver it
        // when the scanner finishes.
        shadowOf(f.getActivity()).receiveResult(toScan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Searching by part of a name lists the matching goods. */
    @Test
    public void goodsAreFoundByName() {
        GoodsFragment f = goods();
        waitFor(() -> rows(list(f.getView(), R.id.lv_menu)) == 2);
        click(f.getView().findViewById(R.id.goods_search_tv));
        SearchGoodsActivity search = next(f.getActivity(), SearchGoodsActivity.class);
        ((EditText) search.findViewById(R.id.search_goods_et)).setText("美");
        ListView found = list(search.getWindow().getDecorView(), R.id.lv_main);
        // Of the seeded goods, only 美式 contains 美.
        waitFor(() -> rows(found) == 1);
        assertEquals("美式", text(row(found, 0), R.id.tv_menuName));
    }

    /** The search screen opens, and comes back, without asking for a word not typed yet. */
    @Test
    public void theSearchScreenOpensWithoutAskingForAWord() {
        GoodsFragment f = goods();
        waitFor(() -> rows(list(f.getView(), R.id.lv_menu)) == 2);
        // Toasts are counted from here, so only ones caused by opening or returning to the search
        // screen would change the count.
        int toasts = ShadowToast.shownToastCount();
        click(f.getView().findViewById(R.id.goods_search_tv));
        ActivityController<SearchGoodsActivity> search = started(f.getActivity(), SearchGoodsActivity.class);
        // Leaving and returning to the screen must not raise the toast asking for a word either.
        search.pause().resume();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Pulled down, the found goods are asked for again and the refresh ends; with the word cleared it ends too. */
    @Test
    public void pullingTheFoundGoodsDownReloadsThem() {
        GoodsFragment f = goods();
        waitFor(() -> rows(list(f.getView(), R.id.lv_menu)) == 2);
        click(f.getView().findViewById(R.id.goods_search_tv));
        SearchGoodsActivity search = next(f.getActivity(), SearchGoodsActivity.class);
        EditText word = search.findViewById(R.id.search_goods_et);
        word.setText("美");
        MyPullToRefreshView found = search.findViewById(R.id.lv_main);
        waitFor(() -> rows(found.getRefreshableView()) == 1);

        // Renaming 拿铁 to contain 美 means a reload must find two goods instead of one.
        store.find("menus", "menuId", 11L).put("name", "美味拿铁");
        pull(found);
        // Child 0 of the refresh view is taken as its header: visible right after the pull, gone
        // once the reload ends.
        assertEquals(View.VISIBLE, found.getChildAt(0).getVisibility());
        waitFor(() -> rows(found.getRefreshableView()) == 2);
        waitFor(() -> found.getChildAt(0).getVisibility() == View.GONE);

        // With the word cleared, the pull must show exactly one toast and still end the refresh.
        word.setText("");
        int toasts = ShadowToast.shownToastCount();
        pull(found);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        waitFor(() -> found.getChildAt(0).getVisibility() == View.GONE);
    }

    /** A finger drawn down the list from its top, far enough to refresh. */
    private static void pull(MyPullToRefreshView list) {
        // The finger moves from y 10 to 100 and then to 400, so the view sees a drag in progress
        // before the final 390 px distance.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    /** A new category is kept; one without a name is refused with a message. */
    @Test
    public void aCategoryIsAdded() {
        GoodsFragment f = goods();
        waitFor(() -> rows(list(f.getView(), R.id.lv_menu)) == 2);
        click(f.getView().findViewById(R.id.tv_addMenuType));
        AddOrEditGoodsTypeActivity add = next(f.getActivity(), AddOrEditGoodsTypeActivity.class);
        ((EditText) add.findViewById(R.id.et_packingCharges)).setText("1.5");
        click(add.findViewById(R.id.title_select_tv));
        assertEquals("请填写商品分类名称", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_menuTypeName)).setText("甜品");
        click(add.findViewById(R.id.title_select_tv));
        waitFor(add::isFinishing);
        // The packing charge is stored as the string "1.5" under costLunchBox.
        assertEquals("1.5", store.find("menuTypes", "typeName", "甜品").get("costLunchBox"));
    }

    /** A new good is added to a category with its photo: the photo is uploaded and the good kept with it. */
    @Test
    public void aGoodIsAddedWithItsPhoto() {
        GoodsFragment f = goods();
        ListView types = list(f.getView(), R.id.lv_menu);
        waitFor(() -> rows(types) == 2);
        // Row 1 is 小食, typeId 2.
        View snacks = row(types, 1);
        click(snacks.findViewById(R.id.ll_storeMenuCount));
        click(snacks.findViewById(R.id.tv_menuDetails));
        GoodsTypeDetailsActivity detail = next(f.getActivity(), GoodsTypeDetailsActivity.class);
        click(detail.findViewById(R.id.tv_addMenu));
        AddOrEditGoodsActivity add = next(detail, AddOrEditGoodsActivity.class);
        // A good added from a category's details screen starts in that category.
        assertEquals("小食", text(add, R.id.add_or_edit_goods_type));

        ((EditText) add.findViewById(R.id.add_or_edit_goods_name)).setText("鸡米花");
        ((EditText) add.findViewById(R.id.add_or_edit_goods_sale_price)).setText("12");
        click(add.findViewById(R.id.add_or_edit_goods_save));
        // Without a photo the save is refused and the screen stays open.
        assertEquals("请上传商品图片", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.add_or_edit_goods_iv));
        // Choosing the camera entry starts an activity for a result, which is answered by hand
        // below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.camera));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // The photo comes back as a content URI, after which the screen asks for a crop.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
        // The crop answers with a 300 × 300 bitmap in the "data" extra, which the screen then
        // uploads.
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        waitFor(() -> "商品图片上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        click(add.findViewById(R.id.add_or_edit_goods_save));
        waitFor(add::isFinishing);
        Map<String, Object> good = store.find("menus", "name", "鸡米花");
        assertEquals(2L, good.get("typeId"));
        // The whole-number price "12" is stored as the long 12.
        assertEquals(12L, good.get("price"));
        assertTrue(String.valueOf(good.get("image")).startsWith("http://oss.shop.example/upload/images/"));
    }

    /** A shop without online takeaway is asked to apply for it, and is taken to the application. */
    @Test
    public void aShopWithoutTakeawayIsAskedToApply() {
        // Status 0 is stored for merchant 201 before the fragment asks for it.
        store.find("merchants", "id", 201L).put("applyWaimaiStatus", 0);
        // goods() is not used here, since it waits for status 2, which this case never reaches.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodsFragment f = new GoodsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去申请");
        // Clicking 去申请 must start OpenOnLineOutSaleActivity.
        next(host, OpenOnLineOutSaleActivity.class);
    }
}
