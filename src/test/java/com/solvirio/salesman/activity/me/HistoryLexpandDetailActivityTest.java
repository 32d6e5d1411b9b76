/*
 * Opens the store-detail screen for seeded stores and checks its two save paths. The shared opener
 * logs in, grants location and passes the store id with fixed type and name extras. One test saves
 * a changed contact on an untapped store; the other resubmits a rejected store and checks its
 * backend status and name.
 */
package com.solvirio.salesman.activity.me;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryLexpandDetailActivityTest {

    /**
     * Package-visible and static so other tests can open the same screen; the id is passed as a
     * string extra.
     */
    static HistoryLexpandDetailActivity open(String id) {
        TestBackend.login("salesman01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent().putExtra("id", id).putExtra("type", "y").putExtra("name", "门店");
        return Robolectric.buildActivity(HistoryLexpandDetailActivity.class, intent).setup().get();
    }

    @Test
    public void contactOfAnUntappedStoreIsChanged() {
        HistoryLexpandDetailActivity a = open("4");
        waitFor(() -> "中关村新店".equals(text(a, R.id.storeNameTv)));

        a.findViewById(R.id.historyexpand_tvsave).performClick();
        // Saving with nothing edited is refused with a toast saying there is no contact or phone
        // change.
        assertEquals("无联系人和电话修改", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.contactTv)).setText("周经理");
        a.findViewById(R.id.historyexpand_tvsave).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The edited contact field is stored in the record's telMan column.
        assertEquals("周经理", TestBackend.start().store().find("terminals", "id", 4).get("telMan"));
    }

    @Test
    public void rejectedStoreIsResubmittedWithItsRecognisedLicence() throws Exception {
        HistoryLexpandDetailActivity a = open("5");
        waitFor(() -> "丰台轮胎经营部".equals(text(a, R.id.history_business_tvdwname)));

        Thread.sleep(1000); // the screen ignores a second tap within a second
        a.findViewById(R.id.store_Submission).performClick();
        // A successful resubmission finishes the screen, so the record can be read afterwards.
        waitFor(a::isFinishing);
        Map<String, Object> record = TestBackend.start().store().find("terminals", "id", 5);
        assertEquals("REVIEW", record.get("authStatus"));
        // The stored name is checked against a value that differs from the business name shown on
        // screen.
        assertEquals("丰台轮胎", record.get("name"));
    }
}
