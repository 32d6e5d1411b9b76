package com.solvirio.salesman.activity.me;

import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LCustomerMapActivityTest {

    @Test
    public void storesAreMarkedAndFilteredByCategory() {
        TestBackend.login("salesman01");
        LCustomerMapActivity a = Robolectric.buildActivity(LCustomerMapActivity.class).setup().get();
        BaiduMap map = ((MapView) a.findViewById(R.id.map_acm)).getMap();
        waitFor(() -> map.getOverlays().size() == 3);

        RecyclerView types = a.findViewById(R.id.rv_layout);
        waitFor(() -> types.getAdapter().getItemCount() == 3);
        types.measure(0, 0);
        types.layout(0, 0, 800, 1200);
        RecyclerView.ViewHolder second = types.findViewHolderForAdapterPosition(1);
        assertEquals("二线品牌", ((TextView) second.itemView.findViewById(R.id.tv_shop_name)).getText().toString());
        second.itemView.performClick();
        waitFor(() -> map.getOverlays().size() == 1);
    }
}
