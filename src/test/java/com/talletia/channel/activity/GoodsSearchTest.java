package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("卡罗拉空气滤清器", text(row, R.id.txt_itemName));
        click(row.findViewById(R.id.ll_child));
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
}
