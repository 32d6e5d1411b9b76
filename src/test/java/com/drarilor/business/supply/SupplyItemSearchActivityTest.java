package com.drarilor.business.supply;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.Screens;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupplyItemSearchActivityTest {

    /** From the product list's search icon: an empty keyword is refused; a keyword lists the items on sale and is kept. */
    @Test
    public void searchesByKeywordAndKeepsIt() {
        TestBackend.login("merchant01");
        SupplyActivity list = Robolectric.buildActivity(SupplyActivity.class,
                new Intent(App.getContext(), SupplyActivity.class).putExtra("preType", 1L)).setup().get();
        click(list.findViewById(R.id.title_right));
        Intent next = shadowOf(list).getNextStartedActivity();
        SupplyItemSearchActivity a = Robolectric.buildActivity(SupplyItemSearchActivity.class, next).setup().get();

        click(a.findViewById(R.id.tv_search));
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_search)).setText("汁");
        click(a.findViewById(R.id.tv_search));
        ListView rows = ((MyPullToRefreshView) a.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> Screens.rows(rows) == 1);
        assertEquals("橙汁1L", Screens.text(Screens.row(rows, 0), R.id.txt_itemName).trim());

        SupplyItemSearchActivity again = Robolectric.buildActivity(SupplyItemSearchActivity.class, next).setup().get();
        TextView kept = (TextView) ((ViewGroup) again.findViewById(R.id.image_layout)).getChildAt(0);
        assertEquals("汁", kept.getText().toString());
        assertEquals(View.VISIBLE, kept.getVisibility());
    }
}
