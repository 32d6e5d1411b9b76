/*
 * Files the online takeaway application for merchant 201 and checks what the backend stores. Name
 * and phone are typed, the city is taken from the picker, and the address is chosen on the map
 * screen, whose result is handed back to the form by hand. The merchant's apply status is reset to
 * 0 first, so a filed application shows as 1 in the store.
 */
package com.drarilor.waimai_business.register_and_openshop;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drarilor.business.supply.BaiduAddressActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class OpenOnLineOutSaleTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /** Name, phone, a city from the picker and the address from the map: the takeaway application is filed. */
    @Test
    public void appliesForOnlineTakeaway() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        store.find("merchants", "id", 201L).put("applyWaimaiStatus", 0);
        OpenOnLineOutSaleActivity a = Robolectric.buildActivity(OpenOnLineOutSaleActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.open_onLine_shop_name_et)).setText("示例便利店外卖");
        ((EditText) a.findViewById(R.id.open_onLine_shop_phone_et)).setText("13800000002");

        PopupWindow[] pop = new PopupWindow[1];
        // The click is retried until the latest popup window is showing. The array carries that
        // popup out of the lambda.
        waitFor(() -> {
            click(a.findViewById(R.id.open_onLine_shop_select_city_tv));
            return (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && pop[0].isShowing();
        });
        // Finishing straight away keeps the city the picker shows, which the form then displays.
        click(pop[0].getContentView().findViewById(R.id.citySelect_finish));
        assertEquals("浙江省 杭州市 上城区", text(a, R.id.open_onLine_shop_select_city_tv));

        click(a.findViewById(R.id.open_onLine_shop_address_tv));
        Intent toMap = shadowOf(a).getNextStartedActivity();
        BaiduAddressActivity map = Robolectric.buildActivity(BaiduAddressActivity.class, toMap).setup().get();
        ListView places = map.findViewById(R.id.baidu_poi_list);
        // The map's search gives one place. Clicking it sets the map's result, and receiveResult
        // delivers that result to the form as if the map had returned.
        waitFor(() -> places.getAdapter().getCount() == 1);
        shadowOf(places).performItemClick(0);
        shadowOf(a).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        click(a.findViewById(R.id.open_onLine_shop_sure_bu));
        waitFor(a::isFinishing);
        Map<String, Object> m = store.find("merchants", "id", 201L);
        // Status, city and title are joined so that one assert checks all three. The stored
        // address must equal the text the form shows after the map's result.
        assertEquals("1 浙江省 杭州市 上城区 示例便利店外卖", m.get("applyWaimaiStatus") + " " + m.get("cityName") + " " + m.get("title"));
        assertEquals(text(a, R.id.open_onLine_shop_address_tv), m.get("address"));
    }
}
