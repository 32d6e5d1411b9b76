/*
 * Tests the platform product inquiry screen. Opened from a settled merchant, it searches that
 * merchant's goods; opened with no merchant, it searches the goods of every merchant under the
 * manager; a result row opens the product's stock by warehouse. The screen asks for a permission
 * while it is being set up, so the first test answers from a second thread through user while the
 * test thread is blocked in setup. The second test grants the microphone beforehand, so no answer
 * is needed. Searches are triggered by sending IME_ACTION_SEARCH to the keyword field.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.StockDetailActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Platform product inquiry: a settled merchant's goods (or all the manager's merchants') found by keyword open their stock by warehouse. */
@RunWith(RobolectricTestRunner.class)
public class PlatformProductInquiryTest {

    /**
     * The user before the system's permission question, once the inquiry screen asks for the microphone: the
     * system asks (and the user allows) only what the manifest declares; an undeclared permission is refused
     * unasked.
     */
    private static void user(Activity screen, boolean[] asked) {
        // Runs on its own thread while the test thread is blocked in setup(), polling in 10 ms
        // steps until the shadow records a permission request; if none is ever made, it keeps
        // polling past the test's bounded join.
        try {
            while (shadowOf(screen).getLastRequestedPermission() == null) {
                Thread.sleep(10);
            }
            String[] wanted = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
            String[] declared = screen.getPackageManager().getPackageInfo(screen.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            // True only when every wanted permission appears in the manifest's list; an empty
            // wanted array also gives true.
            asked[0] = Arrays.asList(declared).containsAll(Arrays.asList(wanted));
            // Granting through the application shadow lets the screen see the permission as held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(wanted);
        } catch (InterruptedException | PackageManager.NameNotFoundException e) {
            // An error here ends only this helper thread; the test then fails at assertTrue
            // because the flag is still false.
            throw new AssertionError(e);
        }
    }

    @Test
    public void goodsOfASettledMerchantOpenTheirStock() throws InterruptedException {
        TestBackend.login("salesman01");
        SettledMerchantsActivity merchants = Robolectric.buildActivity(SettledMerchantsActivity.class).setup().get();
        RecyclerView list = merchants.findViewById(R.id.rcv_data_list);
        // Waiting on both the adapter count and the child count makes sure the rows are laid out,
        // so clickText can find the merchant's name.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        clickText(list, "华北汽配入驻商");
        ActivityController<PlatformProductInquiryActivity> opening = Robolectric.buildActivity(PlatformProductInquiryActivity.class,
                shadowOf(merchants).getNextStartedActivity());
        // A one-element array lets the lambda on the other thread hand its result back.
        boolean[] userAsked = {false};
        Thread asking = new Thread(() -> user(opening.get(), userAsked));
        asking.start();
        // setup returns once the pending permission request has been answered by the helper
        // thread.
        PlatformProductInquiryActivity inquiry = opening.setup().get();
        // Waits at most 10 seconds for the helper; if it is still polling, userAsked stays false.
        asking.join(10000);
        assertTrue(userAsked[0]);
        EditText keyword = inquiry.findViewById(R.id.et_search_inquiry);
        keyword.setText("");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs the main looper so the toast posted for the empty keyword exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        keyword.setText("机油");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView goods = inquiry.findViewById(R.id.slv_list_inquiry);
        waitFor(() -> rows(goods) == 1);
        assertEquals("商品编码:JF-OF-101", text(row(goods, 0), R.id.bianma));
        // The click goes to the row root, which starts the stock detail screen for that product.
        click(row(goods, 0).findViewById(R.id.ll_root_inquiry));
        StockDetailActivity stock = Robolectric.buildActivity(StockDetailActivity.class,
                shadowOf(inquiry).getNextStartedActivity()).setup().get();
        RecyclerView warehouses = stock.findViewById(R.id.rv_layout);
        // The product is held in two warehouses.
        waitFor(() -> warehouses.getChildCount() == 2);
        assertEquals("北京一号仓", text(warehouses.getChildAt(0), R.id.tv_stock_name));

        // opened from the service grid, with no merchant: the goods of every merchant settled under the manager
        PlatformProductInquiryActivity all = Robolectric.buildActivity(PlatformProductInquiryActivity.class).setup().get();
        ((EditText) all.findViewById(R.id.et_search_inquiry)).setText("JF");
        ((EditText) all.findViewById(R.id.et_search_inquiry)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Without a merchant extra, the keyword JF matches three goods across the merchants.
        ListView allGoods = all.findViewById(R.id.slv_list_inquiry);
        waitFor(() -> rows(allGoods) == 3);
    }

    /** A brand picked for one keyword is beyond the shorter brand list of the next keyword: confirming the filter again shows every brand. */
    @Test
    public void brandPickedForAnEarlierKeywordIsDroppedWhenTheListShrinks() {
        TestBackend.login("salesman01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PlatformProductInquiryActivity inquiry = Robolectric.buildActivity(PlatformProductInquiryActivity.class).setup().get();
        ListView goods = inquiry.findViewById(R.id.slv_list_inquiry);
        RecyclerView brands = inquiry.findViewById(R.id.rcv_filter_data_inquiry);
        EditText keyword = inquiry.findViewById(R.id.et_search_inquiry);
        // Before any search, the screen shows one row from its initial load.
        waitFor(() -> rows(goods) == 1);
        keyword.setText("滤清器");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(goods) == 2 && brands.getChildCount() == 2);
        // The second brand is picked so that its index exists only in this keyword's two-brand
        // list.
        View second = brands.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("曼牌", text(second, R.id.tv_name_ifsl));
        click(second.findViewById(R.id.ll_root_parent_ifsl));
        // Confirming the filter narrows the goods to the one product of that brand.
        click(inquiry.findViewById(R.id.tv_ok_inquiry));
        waitFor(() -> rows(goods) == 1);
        keyword.setText("机油");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The new keyword yields a single brand, so the index picked earlier is now out of range.
        waitFor(() -> brands.getAdapter().getItemCount() == 1 && brands.getChildCount() == 1);
        // Confirming again drops that out-of-range pick and shows every brand, here a single
        // product.
        click(inquiry.findViewById(R.id.tv_ok_inquiry));
        waitFor(() -> rows(goods) == 1);
        assertEquals("商品编码:JF-OF-101", text(row(goods, 0), R.id.bianma));
    }
}
