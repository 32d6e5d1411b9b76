/*
 * Drives the goods search screen against the test backend, then opens a found item's detail
 * screen. The shared helper types a keyword, waits for the list to narrow to one row, taps that
 * row and builds the detail activity from the intent the tap started. One test checks the
 * empty-search prompt and the detail fields; the other adds a fit record to the backend and checks
 * the fitted-model list.
 */
package com.solvirio.salesman.activity.me;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import server.AuthController;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChaxunActivityTest {

    @Test
    public void goodsAreSearchedByNameAndOneIsShown() {
        TestBackend.login("salesman01");
        ChaxunActivity a = Robolectric.buildActivity(ChaxunActivity.class).setup().get();
        ListView list = a.findViewById(R.id.slv_list_inquiry);
        // Before any keyword is typed the list fills with every goods row the backend holds for
        // this salesman, three here.
        waitFor(() -> rows(list) == 3);

        EditText search = a.findViewById(R.id.et_search_inquiry);
        // Firing the search action while the field is still empty shows a toast asking for a
        // keyword instead of querying.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        GoodsDetailActivity4 goods = open(a, "好运");
        assertEquals("好运 11R22.5 卡客车胎", text(goods, R.id.tv_brand_name_agd));
        assertEquals("11R22.5", text(goods, R.id.tv_first_type_agd));
    }

    @Test
    public void theFitRowOpensTheModelsTheGoodsFit() {
        TestBackend.login("salesman01");
        // Links the goods code to model id 101, so the fit list on the detail screen has exactly
        // one entry to show.
        TestBackend.start().store().insert("parts", null, AuthController.row("jfcode", "HY11225", "fits", Arrays.asList(101)));
        GoodsDetailActivity4 goods = open(Robolectric.buildActivity(ChaxunActivity.class).setup().get(), "好运");
        click(goods.findViewById(R.id.ll_fit_cat_goods_detail));
        RecyclerView fits = goods.findViewById(R.id.rcv_fit_cart_list_agd);
        // The fit list is filled asynchronously after the tap, so the test waits for its single
        // child.
        waitFor(() -> fits.getChildCount() == 1);
        assertEquals("丰田", text(fits.getChildAt(0), R.id.tv_brand_name_ifcl));
        assertEquals("卡罗拉 1.6L 2019", text(fits.getChildAt(0), R.id.tv_desc_ifcl));
    }

    /** Searches the goods by the key and opens the one found from its row. */
    private static GoodsDetailActivity4 open(ChaxunActivity a, String key) {
        ListView list = a.findViewById(R.id.slv_list_inquiry);
        ((EditText) a.findViewById(R.id.et_search_inquiry)).setText(key);
        // Typing alone triggers the filtering; the wait ends only when exactly one row matches, so
        // a key matching several goods would time out here.
        waitFor(() -> rows(list) == 1);
        row(list, 0).findViewById(R.id.ll_root_inquiry).performClick();
        // Taking the started intent from the shadow removes it from the queue, so each call to
        // this helper sees only its own tap.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailActivity4.class.getName(), detail.getComponent().getClassName());
        // Building the detail activity with that same intent carries over whatever extras the list
        // row put on it.
        return Robolectric.buildActivity(GoodsDetailActivity4.class, detail).setup().get();
    }
}
