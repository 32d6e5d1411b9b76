/*
 * Logs a supplier in through the password login and follows the intent it starts to the supplier
 * home. Building the home from that intent means it receives whatever extras the login passed. The
 * test then checks the opening page, the goods categories the product fragment loads, tab
 * switching by label, and the two-press back exit.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.drarilor.business.supply.products.SupplyBussinessProductManageFragment;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The supplier's home (a supplier's login lands on it), its four tabs and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class SupplierHomeTest {

    /** The supplier's login opens it on the goods tab with the warehouse's categories; the tabs switch pages; back twice leaves. */
    @Test
    public void opensOnGoodsAndLeavesOnTheSecondBack() {
        TestBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("supplier01");
        ((EditText) login.findViewById(R.id.pwd)).setText("supply123");
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        Intent next;
        // The condition itself takes each intent off the queue, so the empty body is enough to
        // step past intents without a component.
        while ((next = shadowOf(login).getNextStartedActivity()).getComponent() == null) { // permission requests aside
        }
        assertEquals(SuplierMainActivity.class.getName(), next.getComponent().getClassName());
        SuplierMainActivity home = Robolectric.buildActivity(SuplierMainActivity.class, next).setup().get();
        ViewPager pages = home.findViewById(R.id.wmt_viewpager);
        // The home opens on pager index 1, the goods page.
        assertEquals(1, pages.getCurrentItem());
        // The category list sits inside the fragment's pull-to-refresh wrapper, and
        // getRefreshableView gives the inner ListView that holds the rows.
        ListView types = ((MyPullToRefreshView) fragment(home, SupplyBussinessProductManageFragment.class).getView()
                .findViewById(R.id.lv_menu)).getRefreshableView();
        waitFor(() -> rows(types) == 2);
        assertEquals("饮料", text(row(types, 0), R.id.goods_row_name));
        // Each category row shows its name and a count of its goods.
        assertEquals("1个商品", text(row(types, 0), R.id.goods_row_info));

        // Tabs are found by their label: 订单 switches to page 0, and 我的 to page 3.
        clickText(home.findViewById(R.id.wmt_icotablayout), "订单");
        assertEquals(0, pages.getCurrentItem());
        clickText(home.findViewById(R.id.wmt_icotablayout), "我的");
        assertEquals(3, pages.getCurrentItem());

        // The first back press only shows the toast and keeps the screen. The second press, made
        // with no time passing in the test, finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
