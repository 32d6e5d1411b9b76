/*
 * Tests the merchant's delivery address screens against the test backend's store. The manager
 * screen lists the addresses, and its edit and add buttons start EditAddressActivity. open builds
 * that screen from the Intent just started. Each save or delete is checked in the store after the
 * edit screen finishes. Adding an address needs a phone code that the backend keeps in the store,
 * and code reads it back.
 */
package com.drarilor.business.supply;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SupplyAddressTest {

    /** The merchant's addresses listed; one edited, one added as the new default, one deleted; the list follows. */
    @Test
    public void listsEditsAddsAndDeletesTheMerchantsAddresses() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        ActivityController<SupplyAddressManagerActivity> c = Robolectric.buildActivity(SupplyAddressManagerActivity.class).setup();
        SupplyAddressManagerActivity a = c.get();
        ListView list = ((MyPullToRefreshView) a.findViewById(R.id.supply_list)).getRefreshableView();
        // A result above 0 means the address is listed but not in the first row. The other address
        // is not listed at all, shown by -1.
        waitFor(() -> row(list, R.id.tv_address, "杭州市拱墅区湖墅南路8号") > 0);
        assertEquals(-1, row(list, R.id.tv_address, "杭州市滨江区江南大道1号"));

        click(list.getAdapter().getView(row(list, R.id.tv_address, "杭州市拱墅区湖墅南路8号"), null, list).findViewById(R.id.ll_edit));
        EditAddressActivity edit = open(a);
        ((EditText) edit.findViewById(R.id.user_name)).setText("张仓管");
        click(edit.findViewById(R.id.btn_commit));
        waitFor(edit::isFinishing);
        // The row edited here is id 2 in the store.
        assertEquals("张仓管", store.find("supplyAddresses", "id", 2).get("receiverName"));

        click(a.findViewById(R.id.ll_address_add));
        EditAddressActivity add = open(a);
        ((EditText) add.findViewById(R.id.user_name)).setText("赵店员");
        ((EditText) add.findViewById(R.id.user_phone)).setText("13900000009");
        ((TextView) add.findViewById(R.id.user_address)).setText("杭州市上城区解放路5号");
        ((EditText) add.findViewById(R.id.user_remark)).setText("分店");
        // Marking the new address as default is expected to clear the flag on the previous
        // default, id 1.
        click(add.findViewById(R.id.tglBtn_isDefaultAddress));
        click(add.findViewById(R.id.btn_code));
        // Once mobile_code is set on the screen, the code request has been answered, so the stored
        // code can be read.
        waitFor(() -> add.mobile_code != null);
        ((EditText) add.findViewById(R.id.user_phone_code)).setText("0000".equals(code(store)) ? "1111" : "0000");
        click(add.findViewById(R.id.btn_commit));
        assertEquals("验证码不正确!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.user_phone_code)).setText(code(store));
        click(add.findViewById(R.id.btn_commit));
        waitFor(add::isFinishing);
        Map<String, Object> added = store.find("supplyAddresses", "receiverMobile", "13900000009");
        assertEquals("Y", added.get("isDefault"));
        assertEquals("N", store.find("supplyAddresses", "id", 1).get("isDefault"));

        // Pausing and resuming the manager screen makes it load its list again, so the new address
        // appears.
        c.pause().resume();
        waitFor(() -> row(list, R.id.tv_address, "杭州市上城区解放路5号") > 0);
        // The address opened here is id 1, as the final check shows.
        click(list.getAdapter().getView(row(list, R.id.tv_address, "杭州市西湖区文三路100号"), null, list).findViewById(R.id.ll_edit));
        EditAddressActivity del = open(a);
        click(del.findViewById(R.id.btn_del));
        waitFor(del::isFinishing);
        // After the delete, the store no longer finds id 1.
        assertEquals(null, store.find("supplyAddresses", "id", 1));
    }

    /** The default address edited and saved, its default switch untouched, stays the default. */
    @Test
    public void editedDefaultAddressStaysDefault() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        SupplyAddressManagerActivity a = Robolectric.buildActivity(SupplyAddressManagerActivity.class).setup().get();
        ListView list = ((MyPullToRefreshView) a.findViewById(R.id.supply_list)).getRefreshableView();
        waitFor(() -> row(list, R.id.tv_address, "杭州市西湖区文三路100号") >= 0);
        // The address edited is id 1, the default, as the checks below show. Only its remark field
        // is changed.
        click(list.getAdapter().getView(row(list, R.id.tv_address, "杭州市西湖区文三路100号"), null, list).findViewById(R.id.ll_edit));
        EditAddressActivity edit = open(a);
        ((EditText) edit.findViewById(R.id.user_remark)).setText("示例便利店二楼");
        click(edit.findViewById(R.id.btn_commit));
        waitFor(edit::isFinishing);
        // The remark field is saved as receiverDetailAddress. The default flag stays Y even though
        // its switch was never touched.
        assertEquals("示例便利店二楼", store.find("supplyAddresses", "id", 1).get("receiverDetailAddress"));
        assertEquals("Y", store.find("supplyAddresses", "id", 1).get("isDefault"));
    }

    /**
     * Reads the code the backend stored for the added address's phone. String.valueOf turns
     * whatever type the store holds into the text typed into the field.
     */
    private static String code(Store store) {
        return String.valueOf(store.find("supplyPhoneCodes", "phone", "13900000009").get("code"));
    }

    /**
     * Takes the next started Intent from the manager screen, asserts it targets
     * EditAddressActivity, and builds that screen from it. Each call consumes one Intent, so it
     * must follow the click that started it.
     */
    private static EditAddressActivity open(SupplyAddressManagerActivity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EditAddressActivity.class, next).setup().get();
    }
}
