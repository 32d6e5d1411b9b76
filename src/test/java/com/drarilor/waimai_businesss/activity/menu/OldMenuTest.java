/*
 * Drives the merchant's menu fragment, hosted in a bare FragmentActivity, against the seeded
 * backend store. Each test taps from the category list into a dish list, and from there into its
 * edit or sort screen. It then reads back the store rows that screen wrote. Setup logs merchant01
 * in and attaches the fragment before every test. Robolectric only records activity starts, so the
 * next helper waits for each recorded intent and builds that screen itself. Waits rely on
 * Ui.waitFor, which runs the main looper while answers arrive on other threads.
 */
package com.drarilor.waimai_businesss.activity.menu;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** The older menu screens (BaseMenuFragment, which nothing hosts, and the screens it opens). */
@RunWith(RobolectricTestRunner.class)
public class OldMenuTest {
    /**
     * Kept so the tests can read back the rows the screens saved.
     */
    private Store store;
    private BaseMenuFragment menu;

    @Before
    public void merchantsMenu() {
        // start reseeds the store only on the first call for each test's application, so the login
        // on the next line reuses these same rows.
        store = TestBackend.start().store();
        TestBackend.login("merchant01");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        menu = new BaseMenuFragment();
        // commitNow attaches the fragment synchronously, so menu.getView() and menu.getActivity()
        // are ready when a test starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
    }

    /**
     * Waits until the activity has recorded a start with an explicit component and asserts that it
     * targets type. It then builds that activity from the intent so its extras reach it. A
     * recorded intent without a component is consumed and the wait goes on.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array lets the lambda hand the consumed intent out of the wait.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /**
     * Waits for the two categories, checks that the first one counts two dishes, and taps its
     * count row and then its details link to start the dish list.
     */
    private StoreMenuTypeDetailsActivity hotDrinks() {
        ListView types = ((MyPullToRefreshView) menu.getView().findViewById(R.id.lv_menu)).getRefreshableView();
        waitFor(() -> rows(types) == 2);
        View hot = row(types, 0);
        assertEquals("2个商品", text(hot, R.id.tv_storeMenuCount));
        click(hot.findViewById(R.id.ll_storeMenuCount));
        click(hot.findViewById(R.id.tv_menuDetails));
        return next(menu.getActivity(), StoreMenuTypeDetailsActivity.class);
    }

    /** A category's dish opens with what is kept for it, and its new price and stock are kept. */
    @Test
    public void aDishIsEdited() {
        StoreMenuTypeDetailsActivity dishes = hotDrinks();
        ListView list = ((MyPullToRefreshView) dishes.findViewById(R.id.lv_menu)).getRefreshableView();
        // Two rows match the count shown on the category. The asserts below read menuId 12 as the
        // dish the edit screen saves.
        waitFor(() -> rows(list) == 2);
        assertEquals("美式", text(row(list, 1), R.id.tv_menuName));
        click(row(list, 1));

        StoreMenuDetailsActivity dish = next(dishes, StoreMenuDetailsActivity.class);
        EditText price = dish.findViewById(R.id.et_menuPrice);
        // The price arrives from the backend after setup, so the test waits for 15 before typing;
        // otherwise the loaded value could overwrite the typed 14.
        waitFor(() -> "15".equals(price.getText().toString()));
        price.setText("14");
        ((EditText) dish.findViewById(R.id.et_menuCount)).setText("30");
        click(dish.findViewById(R.id.tv_confirm));
        // The screen finishing shows the save answer came back; only then are the store rows read.
        // The store keeps numbers as longs, hence 14L and 30L.
        waitFor(dish::isFinishing);
        assertEquals(14L, store.find("menus", "menuId", 12L).get("price"));
        assertEquals(30L, store.find("menus", "menuId", 12L).get("today_repertory"));
    }

    /** Dragging a dish to the top of its category keeps the new order. */
    @Test
    public void dishesAreReordered() {
        StoreMenuTypeDetailsActivity dishes = hotDrinks();
        click(dishes.findViewById(R.id.title_select_tv));
        SortMenuActivity sort = next(dishes, SortMenuActivity.class);
        ListView list = sort.findViewById(R.id.other_drag_list);
        waitFor(() -> list.getChildCount() == 2);
        View handle = list.getChildAt(1).findViewById(R.id.iv_sortImg);
        // Coordinates are in the list's space. x is the handle's horizontal centre, and from is
        // the second row's top plus the handle's offset and half its height, so the touch lands on
        // the handle's centre.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float from = list.getChildAt(1).getTop() + handle.getTop() + handle.getHeight() / 2f;
        // A down on the second row's handle, then an up 20 ms later at y = 5 near the list's top,
        // drags that row above the first.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, 5, 0));
        click(sort.findViewById(R.id.title_select_tv));
        waitFor(sort::isFinishing);
        // After saving, dish 12 has menuSort 1 and dish 11 has menuSort 2.
        assertEquals(1L, store.find("menus", "menuId", 12L).get("menuSort"));
        assertEquals(2L, store.find("menus", "menuId", 11L).get("menuSort"));
    }

    /** 排序 opens the sorting of the categories. */
    @Test
    public void sortOpensTheCategorySorting() {
        // Only checks which screen starts; next asserts the class and builds it.
        click(menu.getView().findViewById(R.id.goods_type_sort));
        next(menu.getActivity(), SortMenuTypeActivity.class);
    }
}
