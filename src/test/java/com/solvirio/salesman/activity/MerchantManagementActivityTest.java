/*
 * Walks the store management screen with location and call permissions granted. The screen lists
 * three stores, and a search by name narrows the list to one. That store's phone icon dials its
 * number, and tapping the row opens the client screen with the store and its goals as extras.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.bean.GoalBean;
import com.solvirio.salesman.bean.LMenDianBean;
import com.talletia.channel.activity.ClientActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MerchantManagementActivityTest {

    @Test
    public void listsTheStoresNearestFirstSearchesThemAndOpensOne() throws InterruptedException {
        TestBackend.login("salesman01");
        // Permissions are granted before the activity is built, so the screen's first run already
        // has location and phone access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        MerchantManagementActivity a = Robolectric.buildActivity(MerchantManagementActivity.class).setup().get();
        ListView list = a.findViewById(R.id.slv_list_data_merchant);

        waitFor(() -> rows(list) == 3);
        assertEquals("王府井轮胎店", text(row(list, 0), R.id.mapDianName));
        assertEquals("国贸汽修", text(row(list, 2), R.id.mapDianName));

        EditText search = a.findViewById(R.id.editText_Search);
        search.setText("国贸");
        // The search runs on the keyboard's search action, which is simulated here after the text
        // is set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(list) == 1);
        assertEquals("国贸汽修", text(row(list, 0), R.id.mapDianName));

        row(list, 0).findViewById(R.id.mapPhoneRid).performClick();
        // The phone icon starts a dial Intent with the store's number as a tel: URI.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        Thread.sleep(1000); // the row ignores a second tap within a second
        row(list, 0).findViewById(R.id.mapLinearLayoutRid).performClick();
        // Opening the client screen happens asynchronously, so the test waits for the Intent to be
        // started.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent client = shadowOf(a).getNextStartedActivity();
        assertEquals(ClientActivity.class.getName(), client.getComponent().getClassName());
        // The store travels as a Serializable under storeBean and the goals as a parcelable list
        // under goalList.
        assertEquals("国贸汽修", ((LMenDianBean) client.getSerializableExtra("storeBean")).getName());
        assertEquals("季度进货", client.<GoalBean>getParcelableArrayListExtra("goalList").get(0).getTaskName());
    }
}
