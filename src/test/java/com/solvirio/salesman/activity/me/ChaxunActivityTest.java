package com.solvirio.salesman.activity.me;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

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
        waitFor(() -> rows(list) == 3);

        EditText search = a.findViewById(R.id.et_search_inquiry);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        search.setText("好运");
        waitFor(() -> rows(list) == 1);
        row(list, 0).findViewById(R.id.ll_root_inquiry).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailActivity4.class.getName(), detail.getComponent().getClassName());

        GoodsDetailActivity4 goods = Robolectric.buildActivity(GoodsDetailActivity4.class, detail).setup().get();
        assertEquals("好运 11R22.5 卡客车胎", text(goods, R.id.tv_brand_name_agd));
        assertEquals("11R22.5", text(goods, R.id.tv_first_type_agd));
    }
}
